/*
 * Shows one person's signed agreements in a paged list with four summary counters, loaded through
 * the data-view framework under a fixed specification id. The framework passes the saved view
 * through optimizeSavedView, which adds the account id and the default sort and keeps it in
 * currentSavedView. didLoadData then fills the first page, and loadMore and reload send that same
 * saved view. Scrolling down near the end asks for the next 100-row window, guarded by isLoading
 * and page. Tapping a row fetches its detail and opens an AgreementDialog; saving sends the signed
 * data, then reloads the list and posts an event.
 */
package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.dataviews.widgets.DataViewProvider
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.AccountAgreementsViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Agreement
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.entities.SignedData
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.sestudio.managers.AgreementDataManager
import com.elrafen.sestudio.ui.views.dialogs.AgreementDialog
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus

class AccountAgreementsView(context: Context) : PersonInfoView(context), IDataViewPersonInfoView {

    /**
     * Set in inflateContentView; initListView and its listeners use it with !!, so they must only
     * run after inflation.
     */
    private var binding: AccountAgreementsViewBinding? = null

    /**
     * Page size for the list and for request windows; page 2 asks for rows 200 to 300.
     */
    private val size = 100
    /**
     * Zero-based index of the last page requested. Any full load resets it to 0, and a failed
     * load-more steps it back so the same window is requested again.
     */
    private var page: Int = 0
    /**
     * Row count reported by the latest full load. The scroll listener compares it with the list's
     * item count to stop paging once every row is shown.
     */
    private var totalResults: Int = 0
    /**
     * The saved view last seen by optimizeSavedView; loadMore and reload send null until that has
     * run.
     */
    private var currentSavedView: SavedView? = null

    /**
     * True while a load-more request is in flight, so repeated scroll events cannot send
     * overlapping requests; both listener branches clear it.
     */
    private var isLoading = false

    private val specificationId = "member-signed-agreement"
    private var specSortValues: List<SortValue>? = null

    /**
     * Records the screen view, inflates the binding attached to this view, zeroes the counters and
     * wires the list before returning the root.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        AnalyticsService.trackScreenView(AGREEMENTS_AMA)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AccountAgreementsViewBinding.inflate(inflater, this, true)
        initComponents(binding!!.root)
        initListView()
        return binding!!.root
    }

    private fun initListView() {
        binding!!.agreementListView.setPageSize(size)
        // The clicked item is cast to Agreement, and its agreementKey and id fetch the full detail
        // that the dialog shows.
        binding!!.agreementListView.setOnItemClicked { _, agreement ->
            AgreementDataManager.getMemberSignedAgreementDetail(
                (agreement as Agreement).agreementKey,
                agreement.id,
                object : BaseDataManager.DataManagerListener<Agreement> {
                    override fun onPrepare() {}
                    override fun onResponse(response: Agreement?) {
                        // A null detail response shows nothing and reports no error.
                        if (response == null) return
                        val dialog = AgreementDialog()
                        dialog.setAgreement(response)
                        dialog.setListener(object : AgreementDialog.AgreementDialogListener {
                            override fun onSaveButtonClicked(signedData: SignedData) {
                                if (signedData != null) {
                                    // The signed data gets the displayed person's id, passed
                                    // through safe() when person is null.
                                    signedData.accountId = person?.id.safe()
                                }
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                                    CATEGORY,
                                    READ_ACTION,
                                    SAVE_LABEL
                                )
                                AgreementDataManager.updateSignedWaiver(
                                    signedData,
                                    object : BaseDataManager.DataManagerListener<Agreement> {
                                        override fun onPrepare() {}
                                        // On success the first page is fetched again so rows and
                                        // counters show the new status, an event is posted for
                                        // other subscribers, and the dialog closes.
                                        override fun onResponse(response: Agreement?) {
                                            reload()
                                            EventBus.getDefault()
                                                .post(MessageEvent("AGREEMENT_RELOADED"))
                                            dialog.dismiss()
                                        }

                                        // On failure the dialog closes after a warning, and the
                                        // list is not reloaded.
                                        override fun onError(error: String?) {
                                            LogUtils.e("SIGN_FAILED $error")
                                            DialogHelper.displayWarningDialog(
                                                BaseActivity.getInstance() as Context,
                                                "Sorry, Failure during update Agreement."
                                            )
                                            dialog.dismiss()
                                        }
                                    }, null
                                )
                            }

                            // Cancelling only records analytics; this listener does not dismiss
                            // the dialog.
                            override fun onCancelButtonClicked() {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                                    CATEGORY,
                                    READ_ACTION,
                                    CANCEL_LABEL
                                )
                            }
                        })
                        DialogHelper.displayDialog(
                            CoreAppService.getInstance().currentActivity as FragmentActivity,
                            dialog as DialogFragment
                        )
                    }

                    override fun onError(error: String?) {
                        LogUtils.e("AGREEMENT_DETAIL_FAILED $error")
                        DialogHelper.displayWarningDialog(
                            BaseActivity.getInstance() as Context,
                            "Sorry, Failure during load Agreement."
                        )
                    }
                }, null
            )
            false
        }


        binding!!.agreementListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging runs only on downward scrolls and while the list holds fewer rows than
                // totalResults.
                if (totalResults != binding!!.agreementListView.itemCount && dy > 0) {
                    val layoutManager = recyclerView
                        .layoutManager as LinearLayoutManager?
                    val visibleItemCount = layoutManager!!.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition()
                    // Example: 100 items loaded, 10 visible, first visible position 90, so 10 + 90
                    // >= 100 and page goes 0 to 1, requesting rows 100 to 200.
                    if (!isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        isLoading = true
                        page++
                        loadMore(page * size, (page + 1) * size, false)
                    }
                }
            }
        })
    }

    /**
     * The view argument is unused; the four counters show 0 until a summary arrives.
     */
    private fun initComponents(view: View?) {
        binding?.let {
            it.tvTotal.text = 0.toString()
            it.tvSigned.text = 0.toString()
            it.tvTotalOptional.text = 0.toString()
            it.tvRequired.text = 0.toString()
        }
    }

