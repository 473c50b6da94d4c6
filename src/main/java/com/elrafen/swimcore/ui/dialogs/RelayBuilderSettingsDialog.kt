/*
 * Holds the auto relay builder settings dialog for one meet event, keeps those settings in
 * preferences under a key built from the meet and event ids, and asks the server to build relay
 * teams from them. readArguments loads the meet, the event, the swimmers already on relays, the
 * count of teams already built, and the stored AutoRelayBuilder. onCreateView then inflates the
 * layout and calls bindControlEvents, which fills the spinners and writes the stored values into
 * the controls. Pressing Done checks the team count, copies the controls into autoRelayBuilder,
 * saves it, and sends the request. The resulting teams are posted on the EventBus, and excluded
 * members come back through the EventBus as well.
 */
package com.elrafen.swimcore.ui.dialogs

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.meet.entries.swimmers.MeetConstants
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.AutoRelayBuilder
import com.elrafen.ondeck.entities.Location
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.entities.RelaySwimmerTeam
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.ui.adapters.CustomSpinnerAdapter
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.RelayEventMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RelayBuilderSettingsDialogBinding
import com.elrafen.swimcore.meet.entries.relays.selectswimmer.RelaySelectSwimmersFragment
import com.elrafen.swimcore.ui.models.RelaySwimmerModel
import com.vn.daltenor.commons.UIUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The dialog is its own click and checked-change listener, so onClick and onCheckedChanged pick
 * the control by view id.
 */
