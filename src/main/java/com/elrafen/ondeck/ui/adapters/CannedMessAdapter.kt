/*
 * Shows a RecyclerView list of canned messages and reports taps to an optional chooser callback. A
 * long tap also highlights the row, but only when the callback allows editing. The caller owns the
 * list, and the add, update and delete methods change it in place. Each of them ends in
 * resetPosition, which clears any highlight and rebinds every row. Click listeners capture the
 * position they were bound at, so this full refresh keeps them pointing at the right message.
 */
package com.elrafen.ondeck.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.ondeck.entities.CannedMessage

class CannedMessAdapter(
    val cannedMessageList: MutableList<CannedMessage>,
    private val cannedMessChooseInterface: CannedMessChooseInterface?
) : RecyclerView.Adapter<CannedMessAdapter.CannedMessViewHolder>() {
    interface CannedMessChooseInterface {
        fun canEditCannedMessage(): Boolean

        fun messageChoose(cannedMessage: CannedMessage?, isLongClick: Boolean)
    }

    /**
     * Index of the highlighted row, or -1 when no row is highlighted.
     */
    private var selectedPosition = -1
    fun addNewCannedMessage(cannedMessage: CannedMessage) {
        cannedMessageList.add(cannedMessage)
        resetPosition()
    }

    /**
     * Matches by id and copies only the message text into the existing object. If no id matches,
     * nothing changes and the list is not refreshed.
     */
    fun updateCannedMessage(cannedMessage: CannedMessage) {
        for (i in cannedMessageList.indices) {
            if (cannedMessageList[i].id == cannedMessage.id) {
                cannedMessageList[i].message = cannedMessage.message
                resetPosition()
                break
            }
        }
    }

    /**
     * For each id, removes the first message with that id; ids with no match are skipped.
     */
    fun deleteCannedMessage(integerArrayList: List<Int>) {
        for (i in integerArrayList) {
            for (j in cannedMessageList.indices) {
                if (cannedMessageList[j].id == i) {
                    cannedMessageList.remove(cannedMessageList[j])
                    // Stopping after a removal is required: the index range was fixed before the
                    // list shrank, so continuing would read past its end.
                    break
                }
            }
        }
        resetPosition()
    }

    fun resetPosition() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    class CannedMessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtMessage: TextView

        var container: FrameLayout

        init {
            txtMessage = itemView.findViewById(R.id.txtMessage)
            container = itemView.findViewById(R.id.container)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CannedMessViewHolder {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_canned_message, parent, false)
        return CannedMessViewHolder(itemView)
    }

    /**
     * Delegates to the base class, which binds through the two-argument overload, so payloads get
     * no partial update.
     */
    override fun onBindViewHolder(holder: CannedMessViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: CannedMessViewHolder, position: Int) {
        holder.txtMessage.text = cannedMessageList[position].message
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(R.color.light_gray)
        } else {
            holder.container.setBackgroundResource(android.R.color.transparent)
        }
        holder.container.setOnClickListener(View.OnClickListener {
            cannedMessChooseInterface?.messageChoose(
                cannedMessageList[position],
                false
            )
        })
        holder.container.setOnLongClickListener(View.OnLongClickListener {
            // Returning true consumes the long press only when editing is allowed; false lets the
            // event pass on. The call below needs no safe call because this check already proved
            // the private callback non-null.
            if (cannedMessChooseInterface?.canEditCannedMessage() == true) {
                selectedPosition = position

                cannedMessChooseInterface.messageChoose(
                    cannedMessageList[position],
                    true
                )
                // A full refresh is used so the previously highlighted row also loses its gray
                // background.
                notifyDataSetChanged()
                true
            } else {
                false
            }
        })
    }

    override fun getItemCount(): Int {
        return cannedMessageList.size
    }
}
