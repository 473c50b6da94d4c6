/*
 * Renders the home dashboard wallet card. The layout is inflated by onCreateContainerView, and
 * initView then configures the header, the add-card button and a read-only card list. Each
 * setInfoContainer call stores the data, switches between the empty text and the list, and shows
 * at most two cards. Header and add-card clicks lead to the wallet screen through
 * openWalletFragment, or, for the header outside MainActivity, by starting the main activity class
 * with a wallet menu item.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.HomeDashboardWalletItemBinding
import com.elrafen.core.finance.wallet.ui.common.ACHCardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.core.finance.wallet.ui.common.CardUsageSelectedRender
import com.elrafen.core.finance.wallet.ui.common.PaymentCardDecorator
import com.elrafen.core.finance.wallet.ui.common.UsageCheckRole
import com.elrafen.core.views.show
import com.elrafen.dashboard.model.HomeDashboardFinance
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.Constants as FinanceConstants
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.NonLastDividerItemDecoration
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.payment.interfaces.IPaymentMethodInfo

class HomeDashboardWalletViewHolder(context : Context) : HomeDashboardViewHolder<HomeDashboardFinance>(context){
    private val visibilityHeader : Int = View.VISIBLE
    /**
     * Set by onCreateContainerView. initView reads it, so that method must have run before the
     * init block, or the lateinit access throws.
     */
    private lateinit var binding : HomeDashboardWalletItemBinding
    /**
     * Last value passed to setInfoContainer, including null. getAssociatedCards reads its card
     * list.
     */
    private var data : HomeDashboardFinance? = null

    init {
        initView(context)
    }
    override fun onCreateContainerView(): View {
        binding = HomeDashboardWalletItemBinding.inflate(LayoutInflater.from(this.context))
        return binding.root
    }

    private fun initView(context: Context) {
        this.binding.apply {
            //header
            ltHeader.setOnClickListener {
                navigationDestinationFragment()
            }

            //container

            btnAddCard.apply {
                setOnClickListener {
                    // true marks an add-card request, which adds the START_COMP extra before the
                    // wallet opens.
                    openWalletFragment(true)
                }
                useBottomRound = true
            }

            listCardViews.apply{
                setCheckRole(UsageCheckRole.READONLY)
                addItemDecorator(NonLastDividerItemDecoration(context, R.drawable.horizontal_divider))
                // The same overrides are registered for CardType.ALL and for ACH cards: an empty
                // number prefix, and a selected-state render that runs the base rendering first
                // and then passes the inverse of isSelected to setGoneView.
                registerCardDecorator(CardType.ALL,object : PaymentCardDecorator(){
                    override fun getCardNumberPrefix(): String {
                        return ""
                    }

                    override fun getSettingViewHandler(usage: FinanceConstants.CARD_USAGE?): CardUsageSelectedRender {
                        return object : CardUsageSelectedRender(){
                            override fun renderCardSelected(view: View, isSelected: Boolean) {
                                super.renderCardSelected(view, isSelected)
                                UIHelper.setGoneView(view, !isSelected)
                            }
                        }
                    }
                })
                registerCardDecorator(CardType.ACH,object : ACHCardDecorator(){
                    override fun getCardNumberPrefix(): String {
                        return ""
                    }

                    override fun getSettingViewHandler(usage: FinanceConstants.CARD_USAGE?): CardUsageSelectedRender {
                        return object : CardUsageSelectedRender(){
                            override fun renderCardSelected(view: View, isSelected: Boolean) {
                                super.renderCardSelected(view, isSelected)
                                UIHelper.setGoneView(view, !isSelected)
                            }
                        }
                    }
                })
            }
        }
    }

    override fun getVisibilityHeader(): Int {
        return visibilityHeader
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardFinance?) {
        super.setInfoContainer(viewContainer, data)
        this.data = data
        // Card presence comes from cardCount, not from the size of listCardInfo.
        val hasCards = data?.cardCount.safe() > 0
        binding.apply {
            tvEmpty.show(!hasCards)
            listCardViews.show(hasCards)
            // The button needs non-null data, automatic payment setup required, and at most one
            // counted card. For example, cardCount 2 hides it even when setup is required.
            btnAddCard.show(data != null && data.isAutoSetupPaymentRequired && data.cardCount.safe() <= 1)
        }
        if (hasCards){
            // Items are replaced only when cards exist. In the empty case the list is hidden but
            // keeps its previous items.
            binding.listCardViews.setItems(getAssociatedCards())
        }
    }

    /**
     * Returns the list unchanged when it has zero or one card, and otherwise the two cards with
     * the most usages.
     */
    private fun getAssociatedCards(): List<IPaymentMethodInfo> {
        val cards = this.data?.listCardInfo ?: emptyList()
        return if (cards.size<=1) {
            cards
        } else {
            // Sorts descending by usage count, with null counts last, and the stable sort keeps
            // ties in input order. Example: counts 1, null, 3, 3 sort to 3, 3, 1, null, and the
            // two 3s are returned.
            val sorted = cards.sortedByDescending {
                it.cardUsages?.size
            }
            listOf(sorted[0], sorted[1])
        }
    }

    /**
     * Does nothing unless automatic payment setup is required, the same condition under which
     * getVisibilityNavigation shows navigation.
     */
    override fun navigationDestinationFragment() {
        if(FinanceDataManager.isAutoPaymentSetupRequired()){
            if(BaseActivity.getInstance() is MainActivity){
                openWalletFragment(false)
            }else{
                // Outside MainActivity, start it with the wallet menu item under "MenuKey" so it
                // can open the wallet itself.
                // Nothing starts when there is no current activity.
                val baseActivity = BaseActivity.getInstance() ?: return
                val intent = Intent(baseActivity, CoreAppService.getInstance().mainActivityClass)
                val dashboardNavigateBundle = getDashboardNavigateBundle(true)
                dashboardNavigateBundle.putSerializable("MenuKey", getWalletActionMenu())
                intent.putExtras(dashboardNavigateBundle)

                baseActivity.startActivity(intent)
            }
        }
    }

    private fun openWalletFragment(isAddCard: Boolean) {
        val dashboardNavigateBundle = getDashboardNavigateBundle(true)
        // A safe cast: outside MainActivity this is null, so the analytics event below is still
        // sent but no wallet view opens.
        val activity = BaseActivity.getInstance() as? MainActivity
        //check click add card
        if(isAddCard){
            //call add card
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_my_wallet",
                "add_cc",
                ""
                , CacheDataManager.getCurrentAccountMemberCount())

            // Set only for add-card requests. The view-wallet path passes the bundle without it.
            dashboardNavigateBundle.putInt("START_COMP", 101)
        }else{
            //call view all card
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_my_wallet",
                "view_wallet",
                ""
                , CacheDataManager.getCurrentAccountMemberCount())

        }
        //view all card -> navigation
        //open wallet fragment
        activity?.showWalletFragmentView(false, dashboardNavigateBundle)
    }

    /**
     * Builds the wallet menu entry with a random id, the wallet title and the WALLET type, nested
     * under MY_FINANCES.
     */
    private fun getWalletActionMenu() : ActionMenuItem{
        val item = ActionMenuItem(Utils.getRandomInt()
            , UIHelper.getResourceString(R.string.title_menu_wallet)
            , Constants.MENU_ITEMS.WALLET)
        item.setParentType(Constants.MENU_ITEMS.MY_FINANCES)
        return item
    }

    override fun isSupportHideEmpty(data: HomeDashboardFinance?): Boolean {
        // Ignores data: hiding when empty is supported only when no finance layer engine exists.
        return !FinanceDataManager.hasFinanceLayerEngine()
    }

    override fun getVisibilityNavigation(): Int {
        // Uses INVISIBLE rather than GONE when setup is not required, so the view keeps its layout
        // space.
        return if(!FinanceDataManager.isAutoPaymentSetupRequired()) View.INVISIBLE else View.VISIBLE
    }


}
