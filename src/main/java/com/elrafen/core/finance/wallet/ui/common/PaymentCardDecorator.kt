/*
 * Decorator that fills a card row after the view holder binds it. It checks visibility and enabled
 * state, sets the masked number prefix, metadata and form manager, and wires the edit and remove
 * buttons. Button clicks go to actionHandler with the action code, and no listener is attached
 * when actionHandler is null. Subclasses adjust behaviour through the open hooks for the number
 * prefix, the enabled check and which actions are allowed.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.view.View
import android.widget.ImageView
import com.elrafen.core.CoreAppService
import com.elrafen.core.finance.wallet.ui.common.viewholder.BaseCardItemInfoViewHolder
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.finance.model.Constants
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

open class PaymentCardDecorator : CardDecorator<IPaymentMethodInfo> {
    interface ICardActionHandler {
        fun handleAction(data: IPaymentMethodInfo?, action: Int)
    }

    var formManager: FormManager? = null
    var actionHandler: ICardActionHandler? = null

    /**
     * Taken from the app service when the decorator is created.
     */
    protected var imageLoader: ImageLoader? = CoreAppService.getInstance().imageLoader
    protected fun setIconCardByType(imvIcon: ImageView, cardInfo: IPaymentMethodInfo?) {
        // A null card falls back to type 0; the icon is loaded by name with resId as the fallback,
        // and it is hidden when resId is 0.
        val resId = FinanceUIUtils.getResourceWithCCType(cardInfo?.cardType ?: 0)
        FinanceUIUtils.getCardTypeIconName(cardInfo?.cardType ?: 0).also {
            imageLoader!!.load(imvIcon, it, resId, null)
        }
        UIHelper.setGoneView(imvIcon, resId == 0)
    }

    @Suppress("UNCHECKED_CAST")
    override fun decorateCardItem(holder: BaseViewHolder<IPaymentMethodInfo?>, data: IPaymentMethodInfo?) {
        // The holder must be a BaseCardItemInfoViewHolder, or this cast fails.
        val holderInfo = (holder as BaseCardItemInfoViewHolder).apply {
            checkNeedVisibility(data)
            checkCardEnable(holder, data)
        }

        val cardData: IPaymentMethodInfo? = data
        // A null prefix from an override becomes an empty string.
        val pre = getCardNumberPrefix() ?: ""
        holderInfo.setCardMetadata(pre, cardData, formManager, this as CardDecorator<ICardInfo>)
        // action
        holderInfo.setActionEdit(canUseCardAction(PaymentProcessFragment.ACTION_EDIT_CARD, data),
                data, getActionHandler(data, PaymentProcessFragment.ACTION_EDIT_CARD))
        holderInfo.setActionDelete(canUseCardAction(PaymentProcessFragment.ACTION_REMOVE_CARD, data),
                data, getActionHandler(data, PaymentProcessFragment.ACTION_REMOVE_CARD))
    }

    protected open fun checkCardEnable(holder: BaseCardItemInfoViewHolder, data: IPaymentMethodInfo?) {
        holder.checkCardEnabled(data, formManager, getUnableCardContent(data))
    }

    /**
     * Text for a disabled card is its caution message, or empty when it has none.
     */
    protected fun getUnableCardContent(data: IPaymentMethodInfo?): String {
        return data?.cardCaution?.message ?: ""
    }

    protected open fun getCardNumberPrefix(): String? {
        return "●●●●  ●●●●  ●●●●"
    }

    /**
     * Allows every action by default; overrides can return false to withhold edit or remove for
     * some cards.
     */
    protected open fun canUseCardAction(action: Int, data: IPaymentMethodInfo?): Boolean {
        return true
    }

    /**
     * The listener captures data and action, so each button reports the card it was bound for.
     */
    protected fun getActionHandler(data: IPaymentMethodInfo?, action: Int): View.OnClickListener? {
        if (actionHandler != null) {
            return View.OnClickListener { actionHandler!!.handleAction(data, action) }
        }
        return null
    }

    /**
     * Returns a new default render on each call, whatever the usage.
     */
    open fun getSettingViewHandler(usage: Constants.CARD_USAGE?): CardUsageSelectedRender {
        val render = CardUsageSelectedRender()

        return render
    }
}
