/*
 * Loads a swimmer's top times for one event in the background and publishes them through
 * onTopTimesLoaded. The caller sets member and bestTimeEvent before calling loadSwimmerTopTimes.
 * If either is null, the call returns without a request or a progress indicator. operate makes the
 * service call. Then either updateUI or handleErrorInUI runs, and each one clears
 * showWaitingProgress.
 */
package com.elrafen.swimcore.besttime.member.events

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.dataservices.responses.BaseArrayResponse
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.services.IMeetService
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class SwimmerBestTimeEventsViewModel : BaseViewModel() {
    var member : Member? = null
    var bestTimeEvent : SwimmerBestTime? = null
    var bestTimeEvents : List<SwimmerBestTime> = listOf()
    val onTopTimesLoaded : MutableLiveData<List<SwimmerTopTime>> by lazy { MutableLiveData() }
    fun loadSwimmerTopTimes(){
        val member = member ?: return
        val bestTimeEvent = bestTimeEvent ?: return
        // A missing swimmerId becomes an empty string, and the request is still sent.
        val swimmerId = member.memberDetailInfo?.swimmerId ?: ""
        showWaitingProgress.value = true
        Invoker.invoke(object: Task<Void, BaseArrayResponse<SwimmerTopTime>>(){
            override fun operate(vararg params: Void?): BaseArrayResponse<SwimmerTopTime> {
                // Values that are zero or negative are sent as empty strings. For example, stroke
                // 0 becomes "", and distance 100 becomes "100".
                val stroke = bestTimeEvent.stroke.let { if (it > 0) it.toString() else "" }
                val distance = bestTimeEvent.distance.let { if (it > 0) it.toString() else "" }
                val courseId = bestTimeEvent.courseId.let { if (it > 0) it.toString() else "" }
                return ServiceFactory.get<IMeetService>(IMeetService::class.java).getMeetSwimmerTopTimes(swimmerId, distance, stroke, courseId)
            }
            override fun updateUI(result: BaseArrayResponse<SwimmerTopTime>?) {
                showWaitingProgress.value = false
                // Items are numbered from 1 in response order, so the third item gets id 3. Each
                // one takes distance and stroke from the selected event before convertBestTimes
                // runs. A null result publishes null.
                onTopTimesLoaded.value = result?.mapIndexed { index, it ->
                    it.id = index + 1; it.distance = bestTimeEvent.distance; it.stroke = bestTimeEvent.stroke; it.convertBestTimes(); it
                }
            }
            override fun handleErrorInUI(error: Throwable?): Boolean {
                showWaitingProgress.value = false
                // The error message is shown as a toast. Returning true reports the error as
                // handled to Invoker.
                showToastMessage.value = error?.message
                return true
            }
        }, null as IProgressWatcher?)
    }
}
