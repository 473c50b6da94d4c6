/*
 * Expands the current test set's swims into an ordered list of single repeats for timing, and
 * saves the practice's attendance list through the practice service. Construction runs createData
 * once, which fills swimDetailList and then asks TestSetDataManager to create the test set result.
 * removeFirstSwim takes entries off the front of that list. updateLaneNumberSwimmer writes to the
 * shared practice object.
 */
package com.elrafen.swimcore.practice.testset

import android.util.Log
import androidx.lifecycle.viewModelScope

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.entities.SwimLapDetail
import com.elrafen.ondeck.managers.PersistenceManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestSetTimingViewModel(): BaseViewModel() {
    var swimDetailList =  mutableListOf<SwimLapDetail>()
    var defaultInterval: Int = 5

    var startTime: Long = 0
    var pauseTime: Long = 0
    var buffTime: Long = 0
    var currSwimDetail: SwimLapDetail? = null
    var totalLaps: Int = 0
    /**
     * Uses the interval stored under this test set's key, falling back to defaultInterval when the
     * stored value is 0.
     */
    fun getJumpTimeInterval(): Int{
        val itv =  PersistenceManager.getInt("IntervalSwimmer_${TestSetDataManager.getTestSetTimingData().keyTestSet}")
        if(itv != 0) return itv
        return defaultInterval

    }
    init {
        createData()
    }

    fun removeFirstSwim() {
        // Returns early on an empty list, so calls after the last swim do not throw.
        if(swimDetailList.isNullOrEmpty()) return
        swimDetailList.removeAt(0)
    }

    /**
     * Example: swim A repeated twice at interval 60, then B once at 90, gives laps 1, 2, 3 with
     * start offsets 0, 60000 and 120000.
     */
    private fun createData() {
        swimDetailList.clear()
        var startTimeTotal = 0L
        TestSetDataManager.getTestSetTimingData().currentTimingSwimSet.swims.forEach {
            for(i in 0 until it.repeatTimes){
                swimDetailList.add(SwimLapDetail(
                    it.id.toLong(),
                    totalLaps + i + 1,
                    startTimeTotal,
                    it.distance,
                    it.interval,
                    it.description,
                    i))
                // Each entry's start is the sum of the earlier intervals times 1000, added after
                // that entry is recorded.
                startTimeTotal += it.interval * 1000
            }
            totalLaps += it.repeatTimes
        }

        TestSetDataManager.getTestSetTimingData().createTestSetResult()
    }

    fun updateLaneNumberSwimmer() {
        viewModelScope.launch(Dispatchers.IO) {
            // Read before the try so the catch can restore it.
            val originalLastModified = TestSetDataManager.getTestSetTimingData().currentTimingPractice?.lastModifiedOn ?: 0L
            try {
                // Save with lastModifiedOn cleared, then keep the server's value or fall back to the original one
                val practice = TestSetDataManager.getTestSetTimingData().currentTimingPractice
                practice.attendanceList =  TestSetDataManager.getTestSetTimingData().attendeeList
                practice.lastModifiedOn = 0
                val updatedPractice = ServiceFactory.get(IPracticeService::class.java)
                    .saveInstancePractice(practice.scheduleId,practice)
                practice.lastModifiedOn = updatedPractice?.lastModifiedOn ?: originalLastModified
            }catch (e: Exception){
                // The save set lastModifiedOn to 0 first, so a failure must put the original value
                // back.
                TestSetDataManager.getTestSetTimingData().currentTimingPractice?.lastModifiedOn = originalLastModified
                Log.e("TestSetTimingViewModel", "Failed to save practice", e)

            }

        }
    }
}
