/*
 * Shows a selectable table of registration members inside a custom view. Loading runs through
 * USASOMRRegistrationViewModel, and USASOMRRegistrationAdapter holds the rows and the selection.
 * Results from onGetDatas fill the adapter, switch between the table and the empty text, and post
 * a count event. Taps on rows and the action buttons turn the selection into member IDs and pass
 * them to the USASRegistrationViewListener. The adapter and the view model are created and dropped
 * around window attach and detach, so most calls need the view to be attached first.
 */
package com.elrafen.ama.usasregistration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.evrencoskun.tableview.listener.ITableViewListener
import com.elrafen.ama.usasregistration.adapters.USASOMRRegistrationAdapter
import com.elrafen.ama.usasregistration.model.USASRegistrationUIData
import com.elrafen.core.R
import com.elrafen.core.databinding.UsasOmrRegistrationViewBinding
import com.elrafen.core.views.show
import com.elrafen.dataviews.models.SavedView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.iinterface.Loader
import org.greenrobot.eventbus.EventBus

open class USASOMRRegistrationsView : USASBaseRegistrationsView {
    private var viewBinding: UsasOmrRegistrationViewBinding
    private var usasMemberAdapter: USASOMRRegistrationAdapter? = null
    private var listener: USASRegistrationViewListener? = null
    /**
     * Assigned only in onAttachedToWindow. Reading it before the first attach throws
     * UninitializedPropertyAccessException, and that includes the adapter's fetch-more callback.
     */
    private lateinit var viewModel: USASOMRRegistrationViewModel
    /**
     * Set by the host to receive loading and error signals from the view model. While it is null,
     * those signals are dropped.
     */
    var commonFunHandler: ICommonFunHandler? = null

