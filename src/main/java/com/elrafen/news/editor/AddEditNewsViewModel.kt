/*
 * Keeps the state of a news add/edit screen: the news being edited, a photo path, a last-click
 * timestamp and the recipient filter, which starts as the cached default news-recipient filter.
 */
package com.elrafen.news.editor

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.News

class AddEditNewsViewModel : BaseViewModel() {
    var currentNews: News? = null

    var currentPhotoPath: String? = null

    var lastTimeClick: Long = 0

    var currentEmailOption: CustomizedFilter =
        CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.NEWS_RECIPIENT)
}
