/*
 * Declares the callbacks a news list view raises for navigation, sharing, adding, editing,
 * refreshing, archive filter totals and list retrieval.
 */
package com.elrafen.news

import com.elrafen.ondeck.entities.News
import com.elrafen.ondeck.ui.views.BaseView

interface NewsListViewListener : BaseView.BaseViewListener {
    fun gotoNewsDetail(news: News)
    fun onNewsShared(news: News)
    fun onAddNewsButtonClicked()
    fun onEditNewsButtonClicked(news: News)
    fun onRefreshNewsList()
    fun onArchivedNewsFilterChanged(totalNews: Int)
    fun onNewsListRetrieved()
}