class RelayBuilderSettingsDialog() : BaseDialog(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set only between onCreateView and onDestroyView, and cleared there so the destroyed view
     * hierarchy is not kept alive.
     */
    private var _binding: RelayBuilderSettingsDialogBinding? = null
    /**
     * Assigned in readArguments; any read before that throws UninitializedPropertyAccessException,
     * so the spinner builders and loadSaveValue depend on readArguments having run first.
     */
    private lateinit var autoRelayBuilder: AutoRelayBuilder
    /**
     * Called once teams have been found and posted, just before the dialog dismisses itself.
     */
    var listener: RelayBuilderSettingsDialogListener? = null
    /**
     * elapsedRealtime of the last Done press that got past the debounce, used for the one second
     * window in onClick.
     */
    private var mLastTimeClick: Long = 0

    private var meet: MEMeet? = null
    private var event: MEMeetEvent? = null

    // number of team has built
    private var totalBuiltTeams: Int = 0
    /**
     * Swimmers already on relay teams; loadSaveValue strips their ids from the explicit excludes,
     * setSaveValue copies them into the implicit excludes, and they are passed on to the swimmer
     * picker.
     */
    private var relaySwimmerModels = ArrayList<RelaySwimmerModel>()

    /**
     * One listener shared by all four spinners: it records the position on the
     * CustomSpinnerAdapter so the adapter can mark the chosen row, then redraws the spinner.
     */
    private val onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // The cast holds because every spinner given this listener is built with a
            // CustomSpinnerAdapter.
            val customAdapter = parent.adapter as CustomSpinnerAdapter<*>
            customAdapter.setSelectedIndex(position)
            parent.invalidate()
            parent.setSelection(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Reading this before onCreateView or after onDestroyView throws NullPointerException.
     */
    private val binding: RelayBuilderSettingsDialogBinding
        get() = _binding!!

    init {
        dialogName = "RelayBuilderSettingsDialog"
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun readArguments() {
        super.readArguments()
        // Either object is null when its argument is missing, and the preference key then contains
        // "null" in place of that id.
        meet = BundleCompat.getSerializable(arguments, "Meet", MEMeet::class.java)
        event = BundleCompat.getSerializable(arguments, "Event", MEMeetEvent::class.java)
        relaySwimmerModels.clear()
        // Falls back to an empty list when the argument is missing or is not an ArrayList.
        relaySwimmerModels.addAll(BundleCompat.getSerializable(arguments, "RelayTeamSwimmers", ArrayList::class.java) as? ArrayList<RelaySwimmerModel> ?: emptyList())
        totalBuiltTeams = arguments?.getInt("TotalTeamKey", 0) ?: 0
        // With meet id 12 and event id 5 the key is "RelayBuilder_12_5", the same key
        // saveRelayBuilderSettings writes; a fresh AutoRelayBuilder is used when nothing is
        // stored.
        autoRelayBuilder = ApplicationDataManager.restorePreferenceData<AutoRelayBuilder>("RelayBuilder_${meet?.getId()}_${event?.getId()}", AutoRelayBuilder::class.java) ?: AutoRelayBuilder()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RelayBuilderSettingsDialogBinding.inflate(inflater, container, false)
        val view = binding.root
        bindControlEvents(view)
        super.expandViewByWidth(binding.root)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, which is longer than the view's lifetime.
        EventBus.getDefault().register(this)
        AnalyticsService.trackScreenView("MeetEntries_RelayBuilder")
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: RelayEventMessage){
        // Only EXCLUDE_MEMBERS messages are handled. The received list replaces excludeMemberIds
        // outright rather than being merged into it.
        if (event.isMe("EXCLUDE_MEMBERS")) {
            val listAvailableSwimmer = event.data.getStringArrayList("EXTRA_MEMBERS")
            binding.txtNumMember.text = listAvailableSwimmer?.size.toString()
            autoRelayBuilder.excludeMemberIds = listAvailableSwimmer
        }
    }

    fun bindControlEvents(view: View) {
        // The title uses the medley string only when the event is a medley; a null event gets the
        // relay title.
        view.findViewById<TextView>(R.id.lblSettingsTitle).text = UIHelper.getResourceString(if (event?.isMedleyEvent() == true) R.string.title_medley_builder_auto_builder_settings else  R.string.title_relay_builder_auto_builder_settings)
        binding.tvExcludeMember.text = UIHelper.getResourceString(context, R.string.exclude_member_semicolon)
        UIHelper.makeClearableEditText(binding.txtAgefrom as EditText)
        UIHelper.makeClearableEditText(binding.txtAgeto as EditText)
        UIHelper.makeClearableEditText(binding.txtNumberteam as EditText)
        // Keeps autoRelayBuilder.totalTeam in step with every edit, so the limit check in onClick
        // sees the typed count before setSaveValue runs. For example, "3" gives 3, while "" or
        // "abc" gives 0.
        binding.txtNumberteam.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val totalTeamInt  = try{
                    s.toString().toInt()
                }catch (e: NumberFormatException){
                    0
                }
                autoRelayBuilder.totalTeam = totalTeamInt

            }

        })

        // The spinners are built before loadSaveValue, and each builder restores its own selection
        // from autoRelayBuilder.
        buildRosterGroup(binding.spinnerRosterGroup)

        buildLocation(binding.spinnerLocation)

        // The leg order row is shown only for "free" stroke events, ignoring case. A null event or
        // stroke also hides it, and the spinner then never gets an adapter.
        if (!event?.stroke.equals("free", ignoreCase = true)) {
            view.findViewById<View>(R.id.ll_leg_order).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.ll_leg_order).visibility = View.VISIBLE
            buildLegOrder(binding.spinnerLegOrder)
        }
        // The mixed relay row appears only for gender "X" events.
        if (!event?.gender.equals("X", ignoreCase = true)) {
            view.findViewById<View>(R.id.ll_mixed_relay_option).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.ll_mixed_relay_option).visibility = View.VISIBLE
            buildMixedRelayOption(binding.spinnerMixedRelayOption)
        }

        // The literal "xxx" in the checkbox label is replaced with the event's session.
        binding.ckAlready.text = binding.ckAlready.text.toString().replace("xxx", event?.session.toString())

        view.findViewById<View>(R.id.btnDone).setOnClickListener(this)
        view.findViewById<View>(R.id.btnCancel).setOnClickListener(this)
        view.findViewById<View>(R.id.btnAddSwimmer).setOnClickListener(this)
        // The listener is attached before loadSaveValue, so restoring ckCommited fires
        // onCheckedChanged whenever that changes the box's state.
        binding.ckCommited.setOnCheckedChangeListener(this)
        loadSaveValue()
    }

    private fun saveRelayBuilderSettings() {
        // This key format must match the one in readArguments, or saved settings will not be found
        // again.
        val keyData = "RelayBuilder_${meet?.getId()}_${event?.getId()}"
        ApplicationDataManager.persistPreferenceData(keyData, autoRelayBuilder)
    }

    private fun loadSaveValue() {
        // An age of 0 means no limit and is shown as an empty field; setSaveValue turns an empty
        // field back into 0.
        binding.txtAgefrom.setText(if (autoRelayBuilder.ageFrom == 0) "" else autoRelayBuilder.ageFrom.toString())
        binding.txtAgeto.setText(if (autoRelayBuilder.ageTo == 0) "" else autoRelayBuilder.ageTo.toString())
        binding.ckCommited.isChecked = autoRelayBuilder.isCommited
        binding.ckAlready.isChecked = autoRelayBuilder.isInSession
        binding.ckSwimup.isChecked = autoRelayBuilder.isSwimUp
        binding.ckSwimmerNoBest.isChecked = autoRelayBuilder.isIncludeNTSwimmers()

        // setText also fires the team-count watcher, which parses the text back into totalTeam.
        binding.txtNumberteam.setText(autoRelayBuilder.totalTeam.toString())
        //  If selected memberIDs list is not empty, list of Excluded memberIDs
        //  will automatically filter out the selected member IDs!
        if(autoRelayBuilder.excludeMemberIds == null){
            // With no stored excludes the count shows 0 and no filtering is done.
            binding.txtNumMember.text = "0"
            return
        }
        // This removes the ids from the stored list itself. For example, excludes [7, 9] with
        // relay swimmer 9 become [7], and the count shows 1.
        relaySwimmerModels.forEach {
            autoRelayBuilder.excludeMemberIds.remove(it.memberId.toString())
        }
        binding.txtNumMember.text = autoRelayBuilder.excludeMemberIds.size.toString()
    }

    private fun setSaveValue() {
        // These casts rely on the spinners holding RosterGroup and Location items. Position 0 is
        // the placeholder with id -1 standing for all groups or all locations.
        val selectedRosterGroup = binding.spinnerRosterGroup.selectedItem as RosterGroup
        autoRelayBuilder.rosterGroupId = selectedRosterGroup.id
        val selectedLocation = binding.spinnerLocation.selectedItem as Location
        autoRelayBuilder.locationId = selectedLocation.id
        // The leg order is stored as an index into the strings in buildLegOrder, so the order of
        // that list defines what each stored value means.
        autoRelayBuilder.legOrderLogic = binding.spinnerLegOrder.selectedItemPosition

        val iSpinnerMixed = binding.spinnerMixedRelayOption.selectedItemPosition
        // Only position 0 ("2 Females + 2 Males") sets true; any other position, including that of
        // a spinner with no adapter, sets false.
        autoRelayBuilder.setTwoMaleTwoFemale(iSpinnerMixed == 0)

        // Empty or non-numeric age text is stored as 0, the same value loadSaveValue shows as
        // blank.
        autoRelayBuilder.ageFrom = try {
            binding.txtAgefrom.text.toString().toInt()
        } catch (e: NumberFormatException) {
            0
        }
        autoRelayBuilder.ageTo = try {
            binding.txtAgeto.text.toString().toInt()
        } catch (e: NumberFormatException) {
            0
        }
        autoRelayBuilder.totalTeam = try{
            binding.txtNumberteam.text.toString().toInt()
        }catch (e: NumberFormatException){
            0
        }
        autoRelayBuilder.isCommited = binding.ckCommited.isChecked
        autoRelayBuilder.isInSession = binding.ckAlready.isChecked
        autoRelayBuilder.isSwimUp = binding.ckSwimup.isChecked
        autoRelayBuilder.setIncludeNTSwimmers(binding.ckSwimmerNoBest.isChecked)
        // The request always carries a list, even when no members were excluded.
        if(autoRelayBuilder.excludeMemberIds == null){
            autoRelayBuilder.excludeMemberIds = ArrayList()
        }

        // The implicit excludes are rebuilt from scratch on each save, with duplicates dropped;
        // for example, relay member ids 4, 4, 8 give [4, 8].
        autoRelayBuilder.implicitExcludeMemberIds.clear()

        relaySwimmerModels.forEach {
            if (!autoRelayBuilder.implicitExcludeMemberIds.contains(it.memberId.toString())) {
                autoRelayBuilder.implicitExcludeMemberIds.add(
                    it.memberId.toString()
                )
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnDone -> {
                // Presses within 1000 ms of the last accepted press are ignored. The timestamp is
                // updated before validation, so a press that triggers a warning also starts a new
                // window.
                if (SystemClock.elapsedRealtime() - mLastTimeClick < 1000) return
                mLastTimeClick = SystemClock.elapsedRealtime()
                // At most 26 teams in total. For example, with 20 built and 8 requested, 28 is
                // over the limit; the warning shows 26, 20 and the 6 teams still allowed.
                if(totalBuiltTeams + autoRelayBuilder.totalTeam > 26){
                    DialogHelper.displayWarningDialog(activity, String.format(com.elrafen.ondeck.ui.helpers.UIHelper.getResourceString(R.string.message_max_relay_teams_exceeded), 26, totalBuiltTeams, 26 - totalBuiltTeams))
                    return
                }
                // setSaveValue must run before both the save and the request, since both read
                // autoRelayBuilder; a count of 0 saves nothing.
                if(autoRelayBuilder.totalTeam > 0){
                    setSaveValue()
                    saveRelayBuilderSettings()
                    sendApiAutoFindRelayTeams()
                }else{
                    DialogHelper.displayWarningDialog(activity, "Please enter number of team >= 1")
                }
            }
            R.id.btnCancel -> dismiss()
            // Opens the swimmer picker in exclude mode with the current excludes preselected; an
            // EXCLUDE_MEMBERS message handled in onEvent is what updates the exclude list and
            // count.
            R.id.btnAddSwimmer -> {
                val args = Bundle()
                args.putSerializable("Meet", meet)
                args.putSerializable("Event", event)
                args.putStringArrayList("SelectedSwimmer", autoRelayBuilder.excludeMemberIds)
                args.putInt("RelaySwimmersAction", MeetConstants.SWIMMERS_ACTION.EXCLUDE.ordinal)
                args.putSerializable("RelayTeamSwimmers", relaySwimmerModels)
                CoreAppService.getInstance().tuViewHelper.getViewNavigation().displayDialogFragment(context, args, UIHelper.getResourceString(R.string.exclude_members),
                    RelaySelectSwimmersFragment::class.java)
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecking "committed" clears the in-session box, disables it and dims it to half
        // opacity; checking it again re-enables the box but leaves it unchecked.
        if (buttonView.id == R.id.ckCommited) {
            if (!isChecked) {
                binding.ckAlready.isChecked = false
                binding.ckAlready.isEnabled = false
                binding.ckAlready.alpha = 0.5f
            } else {
                binding.ckAlready.isEnabled = true
                binding.ckAlready.alpha = 1.0f
            }
        }
    }

    /**
     * Lets the host react after a successful auto build.
     */
    interface RelayBuilderSettingsDialogListener {
        fun onSettingsChanged()
    }

    /******************************************************************************************************************/
    private fun sendApiAutoFindRelayTeams() {
        // A missing meet sends id 0. The request uses the event number, whereas the preference key
        // uses the event id.
        val meetId = meet?.getId() ?: 0
        val eventId = event?.getEventNumber()

        val responseCallback = object : BaseDataManager.DataManagerListener<List<RelaySwimmerTeam?>?> {
            override fun onResponse(relaySwimmerTeams: List<RelaySwimmerTeam?>?) {
                // The team count is logged before the result is checked, so an empty result is
                // tracked as 0.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_autobuild", "", (relaySwimmerTeams?.size ?: 0).toLong())
                // Only a non-null empty list counts as "no teams found"; a null list is still
                // posted, and the toast reports 0.
                if (relaySwimmerTeams != null && relaySwimmerTeams.isEmpty()) {
                    UIUtil.toast(context, UIHelper.getResourceString(context, R.string.no_relay_teams_found))
                    return
                }
                // Subscribers receive the teams wrapped in a UIObjectList under "EXTRA_RELAYS".
                val message = RelayEventMessage()
                message.setMessage("NEW_RELAY_TEAM_AUTO_BUILD")
                val newRelayResults = UIObjectList<RelaySwimmerTeam>(null, relaySwimmerTeams)
                message.getData().putSerializable("EXTRA_RELAYS", newRelayResults)
                EventBus.getDefault().post(message)

                listener?.onSettingsChanged()
                UIUtil.toast(context, String.format( UIHelper.getQuantityResourceString(R.plurals.relay_teams_found, relaySwimmerTeams?.size ?: 0), relaySwimmerTeams?.size ?: 0));
                // The dialog closes only after teams are posted; on error it stays open with a
                // warning so the settings can be changed.
                dismiss()
            }

            override fun onPrepare() {
            }

            override fun onError(message: String) {
                DialogHelper.displayWarningDialog(activity, message)
            }
        }

        // The call is made even when there is no activity instance; the progress watcher is then
        // null.
        BaseActivity.getInstance().let {
            MeetDataManager.autoFindRelayTeams(meetId, eventId, autoRelayBuilder, responseCallback, it?.defaultProgressWatcher)
        }
    }

    /**
     * Finds the first ODObject item with the given id. If none matches, for example a group that
     * has since left the cached options, position 0 (the "all" placeholder) is chosen.
     */
    private fun setItemSelected(theSpinner: Spinner?, id: Int) {
        val adapter = theSpinner?.adapter
        val count = adapter?.count ?: 0
        for (pos in 0 until count) {
            val obj = adapter?.getItem(pos)
            if (obj is ODObject && obj.id == id) {
                theSpinner?.setSelection(pos)
                return
            }
        }
        theSpinner?.setSelection(0)
    }

    private fun buildRosterGroup(theSpinner: Spinner?) {
        // The cached list is copied, so inserting the placeholder at index 0 leaves the cache
        // unchanged.
        val rosterGroups = ArrayList(CacheDataManager.getSelectOptions().rosters)
        val defaultRoseterGroup = RosterGroup().apply {
            setId(-1)
            name = UIHelper.getResourceString(R.string.label_all_member_groups)
        }
        rosterGroups.add(0, defaultRoseterGroup)

        theSpinner?.dropDownVerticalOffset = 5
        setHeightPopupSpinner(theSpinner)
        // The listener is set before the adapter, so the setSelection in setItemSelected reaches
        // it and marks the row on the adapter.
        theSpinner?.onItemSelectedListener = onItemSelectedListener
        val adapter = CustomSpinnerAdapter<RosterGroup>(requireContext(), R.layout.spinner_textview, rosterGroups)
        theSpinner?.adapter = adapter
        setItemSelected(theSpinner, autoRelayBuilder.rosterGroupId)
    }

    private fun buildLocation(theSpinner: Spinner?) {
        // Copied for the same reason as the roster groups, with a -1 "all locations" entry at the
        // front.
        val locations = ArrayList(CacheDataManager.getSelectOptions().locations)
        val defaultLocation = Location().apply {
            setId(-1)
            name = UIHelper.getResourceString(R.string.label_feed_all_locations)
        }
        locations.add(0, defaultLocation)

        theSpinner?.dropDownVerticalOffset = 5
        setHeightPopupSpinner(theSpinner)
        theSpinner?.onItemSelectedListener = onItemSelectedListener
        val adapter = CustomSpinnerAdapter<Location>(requireContext(), R.layout.spinner_textview, locations)
        theSpinner?.adapter = adapter
        setItemSelected(theSpinner, autoRelayBuilder.locationId)
    }

    private fun buildLegOrder(theSpinner: Spinner?) {
        val legOrders = ArrayList<String?>()
        legOrders.add("2 - 3 - 4 - 1")
        legOrders.add("2 - 4 - 3 - 1")
        legOrders.add("1 - 4 - 3 - 2")
        legOrders.add("1 - 3 - 4 - 2")
        legOrders.add("4 - 3 - 2 - 1")
        legOrders.add("1 - 2 - 3 - 4")

        theSpinner?.dropDownVerticalOffset = 5
        setHeightPopupSpinner(theSpinner)
        val adapter = CustomSpinnerAdapter<String?>(requireContext(), R.layout.spinner_textview, legOrders)
        theSpinner?.adapter = adapter
        theSpinner?.onItemSelectedListener = onItemSelectedListener
        // A stored index past the last of the six orders falls back to the first one.
        theSpinner?.setSelection(if (legOrders.size - 1 >= autoRelayBuilder.legOrderLogic) autoRelayBuilder.legOrderLogic else 0)
    }

    private fun buildMixedRelayOption(theSpinner: Spinner?) {
        val options = ArrayList<String>()
        options.add("2 Females + 2 Males")
        options.add("Any Combination of Gender")
        theSpinner?.dropDownVerticalOffset = 5
        setHeightPopupSpinner(theSpinner)
        val adapter = CustomSpinnerAdapter<String>(requireContext(), R.layout.spinner_textview, options)
        theSpinner?.adapter = adapter
        theSpinner?.onItemSelectedListener = onItemSelectedListener
        // A stored two-male-two-female flag selects position 0, otherwise position 1, matching how
        // setSaveValue reads the position back.
        theSpinner?.setSelection(if (!autoRelayBuilder.isTwoMaleTwoFemale) 1 else 0)
    }

    /**
     * Uses reflection to read Spinner's private mPopup field and set the dropdown height to 500
     * px. Any of the caught failures, such as a popup that is not a ListPopupWindow, is ignored,
     * and the spinner keeps its default height.
     */
    private fun setHeightPopupSpinner(spinner: Spinner?) {
        try {
            val popup = Spinner::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true

            // Get private mPopup member variable and try cast to ListPopupWindow
            val popupWindow = popup[spinner] as ListPopupWindow

            // Set popupWindow height to 500px
            popupWindow.height = 500
        } catch (e: NoClassDefFoundError) {
            // silence
        } catch (e: ClassCastException) {
            // silence
        } catch (e: NoSuchFieldException) {
            // silence
        } catch (e: IllegalAccessException) {
            // silence
        }
    }
}
