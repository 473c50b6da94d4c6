/*
 * Shows a person's official meet results in an expandable list, fetching the member's details
 * first when no swimmer ID is known yet. showData picks the path: loadMemberDetailInfo goes
 * through UserDataManager and then either shows an empty result or continues to
 * loadMemberOfficialResults. That method runs the service call in a background Task through
 * Invoker and writes the shared meetResultEvents field. displayMeetResultEvents then feeds that
 * field to the adapter on the UI side. A failed results fetch becomes an empty list, so the
 * no-data label shows.
 */
package com.elrafen.swimcore.meet.results

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elrafen.core.databinding.MemberMeetResultsViewBinding
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.MemberMeetResult
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.swimcore.R
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class MemberMeetResultsView : PersonInfoView, MeetSwimmerMeetResultsAdapter.MeetSwimmerMeetResultsAdapterListener {
    private var binding: MemberMeetResultsViewBinding? = null
    /**
     * Written by the background Task and read by displayMeetResultEvents. It is null until the
     * first load, and an empty list means the no-data label is shown.
     */
    private var meetResultEvents: List<MemberMeetResult>? = null
    /**
     * Created once on first display and reused through resetData afterwards, so the adapter
     * listener is set only once.
     */
    private var adapter: MeetSwimmerMeetResultsAdapter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this with attachToParent true adds the inflated layout under this view, and its
        // root is returned below.
        binding = MemberMeetResultsViewBinding.inflate(inflater, this, true)
        binding?.lstMeetResults?.divider = null
        binding?.lstMeetResults?.dividerHeight = 0
        (binding?.noData as? TextView)?.text =
            UIHelper.getResourceString(R.string.label_no_meet_results_for_member)
        // Returning true consumes the click, so expanding and collapsing happen only through the
        // explicit toggle here.
        binding?.lstMeetResults?.setOnGroupClickListener { _, _, groupPosition, _ ->
            if (binding?.lstMeetResults?.isGroupExpanded(groupPosition) == true) {
                binding?.lstMeetResults?.collapseGroup(groupPosition)
            } else {
                binding?.lstMeetResults?.expandGroup(groupPosition)
            }
            true
        }
        return binding!!.root
    }

    /**
     * Every show call goes through showData again, so results are fetched anew each time.
     */
    override fun show() {
        showData()
    }

    override fun setTitle(title: String) {
        // not support
    }

    /**
     * With no person nothing loads; a missing detail or blank swimmerId forces the detail fetch
     * first, since the results call needs that ID.
     */
    override fun showData() {
        if (person == null) return
        if (member.memberDetailInfo == null || TextUtils.isEmpty(member.memberDetailInfo.swimmerId)) {
            loadMemberDetailInfo()
        } else {
            loadMemberOfficialResults()
        }
    }

    private fun loadMemberDetailInfo() {
        val listener: BaseDataManager.DataManagerListener<MemberDetail> =
            object : BaseDataManager.DataManagerListener<MemberDetail> {
                override fun onPrepare() {}
                // This checks member's detail again rather than obj, and it notifies
                // onMemberInfoLoaded before any results are fetched.
                override fun onResponse(obj: MemberDetail) {
                    this@MemberMeetResultsView.listener?.onMemberInfoLoaded()
                    if (member.memberDetailInfo == null || TextUtils.isEmpty(member.memberDetailInfo.swimmerId)) {
                        meetResultEvents = emptyList()
                        displayMeetResultEvents()
                    } else {
                        loadMemberOfficialResults()
                    }
                }

                // On error only the waiting message is dismissed, so the list keeps whatever it
                // showed before.
                override fun onError(message: String) {
                    this@MemberMeetResultsView.listener?.dismissWaitingMessage()
                }
            }
        UserDataManager.getMemberDetail(
            member,
            listener,
            activity?.getDefaultProgressWatcher(context.getString(R.string.message_loading_data))
        )
    }


    private fun loadMemberOfficialResults() {
        val task: Task<Void, Void> = object : Task<Void, Void>() {
            // Runs off the UI thread. Null or empty service results are both replaced with an
            // empty ArrayList, so the display step never sees null from this path.
            override fun operate(vararg params: Void?): Void? {
                val meetService = ServiceFactory.get(IMeetService::class.java)
                meetResultEvents = meetService.getMemberOfficialMeetResults(member.memberDetailInfo.swimmerId)
                if (meetResultEvents == null || meetResultEvents!!.isEmpty()) {
                    meetResultEvents = ArrayList()
                }
                LogUtils.dLog("⏭️ RESULT meetResult, Count ${meetResultEvents?.size}")
                return null
            }

            override fun updateUI(result: Void?) {
                displayMeetResultEvents()
            }

            // Any failure is turned into an empty result, so the user sees the no-data label
            // instead of stale rows.
            override fun handleErrorInUI(error: Throwable): Boolean {
                meetResultEvents = ArrayList()
                displayMeetResultEvents()
                return true
            }
        }
        Invoker.invoke(
            task,
            activity?.getDefaultProgressWatcher(),
        )
    }

    private fun displayMeetResultEvents() {
        if (adapter == null) {
            adapter = MeetSwimmerMeetResultsAdapter(context)
            adapter?.listener = this
        } else {
            adapter?.resetData()
        }
        // Regrouping happens after resetData, and the adapter is set on the list again on every
        // call.
        adapter?.groupMeetResultEvents(meetResultEvents)
        binding?.lstMeetResults?.setAdapter(adapter)
        // Only groups with children are expanded; for example, with three groups where group 1 has
        // no children, groups 0 and 2 open and group 1 stays collapsed.
        if (meetResultEvents != null && !meetResultEvents!!.isEmpty()) {
            val groupCount = adapter?.groupCount.safe()
            for (i in 0 until groupCount) {
                if (adapter?.getChildrenCount(i).safe() > 0) {
                    binding?.lstMeetResults?.expandGroup(i)
                }
            }
            binding?.noData?.show(false)
            binding?.lstMeetResults?.show(true)
        } else {
            binding?.lstMeetResults?.show(false)
            binding?.noData?.show(true)
        }
    }

    /**
     * Adds a callback that fires once member details have loaded, ahead of the results fetch.
     */
    interface MemberMeetResultsViewListener : BaseView.BaseViewListener {
        fun onMemberInfoLoaded()
    }

    /**
     * Narrows the base listener to this type and returns null otherwise, so the safe calls on
     * listener skip the callbacks silently.
     */
    override fun getListener(): MemberMeetResultsViewListener? {
            val listener = super.getListener()
            return if (listener is MemberMeetResultsViewListener) listener else null
        }

    override fun onMeetResultEventSelected(event: MemberMeetResult) {

    }
}
