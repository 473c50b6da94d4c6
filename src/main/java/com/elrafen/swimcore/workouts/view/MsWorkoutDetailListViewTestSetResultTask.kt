/*
 * Loads the stored test-set result for one list item and then opens the result screen. operate
 * builds the request from the view's workout id, the related practice's schedule id and the item's
 * set id, then reorders the returned swim results. updateUI then enriches the result, stores it as
 * the current test-set result and displays TestSetResultFragment. The view and item passed to the
 * constructor are read in both steps.
 */
package com.elrafen.swimcore.workouts.view

import android.os.Bundle
import com.elrafen.core.CoreAppService
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Swim
import com.elrafen.mainset.model.SwimResult
import com.elrafen.mainset.model.TestSetResult
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.mainset.service.request.TestSetResultParam
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.practice.testset.result.TestSetResultFragment
import com.vn.daltenor.invoker.Task

internal class MsWorkoutDetailListViewTestSetResultTask(private val view: MsWorkoutDetailListView,
                                                        private val item: MsBaseModelDetailListView.DetailItem)
    : Task<Void?, TestSetResult>() {
    override fun operate(vararg params: Void?): TestSetResult? {
        val practiceService: IPracticeService = ServiceFactory.get(IPracticeService::class.java)
        val param = TestSetResultParam()
        val workout = view.data as Workout?
        param.workoutId = workout?.id
        // Without a related practice, the schedule id is left unset on the request.
        val relatedPractice: Practice? = view.getRelatedPractice()
        if (relatedPractice != null) {
            param.practiceScheduleId = relatedPractice.scheduleId
        }

        param.setSwimsId = item.set.id
        val result: TestSetResult? = practiceService.getTestSetResult(param)

        // The reordering runs only when both the result and its swim list are present and the item
        // has a set; otherwise the result is returned unchanged.
        val swimResults = result?.swimResults
        if (result != null && swimResults != null) {
            val count: Int = swimResults.size
            // The new array has as many slots as there are results. Results whose swim id matches
            // none of the set's swims are dropped, which leaves trailing slots null.
            val swimResultsTemp: Array<SwimResult?> = arrayOfNulls(count)
            if (item.set != null) {
                val swimSet: SwimSet = item.set as SwimSet
                var index: Int = 0
                // keep the results in the order of the set's swims
                for (swim: Swim in swimSet.swims) {
                    for (sr: SwimResult in swimResults) {
                        if (sr.swimId == swim.id) {
                            swimResultsTemp[index] = SwimResult()
                            swimResultsTemp[index] = sr
                            index++
                        }
                    }
                }
                result.swimResults = swimResultsTemp
            }
        }
        return result
    }

    override fun updateUI(result: TestSetResult?) {
        if (result != null) {
            // Fills in what the service result lacks: the set itself, the practice location (null
            // without a practice), and a flag marking the result as existing. The result is then
            // stored as the current test-set result before navigating.
            result.swimSet = item.set as SwimSet
            result.locationName = view.getRelatedPractice()?.locationName
            result.isExistingTestSetResult = true
            TestSetDataManager.getTestSetTimingData().setCurrentTestSetResult(result)
            // The activity found for the view's context must be a BaseActivity, or this cast
            // throws.
            val activity = GuiUtil.scanForActivity(view.context) as BaseActivity
            var showMenuItem = false
            // Only in MainActivity does the flag become true, and only when a
            // TestSetResultFragment is already in the stack for the test-set-result menu item
            // under practice management. It then tells displayFragment how to show the screen,
            // with an empty Bundle as arguments.
            if (activity is MainActivity) {
                val menuItem =
                    activity.createMenuItem(
                        UIHelper.getResourceString(R.string.label_test_set_result),
                        Constants.MENU_ITEMS.PRACTICE_MANAGEMENT
                    )
                showMenuItem = (activity).isFragmentExistingInStackWithName(
                    TestSetResultFragment::class.java,
                    menuItem
                )
            }
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(
                view.context,
                showMenuItem,
                Bundle(),
                UIHelper.getResourceString(R.string.label_test_set_result),
                TestSetResultFragment::class.java
            )
        }
    }

    /**
     * Returns true for any throwable without showing anything to the user.
     */
    override fun handleErrorInUI(throwable: Throwable): Boolean {
        return true
    }
}
