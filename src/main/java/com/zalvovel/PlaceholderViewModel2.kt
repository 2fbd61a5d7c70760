/*
 * Declares an empty view model that only inherits BaseViewModel behaviour.
 */
package com.zalvovel

import com.mivolix.mitania.viewModels.BaseViewModel

class PlaceholderViewModel2 : BaseViewModel() {
}
