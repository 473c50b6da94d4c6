/*
 * Shows one wallet payment method, either a card or an ACH account, in a list row, and turns the
 * row's taps and split-ratio edits into listener callbacks. The base view holder drives the row
 * through the overridden hooks: visibility for the method kind, the edit and delete actions,
 * metadata, the enabled state, and bind, which attaches the click handlers. Usage layouts are
 * tagged with CARD_USAGE constants in init. Each usage's checked state comes from comparing the
 * position FormManager stores for it with currentPosition. As a TextWatcher, the holder copies
 * typed split-ratio text into the ratio label and reports it as an integer.
 */
package com.elrafen.core.finance.wallet.ui.common.viewholder

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceWalletCardItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.core.finance.wallet.ui.common.FormManager
import com.elrafen.core.finance.wallet.ui.common.ISetViewRunnable
import com.elrafen.core.views.show
import com.elrafen.finance.model.Constants
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.pos.widget.ODTwoPartTextView

/**
 * The holder is itself the TextWatcher for the split-ratio input, but nothing in this class
 * registers it on a text field.
 */
class CardItemInfoViewHolder (val binding: FinanceWalletCardItemBinding , listener: CardItemInfoListener?): BaseCardItemInfoViewHolder(binding.root, listener), TextWatcher
{
    init {
        // setCompoundDrawables draws the drawable at the size given to setBounds, so the check
        // mark gets an explicit 20dp square and sits 5dp from the label text.
        val draw = UIHelper.getDrawable(R.drawable.checked_white)
        draw.setBounds(0, 0, UIHelper.dpToPixel(20).toInt(), UIHelper.dpToPixel(20).toInt())
        binding.lblPreferred.setCompoundDrawables(draw, null, null, null)
        binding.lblPreferred.compoundDrawablePadding = UIHelper.dpToPixel(5).toInt()
        binding.lblPreferred.setCompoundDrawables(draw, null, null, null)
        // The label part of both two-part texts is drawn at 90% size, in the secondary text colour
        // for expiry and in dark gray for the split ratio.
        binding.tvExpires.setLabelAttributes(listOf(RelativeSizeSpan(0.9f),
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.second_text_color))))

        binding.lbRatio.setLabelAttributes(listOf(RelativeSizeSpan(0.9f),
                ForegroundColorSpan(UIHelper.getResourceColor(R.color.dark_gray))))

        // Each tag carries the CARD_USAGE value its layout stands for. The split-fee layout is
        // tagged too, but it is not added to selectorViews, so any handling of selectorViews
        // leaves it out.
        binding.ltCbAutoPay.tag = Constants.CARD_USAGE.AUTO_PAY
        binding.ltCbCompFee.tag = Constants.CARD_USAGE.COMPETITION_FEES
        binding.ltCbClassFee.tag = Constants.CARD_USAGE.CLASS_FEES
        binding.ltOnDemand.tag = Constants.CARD_USAGE.ON_DEMAND_PAYMENT
        binding.ltSplitFee.root.tag = Constants.CARD_USAGE.SPLIT_FEES
        binding.ltSplitFee.tvCbName.setText(R.string.label_admindetail_split_fees)
        selectorViews.add(binding.ltCbAutoPay)
        selectorViews.add(binding.ltCbCompFee)
        selectorViews.add(binding.ltCbClassFee)
        selectorViews.add(binding.ltOnDemand)
    }

    // A true flag to setGoneView makes a view gone and false shows it. For a card, the edit,
    // delete and card-type icons are shown, and the ACH icon, ACH label and bank name are gone.
    override fun checkNeedVisibilityForCC(data:IPaymentMethodInfo?) {
        binding.icnEdit.show(true)
        binding.icnDelete.show(true)
        UIHelper.setGoneView(binding.icAchCard, true)
        UIHelper.setGoneView(binding.lbAchCard, true)
        UIHelper.setGoneView(binding.icnCardType, false)
        UIHelper.setGoneView(binding.tvBankName, true)
    }



    // For an ACH account, the expiry text, expired label and disabled banner are gone, and the ACH
    // icon, ACH label and bank name are shown. The edit and delete icons are not touched here.
    override fun checkNeedVisibilityForACH(data: IPaymentMethodInfo?) {
        UIHelper.setGoneView(binding.tvExpires, true)
        UIHelper.setGoneView(binding.icAchCard, false)
        UIHelper.setGoneView(binding.lbAchCard, false)
        UIHelper.setGoneView(binding.icAchCard, false)
        UIHelper.setGoneView(binding.tvBankName, false)
        UIHelper.setGoneView(binding.ltCardDisable, true)
        UIHelper.setGoneView(binding.lblExpired, true)
    }

    // Visibility follows canEdit, and the listener is attached even while the icon is gone. A null
    // listener clears any earlier one.
    override fun setActionEdit(canEdit: Boolean, data:IPaymentMethodInfo?, onClickedListener: View.OnClickListener?) {
        setViewNonNul(binding.icnEdit, object :ISetViewRunnable{
            override fun onSetupView() {
                binding.icnEdit.visibility = if (canEdit) View.VISIBLE else View.GONE
                binding.icnEdit.setOnClickListener(onClickedListener)
            }
        })
    }

    // Same pattern as the edit action, driven by canDelete.
    override fun setActionDelete(canDelete: Boolean, data: IPaymentMethodInfo?, onClickedListener: View.OnClickListener?) {
        setViewNonNul(binding.icnDelete, object :ISetViewRunnable{
            override fun onSetupView() {
                binding.icnDelete.visibility = if (canDelete) View.VISIBLE else View.GONE
                binding.icnDelete.setOnClickListener(onClickedListener)
            }
        })
    }

    // Fills in the last four digits (safe() stands in for a null value), the given prefix and the
    // account name, then the card-type icon, and the bank name only for ACH.
    override fun setCardMetadata(cardNumberPrefix: String, data: IPaymentMethodInfo?, formManager: FormManager?,
                                 decorator: CardDecorator<ICardInfo>) {
        binding.tvCardNumber.text = "${data?.last4.safe()}"
        binding.tvCardNumberPrefix.text = cardNumberPrefix
        setViewNonNul(binding.tvAccountName, object : ISetViewRunnable {
            override fun onSetupView() {
                binding.tvAccountName.text = data?.cardName
            }
        })

        // Reset to a bare "0" with no percent sign, while typed values later appear as "25%".
        setSplitRatioText(binding.lbRatio, "0")
        setIconCardByType(binding.icnCardType, data)

        if (data != null && CardType.ACH.matchCardType(data)) {
            setViewNonNul(binding.tvBankName, object : ISetViewRunnable {
                override fun onSetupView() {
                    binding.tvBankName.text = data.bankName
                }
            })
        }
        // Without a FormManager the usage boxes keep their current state. Otherwise a box is
        // checked only when its usage's stored position equals this row's currentPosition. For
        // example, if AUTO_PAY is stored at position 3, only row 3 checks it, and a null position
        // unchecks it on every row.
        formManager?.let {
            for(usage in supportUsages){
                var usagePosition =  formManager.getCardUsageItemPotision(usage)
                setIsCheckedCardUsage(usage, usagePosition != null && usagePosition == currentPosition, decorator)
            }
        }
    }

    override fun checkCardEnabled(data: IPaymentMethodInfo?, formManager: FormManager?, cautionCardMessage: String) {
        // ACH accounts skip all expiry and caution handling: their settings area shows whenever a
        // FormManager exists, and the disabled banner stays gone.
        if (data != null && CardType.ACH.matchCardType(data)) {
            UIHelper.setGoneView(binding.ltSettingCard, formManager == null)
            UIHelper.setGoneView(binding.ltCardDisable, true)
            return
        }
        // Null data counts as having no caution here, yet vContent is enabled only when
        // canUseCard() returns true, so a null item is disabled.
        val canUseCard = data?.cardCaution == null
        val isCardExpired = data?.isExpired() == true
        binding.vContent.isEnabled = data?.canUseCard() == true
        // Exactly one of the expiry text and the expired label is visible.
        UIHelper.setGoneView(binding.tvExpires, isCardExpired)
        UIHelper.setGoneView(binding.lblExpired, !isCardExpired)
        UIHelper.setGoneView(binding.ltCardDisable, canUseCard)

        // Only a card that has not expired gets its "Expires" text, built from expText with ":" as
        // the divider.
        if (!isCardExpired) {
            setViewNonNul(binding.tvExpires, object : ISetViewRunnable {
                override fun onSetupView() {
                    binding.tvExpires.setLabelText("Expires", data?.expText)
                    binding.tvExpires.setDividerLabel(":", 2)
                }
            })
        }

        // Usage settings are hidden when the card is expired, carries a caution, or the row has no
        // FormManager.
        UIHelper.setGoneView(binding.ltSettingCard, isCardExpired || !canUseCard || formManager == null)
        UIHelper.setGoneView(binding.ltCardDisable, canUseCard)
        // A caution puts its message in the banner, but an empty message keeps the banner gone.
        if (!canUseCard) {
            binding.lblCardDisable.text = cautionCardMessage
            UIHelper.setGoneView(binding.ltCardDisable, cautionCardMessage.isEmpty())
        }
    }

    override fun bind(data: ICardInfo?) {
        // Items that are not IPaymentMethodInfo get no handlers here. Each callback receives the
        // item captured at this bind, and a later bind replaces the lambdas with ones for the new
        // item.
        var usrData = data as? IPaymentMethodInfo?
        usrData?.let { cardInfoData ->
            binding.cbAgreement.setOnCheckedChangeListener { _, isChecked ->
                listener?.onAgreementChecked(cardInfoData, isChecked)
            }

            // Each usage layout reports the same CARD_USAGE value it was tagged with in init.
            binding.ltCbAutoPay.setOnClickListener({
                listener?.onUsageCheckBoxClicked(cardInfoData, Constants.CARD_USAGE.AUTO_PAY)
            })
            binding.ltCbCompFee.setOnClickListener {
                listener?.onUsageCheckBoxClicked(cardInfoData, Constants.CARD_USAGE.COMPETITION_FEES)
            }
            binding.ltCbClassFee.setOnClickListener {
                listener?.onUsageCheckBoxClicked(cardInfoData, Constants.CARD_USAGE.CLASS_FEES)
            }
            binding.ltOnDemand.setOnClickListener {
                listener?.onUsageCheckBoxClicked(cardInfoData, Constants.CARD_USAGE.ON_DEMAND_PAYMENT)
            }
            binding.ltSplitFee.root.setOnClickListener {
                listener?.onUsageCheckBoxClicked(cardInfoData, Constants.CARD_USAGE.SPLIT_FEES)
            }
            // A tap on the row outside the usage layouts and the agreement box reports the whole
            // card through onCardClicked.
            this.itemView.setOnClickListener{
                listener?.onCardClicked(cardInfoData)
            }
        }
    }

    fun setPreferredStatus(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the label takes no space when hidden.
        binding.lblPreferred.visibility  = if (isVisible) View.VISIBLE else View.GONE
    }

    // Unless error cards may be picked, a disabled card keeps its current selection state. The
    // chosen card is marked activated: the selected state would reach every usage box in it.
    fun setCardSelected(isSelect: Boolean, canPickError: Boolean) {
        if (!canPickError) {
            if (!binding.vContent.isEnabled) return
        }
        binding.vContent.isActivated = isSelect
    }

    // A null view is ignored. The label text is fixed, and the value is shown after the ":"
    // divider.
    fun setSplitRatioText(tv: ODTwoPartTextView?, value: String?) {
        if (tv == null) return
        tv.setLabelText("SPLIT RATIO", value)
        tv.setDividerLabel(":", 2)
    }

    // Typing "25" shows "25%" and reports 25, and clearing the field shows "0%" and reports 0. The
    // text must be a whole number, because toInt throws NumberFormatException on anything else.
    override fun afterTextChanged(s: Editable?) {
        val sValue = s.toString()
        // An empty field counts as a ratio of zero
        val splitRatioValue = if (TextUtils.isEmpty(sValue))
            "0"
        else
            sValue
        setSplitRatioText(binding.lbRatio, "$splitRatioValue%")

        // Nothing is reported while data is null, though the label still updates.
        data?.let { safeData ->
            listener?.onSplitRatioChanged(safeData, splitRatioValue.toInt())
        }
    }

    // Only the final text is used, so the other two TextWatcher hooks do nothing.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
