/*
 * Vertical list of attendance states in which one state is selected at a time. The view builds its
 * own RecyclerView and adapter. Each row shows the state's name, a colored indicator and, when
 * useAsRadio is set, a radio that is checked for the selected state. Tapping a row stores that
 * state in selectedState, reports it to handler and redraws every row.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.entities.ClassAttendanceType
import com.elrafen.gomotion.databinding.BulkAttendanceStatusItemBinding
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.ui.helpers.UIHelper

class KBulkAttendanceStateList : RelativeLayout {
    /**
     * Property initializers run after the superclass constructor, so context is already set here
     * and both constructors can attach this list.
     */
    private val recyclerView = RecyclerView(context)
    // Renamed getter avoids clashing with View.getHandler()
    @get:JvmName("getHandler_2")
    var handler: ISelectedItem? = null
    /**
     * Read only while rows bind, so changing it or selectedState takes effect on the next redraw,
     * unlike supportedStates, whose setter redraws at once.
     */
    var useAsRadio = false

    var selectedState: IAttendanceState = ClassAttendanceType.Type.PRESENT
    var supportedStates: List<IAttendanceState> = ClassAttendanceType.Type.allCase()
        set(value) {
            field = value
            recyclerView.adapter?.notifyDataSetChanged()
        }

    constructor(context: Context) : super(context) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.adapter = ListAdapter()
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.adapter = ListAdapter()
    }

    private inner class ListAdapter : RecyclerView.Adapter<AttendanceStateHolder> () {
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): AttendanceStateHolder =
            AttendanceStateHolder(
                BulkAttendanceStatusItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        override fun getItemCount(): Int {
            if (supportedStates.isNotEmpty()) {
                return supportedStates.size
            }
            return 0
        }

        override fun onBindViewHolder(holder: AttendanceStateHolder, position: Int) {
            // Whether a row counts as selected is decided by ClassAttendanceType.compareStates
            // against selectedState.
            val state = supportedStates[position]
            holder.bindState(
                state,
                useAsRadio,
                ClassAttendanceType.compareStates(state, selectedState)
            )
            holder.clickedListener = View.OnClickListener {
                // selectedState is updated before the handler is called, so a handler that reads
                // it sees the new choice. The full redraw that follows moves the radio check to
                // the tapped row.
                selectedState = state
                handler?.onDidPickSelectItem(state)

                notifyDataSetChanged()
            }
        }
    }

    private class AttendanceStateHolder (
        val attendanceStateBinding : BulkAttendanceStatusItemBinding) :
        RecyclerView.ViewHolder(attendanceStateBinding.root) {

        // Only forwarded to the item view; the stored value is never updated
        var clickedListener: View.OnClickListener? = null
            set(value) = itemView.setOnClickListener(value)

        fun bindState(
            state: IAttendanceState? = ClassAttendanceType.Type.PRESENT,
            selectRadio: Boolean = false, isSelected: Boolean = false) {
            attendanceStateBinding.title.text = formatName(state)
            ClassAttendanceType.formatIndicator(attendanceStateBinding.indicator, state)

            UIHelper.setGoneView(attendanceStateBinding.radio, !selectRadio);
            attendanceStateBinding.radio.isChecked = isSelected;
        }

        private fun formatName(state: IAttendanceState?): String {
            val name = ClassAttendanceType.getDisplayName(state)
            // When the display name is found inside the text #TITLE, the row falls back to the
            // state's own title with underscores turned into spaces; for example, LATE_EXCUSED
            // becomes LATE EXCUSED. Each word keeps its letter case, and both state and its title
            // must be non-null on this path.
            if ("#TITLE".contains (name)) {
                return state!!.title!!.split("_").joinToString (" ") {
                    "${it[0]}${it.substring(1 until it.length)}"
                }
            }

            return name
        }
    }

    interface ISelectedItem {
        fun onDidPickSelectItem(item: IAttendanceState)
    }
}
