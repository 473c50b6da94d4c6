/*
 * Loads scrapbooks for a date range by running a Task through Invoker and reports the result
 * through three observable channels. loadData sets showWaitingProgress on, then operate builds a
 * ScrapbookParam and calls the scrapbook service. Exactly one of updateUI, handleErrorInUI or
 * handleTimeout then clears the progress flag and publishes the list, a failure event or a timeout
 * event.
 */
package com.elrafen.core.scrapbook

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IScrapbookService
import com.elrafen.mainset.service.request.ScrapbookParam
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor.DateRange
import com.elrafen.ondeck.entities.Scrapbook
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class ScrapbooksViewModel : BaseViewModel() {
    val onScrapbooksLoaded : MutableLiveData<List<Scrapbook>> by lazy {
        MutableLiveData<List<Scrapbook>>()
    }

    /**
     * Failure and timeout carry no data, so they are Unit events fired with call().
     */
    val onScrapbooksFailed : SingleLiveEvent<Unit> by lazy {
        SingleLiveEvent<Unit>()
    }

    val onScrapbooksTimeout : SingleLiveEvent<Unit> by lazy{
        SingleLiveEvent<Unit>()
    }

    fun loadData(dateRange : DateRange){
        showWaitingProgress.value = true
        Invoker.invoke(object : Task<Void, List<Scrapbook>>(){
            override fun getDescription(): String = ""

            override fun operate(vararg params: Void?): List<Scrapbook>? {
                var scrapbookParam = ScrapbookParam()
                scrapbookParam.from = dateRange.from
                // Only a Customized range sends an upper bound; every other range sends a null to,
                // so the query is bounded by from alone.
                if(dateRange.dayDiff == DateRange.DayDiff.Customized)
                    scrapbookParam.setTo(dateRange.to);
                else
                    scrapbookParam.setTo(null)
                return ServiceFactory.get(IScrapbookService::class.java).browseScrapbook(scrapbookParam)
            }

            override fun updateUI(result: List<Scrapbook>?) {
                showWaitingProgress.value = false
                // A null result goes to handleErrorInUI, so observers see onScrapbooksFailed
                // rather than an empty list.
                if(result != null)
                    onScrapbooksLoaded.value = result
                else
                    handleErrorInUI(null)
            }

            override fun handleErrorInUI(error: Throwable?): Boolean {
                // Each outcome path clears the progress flag before firing its event, so the
                // waiting indicator never outlives the request.
                showWaitingProgress.value = false
                onScrapbooksFailed.call()
                return true
            }

            override fun handleTimeout() {
                showWaitingProgress.value = false
                onScrapbooksTimeout.call()
            }
        }, null as IProgressWatcher?)
    }
}
