/*
 * Loads the deck-pass coach for the current team and publishes it through onCoachLoaded, where
 * null means there is no coach to show. The coach is fetched only when the team is a YMCA team
 * with a positive current coach id.
 */
package com.elrafen.ymca

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.YMCACoach

class YMCADeckPassViewModel: BaseViewModel() {
    val onCoachLoaded: MutableLiveData<YMCACoach?> by lazy {
        MutableLiveData<YMCACoach?>()
    }

    /**
     * Mirrors the last value posted to onCoachLoaded, so it stays null until a load has delivered
     * a coach.
     */
    val ymcaCoach: YMCACoach?
        get() = onCoachLoaded.value

    fun loadDeckPassInfo() {
        val team = CacheDataManager.getCurrentTeam()?.firstTeam
        if (team == null || !team.isYMCA) {
            onCoachLoaded.value = null
            return
        }
        val deckPassCoachId = team.currentCoachID
        if (deckPassCoachId > 0) {
            showWaitingProgress.value = true
            ApplicationDataManager.getYMCACoach(
                deckPassCoachId,
                object :
                    ApplicationDataManager.ApplicationDataManagerListener<YMCACoach?> {
                    override fun loadDataOnPrepare() {

                    }

                    // On failure the progress indicator is hidden, the message is shown, and null
                    // is posted, so observers don't keep showing an older coach.
                    override fun loadDataOnError(errorCode: String, errorMessage: String?) {
                        showWaitingProgress.value = false
                        showError.value = errorMessage
                        onCoachLoaded.value = null
                    }

                    override fun loadDataOnFinish(response: YMCACoach?) {
                        showWaitingProgress.value = false
                        onCoachLoaded.value = response
                    }
                })
        } else {
            onCoachLoaded.value = null
        }
    }
}
