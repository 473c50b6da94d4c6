/*
 * Turns the swim practice editor into an on-demand practice editor. It hides the repeat, coaches
 * and more-info sections, collapses basic info behind a tappable header, and puts an unassigned
 * entry with id 0 first in the location and roster lists. Practices that are not in edit mode are
 * marked as on-demand. When editorListener is set, save, close and the unsaved-changes prompt go
 * through the listener instead of the base editor. Save also reports whether key fields differ
 * from defaultPractice.
 */
package com.elrafen.swimmotion.ui.calendar.practice

import android.view.View
import androidx.core.content.ContextCompat
import com.elrafen.core.practice.detail.PracticeDetailFragment
import com.elrafen.mainset.model.Location
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Roster
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimmotion.R
import com.vn.daltenor.commons.UIUtil

class SwimOnDemandPracticeEditor : SwimPracticeEditor() {

    /**
     * When null, saving, closing and the unsaved-changes prompt all fall back to the base editor's
     * behaviour.
     */
    var editorListener: SwimOnDemandEditorListener? = null
    /**
     * Set to the current value at the first roster group selection. Each later selection copies
     * the view's title and short title into it, so those titles then count as defaults in
     * isDefaultValuesChanged.
     */
    var defaultPractice: Practice? = null

    override fun initView() {
        super.initView()

        editorPracticeBinding.repeatGroup.visibility = View.GONE
        editorPracticeBinding.coachesContainer.visibility = View.GONE

        editorPracticeBinding.basicInfoHeader.visibility = View.VISIBLE
        editorPracticeBinding.basicInfoPracticeGroup.visibility = View.GONE
        // Toggles the group: GONE becomes VISIBLE, and any other state becomes GONE. The arrow
        // points up while the group is expanded and down while it is collapsed. The group starts
        // collapsed.
        editorPracticeBinding.basicInfoHeader.setOnClickListener { view ->
            editorPracticeBinding.basicInfoPracticeGroup.visibility =
                when (editorPracticeBinding.basicInfoPracticeGroup.visibility) {
                    View.GONE -> View.VISIBLE
                    else -> View.GONE
                }
            if (editorPracticeBinding.basicInfoPracticeGroup.visibility == View.VISIBLE) {
                editorPracticeBinding.ivBasicInfoHeaderState.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.arrow_stroke_up
                    )
                )
            } else {
                editorPracticeBinding.ivBasicInfoHeaderState.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.arrow_stroke_down
                    )
                )
            }
        }

        editorMoreInfoView.binding.root.visibility = View.GONE
    }

    /**
     * Adds the unassigned entry to the list returned by super, so it becomes the first choice.
     */
    override fun getLocations(): ArrayList<Location> {
        val locations = super.getLocations()
        locations.add(
            0,
            Location(UIHelper.getResourceString(R.string.label_unassigned), 0)
        )
        return locations
    }

    /**
     * Same as locations: an unassigned roster with id 0 is inserted at index 0.
     */
    override fun getRosters(): ArrayList<Roster> {
        val rosters = super.getRosters()
        rosters.add(
            0,
            Roster(UIHelper.getResourceString(R.string.label_unassigned), 0)
        )
        return rosters
    }

    /**
     * Only new practices get the on-demand flag. Both the saved view data and getValue apply it,
     * while an edited practice keeps its own flag.
     */
    override fun notifySaveViewData() {
        super.notifySaveViewData()
        practiceFromView?.apply {
            if (!isUnderEditMode())
                isOnDemand = true
        }
    }

    override fun getValue(): Practice? {
        val practice = super.getValue()
        if (!isUnderEditMode()) practice?.apply { isOnDemand = true }
        return practice
    }

    /**
     * With a listener, nothing is saved here. When checkModifiedImpl reports changes, the current
     * value and the default-change result go to onNext.
     */
    override fun savePractice() {
        if (editorListener == null) {
            super.savePractice()
            return
        }
        if (checkModifiedImpl(currentMode)) {
            this.value?.also {
                editorListener?.onNext(
                    it,
                    isDefaultValuesChanged(it)
                )
            }
        }
    }

    /**
     * With a listener, the prompt offers Stay or Discard. Discard calls closeEditor, which routes
     * to the listener's onCancel.
     */
    override fun askUnsavedChanged() {
        if (editorListener == null) {
            super.askUnsavedChanged()
            return
        }
        UIUtil.askAndExecute(
            context,
            UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
            UIHelper.getResourceString(R.string.practice_edit_unsaved_message),
            UIHelper.getResourceString(R.string.label_stay),
            UIHelper.getResourceString(R.string.label_discard),
            null
        ) { closeEditor() }
    }

    override fun setupCoachView() {
        // not allow add/edit/remove coaches
    }

    override fun onRosterGroupSelected(rosterGroup: Any?) {
        super.onRosterGroupSelected(rosterGroup)
        if (defaultPractice == null) {
            defaultPractice = value
            return
        }
        defaultPractice?.also {
            it.title = practiceFromView?.title
            it.shortTitle = practiceFromView?.shortTitle
        }
    }

    /**
     * Returns true at the first difference found. For example, default title "A" against practice
     * title "B" gives true. When defaultPractice is null, any non-null title already counts as
     * changed. While the local time zone is displayed, the result is true before duration and
     * notes are compared.
     */
    private fun isDefaultValuesChanged(practice: Practice): Boolean {
        if (defaultPractice?.title != practice.title)
            return true

        if (defaultPractice?.shortTitle != practice.shortTitle)
            return true

        if (defaultPractice?.startDate != practice.startDate)
            return true

        if (isDisplayingInLocalTimeZone)
            return true

        if (defaultPractice?.duration != practice.duration)
            return true

        if (defaultPractice?.notes != practice.notes)
            return true

        return false
    }

    /**
     * Deleting shows the cancel-practice dialog for this single practice and closes the editor
     * from its callback.
     */
    override fun onDeletePractice(practice: Practice) {
        PracticeDetailFragment.showCancelPracticeDialog(
            context,
            listOf(practice)
        ) { closeEditor() }
    }

    /**
     * This editor never offers adding workouts.
     */
    override fun canAddWorkouts(): Boolean = false

    /**
     * With a listener, closing hands control to onCancel instead of closing the editor directly.
     */
    override fun closeEditor() {
        if (editorListener == null) {
            super.closeEditor()
            return
        }
        editorListener?.onCancel()
    }

    /**
     * Receives the outcome of the editor when it is driven by a caller: onNext with the practice
     * and default-change flag, or onCancel.
     */
    interface SwimOnDemandEditorListener {
        fun onNext(practice: Practice, defaultValuesChanged: Boolean)
        fun onCancel()
    }
}
