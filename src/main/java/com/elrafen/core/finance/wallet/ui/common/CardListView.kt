/*
 * Vertical view that hosts a RecyclerView of payment cards and keeps a FormManager in step with
 * the cards shown. setItems stores the source list, filters it by the current CardType into the
 * adapter and builds the form from it. Card listeners then update the form by each card's index in
 * the adapter's list and forward changes to the action listeners added through addAction.
 * Decorators for ALL and ACH cards are registered at creation, and they get the form manager only
 * while checkRole.isVisile is true.
 */
package com.elrafen.core.finance.wallet.ui.common

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.finance.model.Constants
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.vn.daltenor.widget.LinearLayout

open class CardListView : LinearLayout {
    /**
     * Source list last given to setItems, before filtering by card type.
     */
    private var filteredCards: List<IPaymentMethodInfo>? = null
    private var listView: RecyclerView? = null
    private var formManager: FormManager? = null

    /**
     * When true, a card click replaces the selection instead of toggling it.
     */
    private var isSingleSelection = false
    /**
     * Listeners keyed by action code; an action with no listener is ignored.
     */
    private val mapActions: MutableMap<Int, PaymentListActionListener?> = ArrayMap()
    private var canPickError = false
    private var showCardType: CardType = CardType.ALL
    private var checkRole: UsageCheckRole = UsageCheckRole.EDITABLE

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        orientation = VERTICAL
        formManager = FormManager()

