/*
 * A practice section row that adds two icon strips, one for test-set and no-workout icons and one
 * for a pending test-set result icon. initLayout inflates both strips and attaches them to
 * containers from the inherited binding; bindData then runs the parent bind and sets each icon's
 * visibility for the item. bindData needs initLayout to have run first, since both strip bindings
 * are lateinit. Non-practice items hide every extra icon; practice items show them based on
 * features, permissions and pending results.
 */
package com.elrafen.swimcore.ui.takeattendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.elrafen.attendance.ChooserMode
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.PartialPracticeTestsetResultPendingItemBinding
import com.elrafen.swimcore.databinding.PartialPracticeTestsetWoFilterItemBinding
import com.vn.daltenor.widget.SectionListView

open class SwimmingPracticeSectionItemView : CommonPracticeSectionItemView {
    private lateinit var testsetNoWOView: PartialPracticeTestsetWoFilterItemBinding
    private lateinit var pendingResultIconView: PartialPracticeTestsetResultPendingItemBinding


    override fun bindData(
        section: SectionListView.Section<*>,
        data: ICalendarUIModel,
        switchLayout: Boolean,
        hasMySwimmers: Boolean,
        childPosition: Int,
        actionClickListener: OnItemViewActionClickListener?,
        chooserMode: ChooserMode?,
        isAddPractice: Boolean
    ) {
        super.bindData(section,data,switchLayout,hasMySwimmers,childPosition,actionClickListener,chooserMode, isAddPractice)
        // The strip container is shown for every item; on non-practice rows only its icons are
        // hidden.
        binding.testsetNoWOContainer.setVisible(true)
        if (data.isPracticeType) {
            // Both the test-set and the no-workout icon require
            // TeamFeaturesManager.isPracticeProEnabled to be true.
            val hasPractice = (TeamFeaturesManager.isPracticeProEnabled())
            testsetNoWOView.hasTestSetIcon.setVisible(hasPractice && data.isHasTestSet)
            testsetNoWOView.hasNoWorkoutIcon.setVisible(hasPractice && !data.hasWorkouts())
            // Needs the ama_Is_Coach permission and a pending test-set result for this schedule
            // id, widened to Long for the lookup.
            pendingResultIconView.hasPendingTestSetResultIcon.setVisible(PermissionHelper.isAllow("ama_Is_Coach") && TestSetDataManager.hasPendingTestSetResult(data.getModelScheduleId().toLong()))

            // Start margin is smallGap only for a non-empty scrapbook with a nonzero id, else 0;
            // e.g. an empty scrapbook gives 0 whatever its id.
            val margin = if (!data.isEmptyScrapbook && data.getScrapbookId() != 0L) binding.root.context.resources.getDimension(
                R.dimen.smallGap
            ).toInt() else 0
            (testsetNoWOView.hasNoWorkoutIcon.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                marginStart = margin
                topMargin = 0
                marginEnd = 0
                bottomMargin = 0
            }
        }else{
            pendingResultIconView.hasPendingTestSetResultIcon.setVisible(false)
            testsetNoWOView.hasTestSetIcon.setVisible(false)
            testsetNoWOView.hasNoWorkoutIcon.setVisible(false)
        }
    }

    /**
     * A null context throws NullPointerException here because of the !! assertion.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    override fun initLayout() {
        // Inflated without a parent and attached by hand below into containers supplied by the
        // inherited binding.
        pendingResultIconView = PartialPracticeTestsetResultPendingItemBinding.inflate(
            LayoutInflater.from(
                context
            ), null, false
        )
        testsetNoWOView = PartialPracticeTestsetWoFilterItemBinding.inflate(
            LayoutInflater.from(
                context
            ), null, false
        )

        binding.pendingTestSetResultContainer.addView(pendingResultIconView.root)
        binding.testsetNoWOContainer.addView(testsetNoWOView.root)
    }
}
