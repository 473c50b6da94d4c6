/*
 * Shows members in alphabetical sections with their start-certification status: either a five-step
 * forward progress row with a completion date, or separate no-ledge and ledge backstroke dates.
 * showData stores the start type and member list, then displayMembers builds the sections on a
 * background task and passes them to setSections. inflateItemView and initItemView both read
 * selectedStartType, so it must be set before items are created. Step clicks, date picks and
 * confirmed deletes all end in updateCertificationDate. That method changes the Member in place
 * and sends it to UserDataManager. On error it restores the old values; on success it copies them
 * into the cached USASMember and the matching list entry, then posts a "ReloadData" event.
 */
package com.elrafen.swimcore.certifications.run

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.USAS_RUN_START_TYPE
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.practice.MultipleDateSelectionEditor
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.USASMember
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.EBMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.UsasRunCertificationListviewBinding
import com.elrafen.swimcore.ui.views.USASCertificationBackStrokeView
import com.elrafen.swimcore.ui.views.USASCertificationStepView
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView.Section
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import java.util.Arrays
import java.util.Calendar
import java.util.Date

class USASStartCertificationListView : BaseSectionListView<Member> {
    /**
     * Set in inflateContentView; its root is the view handed back to the base class.
     */
    private lateinit var viewBinding : UsasRunCertificationListviewBinding

    /**
     * Chooses both the item layout and which binding path initItemView takes; FORWARD until
     * showData or setSelectedStartType changes it.
     */
    private var selectedStartType : USAS_RUN_START_TYPE = USAS_RUN_START_TYPE.FORWARD
    /**
     * Source list for the sections; null is grouped as an empty list, and successful saves copy
     * certification data into the entry with the same id.
     */
    private var members : List<Member>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {    }
    constructor(context: Context, attrs: AttributeSet? ,defStyle: Int) : super(context, attrs, defStyle) {    }

    override fun inflateContentView(context : Context, attrs: AttributeSet?) : View {
        viewName = "USASStartCertificationListView"
        // attachToRoot is true, so the inflated layout is added to this view before initUIControls
        // runs on it.
        viewBinding = UsasRunCertificationListviewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        initUIControls(viewBinding.root)
        return viewBinding.root
    }

    /**
     * Stores both values before displayMembers, because section building and item binding read
     * these fields rather than taking arguments.
     */
    fun showData(startType: USAS_RUN_START_TYPE, members : List<Member>?) {
        selectedStartType = startType
        this.members = members
        displayMembers()
    }

    override fun initVariables() {
    }

    override fun getListViewContainerResourceId(): Int {
        return  R.id.ltSwimmers
    }

    /**
     * Items match by id alone; two null members also compare equal, since null == null.
     */
    override fun dataEquals(data: Member?, data2: Member?): Boolean {
        return data?.id == data2?.id
    }

    override fun onItemClicked(position: Int, item: Member?) {
    }

    override fun onToggleFinished() {
    }

    override fun inflateHeaderView(): View? {
        return null
    }

    override fun initHeaderView(headerView: View?, group: Section<Member>?, groupPosition: Int) {
    }

    override fun inflateItemView(): View {
        // Forward and backstroke items use different layouts, so the ids looked up in the init
        // methods must exist in the layout picked here.
        val resId = if (selectedStartType == USAS_RUN_START_TYPE.FORWARD) R.layout.usas_run_forward_certification_swimmer_item
            else R.layout.usas_run_backward_certification_swimmer_item
        return    LayoutInflater.from(context).inflate(resId, null, false)
    }

    override fun initItemView(
        itemView: View?,
        group: Section<Member>?,
        groupPosition: Int,
        data: Member?,
        itemPosition: Int
    ) {
        // The four views are passed in this order to displayMemberUI, together with the member.
        AmaUICompat.displayMemberUI(Arrays.asList(
            itemView!!.findViewById<View>(R.id.member_list_name),
            itemView.findViewById<View>(R.id.txtAge),
            itemView.findViewById<View>(R.id.txtGender),
            itemView.findViewById<View>(R.id.swimmerAvatar)
        ), data)
        // The USAS icon shows only when isFinishRunningCertification is true; otherwise it is set
        // to gone.
        UIHelper.setGoneView(itemView.findViewById(R.id.icnUSAS), !data!!.isFinishRunningCertification)
        if (selectedStartType == USAS_RUN_START_TYPE.FORWARD) initForwardItemView(itemView, data)
            else initBackStrokeItemView(itemView, data)
    }

