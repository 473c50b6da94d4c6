/*
 * Abstract view holder for a payment card row. Subclasses supply the edit, delete, metadata,
 * enabled-state and per-type visibility rendering, while this base class loads the card-type icon
 * and toggles usage selector views. Usage selection relies on selectorViews, which subclasses fill
 * with views tagged by their CARD_USAGE. setIsCheckedCardUsage renders only the views whose tag is
 * that same usage, and only when the decorator is a PaymentCardDecorator. checkNeedVisibility
 * sends non-null data to either the ACH hook or the credit-card hook.
 */
package com.elrafen.core.finance.wallet.ui.common.viewholder

import android.view.View
import android.widget.ImageView
import com.elrafen.core.CoreAppService
import com.elrafen.core.finance.wallet.ui.common.CardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardItemInfoListener
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.core.finance.wallet.ui.common.CardUsageSelectedRender
import com.elrafen.core.finance.wallet.ui.common.FormManager
import com.elrafen.core.finance.wallet.ui.common.ISetViewRunnable
import com.elrafen.core.finance.wallet.ui.common.PaymentCardDecorator
import com.elrafen.finance.model.Constants.CARD_USAGE
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

abstract class BaseCardItemInfoViewHolder(itemView: View, val listener: CardItemInfoListener?) :
    BaseViewHolder<ICardInfo>(itemView) {
    abstract fun setActionEdit(
        canEdit: Boolean,
        data: IPaymentMethodInfo?,
        onClickedListener: View.OnClickListener?
    )

    abstract fun setActionDelete(
        canDelete: Boolean,
        data: IPaymentMethodInfo?,
        onClickedListener: View.OnClickListener?

    )

    abstract fun setCardMetadata(
        cardNumberPrefix: String,
        data: IPaymentMethodInfo?,
        formManager: FormManager?,
        decorator: CardDecorator<ICardInfo>
    )

    abstract fun checkCardEnabled(
        data: IPaymentMethodInfo?,
        formManager: FormManager?,
        cautionCardMessage: String
    )

    protected var imageLoader: ImageLoader? = null
    protected val selectorViews: ArrayList<View> = ArrayList()
    protected abstract fun checkNeedVisibilityForCC(data: IPaymentMethodInfo?)
    protected abstract fun checkNeedVisibilityForACH(data: IPaymentMethodInfo?)
    protected fun setIsCheckedCardUsage(
        usage: CARD_USAGE,
        isChecked: Boolean,
        decorator: CardDecorator<*>
    ) {
        // Without a renderer from a PaymentCardDecorator, no selector view is touched.
        val usageSelector = getUsageSelector(usage, decorator)
        if (usageSelector != null) {
            for (view in selectorViews) {
                // The tag is compared by identity, which matches only when the tag is this exact
                // enum constant.
                if (view.tag is CARD_USAGE && view.tag === usage) {
                    usageSelector.renderCardSelected(view, isChecked)
                }
            }
        }
    }

    private fun getUsageSelector(
        card_usage: CARD_USAGE,
        decorator: CardDecorator<*>,
    ): CardUsageSelectedRender? {
        // Any other decorator type yields null, so setIsCheckedCardUsage does nothing for it.
        if (decorator is PaymentCardDecorator) {
            return decorator.getSettingViewHandler(card_usage)
        }
        return null
    }

    init {

        // The image loader is fetched from the app service once, when the holder is constructed.
        imageLoader = CoreAppService.getInstance().imageLoader
    }

    /**
     * Fixed list of five card usages, exposed to subclasses and callers.
     */
    val supportUsages = arrayOf(
        CARD_USAGE.COMPETITION_FEES,
        CARD_USAGE.CLASS_FEES,
        CARD_USAGE.SPLIT_FEES,
        CARD_USAGE.AUTO_PAY,
        CARD_USAGE.ON_DEMAND_PAYMENT
    )

    protected fun setIconCardByType(view: ImageView?,data: IPaymentMethodInfo?) {
        // Null data or a null card type falls back to type 0 for both the resource id and the icon
        // name.
        val resourceId = FinanceUIUtils.getResourceWithCCType(data?.cardType?:0)
        val cardTypeIconName = FinanceUIUtils.getCardTypeIconName(data?.cardType?:0)
        imageLoader?.load(view, cardTypeIconName, resourceId, null)
        // A resource id of 0 means the type has no icon resource, so the image view is hidden.
        UIHelper.setGoneView(view, resourceId== 0)
    }
    fun checkNeedVisibility(data: IPaymentMethodInfo?){
        data?.let {
            // Null data skips both hooks. A card matching ACH goes to the ACH hook, and any other
            // card is handled as a credit card.
            if(CardType.ACH.matchCardType(data)){
                checkNeedVisibilityForACH(data)
            }
            else {
                checkNeedVisibilityForCC(data)
            }
        }
    }

    fun setViewNonNul(view: View?, setup: ISetViewRunnable?) {
        // The setup runs only when the view exists, and it is not given the view itself.
        if (view != null){
            setup?.onSetupView()
        }
    }
    /**
     * Position of the bound item; starts at 0 and is not updated within this class.
     */
    var currentPosition = 0
}
