/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package com.elrafen.socialfeed

import com.elrafen.core.viewmodels.BaseViewModel

class TeamFeedsViewModel : BaseViewModel() {
}