    override fun getSpecificationId(): String = specificationId

    override fun setSpecificationData(specification: DataTableViewSpecification?) {
        // do nothing
    }

    override fun getToolbarResourceId(): Int = R.layout.data_view_toolbar_left_label

    /**
     * Picks the sort value flagged as default, or else the first one. It returns null when the
     * list is empty or toOrder yields null. With the built-in list it is Member Name (A - Z).
     */
    private fun getDefaultSortOrder(): Order? {
        val sortValues = getSortValues()
        sortValues.firstOrNull { v -> v.isDefaultOrder }?.toOrder()?.let {
            return it
        }
        return sortValues.firstOrNull()?.toOrder()
    }

    /**
     * Puts account_id into the value map, which goes out with every request that uses this view.
     * Only default saved views get their sort replaced. The result is kept for paging and reload.
     */
    override fun optimizeSavedView(savedView: SavedView?): SavedView? {
        savedView?.valueMap?.put("account_id", account.id.toString())

        if (savedView?.isDefaultSavedView.safe()) {
            getDefaultSortOrder()?.let { order -> savedView?.sortedBy = order }
        }

        currentSavedView = savedView
        return savedView
    }

    /**
     * Adds the framework toolbar to the container, limits it to the sort and no-view buttons, sets
     * its left label to the upper-cased agreements title and clears its container background.
     */
    override fun didInitDataViewProvider(provider: DataViewProvider?) {
        provider?.dataViewToolbar?.let {
            binding?.toolBarContainer?.addView(provider.dataViewToolbar)
        }

        provider?.dataViewToolbar?.setDisplayButtons(
            listOf(
                DataViewToolbar.ButtonType.SORT,
                DataViewToolbar.ButtonType.NO_VIEW
            )
        )
        provider?.dataViewToolbar?.findViewById<TextView>(R.id.lblLef)?.let {
            it.text = UIHelper.getResourceString(R.string.label_tab_agreements).uppercase(Locale.ROOT)
        }
        provider?.dataViewToolbar?.findViewById<LinearLayout>(R.id.llContainer)?.let {
            it.background = UIHelper.getDrawable(R.color.transparent)
        }
    }

    override fun didLoadData(
        response: PaginatedResponse.PaginatedExtraResponse<*, *>?,
        errorMessage: String?
    ) {
        // The error message is ignored; a null response leaves the current list and counters
        // untouched.
        if (response == null) return

        val gson = ApplicationDataManager.createGson()

        // This must come before getAgreements, because setSummary inside it shows totalResults as
        // the total.
        totalResults = response.count

        val items = getAgreements(response, gson)
        // A full load replaces all rows, so paging restarts from the first window.
        page = 0
        binding?.agreementListView?.setItems(items)
    }

    override fun getSortValues(): List<SortValue> {
        // The stored list is used only if some title contains "A - Z"; otherwise the six built-in
        // options are returned.
        specSortValues?.let {
            if (it.any { s -> s.title?.contains("A - Z").safe() }) {
                return it
            }
        }

        val sortList = mutableListOf<SortValue>()

        // The options form ascending and descending pairs for member first name, agreement title
        // and signed status; a second argument of true goes with each "(Z - A)" title.
        val first = SortValue("memberFirstName", false)
        first.title = "Member Name (A - Z)"
        first.isDefaultOrder = true
        sortList.add(first)

        val second = SortValue("memberFirstName", true)
        second.title = "Member Name (Z - A)"
        sortList.add(second)

        val third = SortValue("agreementTitle", false)
        third.title = "Agreements (A - Z)"
        sortList.add(third)

        val fourth = SortValue("agreementTitle", true)
        fourth.title = "Agreements (Z - A)"
        sortList.add(fourth)

        val fifth = SortValue("signedStatus", false)
        fifth.title = "Status (A - Z)"
        sortList.add(fifth)

        val sixth = SortValue("signedStatus", true)
        sixth.title = "Status (Z - A)"
        sortList.add(sixth)

        return sortList
    }

