/*
 * Extends the shared video editor with class and practice handling. The type list gains Practices,
 * Swimmeets and Classes depending on team features, and choosing a class or practice fills the
 * member chooser with that roster from AttendanceDataManager. The chooser holds two kinds of
 * MemberTag: removable tags for hand-picked swimmers, and roster entries built with
 * MemberTag(false, ...). Each roster reload keeps the removable tags and replaces the roster
 * entries. The chooser callbacks, the radio buttons and setSelectedDataForSingleVideo write
 * classId, practiceId and classMemberVisibilityId, and the loaders and getValue read them.
 * Checking a radio button through updateStatusForRadioButton fires onCheckedChanged, which fetches
 * the matching class roster.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.gomocomponents.controls.GMRadioButton
import com.elrafen.gomotion.R
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.ClassVideoInfo
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ISwimmerService
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter
import com.elrafen.mainset.ui.views.PracticeChooserListView
import com.elrafen.mainset.util.Collections
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.NameValue
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.core.SportsTypeUtils
import com.elrafen.sestudio.entities.MemberTag
import com.elrafen.video.VideoProducerHelper
import com.elrafen.video.edit.VideoEditor
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

import org.apache.commons.lang.StringUtils

class GMVideoEditor : VideoEditor(), CompoundButton.OnCheckedChangeListener, GMChooserListView.OnEventListener<MemberTag> {
    private var classViews: View? = null
    private var classChooserListView: ClassChooserListView? = null
    private var practiceId: Int? = null
    private var classId: Int? = null
    /**
     * -1 means no choice yet, and updateStatusForRadioButton and loadMembersInClass do nothing
     * while it stays -1. Otherwise it holds one of the two companion ids, and getValue writes it
     * into every video.
     */
    private var classMemberVisibilityId = -1
    private var selectedVisibility: String? = null

    private var rbMemberInClass: GMRadioButton? = null
    private var rbActiveMember: GMRadioButton? = null

    private var tvHelpText: TextView? = null
    private var rgHelp: RadioGroup? = null

    private var swimmerChooserListView: GMChooserListView<MemberTag>? = null

    companion object {
        private const val MEMBER_IN_CLASS_VISIBILITY_ID = 0
        private const val ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID = 1

        /**
         * Compared with the visibility spinner's text or option name. onVisibilitySpinnerSelected
         * ignores case, while updateHelpText needs an exact match.
         */
        private const val MEMBER_TYPE = "Members"
        private const val SWIMMERS_TYPE = "Swimmers"
        private const val COACHES_TYPE = "Coaches"
    }

    override val editorResourceId get() = R.layout.gm_video_editor

    override fun onCreateEditor(context: Context, data: ArrayList<BaseVideo>?): View {
        val view = super.onCreateEditor(context, data)

        // General is always offered. Practices needs the practice feature. Swimmeets (swimming
        // only) and Classes (class feature) both also need isCVSupportUpgraded.
        setVideoTypeSelectionSource(object : FilterSourceAdapter<VideoType>() {
            override fun allItems(): List<VideoType> {
                val source = ArrayList<VideoType>()
                source.add(VideoType.General)
                if (TeamFeaturesManager.isPracticeEnabled())
                    source.add(VideoType.Practices)
                if (ApplicationDataManager.isCVSupportUpgraded()) {
                    if (SportsTypeUtils.isSportSwimming())
                        source.add(VideoType.Swimmeets)
                    if (TeamFeaturesManager.isClassEnabled())
                        source.add(VideoType.Classes)
                }
                return source
            }
        })

        classChooserListView = view.findViewById(R.id.class_container)
        classViews = view.findViewById(R.id.class_views)
        tvHelpText = view.findViewById<TextView>(R.id.tvHelpText)
        rgHelp = view.findViewById(R.id.rgHelp)
        rbMemberInClass = view.findViewById<GMRadioButton>(R.id.rbMemberInClass)
        // Both radio buttons report to onCheckedChanged, which is where class rosters are loaded
        // after a button becomes checked.
        rbMemberInClass?.setOnCheckedChangeListener(this)
        rbActiveMember = view.findViewById<GMRadioButton>(R.id.rbActiveMember)
        rbActiveMember?.setOnCheckedChangeListener(this)

        setupChoosers()
        return view
    }

    private fun setupChoosers() {
        classChooserListView?.setOnAddMemberListener(object : ClassChooserListView.OnAddClassListener {
            override fun onAdd(classList: List<ClassVideoInfo>) {
                // Only the first chosen class is used. If the visibility changes,
                // updateStatusForRadioButton checks rbMemberInClass and its change listener loads
                // the roster. When member-in-class was already set, the button may already be
                // checked and fire nothing, so the roster is loaded here directly.
                classId = classList[0].id
                if (classMemberVisibilityId != MEMBER_IN_CLASS_VISIBILITY_ID) {
                    classMemberVisibilityId = MEMBER_IN_CLASS_VISIBILITY_ID
                    updateStatusForRadioButton()
                } else {
                    loadMembersInClass(classId)
                }
            }

            override fun onBack() {
                // While the class id reads as 0, leaving the chooser drops the roster entries and
                // keeps only the removable tags.
                if (classId.safe() == 0) {
                    swimmerChooserListView?.setItemsAndReload(getMemberTagList(true))
                }
            }
        })
        practiceChooserListView?.setOnAddPracticeListener(object : PracticeChooserListView.OnAddPracticeListener {
            override fun onAdd(practiceList: List<Practice>) {
                // Only the first chosen practice is used. Practices have no visibility choice, so
                // the roster loads at once.
                practiceId = practiceList[0].id
                loadMembersInPractice(practiceId)
            }

            override fun onBack() {
                if (practiceId.safe() == 0) {
                    swimmerChooserListView?.setItemsAndReload(getMemberTagList(true))
                }
            }
        })
    }

    override fun onShown() {
        // Tapping the post-to-feed row flips chkPostToFeeds.
        findViewById<View>(R.id.btnPostToFeed)
                ?.setOnClickListener {
                    chkPostToFeeds?.isChecked = !(chkPostToFeeds?.isChecked == true)
                }

        super.onShown()

        // The class chooser is enabled only when the editor is editable.
        classChooserListView?.isEnabled = editable
    }

    private fun updateStatusForRadioButton() {
        // Needs both a class and a chosen visibility. Setting isChecked on the matching button
        // fires onCheckedChanged when its state changes, which reloads the roster. With id 1, only
        // rbActiveMember ends up checked.
        if (classId == null || classMemberVisibilityId < 0) return
        rbMemberInClass?.isChecked = classMemberVisibilityId == MEMBER_IN_CLASS_VISIBILITY_ID
        rbActiveMember?.isChecked = classMemberVisibilityId == ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID
    }

    override fun getValidateMessage(type: VideoType?): String? {
        when (type) {
            // Only the Classes type is checked here: an empty class chooser yields the error text.
            // Every other type returns null.
            VideoType.Classes -> if (classChooserListView?.realItems.isNullOrEmpty())
                return UIHelper.getResourceString(R.string.class_could_not_be_empty)
            else -> {
            }
        }
        return null
    }

    override fun validateVideoTypeSelected(fromUser: Boolean) {
        // Hidden before super runs. In this class, only validateUIFromVideoType's Classes branch
        // makes them visible again.
        classViews?.visibility = View.GONE
        super.validateVideoTypeSelected(fromUser)
        (visibilitySpinner?.selectedItem as? BaseOption)?.let {
            selectedVisibility = it.name
            updateHelpText(getSelectedVideoType(), selectedVisibility)
        }

        // Reloads the roster for a class or practice that is already chosen (id above 0). Any
        // other type drops roster entries and leaves the removable tags.
        when (getSelectedVideoType()) {
            VideoType.Classes ->                 // refresh list
                if (classId.safe() > 0) {
                    loadMembersInClass(classId)
                }
            VideoType.Practices ->                 // refresh list
                if (practiceId.safe() > 0) {
                    loadMembersInPractice(practiceId)
                }
            else -> {
                swimmerChooserListView?.setItemsAndReload(getMemberTagList(true))
            }
        }
    }

    override fun validateUIFromVideoType(videoType: VideoType?, fromUser: Boolean) {
        // For Classes the base handling is skipped entirely. When the user picked the type and no
        // class is chosen yet, the class picker opens on its own. Calls with fromUser false never
        // open it.
        if (videoType == VideoType.Classes) {
            classViews?.visibility = View.VISIBLE

            if (fromUser) {
                val list = classChooserListView?.realItems
                if (classChooserListView != null && list != null && list.isEmpty())
                    classChooserListView?.performSelection()
            }
        } else
            super.validateUIFromVideoType(videoType, fromUser)
    }

    override fun setSelectedDataForSingleVideo(singleVideo: BaseVideo, videoType: VideoType) {
        buildTypeSelectionViewWithVideoType(videoType)
        when (videoType) {
            // Seeds the class chooser with one item rebuilt from the video's class id and name,
            // then restores the radio state, which triggers the roster load. The early return
            // skips the base single-video setup for classes.
            VideoType.Classes -> {
                val item: ClassVideoInfo = ClassVideoInfo()
                item.id = singleVideo.classId
                item.className = singleVideo.className
                classChooserListView?.setItems(listOf(item))
                classId = singleVideo.classId
                classMemberVisibilityId = singleVideo.classMemberVisibilityId
                updateStatusForRadioButton()
                return
            }
            VideoType.Practices -> {
                // Practices store the id and load the roster, then continue into the base setup
                // like other types.
                practiceId = singleVideo.practiceId
                loadMembersInPractice(practiceId)
            }
            else -> {
            }
        }

        super.setSelectedDataForSingleVideo(singleVideo, videoType)
    }

    override fun appendVideoData(baseVideo: BaseVideo?, selectedType: VideoType?) {
        // Only the first class in the chooser is copied, and only for the Classes type. Other
        // fields of baseVideo are left as they are.
        val info = classChooserListView?.realItems?.firstOrNull()
        if (selectedType == VideoType.Classes && info != null) {
            baseVideo?.classId = info.id
            baseVideo?.className = info.className
        }
    }

    /**
     * Needs both the post permission and the social feed feature.
     */
    override fun isEnableShareToFeed() = PermissionHelper.isAllow("socialfeed_Feed_Post") && TeamFeaturesManager.isSocialFeedEnabled()

    override fun onVisibilitySpinnerSelected(selectedData: VideoType?, text: String, visible: Boolean) {
        super.onVisibilitySpinnerSelected(selectedData, text, visible)
        // A null type counts as General for the help text. Members or Swimmers (any case) reload
        // the roster for a practice or class and change nothing for other types. Any other
        // visibility, such as Coaches, drops the roster entries.
        selectedVisibility = text
        updateHelpText(selectedData ?: VideoType.General, selectedVisibility)
        when {
            MEMBER_TYPE.equals(selectedVisibility, true) || SWIMMERS_TYPE.equals(selectedVisibility, true) -> {
                when (selectedData) {
                    VideoType.Practices -> loadMembersInPractice(practiceId)
                    VideoType.Classes -> loadMembersInClass(classId)
                    else -> {
                    }
                }
            }
            else -> swimmerChooserListView?.setItemsAndReload(getMemberTagList(true))
        }
    }

    private fun updateHelpText(selectedVideoType: VideoType?, selectedVisibility: String?) {
        // Returns early when the visibility text is blank. isMemberClass is true only for exactly
        // Members or Swimmers, the Classes type and an editable editor. In that case the radio
        // group replaces the text view and the text is blanked.
        if (StringUtils.isBlank(selectedVisibility) || selectedVideoType.toString().isBlank()) return
        val isMemberClass = ((MEMBER_TYPE == selectedVisibility) || (SWIMMERS_TYPE == selectedVisibility))
                && selectedVideoType == VideoType.Classes && editable
        UIHelper.setVisible(tvHelpText, !isMemberClass)
        UIHelper.setVisible(rgHelp, isMemberClass)
        var memberHelpText: String? = ""
        if (!isMemberClass) {
            // Example: Swimmers with Classes in a read-only editor gives isMemberClass false, so
            // the text comes from getClassVisibilityText(classMemberVisibilityId). Id 1 gives the
            // active-member text and -1 gives an empty string.
            memberHelpText = when (selectedVisibility) {
                MEMBER_TYPE, SWIMMERS_TYPE -> {
                    when (selectedVideoType) {
                        VideoType.Classes -> getClassVisibilityText(classMemberVisibilityId)
                        VideoType.Practices -> UIHelper.getResourceString(R.string.visibility_help_text_member_practice)
                        VideoType.General -> UIHelper.getResourceString(R.string.visibility_help_text_member_general)
                        else -> ""
                    }
                }
                COACHES_TYPE -> UIHelper.getResourceString(R.string.visibility_help_text_coaches)
                else -> UIHelper.getResourceString(R.string.visibility_help_text_team)
            }
        }
        tvHelpText?.text = memberHelpText
        // Runs last, so the radios reflect the stored visibility id after the group may have
        // become visible.
        updateStatusForRadioButton()
    }

    private fun loadMembersInClass(classId: Int?) {
        // A null class id loads nothing. Visibility 0 fetches all class members here and 1
        // delegates to loadActiveMembersInClass. -1 matches neither branch, so the list is left
        // unchanged.
        classId ?: return
        val visibility = classMemberVisibilityId
        when (visibility) {
            MEMBER_IN_CLASS_VISIBILITY_ID -> {
                setLoading(true)
                AttendanceDataManager.getMembersInClass(classId
                        , object : BaseDataManager.DataManagerListener<List<NameValue>> {
                    override fun onPrepare() {}
                    override fun onResponse(response: List<NameValue>) {
                        handleResponse(response)
                        setLoading(false)
                    }

                    // On error the loading state is cleared but the current tags stay as they
                    // were.
                    override fun onError(message: String?) {
                        setLoading(false)
                    }
                }, null)
            }
            ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID -> {
                loadActiveMembersInClass(classId)
            }

        }
    }

    /**
     * Same flow as the member-in-class branch, using the active-members call. onCheckedChanged
     * also calls it directly.
     */
    private fun loadActiveMembersInClass(classId: Int?) {
        classId ?: return
        setLoading(true)
        AttendanceDataManager.getActiveMembersInClass(classId
                , object : BaseDataManager.DataManagerListener<List<NameValue>> {
            override fun onPrepare() {}
            override fun onResponse(response: List<NameValue>) {
                handleResponse(response)
                setLoading(false)
            }

            override fun onError(message: String?) {
                setLoading(false)
            }
        }, null)
    }

    private fun loadMembersInPractice(practiceId: Int?) {
        // Skips when the practice id reads as 0. Results go through handleResponse like class
        // rosters.
        if (practiceId.safe() == 0) return
        setLoading(true)
        AttendanceDataManager.getMembersInPractice(practiceId, object : BaseDataManager.DataManagerListener<List<NameValue>> {
            override fun onPrepare() {}
            override fun onResponse(response: List<NameValue>?) {
                handleResponse(response)
                setLoading(false)
            }

            override fun onError(message: String?) {
                setLoading(false)
            }
        }, null)
    }

    private fun handleResponse(response: List<NameValue>?) {
        // Rebuilds from the removable tags plus one MemberTag(false, name) per entry, carrying the
        // entry's id. Earlier roster entries are therefore replaced rather than added to. A null
        // response leaves only the removable tags.
        val list = getMemberTagList(true)
        response?.forEach {
            val member = MemberTag(false, it.name)
            member.id = it.id
            list.add(member)
        }
        swimmerChooserListView?.setItemsAndReload(list)
    }

    override fun getValue(): ArrayList<BaseVideo>? {
        // Only the ids of the removable tags are saved as swimmerIds, so roster entries are not
        // stored. The same array and the current visibility id go into every video returned by
        // super.getValue().
        val videos = super.getValue()
        val mCurrentSwimmerIds = Collections.transfer(getMemberTagList(true)) { x -> x.id }.toTypedArray()
        videos?.forEach {
            it.swimmerIds = mCurrentSwimmerIds
            it.classMemberVisibilityId = classMemberVisibilityId
        }
        return videos
    }

    private fun getRemovableSwimmers(): List<Swimmer> {
        // Turns removable tags into Swimmer objects with id and name, which onAddMore passes to
        // showSwimmersSelection. Returns an empty list when the chooser or its items are missing.
        return swimmerChooserListView?.let { it ->
            it.items?.mapNotNull { item ->
                if (!item.isRemovable) null
                else Swimmer().apply {
                    this.id = item.id
                    this.name = item.name
                }
            }
        } ?: listOf()
    }

    private fun getMemberTagList(isRemovable: Boolean): MutableList<MemberTag> {
        // Returns a new list, so callers may add to it without changing the chooser until they
        // call setItemsAndReload.
        return swimmerChooserListView?.items?.filter { it.isRemovable == isRemovable }?.toMutableList()
                ?: ArrayList()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecks are ignored, so only the newly checked button acts. The visibility id is
        // recorded before loading because getValue and the help text read it.
        if (isChecked) {
            when (buttonView.id) {
                R.id.rbMemberInClass -> {
                    classMemberVisibilityId = MEMBER_IN_CLASS_VISIBILITY_ID
                    loadMembersInClass(classId)
                }
                R.id.rbActiveMember -> {
                    classMemberVisibilityId = ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID
                    loadActiveMembersInClass(classId)
                }
            }
        }
    }

    private fun changeRadioStatus(isLoading: Boolean) {
        // While loading, both radios are made non-clickable, so the visibility cannot change
        // mid-request.
        UIHelper.setClickableViewStatusNotFocus(rbMemberInClass, !isLoading)
        UIHelper.setClickableViewStatusNotFocus(rbActiveMember, !isLoading)
    }

    private fun getClassVisibilityText(visibilityId: Int): String {
        return when (visibilityId) {
            MEMBER_IN_CLASS_VISIBILITY_ID -> UIHelper.getResourceString(R.string.visibility_help_text_member_class)
            ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID -> UIHelper.getResourceString(R.string.visibility_help_text_active_member_class)
            else -> ""
        }
    }

    override fun setupSwimmerChooser(view: View) {
        val listView: GMChooserListView<MemberTag>? = view.findViewById(R.id.membersTagView)
        swimmerChooserListView = listView
        swimmerChooserListView?.isNestedScrollingEnabled = true
        swimmerChooserListView?.onEventListener = this
    }

    private fun getSwimmerFromServer(swimmerIds: List<Int>) {
        // Splits ids into swimmers already cached locally and ids that must be fetched. Example:
        // ids [3, 7, 9] with 3 and 9 cached gives local [3, 9] and serverIds [7], and the chooser
        // then shows 3, 9, 7.
        val local = arrayListOf<Swimmer>()
        val serverIds = arrayListOf<Int>()
        swimmerIds.forEach {
            val id = it
            val swimmer = findLocalMember(id)
            if (swimmer != null)
                local.add(swimmer)
            else
                serverIds.add(id)
        }

        // When every swimmer is cached, no task is started and the chooser is filled at once.
        if (serverIds.isEmpty()) {
            setSwimmerChooser(local)
            return
        }

        Invoker.invoke(object : Task<List<Int>, List<Swimmer>>() {
            override fun operate(vararg inputs: List<Int>): List<Swimmer>? {
                // Ids whose fetch returns null are dropped. Fetched swimmers are renamed to
                // fullNameInList.
                return inputs.firstOrNull()?.mapNotNull { id ->
                    fetchSwimmerById(id.safe())?.let {
                        it.name = it.fullNameInList
                        return@mapNotNull it
                    }
                }
            }

            override fun updateUI(result: List<Swimmer>?) {
                // Cached swimmers come first and fetched ones after. A null result adds nothing.
                setSwimmerChooser(local + result.orEmpty())
            }

        }, null, serverIds)
    }

    private fun setSwimmerChooser(list: List<Swimmer>?) {
        // Keeps the tags whose isRemovable is false and appends the converted swimmers. A null or
        // empty list returns early and leaves the chooser untouched.
        if (list.isNullOrEmpty()) return
        val exists = getMemberTagList(false)
        val result = convertSwimmerList(list)
        if (result != null)
            exists.addAll(result)
        swimmerChooserListView?.setItemsAndReload(exists)
    }

    private fun fetchSwimmerById(id: Int): Swimmer? {
        return try {
            // Without the ama_View_Standard_Info permission no request is made and null is
            // returned. The result gets its id from the argument. Any exception is printed and
            // gives null, which getSwimmerFromServer drops.
            val swimmer: Swimmer? = if (PermissionHelper.isAllow("ama_View_Standard_Info"))
                ServiceFactory.get(ISwimmerService::class.java)?.getSwimmerById(id)?.let { Swimmer.from(it) } else
                null

            swimmer?.id = id
            return swimmer
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    private fun findLocalMember(id: Int): Swimmer? {
        return LocalDataManager.getInstance().getSwimmerById(id)
    }

    override fun setupSwimmerChooser(singleVideo: BaseVideo?) {
        // Editable editors resolve the swimmerIds of all videos in data, with duplicates removed
        // in first-seen order by the linked set. Read-only editors show each video's swimmers
        // directly, without lookups and without removing duplicates.
        swimmerChooserListView?.isEditable = editable
        swimmerChooserListView?.isEnabled = editable
        val ids = linkedSetOf<Int>()
        val members = arrayListOf<MemberTag>()
        data?.forEach { video ->
            if (editable) {
                val swimmerIds = video.swimmerIds
                if (!swimmerIds.isNullOrEmpty())
                    ids.addAll(swimmerIds)
            } else {
                if (!video.swimmers.isNullOrEmpty()) {
                    video.swimmers.forEach {
                        members.add(convertSwimmer(it))
                    }
                }
            }
        }

        if (editable)
            getSwimmerFromServer(ids.toList())
        else
            swimmerChooserListView?.setItemsAndReload(members)
    }

    /**
     * Always empty, because getValue writes swimmerIds onto each video itself.
     */
    override fun getSwimmerIds(): Array<Int> = emptyArray()

    private fun convertSwimmerList(list: List<Swimmer>?): MutableList<MemberTag>? {
        return list?.map { swimmer ->
            convertSwimmer(swimmer)
        }?.toMutableList()
    }

    private fun convertSwimmer(swimmer: Swimmer): MemberTag {
        // A non-blank last or first name selects fullNameInDetail; otherwise the plain name is
        // used. The tag is built with true, and its id goes through safe().
        val name = when {
            !swimmer.lastName.isBlank() -> swimmer.fullNameInDetail
            !swimmer.firstName.isBlank() -> swimmer.fullNameInDetail
            else -> swimmer.name
        }
        val memberTag = MemberTag(true, name)
        memberTag.id = swimmer.id.safe()
        return memberTag
    }

    override fun onAddMore() {
        // Swimmers for which isExisted is true are filtered out. Only request type -1 changes the
        // list. The chosen swimmers, renamed to fullNameInList, become the new removable part,
        // placed before the kept tags whose isRemovable is false, so earlier removable tags are
        // replaced. The callback returns false in every case.
        VideoProducerHelper.showSwimmersSelection(context, getRemovableSwimmers(), false,
                { !isExisted(it) },
                Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER,
                { requestType, leaderBoardList ->
                    if (requestType == -1) {
                        leaderBoardList?.forEach {
                            it?.name = it?.fullNameInList
                        }
                        val list = ArrayList<MemberTag>()
                        val result = convertSwimmerList(leaderBoardList)
                        if (result != null)
                            list.addAll(result)
                        list.addAll(getMemberTagList(false))
                        swimmerChooserListView?.setItemsAndReload(list)
                    }
                    false
                })

    }

    private fun isExisted(swimmer: Swimmer): Boolean {
        // True when exactly one tag whose isRemovable is false has this id. For example, a roster
        // entry with id 5 makes swimmer 5 count as existing, so onAddMore's filter rejects it. Two
        // matching tags give false.
        return getMemberTagList(false).count { it.id == swimmer.id } == 1
    }

    override fun onRenderItemView(v: View, index: Int, data: MemberTag) {
        // Both the remove icon and tap-to-remove need an editable editor and a removable tag.
        // index is the position passed in at render time.
        UIHelper.setGoneView(v.findViewById<View>(R.id.vRemove), !editable || !data.isRemovable)
        v.findViewById<TextView>(R.id.tvName)?.text = data.name
        v.setOnClickListener {
            if (!editable || !data.isRemovable) return@setOnClickListener
            swimmerChooserListView?.removeTagItemIndex(index)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // Loading starts at once. Clearing it and re-enabling the radios is posted 500 ms later on
        // a Handler bound to the calling thread's looper.
        if (isLoading) {
            swimmerChooserListView?.isLoading = isLoading
            changeRadioStatus(isLoading)
        } else {
            Handler().postDelayed({
                swimmerChooserListView?.isLoading = isLoading
                changeRadioStatus(isLoading)
            }, 500)
        }
    }

    override fun setSelectedDataForMultiVideo(videos: List<BaseVideo>?) {
        // Runs the base multi-video setup, then applies the first video's type, class or practice
        // through the single-video path. A null or empty list stops after super.
        super.setSelectedDataForMultiVideo(videos)
        videos?.firstOrNull()?.let {
            setSelectedDataForSingleVideo(it, it.videoType)
        }
    }
}
