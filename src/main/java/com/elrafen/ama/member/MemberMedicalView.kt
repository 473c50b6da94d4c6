/*
 * Shows a member's medical details read-only, filled from the "ama-members" data view
 * specification rather than by setting each field. Inflation tints the phone group's icon and
 * makes its number open an action picker that offers a call. Each show first resets the phone icon
 * and the group tag. It then renders values through DataViewSpecificationUIRenderer, whose
 * decoration callback reformats the physician phone and, only when a formatted number remains,
 * shows the icon and stores the number on the group.
 */
package com.elrafen.ama.member

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elrafen.ama.AMAConstant
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberMedicalViewBinding
import com.elrafen.core.views.show
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils

open class MemberMedicalView : PersonInfoView {
    private var binding: MemberMedicalViewBinding? = null

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MemberMedicalViewBinding.inflate(layoutInflater, this, true)
        bindPhoneGroup(binding!!.ltPhoneGroup11)
        return binding!!.root
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setTitle(title: String) {

    }

    override fun show() {
        // Unlike the edit view, this renders member rather than updatedMember, and it does nothing
        // when member is null.
        val member = member ?: return

        // A member with no number does not reach the decoration below, so the previous member's
        // number and icon are cleared first.
        binding?.ltPhoneGroup11?.findViewWithTag<View>("img")?.show(false)
        binding?.ltPhoneGroup11?.tag = null

        DataViewSpecificationUIRenderer.displayAMAValues(context, this, member,
                DataViewManager.getDataTableViewSpecificationMap()["ama-members"],
                IViewDecoration<Member, View> { _, _, view ->
            if (view.id == R.id.txtPhysicianPhone && hasDisplayedValue(view)) {
                val textview = view as TextView
                val phoneNumber = textview.text.toString()
                LogUtils.d("PHONE :$phoneNumber")

                var formattedPhoneNumber = Utils.formatPhoneNumber(phoneNumber)
                // formatPhoneNumber may return null, which is kept as null and then leads into the
                // empty branch below.
                formattedPhoneNumber = if (formattedPhoneNumber == null) null else formattedPhoneNumber.trim { it <= ' ' }
                textview.text = formattedPhoneNumber

                // hide the icon when there is no number, otherwise keep the number on the group
                if (TextUtils.isEmpty(formattedPhoneNumber)) {
                    val imgView = binding?.ltPhoneGroup11?.findViewWithTag<View>("img")
                    imgView?.show(false)
                } else {
                    binding?.ltPhoneGroup11?.findViewWithTag<View>("img")?.show(true)
                    // The group's tag holds the formatted number only while it is shown, because
                    // show reset it to null before rendering.
                    binding?.ltPhoneGroup11?.tag = formattedPhoneNumber
                }
            }
        })
    }

    override fun bindPhoneGroup(vararg groups: View) {
        // The color is resolved once and applied to every group's icon.
        val iconColor = UIHelper.getResourceColor(context, R.color.primary_blue)

        for (layout in groups) {
            // A group without an "img" view is left untinted, but its "phoneText" view is still
            // looked up and given the listener.
            val imageView = layout.findViewWithTag<ImageView>("img")
            if (imageView != null)
                DrawableHelper.changeDrawableColor(imageView, iconColor)

            val textView = layout.findViewWithTag<TextView>("phoneText")

            // The picker receives the clicked view and the group's text view, with the call action
            // as its only choice.
            textView.setOnClickListener { v -> showActionPicker(v, textView, listOf(AMAConstant.KEY_ACTON_INFO_CALL)) }
        }
    }

}
