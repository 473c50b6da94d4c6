/*
 * Shows sale accounts grouped into collapsible sections: each header shows a title and an item
 * count, and each row shows an avatar, name, status, city, payment text and an optional card
 * badge. Row clicks pass through this view's own clicked handler, which records the selection,
 * forwards it to the caller's listener and rebinds rows so the highlight moves. Lazy loading and
 * pull-to-refresh are enabled, but a loader set through setGetMoreLoader reaches the superclass
 * only when it is a PaginatedLoader. While a page loads, an indefinite snackbar is shown.
 */
package com.elrafen.pos.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.PosSelectAccChildViewBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.dataview.DataViewSaleAccount
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.Loader
import com.vn.daltenor.iinterface.PaginatedLoader
import com.vn.daltenor.widget.ExpandableRecyclerListView
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView

/**
 * Registers itself as the superclass click listener, so every row click reaches clicked() before
 * the caller sees it.
 */
class PosSelectAccountListView : SectionRecyclerListView<DataViewSaleAccount>,
    ListView.OnItemClicked<Any?> {
    /**
     * The caller's listener. The superclass holds this view instead, and clicked() forwards to
     * this field.
     */
    private var itemClickedListener: ListView.OnItemClicked<DataViewSaleAccount>? = null
    /**
     * Written only by initData (null) and clicked(). Rows whose id matches this item's id are
     * drawn with the selected background.
     */
    var selectedItem: DataViewSaleAccount? = null
        private set
    /**
     * Kept as given; getLoader filters it by type.
     */
    private var getMoreLoader: Loader<SectionListView.Section<DataViewSaleAccount>>? = null

    constructor(context: Context) : super(context) {
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initData()
    }

    /**
     * Both constructors call this, so a new view starts with no selection and with setGoneView
     * applied to noResultView.
     */
    fun initData() {
        selectedItem = null
        UIHelper.setGoneView<View>(noResultView, true)
    }

    fun setGetMoreLoader(getMoreLoader: Loader<SectionListView.Section<DataViewSaleAccount>>?) {
        this.getMoreLoader = getMoreLoader
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): View {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.pos_select_acc_group_view,
            parent, false
        )
        return view
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): View? {
        return AccountItemView(context)
    }

    override fun onCreateGridChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChildViewHolder<DataViewSaleAccount>? {
        return null
    }

    override fun onBindGroupViewHolder(
        view: View,
        groupPosition: Int,
        section: SectionListView.Section<DataViewSaleAccount>
    ) {
        view.findViewById<TextView>(R.id.txtTitle).text = section.title
        // The count is the size of the section's currently loaded item list, so it can grow as
        // more pages arrive.
        view.findViewById<TextView>(R.id.txtCount).text = section.items.size.toString()
        // The divider under a header is shown only while its section is collapsed.
        view.findViewById<View>(R.id.dividerLine)
            .setVisibility(if (section.isOpenned()) View.GONE else View.VISIBLE)
        // Clicking the header toggles this group: it collapses when open and expands when closed.
        view.findViewById<View>(R.id.llHeader).setOnClickListener {
            if (section.isOpenned()) {
                collapseGroup(groupPosition)
            } else {
                expandGroup(groupPosition)
            }
        }
    }

    override fun onBindChildViewHolder(
        view: View,
        groupPosition: Int,
        childPosition: Int,
        dataViewSaleAccountSection: DataViewSaleAccount
    ) {
        // The cast holds because onCreateChildViewHolder creates every child view as an
        // AccountItemView.
        val accountView: AccountItemView = view as AccountItemView
        val size = context.resources.getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size)
        // The avatar is a square of the dimension's pixel size, looked up by account id.
        val url =
                AvatarIndicatorImageGroupView.getAvatarUrlById(size, size, dataViewSaleAccountSection.id)
        accountView.binding.avatarViewAcc.setData(url, R.color.teamfeed_list_media_bg)
        accountView.binding.txtName.setText(dataViewSaleAccountSection.accountName)
        accountView.binding.txtStatus.setText(dataViewSaleAccountSection.status)
        accountView.binding.txtStatus.setTextColor(
            UIHelper.getTextColorIDByStatus(
                dataViewSaleAccountSection.status
            )
        )

        accountView.binding.txtLocation.setText(dataViewSaleAccountSection.city)

        // The short description wins when it is non-empty. For example, a short description of ""
        // with a paymentMethod of "Cash" displays "Cash".
        val paymentMethod =
            if (TextUtils.isEmpty(dataViewSaleAccountSection.paymentMethodShortDescription)) dataViewSaleAccountSection.paymentMethod else dataViewSaleAccountSection.paymentMethodShortDescription
        accountView.binding.txtPaymentType.setText(paymentMethod)
        // The payment divider is hidden when neither payment field has text.
        UIHelper.setGoneView<View>(
            accountView.binding.dPaymentMethod,
            TextUtils.isEmpty(paymentMethod)
        )

        // The card badge needs both an eligible payment method id and a positive cardCount; see
        // setShowPaymentMethod.
        accountView.setShowPaymentMethod(
            showImgPaymentMethod(dataViewSaleAccountSection.paymentMethodID),
            dataViewSaleAccountSection.ccTypeImg,
            dataViewSaleAccountSection.cardCount
        )

        // Matching by id keeps the highlight on a reloaded object for the same account. Otherwise
        // the row falls back to the item's own isHighLight flag.
        if (selectedItem != null && dataViewSaleAccountSection.id == selectedItem!!.id) {
            accountView.setIsSelected(true)
        } else accountView.setIsSelected(dataViewSaleAccountSection.isHighLight)
    }

    // Only payment method ids 10 and 30 show the card type image
    private fun showImgPaymentMethod(paymentMethodId: Int): Boolean {
        return paymentMethodId == 10 || paymentMethodId == 30
    }

    override fun onBindGridChildViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        dataViewSaleAccountSection: DataViewSaleAccount
    ) {
    }

    override fun getLazyLoadType(): ExpandableRecyclerListView.LazyLoadType {
        return ExpandableRecyclerListView.LazyLoadType.AUTO
    }

    /**
     * The incoming listener is stored with an unchecked cast to the account type, and this view
     * takes its place in the superclass.
     */
    override fun setOnItemClicked(onItemClicked: ListView.OnItemClicked<Any?>) {
        super.setOnItemClicked(this)
        itemClickedListener = onItemClicked as ListView.OnItemClicked<DataViewSaleAccount>
    }

    override fun supportPullToRefresh(): Boolean {
        return true
    }

    override fun supportLazyLoad(): Boolean {
        return true
    }

    /**
     * This does nothing unless the inner listView is a ModernListView.
     */
    fun setPageIndex(index: Int) {
        if (listView !is ModernListView<*>) return
        (listView as ModernListView<*>).setNextPageIndex(index)
    }

    /**
     * Any loader that is not a PaginatedLoader, or no loader at all, yields null here.
     */
    override fun getLoader(): Loader<SectionListView.Section<DataViewSaleAccount>>? {
        return if (getMoreLoader is PaginatedLoader<*>) getMoreLoader else null
    }

    /**
     * Each call builds a new watcher with its own snackbar. onTaskBegins first dismisses a
     * snackbar still showing from an earlier task, so this watcher keeps at most one on screen.
     * Progress reported through onInfo is ignored.
     */
    override fun getProgressIndicator(): IProgressWatcher {
        return object : IProgressWatcher {
            private var snackbar: Snackbar? = null
            override fun onTaskBegins() {
                snackbar?.let {
                    it.dismiss()
                    snackbar = null
                }
                snackbar = Snackbar.make(listView, R.string.pos_load_more_account, Snackbar.LENGTH_INDEFINITE)
                snackbar!!.show()
            }

            override fun onTaskEnds() {
                snackbar?.let {
                    it.dismiss()
                    snackbar = null
                }
            }

            override fun onInfo(percent: Float, msg: String) {}
        }
    }

    override fun getTextShowNoResult(): String {
        return UIHelper.getResourceString(R.string.pos_empty_data_account)
    }

    /**
     * Data that is not a DataViewSaleAccount becomes null, which clears the selection and forwards
     * null to the caller. notifyChanged rebinds rows so the old highlight clears and the new one
     * appears. The method always returns false.
     */
    override fun clicked(index: Int, data: Any?): Boolean {
        val account = data as? DataViewSaleAccount
        selectedItem = account
        itemClickedListener?.clicked(index, account)
        notifyChanged()
        return false
    }

    /**
     * A row view that inflates its binding and attaches it to itself when constructed.
     */
    private inner class AccountItemView(context: Context?) : RelativeLayout(context) {
        var binding: PosSelectAccChildViewBinding
        /**
         * This runs on every bind and always sets a background, so a recycled row never keeps a
         * stale highlight.
         */
        fun setIsSelected(isSelected: Boolean) {
            val resBackground =
                if (isSelected) R.color.row_data_selected_bg else R.color.primary_white_background
            val resourceColor: Int = UIHelper.getResourceColor(resBackground)
            binding.getRoot().setBackgroundColor(resourceColor)
        }

        fun setShowPaymentMethod(is_show: Boolean, resource: String?, count: Int) {
            // For example, id 10 with cardCount 0 hides both the count and the icon, while id 30
            // with cardCount 2 shows "2" and loads the icon.
            val is_show_CC = is_show && count > 0
            binding.txtCount.setVisibility(if (is_show_CC) View.VISIBLE else View.GONE)
            binding.icnCreditCard.setVisibility(if (is_show_CC) View.VISIBLE else View.GONE)
            if (is_show_CC) {
                binding.txtCount.setText(count.toString())
                // The resource string is turned into an executable URL and then into its
                // thumbnail-size storage URL before loading.
                val imageUrl: String = Utils.getStorageUrlForSpec(
                    URLConfiguration.getExecutableUrl(resource),
                    Utils.SizeSpec.THUMB
                )
                UIHelper.getODImageLoader(context)
                    .load(binding.icnCreditCard, imageUrl, 0, null)
            }
        }

        init {
            binding = PosSelectAccChildViewBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

}