        listView = RecyclerView(context)
        val listAdapter = createAdapter()
        listAdapter.setHasStableIds(true)
        listView!!.adapter = listAdapter
        listView!!.layoutManager = LinearLayoutManager(context)
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // This runs after the adapter is attached, because registerCardDecorator reaches the
        // adapter through listView.
        registerCardDecorator(CardType.ALL, PaymentCardDecorator())
        registerCardDecorator(CardType.ACH, ACHCardDecorator())
    }

    open fun createAdapter(): CardListAdapter = CardListAdapter(context, cardItemInfoListener)

    @Suppress("UNCHECKED_CAST")
    fun registerCardDecorator(type: CardType, decorator: PaymentCardDecorator) {
        // The decorator sees the form manager only when the current role is visible; setCheckRole
        // repeats this for the decorators already registered.
        decorator.formManager = if (checkRole.isVisile) formManager else null
        decorator.actionHandler = object : PaymentCardDecorator.ICardActionHandler {
            override fun handleAction(data: IPaymentMethodInfo?, action: Int) {
                // Edit and remove clicks from the decorator are routed into the registered action
                // listeners; data must be non-null here.
                handlePaymentAction(data!!, action)
            }
        }
        listCardAdapter.registerCardDecorator(type, decorator as CardDecorator<ICardInfo>)
    }

    fun addAction(action: Int, actionListener: PaymentListActionListener) {
        mapActions[action] = actionListener
    }

    fun setSelectedItems(methodInfos: Array<IPaymentMethodInfo>?) {
        // A null or empty array leaves the current selection unchanged, and the new list is not
        // drawn until the next notify.
        if (methodInfos != null && methodInfos.isNotEmpty()) {
            val selectedIds = arrayListOf<Int>()
            methodInfos.forEach {
                selectedIds.add(it.id)
            }
            listCardAdapter.selectedCardIds = selectedIds
        }
    }

    fun setItems(card: List<IPaymentMethodInfo>?) {
        filteredCards = card
        setAdapterCards()
        notifyDataChange()
    }

    fun setCanPickError(canPickError: Boolean) {
        this.canPickError = canPickError
        listCardAdapter.canPickError = canPickError
    }

    fun getValidItemCount(): Int {
        // Counts the unfiltered source list; setItems must have been called with a non-null list
        // first.
        return filteredCards!!.size
    }

    fun setCanScrollable(isScrollable: Boolean) {
        listView!!.isNestedScrollingEnabled = isScrollable
    }

    private fun setAdapterCards() {
        // Example: with showCardType ACH and three source cards of which one is ACH, the adapter
        // gets that one card, while buildForm receives all three plus the filtered list.
        val selectedCards: List<ICardInfo> = arrayListOf<ICardInfo>().apply {
            // A null or empty source leaves the adapter empty and skips building the form.
            filteredCards?.takeIf { it.isNotEmpty() }?.let { cards ->
                cards.forEach { card: IPaymentMethodInfo ->
                    if (showCardType.matchCardType(card)) add(card)
                }
                formManager!!.buildForm(cards, this)
            }
        }
        listCardAdapter.setDisplayCards(selectedCards)
    }

    val isDataValidated: Boolean
        get() = formManager!!.isValidate
    val isDataChanged: Boolean
        get() = formManager!!.isChanged

    /**
     * Usage settings come from the form for the cards now in the adapter; the result is null when
     * the role is not visible.
     */
    fun getCardsSetting(): Map<Constants.CARD_USAGE, Int>? =
            if (checkRole.isVisile) formManager!!.getMapCardUsage(listCardAdapter.adapterCards) else null

    fun refreshAndCancelChanged() {
        // Rebuilds the form from the source list and the displayed cards, then redraws.
        formManager!!.buildForm(filteredCards, listCardAdapter.adapterCards)
        notifyDataChange()
    }

    fun notifyDataChange() {
        listCardAdapter.notifyDataSetChanged()
    }

    fun switchCardType(type: CardType) {
        // Only the stored type changes here, followed by a redraw; the adapter list is refiltered
        // the next time setItems runs.
        showCardType = type
        notifyDataChange()
    }

    fun setCheckRole(checkRole: UsageCheckRole) {
        this.checkRole = checkRole
        // Only PaymentCardDecorator instances are updated; other decorator types are skipped.
        listCardAdapter.mapCardDecorator.values.forEach { decorator ->
            (decorator as? PaymentCardDecorator)?.apply {
                this.formManager = if (checkRole.isVisile) this@CardListView.formManager else null
            }
        }
        notifyDataChange()
    }

    fun addItemDecorator(decoration: RecyclerView.ItemDecoration?) {
        listView!!.addItemDecoration(decoration!!)
    }

    fun setSelectionHandler(singleSelectedHandler: ISelectItem?, isSingleSelection: Boolean) {
        listCardAdapter.selectionHandler = singleSelectedHandler
        this.isSingleSelection = isSingleSelection
    }

    /**
     * The attached adapter is the one createAdapter returned in init.
     */
    protected val listCardAdapter: CardListAdapter
        get() = listView!!.adapter as CardListAdapter

    // region list interface listener
    protected val cardItemInfoListener = object : CardItemInfoListener {
        override fun onSplitRatioChanged(cardInfo: ICardInfo, ratio: Int) {
            // Form entries are addressed by the card's index in adapterCards, which matches its
            // row.
            formManager!!.updateSplitFeeValue(
                    listCardAdapter.adapterCards.indexOf(cardInfo), ratio)
        }

        override fun onUsageCheckBoxClicked(data: IPaymentMethodInfo, cardUsage: Constants.CARD_USAGE) {
            // Read-only lists ignore usage clicks, and a card with a caution shows its message
            // instead of changing the form.
            if (checkRole == UsageCheckRole.READONLY) return
            if (data.cardCaution != null) {
                DialogHelper.displayInfoDialog(context, data.cardCaution?.message)
                return
            }
            formManager!!.updateSelectedUsage(cardUsage, listCardAdapter.adapterCards.indexOf(data))
            notifyDataChange()
            // After the form changes, action code 103 goes to any listener registered for it.
            handlePaymentAction(data, 103)
        }

        override fun onAgreementChecked(cardInfo: ICardInfo, isChecked: Boolean) {
            formManager!!.updateSplitFeeCommit(
                    listCardAdapter.adapterCards.indexOf(cardInfo), isChecked)
            handlePaymentAction(cardInfo as IPaymentMethodInfo, 103)
        }

        override fun onCardClicked(cardInfo: ICardInfo) {
            // Clicks change the selection only when a selection handler is set.
            listCardAdapter.selectionHandler?.let { _ ->
                val data: IPaymentMethodInfo = (cardInfo as IPaymentMethodInfo)
                // Cards that cannot be used are ignored unless canPickError is set.
                if (!canPickError && !data.canUseCard()) return
                // Example with multi-selection: with ids [4, 7], clicking 7 leaves [4] and
                // clicking 9 gives [4, 7, 9]; single selection always leaves just the clicked id.
                val cardId = data.id
                // single selection for the list
                if (isSingleSelection) {
                    listCardAdapter.selectedCardIds.clear()
                    listCardAdapter.selectedCardIds.add(cardId)
                } else if (listCardAdapter.selectedCardIds.contains(cardId)) {
                    listCardAdapter.selectedCardIds.remove(cardId)
                } else {
                    listCardAdapter.selectedCardIds.add(cardId)
                }
                notifyDataChange()
            }
        }
    }

    private fun handlePaymentAction(data: IPaymentMethodInfo, action: Int) {
        // Looks up the listener by action code; with no listener the action is dropped.
        if (mapActions.isNotEmpty()) {
            val actionListener: PaymentListActionListener? = mapActions[action]
            actionListener?.onAction(data)
        }
    }
    // endregion
}
