/*
 * Lets the user pick which of a class's skills each attendee has, either one student at a time
 * through a navigation header or in bulk for all selected students at once. The arguments supply
 * the mode flags, the class info and the students, and they fill a map from attendee to skill ids.
 * In individual mode, each attendee's passed skills seed that map. When the user moves between
 * students, the adapter's current selection is saved into the map first and then reloaded for the
 * next student. The assign action posts the whole map as an ON_SKILLS_ASSIGNED event and closes.
 * Leaving with unsaved toggles asks the user to save or discard. Connectivity lives in a companion
 * flag that event-bus messages update and the adapter rows read.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.ama.AMAUtilities
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.entities.Skill
import com.elrafen.core.interfaces.IClassInfo
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.core.views.show
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.ClassAttendanceSkillsFmBinding
import com.elrafen.gomotion.databinding.PickSkillItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.video.producer.VideoProducerFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

class ClassAttendanceSkillsFragment : BaseDialogFragment() {
    private var _binding: ClassAttendanceSkillsFmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because onDestroyView sets the backing
     * field to null and any access after that throws.
     */
    private val binding: ClassAttendanceSkillsFmBinding
        get() = _binding!!

    /**
     * Bulk mode applies one selection to every student. It also swaps the per-student navigation
     * header for a strip of all the avatars.
     */
    private var isBunchSkillsSet = false
    private var isViewOnly = false
    private var isAttendanceHistory = false
    private var classInfo: IClassInfo? = null
    private var currentStudent: IAttendeeUIViewModel? = null
    private var studentList: List<IAttendeeUIViewModel>? = null
    /**
     * Maps each attendee to the skill ids assigned to them. The key is nullable because bulk
     * assignment stores `student as? Attendee`, so every student that is not an Attendee ends up
     * under the single null key.
     */
    private var assignedSkills: MutableMap<Attendee?, List<Int>>? = null

    private var simpleNavigationView: SimpleNavigationView<IAttendeeUIViewModel>? = null
    /**
     * Set by any checkbox toggle so that back and home prompt before leaving. Only the discard
     * path resets it.
     */
    private var isStudentSkillSetChanged = false

    private var adapter: SkillsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // hasNetwork sits in the companion, so every instance and every adapter row share this
        // value until a connectivity event changes it.
        hasNetwork = ConnectionManager.hasUsableNetworkConnection(activity)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ClassAttendanceSkillsFmBinding.inflate(inflater, container, false)

        with(binding.lstSkills) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SimpleDividerItemDecoration(context, R.drawable.horizontal_divider))
        }

        // The header for the current student is built lazily inside the navigation view, and each
        // later navigation only rebinds its name and avatar.
        simpleNavigationView = object: SimpleNavigationView<IAttendeeUIViewModel>(context) {
            var avatar: ImageGroupView? = null
            var headerView: View? = null
            var txtName: TextView? = null

            override fun showHeaderContentView(data: IAttendeeUIViewModel, container: LinearLayout) {
                val middleContentView = container.findViewById<ViewGroup>(R.id.middleContentView)
                // Inflates the header only the first time. middleContentView is emptied before the
                // header is added, so whatever the navigation view put there is replaced.
                if(headerView == null && middleContentView != null) {
                    middleContentView.removeAllViews()
                    headerView = inflate(context, R.layout.class_attendance_skills_header_view, null)
                    txtName = headerView?.findViewById(R.id.txtName)
                    avatar = headerView?.findViewById(R.id.avatar)
                    middleContentView.addView(headerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                txtName?.text = data.fullName
                val avatarSize = UIHelper.getDimensionPixelSize(R.dimen.swimmer_avatar_size)
                avatar?.setUrl(AMAUtilities.getMemberAvatarUrl(data.memberId.toLong(), avatarSize), R.color.gray)
            }

            override fun onNavigateTo(index: Int, data: IAttendeeUIViewModel) {
                currentStudent = data
                displaySkillSet()
            }

            // Saves the current selection before navigation continues, while currentStudent still
            // points at the student being left. onNavigateTo then switches currentStudent and
            // loads the next student's saved ids.
            override fun onPrepareToNavigate(index: Int, data: IAttendeeUIViewModel, runnable: Runnable) {
                saveAssignedSkills()
                runnable.run()
            }
        }
        binding.headerNavigation.addView(simpleNavigationView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        binding.lstAvatar.minimumWidth = UIHelper.getScreenWidth(context)

        // Bulk mode shows the scrolling avatar strip. Individual mode shows the navigation header.
        binding.scrollview.show(isBunchSkillsSet)
        binding.headerNavigation.show(!isBunchSkillsSet)

        AnalyticsService.trackScreenView("ClassAttendance")
        // The registration stays in place until onDestroy, not onDestroyView.
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Rebuilt on every start, and removeAllViews keeps repeated onStart calls from adding
        // duplicate avatars.
        if (isBunchSkillsSet) {
            binding.lstAvatar.removeAllViews()
            studentList?.forEach { student: IAttendeeUIViewModel ->
                val view = View.inflate(context, R.layout.class_attendance_skills_header_view, null)
                val txtName = view.findViewById<TextView>(R.id.txtName)
                val avatar = view.findViewById<ImageGroupView>(R.id.avatar)
                // Shows the first name plus the initial of the last name. For example, "Kim" and
                // "lee" give "Kim L.", and an empty last name gives "Kim " with a trailing space.
                txtName.text = String.format("%s %s",
                    student.firstName,
                    if(TextUtils.isEmpty(student.lastName)) "" else student.lastName.substring(0, 1).uppercase(Locale.ROOT) + ".")
                val avatarSize = UIHelper.getDimensionPixelSize(R.dimen.swimmer_avatar_size)
                avatar.setUrl(AMAUtilities.getMemberAvatarUrl(student.id.toLong(), avatarSize), R.color.gray)
                binding.lstAvatar.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            displaySkillSet()
            return
        }

        // Individual mode falls back to the first student when no student was preselected.
        simpleNavigationView?.let {
            this@ClassAttendanceSkillsFragment.studentList?.let { studentList ->
                if(currentStudent == null) currentStudent = studentList.firstOrNull()
                val size = studentList.size.safe()
                if(size > 0) {
                    // Items are replaced only when the navigation view has none or a different
                    // count, so a later onStart keeps the existing items and only navigates.
                    if(it.items.isNullOrEmpty() || simpleNavigationView?.items?.size != size) simpleNavigationView?.setItems(this@ClassAttendanceSkillsFragment.studentList)
                }
                it.navigateTo(currentStudent)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.assign_skills_menu, menu)
        val assignItem = menu.findItem(R.id.action_menu_assign)
        // View-only mode hides the assign action.
        assignItem.isVisible = !isViewOnly
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Unsaved toggles trigger the confirmation instead of closing. Otherwise the fragment
        // dismisses and control falls through to super, because the home id does not match the
        // assign id.
        if(item.itemId == android.R.id.home) {
            if(isStudentSkillSetChanged) {
                confirmSaveBeforeQuit()
                return true
            }
            dismiss()
        }
        if(item.itemId == R.id.action_menu_assign) {
            assignedSkills()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The argument keys match the companion constants, except "AttendanceHistoryView", which is
     * used only as a literal.
     */
    override fun readArguments() {
        assignedSkills = mutableMapOf()

        isAttendanceHistory = arguments?.getBoolean("AttendanceHistoryView").safe()
        isBunchSkillsSet = arguments?.getBoolean("BunchSkills").safe()
        isViewOnly = arguments?.getBoolean("ViewOnly").safe()
        setTitle(if(isViewOnly) "Attendance Skills" else "Assign Skills")

        classInfo = arguments?.getSerializable("ClassInfo") as? IClassInfo
        val extendSelectedAsAttendees =
            (arguments?.getSerializable("SelectedStudents") as? UIObjectList<IAttendeeUIViewModel>)
        // The list's single `object` is the preselected student. Without one, onStart picks the
        // first student.
        if (extendSelectedAsAttendees?.`object` != null) {
            currentStudent = extendSelectedAsAttendees.`object`
        }
        // If objects is not a MutableList of view models, the cast yields null and studentList
        // stays null.
        val selectedAsAttendees = extendSelectedAsAttendees?.objects as? MutableList<IAttendeeUIViewModel>
        studentList = selectedAsAttendees
        // Keep dictionary of attendee's assigned skills
        // Ignore when bulk update.
        if (!isBunchSkillsSet) {
            // Only attendees typed as Attendee are seeded, each with their passed skills. Bulk
            // mode starts from an empty map, so its selection starts blank.
            selectedAsAttendees?.forEach { attendee ->
                (attendee as? Attendee)?.let { a ->  assignedSkills?.put(a, a.passedSkills) }
            }
        }
    }

    @Subscribe
    override fun onEvent(event: MessageEvent?) {
        // On a disconnect or reconnect, the shared flag changes and every row rebinds, so the
        // camera icons and the record-video label follow connectivity. Other messages are ignored.
        if (event!!.isMe("INTERNET_DISCONNECTED")) {
            hasNetwork = false
            adapter?.let {
                it.notifyDataSetChanged()
                setTextSkill()
            }
        } else if (event.isMe("INTERNET_RECONNECTED")) {
            hasNetwork = true
            adapter?.let {
                it.notifyDataSetChanged()
                setTextSkill()
            }
        }
    }

    private fun getSkillList() : List<Skill> {
        return classInfo?.skills.orEmpty()
    }

    // Call everytime on select skills
    private fun setSkillsCount() {
        // With 3 selected out of 10 skills, the text is "SKILLS 3 of 10" (length 14). "SKILLS"
        // (0–6) and "of" (9–11) are shrunk to 80%. The count "3 " (7–9) and " 10" (11–14) are
        // bold.
        val skillsCount = "SKILLS ${(adapter?.getSelectedSkillList()?.size).safe()} of ${getSkillList().size}"
        SpannableString(skillsCount).run {
            val wordOfIndex = skillsCount.indexOf("of")
            val endWordOfIndex = skillsCount.indexOf("of") + 2
            val endWordSkillsIndex = "SKILLS".length
            setSpan(RelativeSizeSpan(0.8f), 0, endWordSkillsIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(RelativeSizeSpan(0.8f), wordOfIndex, endWordOfIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), endWordOfIndex, skillsCount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), endWordSkillsIndex + 1, wordOfIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.lblSkills.setText(this, TextView.BufferType.SPANNABLE)
        }
        setTextSkill()
    }

    private fun setTextSkill() {
        // The label appears only when editing is allowed and the device is online, and it is
        // hidden again when the team video feature is off.
        if (!isViewOnly && hasNetwork) {
            binding.txtSkillsCount.text = "RECORD VIDEO"
            binding.txtSkillsCount.visibility = VISIBLE
            UIHelper.setGoneView(binding.txtSkillsCount, !TeamFeaturesManager.isVideoEnabled())
        } else {
            binding.txtSkillsCount.visibility = GONE
        }
    }

    /**
     * The adapter is created once with the class skills and reused for every later student or
     * redisplay.
     */
    private fun displaySkillSet() {
        if(adapter == null){
            adapter = SkillsAdapter(context, getSkillList(), isViewOnly, isAttendanceHistory, object: SkillsAdapter.SkillsAdapterListener{
                override fun onSkillCheckChanged(skill: Skill) {
                    isStudentSkillSetChanged = true
                    setSkillsCount()
                }

                override fun onCameraClicked(skill: Skill) {
                    openAttendeeCamera()
                }
            })
        } else {
            adapter?.getSelectedSkillList()?.clear()
        }
        if (!isBunchSkillsSet) {
            // A student without an entry is shown with no skills selected.
            val studentSkills = assignedSkills?.get(currentStudent) ?: emptyList()
            // Loads the stored ids for the current student, or none. The rows pick this up when
            // the adapter is reattached to the list below.
            adapter?.setSelectedSkillList(studentSkills)
        }

        // A class with no skills gets the empty-state text. Otherwise the list is shown and the
        // adapter is attached.
        with(if((adapter?.itemCount).safe() == 0) binding.txtNoSkill else binding.lstSkills) {
            binding.lstSkills.visibility = if (this == binding.txtNoSkill) GONE else VISIBLE
            binding.txtNoSkill.visibility = if (this == binding.txtNoSkill) VISIBLE else GONE
            if (this != binding.txtNoSkill) binding.lstSkills.adapter = adapter
        }
        setSkillsCount()
    }

    private fun openAttendeeCamera() {
        // In bulk mode the video is tagged with every student's member id. In individual mode it
        // is tagged only with the current student's, or none if there is no current student.
        val memberIds = (if (isBunchSkillsSet) studentList?.map { it.memberId } else {
            listOfNotNull(currentStudent?.memberId)
        }).orEmpty()
        // Takes the first visibility option whose lowercased name contains "swimmer" or "member".
        // The id -1 is passed when no option matches or none are loaded.
        val visibility = LocalDataManager.getInstance().run { selectOptions?.visibility?.firstOrNull { it.name.lowercase().contains("swimmer") || it.name.lowercase().contains("member") } }
        VideoProducerFragment.startRecordVideoIntent(context, VideoType.General, memberIds.toIntArray(),
                visibility?.id ?: -1)
    }


    // Save assigned skills of current student
    private fun saveAssignedSkills() {
        // The selection is stored only when the current student is an Attendee. Otherwise the map
        // is left unchanged.
        val assignedSkills = adapter?.getSelectedSkillList().orEmpty()
        (currentStudent as? Attendee)?.let { attendee -> this.assignedSkills?.put(attendee, assignedSkills) }
    }

    /**
     * Writes the final selection into the map, posts the whole map and closes. In bulk mode every
     * student gets the same id list, and in individual mode only the current student is updated.
     */
    private fun assignedSkills() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance", "assign_skill", "",
            CacheDataManager.getCurrentAccountMemberCount().toLong())
        val assignedSkills = adapter?.getSelectedSkillList().orEmpty()
        // Assign the selected skills to every student
        if(isBunchSkillsSet) {
            studentList?.forEach { student: IAttendeeUIViewModel ->
                this.assignedSkills?.put(
                    student as? Attendee,
                    assignedSkills
                )
            }
        } else {
            // Assign individual skills with current student
            currentStudent?.let {
                this.assignedSkills?.put(
                    it as? Attendee,
                    assignedSkills
                )
            }
        }
        // Subscribers receive the full map as extra data, including any students saved earlier
        // while navigating.
        val extendSkillsAsssigned = AttendanceDetailEvent<Any>("ON_SKILLS_ASSIGNED")
        extendSkillsAsssigned.setExtraData(this.assignedSkills)
        EventBus.getDefault().post(extendSkillsAsssigned)
        dismiss()
    }

    /**
     * The system back button follows the same rule as home: with unsaved toggles it prompts and
     * consumes the event.
     */
    override fun handleBackPressed(): Boolean {
        if(isStudentSkillSetChanged) {
            confirmSaveBeforeQuit()
            return true
        }
        return super.handleBackPressed()
    }

    private fun confirmSaveBeforeQuit() {
        // Save runs the same path as the assign action. The rollback lambda restores the map,
        // clears the changed flag and dismisses without posting.
        GuiUtil.askAndExecute(context,
                UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_assigned_skills),
                resources.getString(R.string.label_save),
                resources.getString(R.string.label_cancel),
                resources.getString(R.string.label_discard),
                { assignedSkills() },
                null,
                {
                    // Rollback skill assigned
                    if(isBunchSkillsSet) {
                        // Bulk rollback empties the map. Individual rollback puts back each
                        // Attendee's passed skills, overwriting the choices saved while
                        // navigating.
                        assignedSkills?.clear()
                    } else {
                        studentList?.forEach {
                            if(it is Attendee) assignedSkills?.put(it, it.passedSkills)
                        }
                    }
                    displaySkillSet()
                    isStudentSkillSetChanged = false
                    dismiss()
                },
                null,
                null,
                null,
                "Assign Skills?")
    }

    /**
     * Shown as a standalone screen with an up arrow, which is why the home item is handled in
     * onOptionsItemSelected.
     */
    override fun displayHomeAsUpEnabled() = true
    override fun hasUpNav() = true
    override fun showAsActivity() = true

    // Lists the class skills and keeps track of the selected ones
    class SkillsAdapter(private val context: Context?, private val skillList: List<Skill>, private val isViewOnly: Boolean, private val isAttendanceHistory: Boolean,
                        private val listener: SkillsAdapterListener?) :
            RecyclerView.Adapter<SkillsAdapter.SkillViewHolder>() {
        /**
         * Selected skill ids are held as strings and converted to and from Int at the public
         * getter and setter.
         */
        private var selectedSkillList: MutableList<String> = mutableListOf()

        interface SkillsAdapterListener {
            fun onSkillCheckChanged(skill: Skill)
            fun onCameraClicked(skill: Skill)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillViewHolder {
            val viewBinding = PickSkillItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SkillViewHolder(viewBinding)
        }

        override fun onBindViewHolder(holder: SkillViewHolder, position: Int) {
            val skill = skillList[position]
            holder.setName(skill.name)
            // A row counts as selected when its skill id, as a string, is in the selection.
            val isSelected = selectedSkillList.contains(skill.id.toString())
            holder.setMode(isViewOnly)
            holder.onDidSelectSkill(isSelected)
            // In view-only mode clicks are ignored. Otherwise the click toggles the skill and
            // updates only this row's look, without rebinding the list.
            holder.itemView.setOnClickListener {
                if(isViewOnly) return@setOnClickListener
                doSelectSkill(skill)
                holder.onDidSelectSkill(selectedSkillList.contains(skill.id.toString()))
            }
            // The record icon needs video access, a live (non-history) attendance and the shared
            // network flag.
            val isDisplayCamera = ClassAccessLevelUtils.canRecordVideo() && !isAttendanceHistory && hasNetwork

            holder.setupRecord(isDisplayCamera) {
                listener?.onCameraClicked(skill)
            }
        }

        override fun getItemCount(): Int {
            return skillList.count()
        }

        /**
         * Returns a new Int list built from the stored strings, so changing the returned list does
         * not change the adapter's selection.
         */
        fun getSelectedSkillList(): MutableList<Int> {
            return selectedSkillList.map { it.toInt() }.toMutableList()
        }

        /**
         * Toggles the id in or out of the selection and notifies the listener in both cases, which
         * marks the screen as changed and refreshes the count.
         */
        private fun doSelectSkill(skill: Skill) {
            val skillId = skill.id
            if(selectedSkillList.contains(skillId.toString())) {
                selectedSkillList.remove(skillId.toString())
            } else {
                selectedSkillList.add(skillId.toString())
            }
            listener?.onSkillCheckChanged(skill)
        }

        /**
         * Replaces the whole selection without notifying the list. The caller has to cause the
         * rebind.
         */
        fun setSelectedSkillList(selectedSkillList: List<Int>) {
            this.selectedSkillList = selectedSkillList.map { it.toString() }.toMutableList()
        }

        class SkillViewHolder(val binding: PickSkillItemBinding)
            : RecyclerView.ViewHolder(binding.root) {
            fun setName(name: String?) {
                binding.txtSkillName.text = name
            }

            /**
             * Read-only rows show a status image instead of a checkbox.
             */
            fun setMode(readonly: Boolean) {
                UIHelper.setGoneView(binding.checkbox, readonly)
                UIHelper.setGoneView(binding.imgStatus, !readonly)
            }

            fun setupRecord(isVisible: Boolean, listener: View.OnClickListener) {
                binding.icnRecord.show(isVisible)
                binding.icnRecord.setOnClickListener(listener)
            }

            fun onDidSelectSkill(checked: Boolean) {
                // The highlight, the checkbox and the status image are all driven by the same
                // checked value, so they stay consistent on rebind.
                itemView.setBackgroundResource(if(checked) R.color.class_skill_selected_item_color else android.R.color.transparent)
                binding.checkbox.isChecked = checked
                binding.imgStatus.isSelected = checked
            }
        }
    }

    companion object {
        /**
         * Private to the companion but read by the nested adapter, so the flag is shared across
         * every instance of this screen.
         */
        private var hasNetwork = false
        /**
         * Keys for the arguments. readArguments reads them with the same literal strings.
         */
        const val ClassInfoKey = "ClassInfo"
        const val BunchSkillsKey = "BunchSkills"
        const val SelectedStudentsKey = "SelectedStudents"
        const val ViewOnly = "ViewOnly"
    }
}
