/*
 * Fills one student row from an AdditionStudentAdapterUIState: name, age and date of birth,
 * gender, roster, avatar, selection, and the makeups count. Tapping the checkbox flips the model's
 * isSelected in place, recolors the name and reports the model through onItemSelected.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.viewholder

import android.view.View
import com.elrafen.core.modeluistate.AdditionStudentAdapterUIState
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerElementAdapter
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.ClassAttendanceAddSwimmersMemberItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

class ItemStudentViewHolder(
    private val binding: ClassAttendanceAddSwimmersMemberItemBinding
) : ExpandableRecyclerElementAdapter.ItemViewHolder<AdditionStudentAdapterUIState>(binding.root) {

    var onItemSelected: ((IAdapterUIState) -> Unit)? = null

    /**
     * With null data, super.bind still runs but no view is rewritten, so the row keeps whatever
     * the previous bind showed.
     */
    override fun bind(data: AdditionStudentAdapterUIState?) {
        super.bind(data)

        data?.let {
            displayStudentInfo(it)
        }
    }

    private fun displayStudentInfo(studentModel: AdditionStudentAdapterUIState) {
        binding.run {
            txtName.setText(studentModel.fullName)
            // Age, the DOB text and the avatar all come from the same dob field.
            txtAge.setText(Utils.getYearsOldCountToDay(studentModel.dob).toString())
            txtGender.setText(studentModel.gender)
            txtDOB.setText(
                String.format(
                    "DOB: %s", Utils.dateToShortDateString(
                        studentModel.dob
                    )
                )
            )
            txtRoster.setRoster(studentModel.rosterGroupId)
            swimmerAvatar.setData(
                studentModel.avatarUrl, R.color.secondary_gray, studentModel.dob
            )

            //region display student name and chk selected
            if (studentModel.isSelected) {
                // Both branches set the name color and the check state, so a recycled row never
                // keeps the previous student's selection.
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                chkSelect.isChecked = true
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                chkSelect.isChecked = false
            }

            // The listener is replaced on every bind and captures the current model, so a click
            // always acts on the student now shown. The color is changed here because no rebind
            // follows the toggle.
            chkSelect.setOnClickListener {
                studentModel.isSelected = !studentModel.isSelected
                if (studentModel.isSelected) {
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                } else {
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                }

                onItemSelected?.invoke(studentModel)
            }
            //endregion

            //region display makeups number if this feature is enabled
            val shouldShowMakeUps =
                studentModel.isMakeupEnabled && studentModel.makeups > 0
            // Shown only when makeups are enabled and the count is above zero: enabled with 0
            // gives GONE. The text is still set in every case.
            txtMakeUps.visibility = if (shouldShowMakeUps) View.VISIBLE else View.GONE
            txtMakeUps.setText(studentModel.makeups.toString())
            //endregion
        }
    }
}
