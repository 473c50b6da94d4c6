/*
 * Keeps a test set result under review as two deep copies: originalData as the baseline and data
 * as the working copy, both seeded on construction from the shared TestSetDataManager timing data.
 * setTestSetResult always rebuilds originalData first and then picks the working copy, preferring
 * a pending result that the manager holds for it. Practice roster, location, coach and date fields
 * are copied onto data only when the shared timing data already holds that practice, which
 * loadPracticeInfo arranges. Service calls run on the IO dispatcher, while results are swapped in
 * on the main thread and progress and errors go out through the base class LiveData.
 */
package com.elrafen.swimcore.practice.testset.result

import androidx.collection.SimpleArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rits.cloning.Cloner
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.model.SwimResult
import com.elrafen.mainset.model.TestSetResult
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.mainset.service.request.TestSetResultParam
import com.elrafen.ondeck.businesses.TestSetDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestSetResultViewModel : BaseViewModel() {
    /**
     * True only when the working copy came from a pending result rather than from originalData.
     */
    var testSetResultChanged: Boolean = false
    var data: TestSetResult = TestSetResult()
    var originalData: TestSetResult = TestSetResult()
    var laneSwimmerInfoMap: MutableMap<Int, MutableList<Int>> = mutableMapOf()
    var resultOfSwimmers: MutableMap<Int, TestSetResultFragment.ResultsOfSwimmer> = mutableMapOf()
    var swimmerMap: MutableMap<Int, Swimmer> = mutableMapOf()

    val onTestResultsLoaded: MutableLiveData<TestSetResult> by lazy {
        MutableLiveData()
    }

    init {
        setTestSetResult(TestSetDataManager.getTestSetTimingData().currentTestSetResult)
    }

    internal fun setTestSetResult(testSetResult: TestSetResult?) {
        if (testSetResult == null) {
            return
        }
        // The deep clone keeps originalData independent of the caller's object, and takenDate is
        // then assigned explicitly from the source.
        originalData = Cloner.standard().deepClone(testSetResult)
        originalData.takenDate = testSetResult.takenDate
        setCurrentTestSetResultData(testSetResult)
    }

    fun setCurrentTestSetResultData(data: TestSetResult) {
        // If a pending result exists, it wins over the original and is marked as not existing;
        // otherwise the working copy is a fresh clone of originalData, which is the default empty
        // TestSetResult if setTestSetResult has not run yet.
        val pendingResult = TestSetDataManager.getPendingTestSetResult(data)
        if (pendingResult != null) {
            this.data = Cloner.standard().deepClone(pendingResult)
            this.data.setTakenDate(pendingResult.takenDate)
            this.data.setExistingTestSetResult(false)
            testSetResultChanged = true
        } else {
            this.data = Cloner.standard().deepClone(originalData)
            this.data.setTakenDate(originalData.takenDate)
            testSetResultChanged = false
        }
        // Must run after data is replaced, because it writes practice fields onto the new working
        // copy.
        appendPracticeInfoToTestSetResult()
    }

    fun appendPracticeInfoToTestSetResult() {
        // Nothing is copied unless the timing data holds the practice with this result's
        // practiceScheduleId.
        if (TestSetDataManager.getTestSetTimingData().hasPractice(data.practiceScheduleId)) {
            data.rosterGroupName = TestSetDataManager.getTestSetTimingData().currentTimingPractice.rosterGroupName
            data.rosterId = TestSetDataManager.getTestSetTimingData().currentTimingPractice.rosterGroupId
            data.locationId = TestSetDataManager.getTestSetTimingData().currentTimingPractice.locationId
            data.coachNames = TestSetDataManager.getTestSetTimingData().currentTimingPractice.coachNames

            data.displayPracticeDate = TestSetDataManager.getTestSetTimingData().currentTimingPractice.startDate
        }
    }

    fun reloadTestSetResults(){
        // Capture the current data before launching, because setTestSetResult later replaces
        // data.
        val result = data
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val practiceService = ServiceFactory.get(IPracticeService::class.java)
                val testSetRequest = TestSetResultParam().apply {
                    workoutId = result.workoutId.toInt()
                    // A practiceScheduleId of zero or below is left out of the request.
                    if (result.practiceScheduleId > 0) {
                        practiceScheduleId = result.practiceScheduleId.toInt()
                    }
                    setSwimsId = result.setSwimsId.toInt()
                }

                var reloadedData = practiceService.getTestSetResult(testSetRequest)
                val swimResults = reloadedData?.swimResults
                if (reloadedData != null && swimResults != null) {
                    // The array is sized to all results, but index only advances on a swimId
                    // match, so results matching no swim are dropped and trailing slots stay null;
                    // for example, three results with two matches give [r1, r2, null].
                    val array = arrayOfNulls<SwimResult>(swimResults.size)
                    val timingSwimSet = TestSetDataManager.getTestSetTimingData().currentTimingSwimSet
                    if (timingSwimSet != null) {
                        // Order the results by the swims of the current timing set
                        var index = 0
                        timingSwimSet.swims.forEach { swim ->
                            swimResults.forEach { swimResult ->
                                if (swimResult.swimId == swim.id) {
                                    array[index] = swimResult
                                    index++
                                }
                            }
                        }
                        reloadedData.swimResults = array
                    }
                }
                if (reloadedData != null) {
                    // swimSet and locationName are taken from the result captured before the
                    // request.
                    reloadedData.swimSet = result.swimSet
                    reloadedData.locationName = result.locationName
                    // The switch to Main makes data and originalData replaced before observers
                    // receive onTestResultsLoaded.
                    withContext(Dispatchers.Main) {
                        setTestSetResult(reloadedData)
                    }
                    onTestResultsLoaded.postValue(reloadedData)
                }
                else{
                    showError.postValue("Error loading test set results")
                }
                showWaitingProgress.postValue(false)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showWaitingProgress.postValue(false)
                    validateException(e)
                }
            }
        }
    }

    fun loadPracticeInfo(){
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val practiceService = ServiceFactory.get(IPracticeService::class.java)
                // Reads data when the coroutine runs instead of capturing it first, as
                // reloadTestSetResults does.
                val practice = practiceService.getFullPracticeById(data.practiceScheduleId.toInt())
                withContext(Dispatchers.Main) {
                    // Storing the practice lets hasPractice match in
                    // appendPracticeInfoToTestSetResult, which then fills the practice fields.
                    TestSetDataManager.getTestSetTimingData().currentTimingPractice = practice
                    appendPracticeInfoToTestSetResult()
                }
                showWaitingProgress.postValue(false)
            }catch (e: Exception){
                withContext(Dispatchers.Main) {
                    validateException(e)
                    showWaitingProgress.value = false
                }
            }
        }
    }
}