    private fun initForwardItemView(itemView: View, data: Member?){
        val ltSteps = itemView.findViewById<ViewGroup>(R.id.ltSteps)
        val ltCertDate = itemView.findViewById<ViewGroup>(R.id.ltCertDate)
        // A finished forward certification shows only the date row; tapping the date opens the
        // picker, and the delete icon asks for confirmation before clearing.
        if (data!!.isFinishRunningForwardCertification) {
            ltCertDate.visibility = View.VISIBLE
            ltSteps.visibility = View.GONE
            val txtDate = itemView.findViewById<TextView>(R.id.txtCompletedDate)
            txtDate.text = formatCertificationDate(data.forwardStartCertDate)
            txtDate.setOnClickListener { v: View? ->
                pickCertificationDate(data, data.forwardStartCertDate, Member.CERT_TYPE.FORWARD)
            }
            itemView.findViewById<View>(R.id.icDelete).setOnClickListener {
                onCertificationDelete(data, Member.CERT_TYPE.FORWARD)
            }
        }
        else {
            ltCertDate.visibility = View.GONE
            ltSteps.visibility = View.VISIBLE
            // Each child of ltSteps must be a USASCertificationStepView; child index i-1 is step
            // i, so steps are numbered from 1.
            val stepsCount = ltSteps.childCount
            for (i in 1..stepsCount) {
                val stepView = ltSteps.getChildAt(i-1) as USASCertificationStepView
                // With forwardStartCompletedStep = 2, step 1 gets setCheck(true) and step 2 gets
                // setCheck(false). Step 3 gets setStep(3, true) as the next step, and step 4 gets
                // setStep(4, false).
                if ( data.forwardStartCompletedStep >= i) {
                    stepView.setCheck(data.forwardStartCompletedStep > i)
                }
                else {
                    stepView.setStep(i, data.forwardStartCompletedStep == i-1)
                }
                val step = i
                // Clicking the last completed step undoes it, clicking the next one completes it
                stepView.setOnClickListener{
                    // Only the last completed step or the next one reacts. With 2 completed, step
                    // 2 gives 1 and step 3 gives 3; other steps do nothing. The result is clamped
                    // to 0..5. Reaching 5 goes to the date branch of updateCertificationDate,
                    // which saves today's date.
                    if ( step >= data.forwardStartCompletedStep && step <= data.forwardStartCompletedStep + 1) {
                        var newCompletedStep = if ( data.forwardStartCompletedStep == step) data.forwardStartCompletedStep - 1
                            else data.forwardStartCompletedStep + 1
                        newCompletedStep = if (newCompletedStep < 0) 0
                            else if ( newCompletedStep > 5) 5 else newCompletedStep
                        updateCertificationDate(data, newCompletedStep, Calendar.getInstance().time, Member.CERT_TYPE.FORWARD)
                    }
                }
            }
        }
    }