    private fun getAgreements(
        response: PaginatedResponse.PaginatedExtraResponse<*, *>?,
        gson: Gson
    ): List<Agreement> {
        // As a side effect, the response's extra payload is parsed as a summary and pushed into
        // the counters.
        response?.getExtra(
            gson, object : TypeToken<ExtraResult.BaseSummaryExtra<AgreementSummary?>?>() {}.type
        )?.let { extra ->
            val summaryExtra = extra as? ExtraResult.BaseSummaryExtra<AgreementSummary>
            summaryExtra?.let {
                setSummary(it.summary)
            }
        }

        val items = mutableListOf<Agreement>()
        // Returns the parsed agreements, or an empty list when the response or its items are null
        // or empty.
        if (!CollectionUtils.isEmpty(response?.items)) {
            return response!!.getItems(
                gson, object : TypeToken<List<Agreement>>() {}.type
            ) as List<Agreement>
        }
        return items
    }

    /**
     * start and end bound the requested row window, and showWatcher decides whether a progress
     * indicator is shown; scroll paging passes false.
     */
    private fun loadMore(start: Int, end: Int, showWatcher: Boolean) {
        val specId = specificationId
        val view = currentSavedView

        val listener: BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>?> =
            object : BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>?> {
                override fun onPrepare() {
                }

                override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>?) {
                    response?.let {
                        val gson = ApplicationDataManager.createGson()
                        val items = getAgreements(it, gson)
                        // New rows are appended, unlike didLoadData and reload, which replace the
                        // list.
                        binding?.agreementListView?.addMoreToList(items)
                    }
                    // A null response rolls page back so the next scroll retries the same window;
                    // isLoading is cleared either way.
                    if (response == null && page > 0) page--
                    isLoading = false
                }

                override fun onError(error: String?) {
                    LogUtils.e("LOAD_MORE_FAILED $error")
                    // Same rollback as a null response, so a failed window is asked for again.
                    if (page > 0) page--
                    isLoading = false
                }
            }
        // activity may be null, in which case no progress indicator is used.
        val watcher = if (showWatcher) activity?.getDefaultProgressWatcher("Loading") else null
        DataViewManager.getDataList(specId, view, start, end, listener, watcher)
    }

    /**
     * The total comes from totalResults, not the summary. With a null summary, the other three
     * fields show the text "null", because toString on a null value gives that.
     */
    private fun setSummary(agreementSummary: AgreementSummary?) {
        binding?.tvTotal?.setText(totalResults.toString())
        binding?.tvSigned?.setText(agreementSummary?.totalSigned.toString())
        binding?.tvTotalOptional?.setText(agreementSummary?.totalOptional.toString())
        binding?.tvRequired?.setText(agreementSummary?.totalRequired.toString())
    }

    override fun setTitle(title: String?) {
        // do nothing
    }

    override fun show() {
    }

    override fun isVisible(): Boolean {
        return false
    }

    /**
     * Fetches the first window with a progress indicator, then replaces the rows and resets page
     * and totalResults. Errors are ignored, so the list stays as it was.
     */
    fun reload() {
        DataViewManager.getDataList(
            specificationId,
            currentSavedView,
            0,
            size,
            object : BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>?> {
                override fun onPrepare() {}
                override fun onResponse(list: PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>?) {
                    list?.let {
                        val gson = ApplicationDataManager.createGson()
                        totalResults = list.count
                        val items = getAgreements(it, gson)
                        page = 0
                        binding?.agreementListView?.setItems(items)
                    }
                }

                override fun onError(error: String?) {}
            }, activity?.getDefaultProgressWatcher("Loading")
        )
    }

    /**
     * Gson target for the summary extra; fields are filled by matching names, and the private ones
     * are not read here.
     */
    private inner class AgreementSummary {
        var totalSigned = 0
        private var totalNotSigned = 0
        var totalOptional = 0
        var totalRequired = 0
        private var totalAgreement = 0
    }

    /**
     * Analytics category, action and labels for the agreement dialog, plus the screen name
     * recorded on inflation.
     */
    companion object {
        const val CATEGORY = "agreements"
        const val READ_ACTION = "read_agree"
        const val SAVE_LABEL = "save_read_agree"
        const val CANCEL_LABEL = "cancel_read_agree"
        const val AGREEMENTS_AMA = "Agreements AMA"
    }
}
