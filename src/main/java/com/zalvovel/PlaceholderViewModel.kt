/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package com.zalvovel

import com.mivolix.mitania.viewModels.BaseViewModel

class PlaceholderViewModel : BaseViewModel() {

}