    private fun initBackStrokeItemView(itemView: View, data: Member?){
        // Each backstroke row gets its own listener, and each listener sends its own certification
        // type to the shared delete, pick and update methods.
        val noLedgeView = itemView.findViewById<USASCertificationBackStrokeView>(R.id.noLedgeView)
        noLedgeView.listener = object : USASCertificationBackStrokeView.USASCertificationBackStrokeViewListener{
            override fun onDeleteClicked() {
                onCertificationDelete(data!!, Member.CERT_TYPE.NOLEDGE_BACKSTROKE)
            }

            override fun onDateClicked() {
                pickCertificationDate(data!!,data.backwardStartNoLedgeCertDate, Member.CERT_TYPE.NOLEDGE_BACKSTROKE)
            }

            override fun onNewCertificationClicked() {
                updateCertificationDate(data!!, Calendar.getInstance().time, Member.CERT_TYPE.NOLEDGE_BACKSTROKE)
            }
        }
        noLedgeView.setDate(formatCertificationDate(data?.backwardStartNoLedgeCertDate))
        val ledgeView = itemView.findViewById<USASCertificationBackStrokeView>(R.id.ledgeView)
        ledgeView.listener = object : USASCertificationBackStrokeView.USASCertificationBackStrokeViewListener{
            override fun onDeleteClicked() {
                onCertificationDelete(data!!, Member.CERT_TYPE.LEDGE_BACKSTROKE)
            }

            override fun onDateClicked() {
                pickCertificationDate(data!!,data.backwardStartCertDate, Member.CERT_TYPE.LEDGE_BACKSTROKE)
            }

            override fun onNewCertificationClicked() {
                // A ledge certification is not started while the no-ledge date is empty.
                if (TextUtils.isEmpty(data?.backwardStartNoLedgeCertDate)) return
                updateCertificationDate(data!!, Calendar.getInstance().time, Member.CERT_TYPE.LEDGE_BACKSTROKE)
            }
        }
        ledgeView.setDate(formatCertificationDate(data?.backwardStartCertDate))
        // Date picking on the ledge row is enabled only once a no-ledge date exists, matching the
        // guard above.
        ledgeView.setPickDateEnabled(!TextUtils.isEmpty(data?.backwardStartNoLedgeCertDate))
    }

    override fun initEmptyView(view: View?, section: Section<*>?) {
        (view as? TextView)?.apply {
            setText("No swimmer found!")
            setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
            minLines = 1
            maxLines = 2
            gravity = Gravity.CENTER
            setHeight(UIHelper.dpToPixel(100).toInt())
            textSize = 18f
        }
    }

    override fun onRefresh() {
        // Refreshing is left to the listener; getListener casts it to
        // USASStartCertificationListViewListener, so a listener of another type fails there.
        listener.onRefreshStarted()
    }

    override fun setTitle(title: String?) {
    }

    override fun persistSavedView() {
        // Saves savedView into USASRunCertificationsFragment.persistSavedView.
        USASRunCertificationsFragment.persistSavedView = savedView
    }

    override fun show() {
    }

    override fun onHeaderClicked(sectionId: Int, group: Section<*>?): Boolean {
        // The base handler still runs, but the method always reports false to the caller.
        super.onHeaderClicked(sectionId, group)
        return false
    }

    override fun showNoResultView() = true

    fun restoreInstantState() {
    }

    /**
     * Called from doInBackground, so it runs off the main thread. It reads members as it is at
     * that moment and keeps only sections that have items.
     */
    protected fun getSections(): List<Section<Member>>?{
        val sections = getSectionsAlphabetically(members)
        val outputSections = ArrayList<Section<Member>>()
        for (i in sections.indices) {
            if (sections[i].getItems()?.isNotEmpty() == true)
                outputSections.add(sections[i])
        }
        return outputSections
    }

    override fun getListener(): USASStartCertificationListViewListener {
        return super.getListener() as USASStartCertificationListViewListener
    }

    private fun displayMembers() {
        // The watcher comes from the current activity and may be null. It starts before the task
        // and ends in onPostExecute, just before the sections are applied.
        val progressWatcher = CoreAppService.getInstance().currentActivity?.getDefaultProgressWatcher(
            UIHelper.getResourceString(
                context,
                R.string.message_waiting)
        )
        object : JavaAsyncTask<Void?, Void?, List<Section<Member>>?>() {
            override fun onPreExecute() {
                progressWatcher?.onTaskBegins()
            }
            override fun onPostExecute(sections: List<Section<Member>>?) {
                progressWatcher?.onTaskEnds()
                onGetSections(sections)
            }

            override fun doInBackground(vararg voids: Void?): List<Section<Member>>? {
                return getSections()
            }

        }.execute()
    }

    internal fun onGetSections(sections: List<Section<Member>>?) {
        setSections(sections)
    }

