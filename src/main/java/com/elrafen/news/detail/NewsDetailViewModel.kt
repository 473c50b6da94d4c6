/*
 * Holds the current news item and a playing flag for the detail screen.
 */
package com.elrafen.news.detail

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.News

class NewsDetailViewModel(): BaseViewModel() {
    var currentNews: News? = null
    var isPlaying: Boolean = false
}
