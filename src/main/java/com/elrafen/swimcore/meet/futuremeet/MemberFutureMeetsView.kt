/*
 * Shows a member's upcoming meets in a vertical list and sends taps on each meet to detail, timing
 * or declaration screens. inflateContentView builds the binding and adapter once. show calls
 * showData only when a listener is set. showData loads meets on a background Invoker task, sorts
 * them by start time and passes them to displayMeetsResult, which wires the adapter's click
 * callbacks and switches between the list and an empty placeholder. Declaring opens entry
 * management when the meet takes yes/no responses and the permission allows. Otherwise it looks
 * the member up among the meet's swimmers to choose between editing a commitment and declaring
 * events.
 */
package com.elrafen.swimcore.meet.futuremeet

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.MemberFutureMeetsViewBinding
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.swimcore.R
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class MemberFutureMeetsView : PersonInfoView {
    /**
     * Both stay null until inflateContentView runs, and later code reaches them through safe
     * calls.
     */
    private var binding : MemberFutureMeetsViewBinding? = null
    private var adapter: FutureMeetsAdapter? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context) : super(context)

    /**
     * Title changes are ignored by this view.
     */
    override fun setTitle(title: String) {}
    override fun show() {
        // Without a listener nothing loads, so the list stays empty until one is attached.
        listener?.let { showData() }
    }

    override fun showData() {
        // Passing true shows a loading message through the activity's progress watcher while the
        // fetch runs.
        loadUpcomingMeetEntries(true)
        // The member is set on the adapter right after the fetch starts, before its results
        // arrive.
        adapter?.member = member
        AnalyticsService.trackScreenView("MemberDetailFutureMeets")
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        // The layout is attached to this view, so the returned root is the binding's root.
        binding = MemberFutureMeetsViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,this, true)
        binding!!.lstMeets.setHasFixedSize(true)
        adapter = FutureMeetsAdapter(context)
        binding?.lstMeets?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.lstMeets?.adapter = adapter
        return binding!!.root
    }

    private fun loadUpcomingMeetEntries(needDisplayWaiting: Boolean) {
        val task = object : Task<Void, List<MEMeet>>() {
            override fun operate(vararg args: Void?): List<MEMeet>? {
                val result = ServiceFactory.get(IMeetService::class.java).getMemberFutureMeetList(person?.id.safe())
                // Meets are sorted ascending by startDateTimeValue. A null service result becomes
                // an empty list, so the empty placeholder is still shown.
                return result?.sortedBy { it.startDateTimeValue } ?: emptyList()
            }

            override fun updateUI(item: List<MEMeet>?) {
                // A null list leaves the current display unchanged.
                item?.let { displayMeetsResult(it) }
            }

            override fun getDescription(): String? {
                // The loading text is supplied only when waiting is requested; otherwise there is
                // no description.
                if (needDisplayWaiting) return resources.getString(R.string.loading)
                return null
            }
        }

        // Progress is shown only if the context resolves to a BaseActivity; otherwise the task
        // runs without a watcher.
        val progressWatcher = if (needDisplayWaiting) UIHelper.scanForActivity(context) as? BaseActivity else null
        Invoker.invoke(task, progressWatcher?.defaultProgressWatcher)
    }

    private fun displayMeetsResult(meets: List<MEMeet>) {
        // Click callbacks are installed only when a listener exists, and they capture this
        // particular meets list.
        if (listener != null) {
            adapter?.listener = (object : FutureMeetsAdapter.FutureMeetsAdapterListener {
                override fun onMeetClicked(meet: MEMeet) {
                    (activity as? MainActivity)?.showMeetEntriesMeetDetailView(meet, meets, true)
                }

                override fun onTimeRaceButtonClicked(meet: MEMeet) {
                    // The list is copied into an ArrayList before it is handed to
                    // futureRunMeetScreen.
                    val meets = ArrayList(meets)
                    activity?.futureRunMeetScreen(meet, meets)
                }

                override fun onDeclareButtonClicked(meet: MEMeet, meets: List<MEMeet>?) {
                    // Both the yes/no flag and the permission are needed; if either fails, the
                    // swimmer lookup below runs instead.
                    if (meet.isYesNoResponse && PermissionHelper.isAllow("calevent_TeamEvent_Declare_Event")) {
                        val bundle = Bundle().apply {
                            this.putSerializable("UIMeetDetailInfo", UIMeetDetailInfo(meet, meets, 0, 0))
                        }
                        CoreAppService.getInstance().tuViewHelper.viewNavigation.showMeetEntryManagementActivity(
                            bundle
                        )
                    } else {
                        // The swimmer query is narrowed to the member's roster group and location,
                        // and its first list is empty.
                        val groups = ArrayList<Int>().apply { add(member.rosterGroupID) }
                        val locs = ArrayList<Int>().apply { add(member.locationID) }
                        MeetDataManager.getMeetEventSwimmersList(
                            meet.id,
                            arrayListOf(),
                            groups,
                            locs,
                            object : BaseDataManager.DataManagerListener<List<Swimmer>> {
                                override fun onResponse(response: List<Swimmer>) {
                                    var result: Swimmer? = null
                                    val swimmers = ArrayList<Swimmer>()
                                    // The loop stops at the first swimmer whose memberId matches.
                                    // For example, if the third of 20 swimmers matches, swimmers
                                    // holds only that one swimmer, with member attached.
                                    for (swimmer in response) {
                                        if (swimmer.memberId == member.id) {
                                            result = swimmer
                                            swimmer.member = member
                                            swimmers.add(swimmer)
                                            break
                                        }
                                    }
                                    // This closes the waiting message opened in onPrepare before
                                    // navigating away.
                                    listener.dismissWaitingMessage()
                                    if (result != null) {
                                        // navigate to commitment
                                        CoreAppService.getInstance().tuViewHelper.viewNavigation.showMeetEntriesEditCommitmentView(
                                            context, meet, result, swimmers
                                        )
                                    } else {
                                        // With no matching swimmer, the user goes to the
                                        // declare-events screen instead of the commitment editor.
                                        CoreAppService.getInstance().tuViewHelper.viewNavigation.showMeetEntriesDeclareMeetEventsView(
                                            context,
                                            false,
                                            meet,
                                            meets
                                        )
                                    }
                                }

                                override fun onPrepare() {
                                    listener.displayWaitingMessage(UIHelper.getResourceString(R.string.message_loading_data))
                                }

                                // A failed lookup also falls back to the declare-events screen, so
                                // declaring is still possible.
                                override fun onError(message: String) {
                                    listener.dismissWaitingMessage()
                                    CoreAppService.getInstance().tuViewHelper.viewNavigation.showMeetEntriesDeclareMeetEventsView(
                                        context,
                                        false,
                                        meet,
                                        meets
                                    )
                                }
                            })
                    }
                }
            })
        }
        // Results are grouped in the adapter whether or not click callbacks were installed.
        adapter?.groupMeetResults(meets)
        val empty = meets.isEmpty()
        // The list is visible when there are meets, and the noData placeholder only when there are
        // none.
        binding?.lstMeets?.show(empty.not())
        binding?.noData?.show(empty)
    }
}
