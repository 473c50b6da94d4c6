/*
 * Edit form for a member's apparel sizes. Shirt and swimsuit sizes are picked from single-choice
 * dialogs fed by the cached select options, while pant and jacket sizes are typed.
 * inflateContentView builds the layout and wires the pickers. show fills the controls from
 * updatedMember and stores each shown value in the control's tag. hasDataChanged compares against
 * those tags, and readPersonInfo copies current values into a Member.
 */
package com.elrafen.ama.member

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberApparelEditViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.ShirtSize
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class MemberApparelEditView : PersonInfoView {
    /**
     * Null until inflateContentView runs, so any earlier access through the safe calls does
     * nothing.
     */
    private var binding: MemberApparelEditViewBinding? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MemberApparelEditViewBinding.inflate(inflater, this, true)

        binding?.lblSwimsuitSize?.text =
            UIHelper.getResourceString(R.string.label_swimsuit_size)
        binding?.btnShirtSize?.text =
            UIHelper.getResourceString(R.string.label_select_shirt_size)
        binding?.btnShirtSize?.setOnClickListener {
            // With no loaded options, or an empty shirt size list, a long toast is shown and no
            // dialog opens.
            if (CacheDataManager.getSelectOptions() == null || CacheDataManager.getSelectOptions().shirtSizes.size == 0) {
                Toast.makeText(
                    this.context,
                    UIHelper.getResourceString(R.string.label_there_is_no_shirt_size_available),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            // With nothing chosen yet the dialog starts on the cached default; otherwise the
            // current value is looked up by name, since shirtSizeId holds a size name.
            val selectedSize =
                if (TextUtils.isEmpty(shirtSizeId)) CacheDataManager.getSelectOptions().defaultShirtSizes
                else CacheDataManager.getSelectOptions().getShirtSizeByName(shirtSizeId)
            GuiUtil.showExclusiveSelection(
                this.context,
                UIHelper.getResourceString(R.string.label_select_item),
                CacheDataManager.getSelectOptions().shirtSizes,
                selectedSize,
                UIHelper.getResourceString(R.string.label_done),
                UIHelper.getResourceString(R.string.label_cancel),
                { listItemView, pos, item, isSelected ->
                    val titleTextView = listItemView.findViewById<TextView>(R.id.titleTextView)
                    // Each row shows only the option's name.
                    titleTextView.text = item.name
                }
            ) { buttonIndex, selectedOptions ->
                if (buttonIndex == -1 && selectedOptions != null && selectedOptions.isNotEmpty()) {
                    val selectedShirtSize = selectedOptions[0] as ShirtSize
                    shirtSizeId = selectedShirtSize.name
                    binding?.btnShirtSize?.text = selectedShirtSize.name
                }
                false
            }
        }

        binding?.btnSwimsuitSize?.text =
            UIHelper.getResourceString(R.string.select_swimsuit_size)
        binding?.btnSwimsuitSize?.setOnClickListener {
            // Unlike the shirt picker, this only requires loaded options and shows no message when
            // they are absent.
            if (CacheDataManager.getSelectOptions() == null) return@setOnClickListener
            val selectedSize =
                if (TextUtils.isEmpty(swimsuitSizeId)) CacheDataManager.getSelectOptions().defaultSwimsuitSizes
                else CacheDataManager.getSelectOptions().getSwimsuitSizeByName(swimsuitSizeId)

            GuiUtil.showExclusiveSelection(
                this.context,
                UIHelper.getResourceString(R.string.label_select_item),
                CacheDataManager.getSelectOptions().swimsuitSizes,
                selectedSize,
                UIHelper.getResourceString(R.string.label_done),
                UIHelper.getResourceString(R.string.label_cancel),
                { listItemView, pos, item, isSelected ->
                    val titleTextView = listItemView.findViewById<TextView>(R.id.titleTextView)
                    titleTextView.text = item.name
                }
            ) { buttonIndex, selectOptions ->
                if (buttonIndex == -1) {
                    // An empty or null result sets swimsuitSizeId to null, which hasDataChanged
                    // then treats as unchanged.
                    val selectedSizeOption = selectOptions?.firstOrNull()
                    swimsuitSizeId = selectedSizeOption?.name
                    binding?.btnSwimsuitSize?.text = selectedSizeOption?.name.safe()
                }
                false
            }
        }
        UIHelper.makeClearableEditText(binding?.txtPantSize)
        UIHelper.makeClearableEditText(binding?.txtJacketSize)
        return binding!!.root
    }

    /**
     * Both hold size names rather than the detail info's stored values, and stay null until show
     * finds a match or the user picks a size.
     */
    private var shirtSizeId: String? = null
    private var swimsuitSizeId: String? = null

    override fun show() {
        // Nothing happens when updatedMember or its detail info is null. For each picker, a size
        // found by name sets the button text, the field and the tag; a name with no match leaves
        // all three as they were.
        updatedMember?.memberDetailInfo?.let {
            val selectedSwimsuitSize =
                (if (CacheDataManager.getSelectOptions() == null) null
                else CacheDataManager.getSelectOptions().getSwimsuitSizeByName(it.swimsuitSizeId))
            selectedSwimsuitSize?.let { size ->
                binding?.btnSwimsuitSize?.text = size.name
                swimsuitSizeId = size.name
                binding?.btnSwimsuitSize?.tag = swimsuitSizeId
            }

            val selectedShirtSize =
                if (CacheDataManager.getSelectOptions() == null) null
                else CacheDataManager.getSelectOptions().getShirtSizeByName(it.shirtSizeId)
            selectedShirtSize?.let { size ->
                binding?.btnShirtSize?.text = size.name
                shirtSizeId = size.name
                binding?.btnShirtSize?.tag = shirtSizeId
            }

            // Strips leading and trailing characters at or below space and maps null to "", so "
            // 32 " shows as "32" and "32" becomes the baseline tag.
            val pantSize = it.pantSize?.trim { c -> c <= ' ' } ?: ""
            binding?.txtPantSize?.setText(pantSize)
            binding?.txtPantSize?.tag = pantSize

            val jacketSize = it.jacketSize?.trim { c -> c <= ' ' } ?: ""
            binding?.txtJacketSize?.setText(jacketSize)
            binding?.txtJacketSize?.tag = jacketSize
        }
    }

    /**
     * Returns true at the first control that differs from the tag set by show; a null picker field
     * never counts. With a pant tag of "32", typing "34" returns true, while retyping "32" returns
     * false.
     */
    override fun hasDataChanged(): Boolean {
        if (swimsuitSizeId != null && swimsuitSizeId != binding?.btnSwimsuitSize?.tag) return true
        if (shirtSizeId != null && shirtSizeId != binding?.btnShirtSize?.tag) return true
        if (binding?.txtPantSize?.text.toString() != binding?.txtPantSize?.tag) return true
        if (binding?.txtJacketSize?.text.toString() != binding?.txtJacketSize?.tag) return true
        return false
    }

    override fun readPersonInfo(member: Member): Boolean {
        // All four values are written unconditionally, null picker fields included, and the result
        // is always true.
        member.memberDetailInfo.swimsuitSizeId = swimsuitSizeId
        member.memberDetailInfo.shirtSizeId = shirtSizeId
        member.memberDetailInfo.jacketSize = binding?.txtJacketSize?.text.toString()
        member.memberDetailInfo.pantSize = binding?.txtPantSize?.text.toString()
        return true
    }

    override fun saveUpdatedInfo() {
        if (member != null) {
            // When no edited copy exists, updatedMember becomes the same object as member, so
            // readPersonInfo then writes into member itself; nothing happens when member is null.
            if (updatedMember == null) updatedMember = member
            updatedMember?.let { readPersonInfo(it) }
        }
    }

    override fun setTitle(title: String) {
    }
}