    /**
     * Keys come from the trimmed fullNameInList and are not case-folded, so "smith" and "Smith"
     * land in separate "s" and "S" sections. A name starting with a digit, like "3rd", goes to
     * "#".
     */
    protected fun getSectionsAlphabetically(members: List<Member>?): List<Section<Member>> {
        // Group by the first letter of the list name; anything else goes under "#", in order of appearance.
        val grouped: Map<String, List<Member>> =
            (members ?: emptyList()).groupBy { m ->
                val k = m.fullNameInList.trim().takeUnless { it == "," || !it.first().isLetter() }
                k?.firstOrNull()?.toString() ?: "#"

            }

        return buildHeaders(grouped.keys.toList(), grouped)
    }

    private fun buildHeaders(
        headers: List<String>,
        byHeader: Map<String, List<Member>>
    ): List<Section<Member>> {
        // Gives sections 1-based ids in header order; the counter is local, so each call starts
        // again at 1.
        var idx = 0
        return headers.map { header ->
            idx += 1
            Section<Member>().apply {
                setItems(byHeader[header].orEmpty())
                setTitle(header)
                setHidden(false)
                setOpenned(true)
                setId(idx)
                // setHidden is called twice, and this later call leaves every section with hidden
                // set to true.
                setHidden(true)
            }
        }
    }

    fun refreshData() {
        // Clears the current list before rebuilding the sections from members.
        sectionListView.reset()
        displayMembers()
    }

    fun setSelectedStartType(selectedType: USAS_RUN_START_TYPE){
        selectedStartType = selectedType
    }

