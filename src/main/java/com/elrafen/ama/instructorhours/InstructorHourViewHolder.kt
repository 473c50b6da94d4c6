/*
 * Binds rows of the instructor-hours list to their UI models, with one holder subclass per model
 * type: plain titles or dividers, editable time fields, addable section headers and pairs of
 * action buttons. The adapter passes an untyped item to setData, which stores it as the holder's
 * data and calls the subclass's onBindData to fill the views. Most click listeners are attached
 * once, when a holder is created, and read data only when tapped, so a recycled holder reports the
 * model it was last bound to. Every callback is optional, and a null callback makes its tap do
 * nothing.
 */
package com.elrafen.ama.instructorhours

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.databinding.InstructorHourAddableTitleViewItemBinding
import com.elrafen.core.databinding.InstructorHourBtnsViewItemBinding
import com.elrafen.core.databinding.InstructorHourSimpleTitleViewItemBinding
import com.elrafen.core.databinding.InstructorHourTimeViewItemBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.ui.helpers.UIHelper

@Suppress("UNCHECKED_CAST")
sealed class InstructorHourViewHolder<T : ManagementHourUIModel>(val view: View) : RecyclerView.ViewHolder(view) {
    @Suppress("LeakingThis")
    protected var data: T? = null
        private set

    /**
     * Any value that is not a ManagementHourUIModel, null included, clears data and skips
     * onBindData, leaving the views as they were. A model of the wrong subtype gets past the
     * unchecked cast to T and fails only when the subclass's onBindData receives it.
     */
    fun setData(data: Any?){
        val model = data as? ManagementHourUIModel
        this.data = model as T?
        model?.let { item -> onBindData(item as T) }
        this.itemId
    }

    abstract fun onBindData(data: T)

    class SimpleTitle(val binding: InstructorHourSimpleTitleViewItemBinding)
        : InstructorHourViewHolder<ManagementHourUIModel.SimpleTitle>(binding.root) {

        override fun onBindData(data: ManagementHourUIModel.SimpleTitle) {
            binding.tvTitle.setText(data.title)
            binding.tvTitle.show(!data.title.isNullOrBlank())
            binding.root.setBackgroundColor(data.backgroundRes.colorResource())
            FontUtils.setFontStyle(itemView.context, data.titleStyle, binding.tvTitle)
            // A dividerColor of 0 means no divider, and the extra space shows only for a divider
            // row without a title.
            binding.divider.show(data.dividerColor != 0)
            binding.dividerSpace.show(data.dividerColor != 0 && data.title.isNullOrBlank())
            // Only positive values are applied as color resources, so for any other non-zero value
            // the divider shows with its layout background.
            if (data.dividerColor > 0){
                binding.divider.setBackgroundColor(data.dividerColor.colorResource())
            }
        }

        override fun toString(): String {
            // Labels divider rows in debug output: dividerColor must be non-zero and title an
            // empty string, not null. With no data bound, the title check fails and the default
            // text is returned.
            return if (data?.dividerColor != 0 && data?.title?.isEmpty() == true){
                "Divider ================================================="
            }else {
                super.toString()
            }
        }
    }

    class InputTime(
        val binding: InstructorHourTimeViewItemBinding,
        val onInputTime: ((fieldUi: ManagementHourUIModel.InputTimeField?) -> Unit)? = null,
        val onCopyTime: ((fieldUi: ManagementHourUIModel.InputTimeField?) -> Unit)? = null,
        val onRemoveTime: ((fieldUi: ManagementHourUIModel.InputTimeField?) -> Unit)? = null
    ): InstructorHourViewHolder<ManagementHourUIModel.InputTimeField>(binding.root) {
        /**
         * These listeners pass whatever data holds at tap time, which is null before the first
         * bind.
         */
        init {
            binding.icRemove.setOnClickListener {
                onRemoveTime?.invoke(data)
            }

            binding.editTextValue.setOnClickListener {
                onInputTime?.invoke(data)
            }

            binding.icClone.setOnClickListener {
                onCopyTime?.invoke(data)
            }
        }
        override fun onBindData(data: ManagementHourUIModel.InputTimeField) {
            binding.tvTitle.setText(data.title)
            binding.tvTitle.show(!data.title.isNullOrBlank())
            binding.editTextValue.setText(data.value)
            // This replaces the listener set in init on every bind, so a tap on the field calls
            // onInputTime only when the model has an icon (iconRes > 0). It passes the model
            // captured here rather than reading data.
            binding.editTextValue.setOnClickListener {
                if (data.iconRes > 0)
                    onInputTime?.invoke(data)
            }

            binding.icRemove.show(data.removable == EditableUI.Removable || data.removable == EditableUI.Enabled)
            binding.icClone.show(data.canCopy == EditableUI.Enabled)

            val icon = if (data.iconRes > 0) UIHelper.getDrawable(data.iconRes) else null
            // Passing null clears an icon left by a previously bound model, since holders are
            // reused.
            binding.editTextValue.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            // The optional state is applied last, so it can override any view setting made above.
            data.state?.bindingUi(binding)
        }
    }

    class AddableTitle(
        val binding: InstructorHourAddableTitleViewItemBinding,
        val onAddMore: ((fieldUi: ManagementHourUIModel.AddableTitle?, position: Int) -> Unit)? = null
    ): InstructorHourViewHolder<ManagementHourUIModel.AddableTitle>(binding.root) {
        init {
            binding.addMore.setOnClickListener {
                // absoluteAdapterPosition is read at tap time, so it gives the row's current place
                // in the adapter, or NO_POSITION once the row has been removed.
                onAddMore?.invoke(data, absoluteAdapterPosition)
            }
        }
        override fun onBindData(data: ManagementHourUIModel.AddableTitle) {
            binding.tvTitle.setText(data.title)
            binding.addMore.show(data.addable)
        }
    }

    class ActionButton(
        val binding: InstructorHourBtnsViewItemBinding,
        val onCloneDuration: ((fieldUi: ManagementHourUIModel.ActionButtons) -> Unit)? = null,
        val onRemoveDuration: ((fieldUi: ManagementHourUIModel.ActionButtons) -> Unit)? = null
    ): InstructorHourViewHolder<ManagementHourUIModel.ActionButtons>(binding.root) {
        init {
            binding.btnPositive.setOnClickListener {
                // Taps before the first bind are ignored because data is still null.
                data?.let { onCloneDuration?.invoke(it) }
            }

            binding.btnNegative.setOnClickListener {
                data?.let { onRemoveDuration?.invoke(it) }
            }
        }

        override fun onBindData(data: ManagementHourUIModel.ActionButtons) {
            binding.btnNegative.setText(data.leftTitle)
            binding.btnNegative.show(!data.leftTitle.isNullOrBlank())
            // A blank title hides the button, but its style is still applied.
            binding.btnNegative.setButtonType(data.leftStyle)

            binding.btnPositive.show(!data.rightTitle.isNullOrBlank())
            binding.btnPositive.setText(data.rightTitle)
            binding.btnPositive.setButtonType(data.rightStyle)
        }

        override fun toString(): String {
            return "[ActionButton] => ${data?.key}"
        }
    }
}
