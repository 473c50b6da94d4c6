/*
 * Compact wallet card row shown on the dashboard. The constructor prepares the preferred label's
 * check icon and registers the auto-pay and on-demand rows as usage selectors tagged with their
 * usage values. The overrides leave edit and delete actions empty, switch the ACH or card-type
 * indicators, write the masked number and usage check state, and decide whether the card looks
 * usable, expired or cautioned. bind wires clicks to the listener, while setCardSelected and
 * setPreferredStatus are called from outside to change the selection highlight and the preferred
 * label.
 */
package com.elrafen.dashboard.ui.view

import android.view.View

import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceWalletCardCompactItemBinding
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.core.finance.wallet.ui.common.FormManager
import com.elrafen.core.finance.wallet.ui.common.viewholder.BaseCardItemInfoViewHolder
import com.elrafen.finance.model.Constants
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

class HomeDashboardWalletCompactViewHolder(
    val binding: FinanceWalletCardCompactItemBinding, listener: CardItemInfoListener?
) : BaseCardItemInfoViewHolder(binding.root, listener) {

    init {
        val checkDrawable = UIHelper.getDrawable(R.drawable.checked_white)
        // setCompoundDrawables uses the drawable's own bounds, so they are fixed here at 20dp
        // square; the intrinsic-bounds variant would not need this.
        checkDrawable.setBounds(
            0, 0, UIHelper.dpToPixel(20).toInt(), UIHelper.dpToPixel(20).toInt()
        )
        binding.lblPreferred.setCompoundDrawables(checkDrawable, null, null, null)
        binding.lblPreferred.compoundDrawablePadding = (UIHelper.dpToPixel(5).toInt())
        binding.lblPreferred.setCompoundDrawables(checkDrawable, null, null, null)

        // Tagging each usage row with its CARD_USAGE value lets code that walks selectorViews tell
        // the two rows apart.
        binding.ltCbAutoPay.tag = Constants.CARD_USAGE.AUTO_PAY
        binding.ltOnDemand.tag = Constants.CARD_USAGE.ON_DEMAND_PAYMENT

        selectorViews.add(binding.ltCbAutoPay)
        selectorViews.add(binding.ltOnDemand)
    }

    override fun setActionEdit(
        isShow: Boolean, data: IPaymentMethodInfo?, listener: View.OnClickListener?
    ) {
    }

    override fun setActionDelete(
        isShow: Boolean, data: IPaymentMethodInfo?, listener: View.OnClickListener?
    ) {
    }

    override fun checkNeedVisibilityForCC(data: IPaymentMethodInfo?) {
        UIHelper.setGoneView(binding.icAchCard, true)
        UIHelper.setGoneView(binding.lbAchCard, true)
        UIHelper.setGoneView(binding.icnCardType, false)
    }

    /**
     * The ACH case also touches the expired label, because checkCardEnabled returns early for ACH
     * cards and never updates it.
     */
    override fun checkNeedVisibilityForACH(data: IPaymentMethodInfo?) {
        UIHelper.setGoneView(binding.icAchCard, false)
        UIHelper.setGoneView(binding.lbAchCard, false)
        UIHelper.setGoneView(binding.icAchCard, false)
        UIHelper.setGoneView(binding.lblExpired, true)
    }

    override fun setCardMetadata(
        cardPrefix: String, data: IPaymentMethodInfo?, formManager: FormManager?, mDecorator: CardDecorator<ICardInfo>
    ) {
        // A prefix "X" and last4 "1234" give "X 1234"; null data or null last4 still leaves the
        // prefix followed by a space.
        binding.tvCardNumber.text = String.format(
            "%s %s", cardPrefix, data?.last4 ?: ""
        )
        setIconCardByType(binding.icnCardType, data)

        formManager?.let {
            with(binding) {
                // A usage is checked only when the form manager's position for it equals this
                // holder's currentPosition; for example, AUTO_PAY at position 2 checks the row at
                // position 2 and unchecks the one at 3, and a null position always unchecks.
                supportUsages.forEach { usage ->
                    val autoPayPosition = it.getCardUsageItemPotision(usage)
                    setIsCheckedCardUsage(
                        usage, autoPayPosition != null && autoPayPosition == currentPosition, mDecorator
                    )
                }
            }
        }
    }

    override fun checkCardEnabled(
        data: IPaymentMethodInfo?, formManager: FormManager?, cautionCardMessage: String
    ) {
        // ACH cards skip the expiry and caution logic: settings depend only on a form manager
        // being present, and the caution label is turned off.
        val isAch = CardType.ACH.matchCardType(data)
        if (isAch) {
            UIHelper.setGoneView(binding.ltSettingCard, formManager == null)
            UIHelper.setGoneView(binding.lblCardDisable, true)
            return
        }

        // A card counts as enabled only when it has no cardCaution.
        val isEnable = data?.cardCaution == null
        val isExpired = data?.isExpired() ?: false
        // Null data leaves the content disabled, which also makes setCardSelected ignore selection
        // unless errors may be picked.
        binding.vContent.isEnabled = data?.canUseCard() ?: false
        UIHelper.setGoneView(binding.lblExpired, !isExpired)
        // Settings are turned off when the card is expired, cautioned, or there is no form manager
        // to edit usages.
        UIHelper.setGoneView(
            binding.ltSettingCard, isExpired || (!isEnable || formManager == null)
        )

        UIHelper.setGoneView(binding.lblCardDisable, isEnable)
        if (!isEnable) {
            with(binding) {
                lblCardDisable.text = cautionCardMessage
                // A caution with an empty message still leaves the label off, and the text setting
                // above is then not visible.
                UIHelper.setGoneView(lblCardDisable, cautionCardMessage.isEmpty())

                lblCardDisable.setOnClickListener {
                    // Expired cards keep the label but tapping it opens no dialog.
                    if (!isExpired) DialogHelper.displayInfoDialog(
                        context, cautionCardMessage
                    )
                }
            }

            // Only cautioned cards that have not expired get the warning icon; expired ones have
            // their start drawable cleared.
            val drawable = if (isExpired.not()) UIHelper.getDrawable(
                R.drawable.warning_red, 0.1f
            ) else null
            binding.lblCardDisable.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable, null, null, null
            )
        }
    }

    /**
     * The click lambdas capture this bound item; a null listener makes every click a no-op.
     */
    override fun bind(data: ICardInfo?) {
        (data as? IPaymentMethodInfo)?.let { item ->
            binding.ltCbAutoPay.setOnClickListener {
                listener?.onUsageCheckBoxClicked(item, Constants.CARD_USAGE.AUTO_PAY)
            }
            binding.ltOnDemand.setOnClickListener {
                listener?.onUsageCheckBoxClicked(item, Constants.CARD_USAGE.ON_DEMAND_PAYMENT)
            }
            itemView.setOnClickListener {
                listener?.onCardClicked(item)
            }
        }
    }

    fun setPreferredStatus(isShow: Boolean) {
        binding.lblPreferred.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setCardSelected(isSelected: Boolean, canPickError: Boolean) {
        // A disabled card keeps its current highlight unless canPickError allows choosing it; with
        // canPickError true, a disabled card can still be activated.
        if (!canPickError && !binding.vContent.isEnabled) return
        binding.vContent.isActivated = isSelected
    }
}