    private fun onCertificationDelete(member: Member, certType : Member.CERT_TYPE){
        // Picks the confirmation text. Clearing no-ledge while a ledge date exists uses the
        // "delete all backstroke" message; forward and ledge each have their own message. The text
        // is formatted with member.fullName.
        val stringId = if (certType == Member.CERT_TYPE.NOLEDGE_BACKSTROKE)
            (if (StringUtils.isEmpty(member.backwardStartCertDate)) R.string.message_confirm_delete_no_ledge_backstroke_certification
                else R.string.message_confirm_delete_all_backstroke_certification)
        else if ( certType == Member.CERT_TYPE.FORWARD) R.string.message_confirm_delete_forward_certification
        else R.string.message_confirm_delete_backstroke_certification
        val message = String.format(
            UIHelper.getResourceString(stringId),
            member.fullName
        )
        DialogHelper.displayConfirmDialog(activity,
            UIHelper.getResourceString(context, R.string.label_confirm),
            message,
            UIHelper.getResourceString(context, R.string.label_yes),
            UIHelper.getResourceString(context, R.string.label_cancel),
            object: ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // A confirmed delete is sent as a null date, which clears the stored date for
                    // that certification type.
                    updateCertificationDate(member, null, certType )
                }

                override fun onCancelButtonClicked() {}
            })
    }

    private fun pickCertificationDate(member: Member, dateString: String?, certType : Member.CERT_TYPE){
        // An existing date is parsed as yyyy-MM-dd; with no date, the picker opens on today.
        val currentDate = if ( dateString.isNullOrEmpty()) Date() else Utils.stringToDate(dateString, "yyyy-MM-dd")
        val minimumDate = Utils.stringToDate("01/01/1950")
        val selectedDates = java.util.ArrayList<Date?>()
        selectedDates.add(currentDate)

        // Dates can be chosen from 01/01/1950 up to now; exclusive mode is set on the editor.
        val dateSelectionEditor = MultipleDateSelectionEditor(
            minimumDate,
            Calendar.getInstance().time
        )
        dateSelectionEditor.hideSubTitle()
        dateSelectionEditor.setExclusiveMode()
        GuiUtil.show(
            context,
            dateSelectionEditor,
            "Certification Date",
            "Done",
            "Cancel",
            null,
            selectedDates
        ) { responseCode, data ->
            if (responseCode == -1) {
                val returnedData: MutableList<Date>? =
                    data as MutableList<Date>?
                if (returnedData?.isNotEmpty() == true )
                {
                    updateCertificationDate(member, returnedData.first(), certType )
                }
            }
            false
        }
    }

    private fun updateCertificationDate(member: Member, date : Date?, certType: Member.CERT_TYPE){
        // Passes step -1 so the step-only branch is skipped and the date is always written.
        updateCertificationDate(member, -1, date, certType)
    }

    private fun updateCertificationDate(member: Member, completedStep : Int, date : Date?, certType: Member.CERT_TYPE){
        // Snapshots all four values before the change, so onError can restore them whichever
        // certification type was edited.
        val oldStep = member.forwardStartCompletedStep
        val oldForwardDate = member.forwardStartCertDate
        val oldNoLedgeDate = member.backwardStartNoLedgeCertDate
        val oldLedgeDate = member.backwardStartCertDate
        // Forward step changes from 0 to 4 only update the step count. Anything else writes the
        // date as yyyy-MM-dd, or an empty string for null. A forward date also sets the step:
        // clearing gives 0, setting gives 5.
        if (certType == Member.CERT_TYPE.FORWARD && completedStep >= 0 && completedStep < 5) {
            member.forwardStartCompletedStep = completedStep
        }
        else {
            member.updateCertificationDate(if ( date == null) "" else DateFormatUtils.dateToStringWithoutRegion(date, "yyyy-MM-dd"), certType)
            if (certType == Member.CERT_TYPE.FORWARD)
                member.forwardStartCompletedStep = if (date == null) 0 else 5
        }
        // Only this one member is sent to the server.
        val members : List<Member> = java.util.ArrayList(Arrays.asList(member))
        val callback = object : BaseDataManager.DataManagerListener<List<Member>> {
            override fun onPrepare() {}
            override fun onError(error: String) {
                // The server did not take the change, so the local values are put back.
                member.backwardStartNoLedgeCertDate = oldNoLedgeDate
                member.backwardStartCertDate = oldLedgeDate
                member.forwardStartCertDate = oldForwardDate
                member.forwardStartCompletedStep = oldStep
                // After restoring, the list is redrawn so the rows show the old values again, and
                // the error text is shown as a toast.
                sectionListView.notifyChanged()
                Toast.makeText(context, error, Toast.LENGTH_LONG).show()
            }
            override fun onResponse(data: List<Member>) {
                // The returned list is not read; the values already set on member are copied into
                // the cached USASMember and the list entry.
                updateMemberCertification(member)
                sectionListView.notifyChanged()
                val message = EBMessage()
                message.setMessage("ReloadData")
                // Posts a "ReloadData" message on the default EventBus after each successful save.
                EventBus.getDefault().post(message)
            }
        }
        // The save shows a progress watcher from BaseActivity.getInstance() when one is available.
        UserDataManager.updateUSASMemberCertifications(members, callback,
            BaseActivity.getInstance()?.getDefaultProgressWatcher(
                UIHelper.getResourceString(context, R.string.message_saving_data)
            ))

    }

    private fun updateMemberCertification(member: Member){
        // Either copy may be missing. A null USASMember or no entry with the same id in members is
        // skipped without error.
        val usasMember: USASMember? = UserDataManager.getUSASMemberByMemberId(member.id)
        usasMember?.updateCertificationInfo(member)
        val updateMember = members?.firstOrNull{ mem -> mem.id == member.id }
        updateMember?.updateCertificationInfo(member)
    }

    private fun formatCertificationDate(dateString : String?) : String {
        // Converts a stored yyyy-MM-dd value to MM/dd/yyyy for display; null, empty or blank input
        // gives an empty string.
        return if (dateString.isNullOrBlank()) ""
        else DateFormatUtils.dateToString(Utils.stringToDate(dateString, "yyyy-MM-dd"), "MM/dd/yyyy")
    }

    /**
     * Extends the base listener with a callback that onRefresh calls when the user asks for a
     * refresh.
     */
    interface USASStartCertificationListViewListener : BaseView.BaseViewListener {
        fun onRefreshStarted()
    }
}
