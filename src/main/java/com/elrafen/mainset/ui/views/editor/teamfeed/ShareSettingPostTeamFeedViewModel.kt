/*
 * Gives the social sources a post can be shared to. Each read asks SocialProvider again and keeps
 * the sources whose isAvailableToSelect() is true, so nothing is cached.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialProvider

class ShareSettingPostTeamFeedViewModel: BaseViewModel() {
    val availableSocialSources : List<ISocialSource>
        get() {
            return SocialProvider.getSocialSources().filter { it.isAvailableToSelect() }
        }
}
