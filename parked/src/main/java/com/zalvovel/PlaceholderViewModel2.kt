package com.zalvovel

/**
 * Declares no members of its own; all behaviour comes from BaseViewModel.
 */
class PlaceholderViewModel2 : BaseViewModel() {
}
