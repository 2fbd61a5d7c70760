package com.zalvovel

/**
 * Adds nothing to BaseViewModel; all behaviour comes from the base class.
 */
class PlaceholderViewModel : BaseViewModel() {

}
