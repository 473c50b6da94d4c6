/*
 * A list screen for accounts that has search, pull-to-refresh, paging on scroll and a collapse
 * toggle button. User actions go out through OnJobAccountListener. The caller answers with
 * setAccounts, addAccounts or stopRefreshing, and those calls turn pull-to-refresh back on. The
 * binding must be inflated and peopleAdapter created in initVariables before show runs, because
 * show hands peopleAdapter to the list. The search listener is installed only by showData or
 * resetSearchBar.
 */
package com.elrafen.jobmanager.events

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.ViewCompat

import com.elrafen.core.R
import com.elrafen.core.databinding.JobAccountListViewBinding
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.jobmanager.adapters.JobAccountAdapter
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.vn.daltenor.widget.SectionListView

class JobAccountListView: BaseView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * onStartPullRefresh and onStartLoadMore have empty default bodies, so an implementer can skip
     * them.
     */
    interface OnJobAccountListener: BaseViewListener {
        fun onAccountSelected(account: Account)
        fun onSearchAccountTermChanged(term: String?)
        fun onStartPullRefresh() {}
        fun onStartLoadMore() {}
    }

    /**
     * The safe cast gives null when the registered listener does not implement
     * OnJobAccountListener, and then every listener?. call here does nothing.
     */
    override fun getListener(): OnJobAccountListener? {
        return super.getListener() as? OnJobAccountListener
    }
    override fun setTitle(title: String?) {

    }

    private lateinit var binding: JobAccountListViewBinding

    /**
     * Inflating attaches the layout to this view. Any method that reads binding before this runs
     * throws, because binding is lateinit.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = JobAccountListViewBinding.inflate(inflater, this, true)
        return binding.root
    }

    override fun initVariables() {
        // The listener is looked up when a row is clicked, so a listener set after this point
        // still receives selections.
        peopleAdapter = JobAccountAdapter(context) { selectedAccount ->
            listener?.onAccountSelected(selectedAccount)
        }
    }

    override fun customizeUIControls() {

    }

    /**
     * submit runs even when the list is hidden, and null becomes an empty list. Example: appending
     * an empty page while the adapter holds 5 items keeps the list shown, but replacing with an
     * empty list shows the empty text.
     */
    private fun validateAdapterInListView(listAccount: List<Account>?, isAddMore: Boolean) {
        binding.emptyTextView.text = this.resources.getString(R.string.no_accounts_found)
        // Null and empty lists both show the empty text and hide the list, unless a page is
        // appended to accounts already shown.
        val shouldShowEmptyTextView = listAccount.isNullOrEmpty() && (!isAddMore || (peopleAdapter?.itemCount ?: 0) == 0)
        binding.emptyTextView.visibility = if(shouldShowEmptyTextView) View.VISIBLE else View.GONE
        binding.lstAccount.visibility = if(shouldShowEmptyTextView) View.GONE else View.VISIBLE

        peopleAdapter?.submit(listAccount ?: listOf(), isAddMore)
    }

    private var peopleAdapter: JobAccountAdapter? = null

    override fun show() {
        binding.btnToggle.setListener {
            // The tag holds the last value passed to toggleListView, and a null tag counts as
            // false. So the first tap passes true, and later taps alternate.
            val collapsed = binding.btnToggle.tag == null || !(binding.btnToggle.tag as Boolean)
            toggleListView(collapsed)
        }
        binding.swipeRefreshLayout.setColorSchemeColors(SectionListView.getColorFrom(context, 0, "colorAccent"))
        binding.swipeRefreshLayout.setOnRefreshListener {
            doRefresh()
        }

        binding.lstAccount.adapter = peopleAdapter
        with(binding.lstAccount) {
            addItemDecoration(SimpleDividerItemDecoration(this.context))
            addOnScrollListener(RecyclerViewScrollingHandler {
                doLoadMore()
            })
        }
        ViewCompat.setNestedScrollingEnabled(binding.lstAccount, true)

        binding.searchView.setHint(UIHelper.getResourceString(R.string.label_type_to_search_for_account))
    }

    private fun doRefresh() {
        // Pull-to-refresh stays disabled until setAccounts, addAccounts or stopRefreshing re-enables it, so a
        // second refresh cannot start while this one runs.
        binding.swipeRefreshLayout.isEnabled = false
        binding.emptyTextView.visibility = GONE

        listener?.onStartPullRefresh()
    }

    private fun doLoadMore() {
        // Paging also disables pull-to-refresh, so a refresh cannot overlap a page load until the
        // results come back.
        binding.swipeRefreshLayout.isEnabled = false
        binding.emptyTextView.visibility = GONE

        listener?.onStartLoadMore()
    }

    /**
     * Replaces the list contents, while addAccounts appends a page.
     */
    fun setAccounts(listAccounts: List<Account>?) {
        validateAdapterInListView(listAccounts, false)
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.isEnabled = true
    }

    fun addAccounts(listAccounts: List<Account>?) {
        validateAdapterInListView(listAccounts, true)
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.isEnabled = true
    }

    /**
     * For responses that bring no list, such as a failed load, so that refresh is usable again.
     */
    fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.isEnabled = true
    }

    override fun showData() {
        resetSearchBar()
    }

    fun resetSearchBar() {
        // Called again on each showData, and it replaces any earlier query listener.
        binding.searchView.setOnQueryTextListener { term ->
            listener?.onSearchAccountTermChanged(term)
        }
    }

    fun toggleListView(collapsed: Boolean) {
        // Saving the state in the tag is what lets the btnToggle click handler flip it on the next
        // tap.
        binding.btnToggle.tag = collapsed

        binding.btnToggle.setButtonBackgroundResource(
            if(collapsed) R.drawable.ic_collapse_more_white_24dp
            else R.drawable.ic_collapse_less_white_24dp)

    }

    fun restoreInstantState() {

    }
}
