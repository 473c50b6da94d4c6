/*
 * Renders one class membership row: title, coloured state subtitle, slot, payment plan, costume
 * count and start/drop dates. The click listeners are registered once, and at click time they read
 * classMemberData, which setData replaces on every bind. As a result a recycled holder always acts
 * on the row it currently shows. Clicks need a ClassDetailInfo from getClassDetailHandler: a
 * slot-area click opens a slot popup, and other clicks are forwarded to actionHandler.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.entities.ClassDetailInfo
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.gomotion.R
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassInMemberDetaillUIModel
import com.elrafen.gomotion.databinding.AccountDetailClassshipItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSimplePopup
import com.elrafen.sestudio.ui.views.AMAClassMembershipSlotsView
import org.apache.commons.collections4.CollectionUtils
import java.util.Locale

class AccountClassMembershipItemHolder(
    val context: Context,
    val actionHandler: AccountClassMembershipItemHolder.AccountClassMembershipHandler? = null,
    private val itemViewBinding: AccountDetailClassshipItemBinding
) : RecyclerView.ViewHolder(itemViewBinding.root){

    var getClassDetailHandler: ((Int) -> ClassDetailInfo?)? = null

    var onCostumeClicked: ((ClassInMemberDetaillUIModel) -> Unit)? = null

    var onEditClassDatesPolicy: ((ClassInMemberDetaillUIModel) -> Unit)? = null
    /**
     * This stays null until setData first runs. Until then the click paths that go through let or
     * a null check do nothing.
     */
    private var classMemberData: ClassInMemberDetaillUIModel? = null
    init {
        bindView()
    }

    private fun bindView() {
        itemViewBinding.ltPaymentPlanInfo.setOnClickListener{
            handleClassMemberClicked(it, classMemberData)
        }

        itemViewBinding.icPaymentPlanInfo.setOnClickListener{
            handleClassMemberClicked(it, classMemberData)
        }

        itemViewBinding.ltSlot.setOnClickListener{
            handleClassMemberClicked(it, classMemberData)
        }

        // This path skips getClassDetailHandler, so the dates editor can open even when no class
        // detail is available.
        itemViewBinding.btnStartDropDates.setOnClickListener {
            classMemberData?.let {
                onEditClassDatesPolicy?.invoke(it)
            }
        }

        itemViewBinding.btnSlot.setOnClickListener{
            handleClassMemberClicked(it, classMemberData)
        }
    }

    /**
     * The costume block shows only when the team feature is enabled and costumeIds is not empty.
     * The !! calls below rely on that visibility check.
     */
    private fun handleCostumeView(){
        itemViewBinding.llCostume.show(
            TeamFeaturesManager.isCostumeManagementEnabled() &&
                    CollectionUtils.isNotEmpty(classMemberData?.costumeIds)
        )
        if(itemViewBinding.llCostume.isVisible){
            val costumeCountLabel = UIHelper.getQuantityResourceString(R.plurals.label_plural_item,
                classMemberData?.costumeIds?.size.safe()
            ).lowercase(Locale.getDefault())
            itemViewBinding.ivCostumeCount.text =
                classMemberData!!.costumeIds.size.toString() + " " + costumeCountLabel

            // The listener is attached only while the block is visible. It reads classMemberData
            // when clicked, not when attached.
            itemViewBinding.ivCostumeInfo.setOnClickListener {
                onCostumeClicked?.invoke(classMemberData!!)
            }
        }

    }

    /**
     * The order matters: classMemberData must be assigned first, because setSlot, setPaymentPlan
     * and handleCostumeView read the field and not the parameter.
     */
    fun setData(data: ClassInMemberDetaillUIModel){
        classMemberData = data

        itemViewBinding.tvClassName.text = classMemberData?.classTitle


        setSubtitle(classMemberData)
        // The displayed slot is one above the stored value, so a stored slot of 2 shows as "#3".
        setSlot(classMemberData?.slot.safe()+1,classMemberData?.canChangeSlot.safe())
        setPaymentPlan()

        UIHelper.setGoneView(itemViewBinding.icChangePaymentPlan, !data.canChangePaymentPLan);
        handleCostumeView()
        // Both policy dates are rendered as MM/dd/yyyy.
        itemViewBinding.tvStart.text =
            DateFormatUtils.dateToString(data.startDropDatePolicyStartDate, "MM/dd/yyyy")
        itemViewBinding.tvDrop.text =
            DateFormatUtils.dateToString(data.startDropDatePolicyDropDate, "MM/dd/yyyy")
        UIHelper.setVisible(itemViewBinding.btnStartDropDates, data.allowEditStartDrop)
    }

    /**
     * The same spanned text fills both tvSlot and btnSlot. The two setGoneView calls take opposite
     * flags, so the static label and the slot button switch against each other on canChangeSlot.
     */
    private fun setSlot(slot: Int, canChangeSlot: Boolean){


        // The "#slot" text gets the primary text colour and is drawn 1.2 times larger inside the
        // "SLOT: %s" template.
        val slotSpanTxt: SpannableString = UIHelper.formatSpannableString(
            "SLOT: %s", "#$slot",
            ForegroundColorSpan(
                UIHelper.getResourceColor(R.color.primary_text_color)
            ),
            RelativeSizeSpan(1.2f)
        )
        itemViewBinding.tvSlot.text = slotSpanTxt
        UIHelper.setGoneView(itemViewBinding.tvSlot, canChangeSlot)

        itemViewBinding.btnSlot.setText(slotSpanTxt)
        UIHelper.setGoneView(itemViewBinding.btnSlot, !canChangeSlot)
    }

    /**
     * The !! holds only because setData assigns classMemberData before it calls this method.
     */
    private fun setPaymentPlan(){
        val planSpanTxt: SpannableString? = UIHelper.formatSpannableString(
            "%s", classMemberData!!.paymentPlanName,
            ForegroundColorSpan(
                UIHelper.getResourceColor(R.color.primary_text_color)
            ),
            RelativeSizeSpan(1.1f)
        )
        itemViewBinding.tvPaymentPlanName.text = planSpanTxt

    }

    /**
     * The subtitle is built as the state name in the state's own colour, then "  |  full name  |
     * Reg: date", with the registration date in MM/dd/yyyy.
     */
    private fun setSubtitle(classMember: ClassInMemberDetaillUIModel?) {

        val sbSubtitle = SpannableStringBuilder()
        val dateReg: String = DateFormatUtils.dateToString(classMember!!.registration, "MM/dd/yyyy")
        val classState = classMember.currentClassState
        val stateName = classState.name

        sbSubtitle.append(
            UIHelper.formatSpannableString(
                "%s", stateName,
                ForegroundColorSpan(
                    UIHelper.getResourceColor(classState.colorId)
                )
            )
        )
        sbSubtitle.append(String.format("  |  %s  | Reg: %s", classMember.fullName, dateReg))
        itemViewBinding.vSubtitle.text = sbSubtitle
    }

    /**
     * The click is dropped silently when the row data is null, when getClassDetailHandler is
     * unset, or when the handler returns null. Only ltSlot opens the popup; the payment plan views
     * and btnSlot go to actionHandler along with layoutPosition.
     */
    private fun handleClassMemberClicked(view: View, classDvInfo: ClassInMemberDetaillUIModel?) {
        if (classDvInfo != null) {
            val classDetail = getClassDetailHandler?.invoke(classDvInfo.classId)
            if(classDetail != null) {
                if (view.id == R.id.ltSlot) {
                    showSlotInfoOfClass(view, classDvInfo.slot, classDetail)
                } else {

                    actionHandler?.onViewClicked(view, classDvInfo, layoutPosition)
                }
            }
        }
    }

    /**
     * The anchor stays selected while the popup is open. The dismiss callback clears the
     * selection, so an anchor view is never left highlighted after the popup closes.
     */
    private fun showSlotInfoOfClass(
        anchorView: View,
        slot: Int,
        classDetail: ClassDetailInfo)
    {
        anchorView.isSelected = true
        val contentView: AMAClassMembershipSlotsView = AMAClassMembershipSlotsView(context)
        contentView.setClassDetail(classDetail, slot)
        ODSimplePopup.showContent(context, contentView, anchorView, 1.0f, 0, 0)
        {
            anchorView.isSelected = false
        }
    }

    /**
     * Implementations receive the view that was tapped, the current row data and the holder's
     * layout position at the moment of the click.
     */
    interface AccountClassMembershipHandler {
        fun onViewClicked(
            view: View,
            data: ClassInMemberDetaillUIModel,
            position: Int
        )
    }
}