    constructor(context: Context) : super(context) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot true adds the layout as a child of this view. Every
        // constructor must repeat this because viewBinding has no initializer.
        viewBinding = UsasOmrRegistrationViewBinding.inflate(inflater, this, true)
        inflateContentView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewBinding = UsasOmrRegistrationViewBinding.inflate(inflater, this, true)
        inflateContentView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewBinding = UsasOmrRegistrationViewBinding.inflate(inflater, this, true)
        inflateContentView()
    }

    /**
     * Logs the class name when the JVM finalizes this instance, which traces when the view is
     * garbage-collected.
     */
    protected fun finalize() {
        LogUtils.dLog("Killed me ${this::class.java.simpleName}")
    }

    override fun setListener(listener: USASRegistrationViewListener?) {
        this.listener = listener
    }

    /**
     * Builds a fresh adapter on each call and binds it to the table. Both the constructors and a
     * re-attach after detach call it.
     */
    protected fun inflateContentView() {
        val usasMemberAdapter = USASOMRRegistrationAdapter(getContext())
        usasMemberAdapter.setListener(object : USASOMRRegistrationAdapter.USASMemberAdapterListener {
            // The view model is read only when the adapter asks for more rows, so building the
            // adapter does not need it yet.
            override fun getLoaderFetchMore(): Loader<USASRegistrationUIData>? = viewModel.getListLoadMore()

            override fun setVisibilityLayoutAction(isShown: Boolean) {
                // The adapter reports whether the action bar should be shown, and that state
                // follows the row selection.
                changeSavingStatus(isShown)
            }

        })
        this.usasMemberAdapter = usasMemberAdapter
        viewBinding.tableView.setIgnoreSelectionColors(true)
        viewBinding.tableView.adapter = usasMemberAdapter
        viewBinding.tableView.setTableViewListener(createTableListener())
        viewBinding.tableView.setColumnWidth(0, 10)
        // onClick chooses its branch by view id, so the same handler also serves the remove and
        // export buttons when they are routed to it.
        viewBinding.btnMessage.setOnClickListener { onClick(it) }
    }

    private fun createTableListener(): ITableViewListener {
        return object : ITableViewListener {
            override fun onCellClicked(cellView: RecyclerView.ViewHolder, column: Int, row: Int) {
                // The clicked column is ignored, so any cell in a row opens the same member detail
                // as its row header.
                showUSASMemberDetail(row)
            }

            override fun onCellLongPressed(cellView: RecyclerView.ViewHolder, column: Int, row: Int) {
            }

            override fun onColumnHeaderClicked(columnHeaderView: RecyclerView.ViewHolder, column: Int) {
            }

            override fun onColumnHeaderLongPressed(columnHeaderView: RecyclerView.ViewHolder, column: Int) {
            }

            override fun onRowHeaderClicked(rowHeaderView: RecyclerView.ViewHolder, row: Int) {
                showUSASMemberDetail(row)
            }

            override fun onRowHeaderLongPressed(rowHeaderView: RecyclerView.ViewHolder, row: Int) {
            }
        }
    }

    private fun showUSASMemberDetail(row: Int) {
        // A missing row or id becomes 0, which fails the check below, so nothing happens. With id
        // 42 the view model is asked for [42], and first() throws if it returns nothing.
        val member = usasMemberAdapter!!.getSelectedData(row)
        val teamMemberId = member?.id ?: 0
        if (teamMemberId > 0 && listener != null) {
            val activeOnDeckMember = viewModel.getMemberByIds(listOf(teamMemberId)).first()
            val otherMembers = viewModel.getMemberByIds(listOf(-10))
            listener!!.onUSASMemberSelected(activeOnDeckMember, otherMembers)
        }
    }

    /**
     * For btnExport it returns the listener's export result, or null when there is no listener.
     * Every other id returns Unit.
     */
    fun onClick(v: View): Unit? {
        val id = v.id
        if (id == R.id.btnRemove) {
            // Removal needs confirmation, and only the OK button goes on to collect IDs. The
            // dialog is hosted on the MainActivity instance.
            DialogHelper.displayConfirmDialog((MainActivity.getInstance() as FragmentActivity), "${getContext().getString(R.string.message_confirm_delete_member)}?", object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    handleAction(object : ThreadRunSelectedAll<String?>("Remove") {
                        public override fun run() {
                            if (listener != null) {
                                // list holds the string IDs that handleAction set just before
                                // calling run.
                                listener!!.onMultipleMemberRemove(list as List<String>)
                            }
                        }
                    })
                }

                override fun onCancelButtonClicked() {
                }
            })
        } else if (id == R.id.btnExport) {
            return listener?.onMultipleMemberExport()
        } else if (id == R.id.btnMessage) {
            // Messaging skips the confirmation step and collects the selected IDs at once.
            handleAction(object : ThreadRunSelectedAll<String?>("Message") {
                public override fun run() {
                    if (listener != null) {
                        listener!!.onMultipleMemberMessage(list as List<String>)
                    }
                }
            })
        }
        return Unit
    }

    private fun changeSavingStatus(isShown: Boolean) {
        if (isShown) {
            // Expanding the bar checks the message permission again, because the selection has
            // just changed.
            UIHelper.expand(viewBinding.ltAction)
            setActionButtonStatusByAccountRole()
        } else {
            UIHelper.collapse(viewBinding.ltAction)
        }
    }

    /**
     * An account permission to message shows the button outright. Otherwise the button shows only
     * if an account detail exists and every selected member is attached to it. For example, with
     * ["5","7"] selected and only 5 attached, the button is hidden. An empty selection with an
     * account present leaves it shown.
     */
    private fun setActionButtonStatusByAccountRole() {
        val accountPermissions = actionsPermissions
        if (accountPermissions?.canSendMessage.safe()) {
            viewBinding.btnMessage.show(true)
        } else {
            var canSendMessage = CacheDataManager.getCurrentUserAccountDetail() != null
            val memberSelectedIds = getSelectedMembersID()
            for (memberId in memberSelectedIds) {
                if (CacheDataManager.getCurrentUserAccountDetail() != null) {
                    // Integer.valueOf throws NumberFormatException for an id that is not numeric.
                    if (!CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(Integer.valueOf(memberId))) {
                        canSendMessage = false
                        break
                    }
                } else {
                    canSendMessage = false
                    break
                }
            }
            viewBinding.btnMessage.show(canSendMessage)
        }
    }

    override fun onDisplaySettingsChanged(savedView: SavedView?) {
        val adapter = usasMemberAdapter
        if (adapter != null) {
            adapter.changeDisplayColumn(savedView)
        }
    }

    /**
     * When all rows are selected, the adapter may hold only part of the result, so the view model
     * loads every ID for the saved view. The rows the user unselected are then removed. For
     * example, loaded [1,2,3,4] with row 3 unselected gives ["1","2","4"]. In the other case, only
     * the adapter's selected rows are used.
     */
    override fun handleAction(thread: ThreadRunSelectedAll<String?>) {
        if (usasMemberAdapter == null || usasMemberAdapter!!.isSelectedAll()) {
            // The sort field is set before loading the IDs. The savedView!! below throws if the
            // view model has no saved view.
            viewModel.savedView?.sortedBy?.name = "orgSwimmerId"
            viewModel.loadAllMemberIds(viewModel.savedView!!, true
            ) { list: List<Long> ->
                val notSelectedIDs = usasMemberAdapter?.getList({ data ->
                    !data.isSelected
                }
                ) { data -> data.dataId.toLong() }.orEmpty()
                val selectedIDs = list.filter { value: Long -> !notSelectedIDs.contains(value) }
                    .map { value: Long -> java.lang.Long.toString(value) }
                thread.setListID(selectedIDs)
                thread.run()
            }
        } else {
            val selectedIDs = getSelectedMembersID()
            thread.setListID(selectedIDs)
            thread.run()
        }
    }

    private fun getSelectedMembersID(): List<String> {
        // The !! needs an adapter, so this throws between a detach and the next attach.
        return usasMemberAdapter!!.getList({ data -> data.isSelected}
            ) { data -> data.dataId.toString() }
    }

    /**
     * The view model is resolved here, not in the constructors, because the ViewTree owners exist
     * only once attached. loadData, handleAction and member taps all need it, so they must not run
     * before the first attach. The adapter dropped on detach is built again here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (usasMemberAdapter == null) inflateContentView()

        val owner = findViewTreeViewModelStoreOwner()
        // owner!! throws if no ViewTree owner is set. The provider returns the same view model for
        // the same store owner, so a re-attach reuses it.
        viewModel = ViewModelProvider(owner!!)[USASOMRRegistrationViewModel::class.java]

        // A null or empty message hides the loader, and any other text shows the loader with that
        // text.
        viewModel.showWaitingMessage.observe(findViewTreeLifecycleOwner()!!) { s: String? ->
            commonFunHandler?.showLoading(s!=null && s.isNotEmpty(), s?:"")
        }
        viewModel.showWaitingProgress.observe(findViewTreeLifecycleOwner()!!) { s: Boolean ->
            commonFunHandler?.showLoading(s, "")
        }
        viewModel.showError.observe(findViewTreeLifecycleOwner()!!) { s: String ->
            commonFunHandler?.showError(s)
        }

        viewModel.onGetDatas.observe(findViewTreeLifecycleOwner()!!) {
            val list = it.list
            // The saved view goes along with the rows so the adapter can choose which columns to
            // show.
            usasMemberAdapter?.setMemberList(list, this@USASOMRRegistrationsView.viewModel.savedView)
            // These two calls keep exactly one of the table or the empty-result text visible.
            UIHelper.setGoneView(viewBinding.tableView, list.isEmpty())
            UIHelper.setGoneView(viewBinding.tvEmptyResult, list.isNotEmpty())
            // broadcast event
            fireCountEvent(it.count)
        }
    }

    /**
     * Dropping the adapter makes onDisplaySettingsChanged a no-op until the next attach builds it
     * again. Pending view model work is cancelled after the superclass detach.
     */
    override fun onDetachedFromWindow() {
        usasMemberAdapter = null
        super.onDetachedFromWindow()
        viewModel.cancel()
    }

    /**
     * Needs the view model, so it can only be called after the first attach.
     */
    override fun loadData(savedView: SavedView?) {
        viewModel.loadData(savedView)
    }

    /**
     * Posts the count on the default EventBus, so subscribers outside this view must match the
     * event name string.
     */
    private fun fireCountEvent(count: Int) {
        val event = MessageEvent("AMA2_DATA_LOADED")
        event.extraData = count
        EventBus.getDefault().post(event)
    }

    /**
     * Implemented by the host to show errors and a loading indicator with an optional message.
     */
    interface ICommonFunHandler {
        fun showError(errorMessage: String)
        fun showLoading(show: Boolean, message: String)
    }
}
