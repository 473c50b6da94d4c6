/*
 * Runs the dialog for creating or changing a practice: roster, location, title, alias, start time,
 * time zone, duration, coaches, notes and repeat rule. onShown calls initView to wire the widgets,
 * picks a mode, and puts deep clones of data into editPracticeMap: one SINGLE copy, or an INSTANCE
 * copy and a SERIES copy for a recurring practice. refreshView copies the current mode's clone
 * into the widgets, and notifySaveViewData copies the widgets back; the tab handlers call the
 * second before switching modes. The original data is kept untouched so checkModifiedImpl can
 * compare against it. savePractice builds the request with getValue, saves it on a background
 * Task, clears cached calendar days and posts sticky EventBus events.
 */
package com.elrafen.core.practice.editor;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.PracticeEditorBinding;
import com.elrafen.core.databinding.SimpleHelpViewBinding;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.practice.detail.PracticeAdditionalDetailsView;
import com.elrafen.core.ui.takeattendance.PracticeDetailEvent;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.RepeatTime;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SpinnerDropdownHelper;
import com.elrafen.ondeck.ui.helpers.TextFontStyleHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fortuna.ical4j.model.DateTime;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * data, inherited from BaseEditor, stays the original practice; every edit goes into the per-mode
 * clones in editPracticeMap.
 */
public class PracticeEditor extends BaseEditor<Practice> {

    /**
     * for validate data on client side
     */
    public interface OnValidateListener {
        /**
         * updateStatus calls this after each change. isValid is true only when all seven required
         * fields are non-empty.
         */
        void onValidate(boolean isValid);
    }

    /**
     * Holds the coach ids picked in the coach dialog. While it is null, the coach dialog
     * preselects data's ids instead. notifySaveViewData writes it into the working copy, and
     * refreshView reloads it from that copy.
     */
    private int[] selectedCoachIds;
    /**
     * Holds the open alias help popup so a second tap on the helper icon can close it.
     */
    private MsPopoverView popoverView;
    protected PracticeEditorBinding editorPracticeBinding;
    /**
     * This field is static, so it is shared by every editor instance. showEditPracticeDialog sets
     * it, and updateStatus enables or disables its positive button.
     */
    protected static AlertDialog normalPracticeDialog;

    /**
     * Chooses which clone in editPracticeMap the widgets read and write. It stays SINGLE for new
     * practices. onShown sets it to SINGLE or INSTANCE when editing, and the toolbar items switch
     * it between INSTANCE and SERIES.
     */
    protected MODE currentMode = MODE.SINGLE;
    protected String REPLACE_MODE = "replace.mode";
    protected String ADD_MODE = "add.mode";

    public enum MODE {
        INSTANCE, SERIES, SINGLE
    }

    /**
     * The stored duration is the field's number times 60. A new practice therefore stores 60 * 60
     * = 3600, and refreshView shows 3600 / 60 = 60 in the field.
     */
    protected static int DefaultDuration = 60;


    /**
     * Keys are either SINGLE alone, or INSTANCE and SERIES together. onShown fills them, so
     * getPracticeFromView returns null before that.
     */
    protected Map<MODE, Practice> editPracticeMap = new HashMap<>();

    /**
     * Start time kept as an absolute value. The input view shows it shifted to team time unless
     * the local zone is selected, and the date listener converts back.
     */
    private Date practiceStartDate = new Date();

    @Override
    public EditText forceFocusOnShown() {
        // Gives the title field the focus when the editor opens.
        return editorPracticeBinding.titleEditView;
    }

    @Nullable
    protected Practice getPracticeFromView() {
        // Returns null when no clone exists for the current mode, for example before onShown has
        // filled the map.
        return editPracticeMap == null ? null : editPracticeMap.get(currentMode);
    }

    private OnValidateListener onValidateListener;

    /**
     * onShown calls this first, before it chooses currentMode and fills editPracticeMap. The
     * handlers wired here therefore read the mode and clones only at event time.
     */
    protected void initView() {
        MsToolBar.ActionItem thisInstanceItem = new MsToolBar.ActionItem(R.string.this_instance, 0);
        thisInstanceItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // Saves the open tab's widgets into its own clone before the mode changes, so
                // refreshView can load the other clone without losing edits.
                notifySaveViewData();
                currentMode = MODE.INSTANCE;
                refreshView();
                editorPracticeBinding.applyForToolbar.refreshView();
            }
        });
        MsToolBar.ActionItem allInTheSeriesItem = new MsToolBar.ActionItem(R.string.all_in_the_series, 0);
        allInTheSeriesItem.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // Same save-then-switch order as the instance tab, with SERIES as the new mode.
                notifySaveViewData();
                currentMode = MODE.SERIES;
                refreshView();
                editorPracticeBinding.applyForToolbar.refreshView();
            }
        });

        // The spinners show this background when disabled, which onShown does for an existing
        // practice.
        editorPracticeBinding.rosterSpinner.setDisabledBackground(ContextCompat.getDrawable(context, R.drawable.border_rectangle_gray_disabled));
        editorPracticeBinding.locationSpinner.setDisabledBackground(ContextCompat.getDrawable(context, R.drawable.border_rectangle_gray_disabled));

        editorPracticeBinding.applyForToolbar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View itemView, int position, MsToolBar.ActionItem data, boolean selected) {
                // The toolbar is hidden in SINGLE mode, so no styling is applied there.
                if (editorPracticeBinding.applyForToolbar.getVisibility() != View.VISIBLE || data == null)
                    return;

                TextView text = itemView.findViewById(R.id.bottomBar_text);
                TextFontStyleHelper.Companion.setupTabStyle(context, text);
                // The highlight follows currentMode rather than the selected flag. After a tab
                // switch, refreshView on the toolbar recolours the pair from the new mode.
                boolean isActive = currentMode.equals(MODE.SERIES) && data.equals(allInTheSeriesItem)
                        || currentMode.equals(MODE.INSTANCE) && data.equals(thisInstanceItem);
                itemView.setBackgroundResource(isActive ? R.color.primary_green : R.color.viewBackgroundColor);
                text.setTextColor(ResourcesCompat.getColor(getContext().getResources(), isActive ? R.color.primary_white_text : R.color.second_text_color, getContext().getTheme()));
            }
        });
        editorPracticeBinding.applyForToolbar.setItems(Arrays.asList(thisInstanceItem, allInTheSeriesItem));

        //Show the dropdown caret on the time zone field
        SpinnerDropdownHelper.Companion.setupDropdownCaret(context, editorPracticeBinding.timeZoneTextView);

        // The field's tag holds the current zone name. resetToTeamTimeZone or the dialog callback
        // sets it, and the dialog uses it as the preselected value.
        editorPracticeBinding.timeZoneTextView.setOnClickListener(v -> {
            openTimeZoneSelectDialog((String) v.getTag());
        });
        //Input Text
        //FieldAlias: Cannot exceed maximum length of 12 characters.
        editorPracticeBinding.aliasEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        //Tap "Next" on keyboard > move on to the "Start Time:" field.
        editorPracticeBinding.aliasEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an enabled alias field moves on to the start time. Returning false
                // otherwise leaves the key to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT && editorPracticeBinding.aliasEditView.isEnabled()) {
                    UIUtil.hideSoftKeyboard(editorPracticeBinding.aliasEditView);
                    editorPracticeBinding.startTimeInputView.performClick();
                    editorPracticeBinding.startTimeInputView.requestFocus();
                    return true;
                }
                return false;
            }
        });

        editorPracticeBinding.titleEditView.setTag(R.id.ignored_show_keyboard, true);
        editorPracticeBinding.titleEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every title change rewrites the alias with the title's first 12 characters,
                // matching the alias length filter. For example, "Morning Swim Set" becomes
                // "Morning Swim".
                String title = s.toString();
                updateStatus();
                editorPracticeBinding.aliasEditView.setText(title.substring(0, Math.min(12, title.length())));
            }
        });
        editorPracticeBinding.aliasEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateStatus();
            }
        });

        // Marks the labels of exactly the fields that updateStatus requires to be non-empty, plus
        // the general required-field note.
        markRequiredField(editorPracticeBinding.fieldRequiredTextView);
        markRequiredField(editorPracticeBinding.rosterTextView);
        markRequiredField(editorPracticeBinding.locationTextView);
        markRequiredField(editorPracticeBinding.titleTextView);
        markRequiredField(editorPracticeBinding.aliasTextView);
        markRequiredField(editorPracticeBinding.startTimeTextView);
        markRequiredField(editorPracticeBinding.labelTimeZone);
        markRequiredField(editorPracticeBinding.durationTextView);
        setupRosterGroupView();
        setupLocationView();

        editorPracticeBinding.coachesSelectButton.setOnClickListener(v -> {

            List<Long> coachIds = new ArrayList<>();
            // Preselection order: ids already picked in this session, then the practice's stored
            // coach ids, then an empty list.
            int[] coachIdsArray = selectedCoachIds != null ? selectedCoachIds
                    : data != null && data.getMainsetCoachIds() != null ? data.getMainsetCoachIds() : null;
            if (coachIdsArray != null) {
                // Widens each int id to Long, which is the type the coach dialog takes.
                coachIds = Collections.transfer(Collections.from(coachIdsArray),
                        new Collections.IObjectTransformer<Integer, Long>() {
                            @Override
                            public Long transfer(Integer from) {
                                return new Long(from);
                            }
                        });
            }

            PracticeAdditionalDetailsView.showCoachSelectedDialog(coachIds, selectedIds -> {
                // The label is refreshed first. An empty selection then leaves an empty array, not
                // null, so the next opening will not fall back to data's ids.
                findCoachesWithIds(selectedIds);

                selectedCoachIds = new int[0];
                if (selectedIds != null && selectedIds.size() > 0) {
                    selectedCoachIds = ArrayUtils.toPrimitive(Collections.transfer(selectedIds,
                            new Collections.IObjectTransformer<Long, Integer>() {
                                @Override
                                public Integer transfer(Long id) {
                                    // Narrows each Long id back to int through its decimal text.
                                    // An id outside the int range would throw here.
                                    return Integer.parseInt(String.valueOf(id));
                                }
                            }).toArray(new Integer[0]));
                }
            });
        });

        editorPracticeBinding.startTimeInputView.setDateChangeListener((view, date) -> {
            if (date != null) {
                // The picker shows team time unless the local zone is selected, so a team-time
                // value is converted back to absolute time before being stored.
                practiceStartDate = !isDisplayingInLocalTimeZone()
                        ? DateTimeUtil.teamTimeToAbsoluteTime(date) : date;
                onStartTimeChanged();
                // Opening the time zone field right after a start time is picked walks the user to
                // the next field.
                editorPracticeBinding.timeZoneTextView.performClick();
            }
        });
        // Starts by picking both date and time. onRepeatTimeChange switches to time only for a
        // series or a recurring single practice.
        editorPracticeBinding.startTimeInputView.setMode("both.mode");

        editorPracticeBinding.durationInputView.setOnEditorActionListener((v, actionId, event) -> {

            // Next on the duration keyboard closes it and moves focus to notes, if notes are
            // enabled.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                UIUtil.hideSoftKeyboard(editorPracticeBinding.durationInputView);
                onDurationInputted();
                return true;
            }

            return false;
        });

        editorPracticeBinding.durationInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateStatus();
            }
        });

        editorPracticeBinding.repeatSelectButton.setOnClickListener(v -> showRepeatTimeEditor());

        editorPracticeBinding.aliasHelper.setOnClickListener(v -> {
            // The helper icon toggles the popup: a tap while it is open closes it and forgets it.
            if (popoverView != null && popoverView.isOpening()) {
                popoverView.dismissToolTips();
                popoverView = null;
            } else {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                SimpleHelpViewBinding helpViewBinding = SimpleHelpViewBinding.inflate(LayoutInflater.from(context), null, false);
                helpViewBinding.tvBody.setText("A practice's alias is displayed in the app when the full name is too long.");
                linearLayout.addView(helpViewBinding.getRoot());
                popoverView = MsPopoverView.showPopup(v, linearLayout, null, R.color.help_popup_background, 0, 0.9f, false);
            }
        });

        //Logic: Hide coaches field if disable team feature coaches
        editorPracticeBinding.coachesContainer.setVisibility(TeamFeaturesManager.isCoachesEnabled() ? View.VISIBLE : View.GONE);

        // This runs after the coaches container's visibility is set, because setupCoachView only
        // preselects when the container is visible.
        setupCoachView();
        // Labels the time zone field with the team zone and tags it with that zone's name, so
        // isDisplayingInLocalTimeZone starts out false.
        resetToTeamTimeZone();
    }

    protected void setupCoachView() {
        // An id of -1 marks a practice built by showEditPracticeDialog for creation. The logged-in
        // account's coach is preselected only then, and nothing happens if no coach matches the
        // account.
        if(editorPracticeBinding.coachesContainer.getVisibility() == View.VISIBLE
            && data.getId() == -1) {
            //ADD NEW PRACTICE
            //Preselect the logged in coach for a new practice
            int currentLogInAccountID = CacheDataManager.getCurrentLoggedInAccountId();
            final Coach coach = LocalDataManager.getInstance().findCoachByAccountId(currentLogInAccountID);
            if (coach != null){
                selectedCoachIds = new int[1];
                selectedCoachIds[0] = coach.getMainsetCoachId();
                // Written into data before onShown clones it. The original and the clones
                // therefore share this coach, and isPracticeModified does not count it as a
                // change.
                data.setMainsetCoachIds(selectedCoachIds);
            }
        }
    }

    protected void setupRosterGroupView() {
        // Shows the option's name, or an empty string for anything that is not a BaseOption.
        rosterSpinnerProvider = new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int pos, Object item) {
                if (item == null || !(item instanceof BaseOption))
                    return "";

                BaseOption rosterGroup = (BaseOption) item;

                return rosterGroup.getName();
            }
        };

        editorPracticeBinding.rosterSpinner.setValueProvider(rosterSpinnerProvider);

        editorPracticeBinding.rosterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fills the title and alias from the roster. onRosterGroupSelected does nothing
                // for an existing practice.
                if (editorPracticeBinding.rosterSpinner.getSelectedItem() != null) {
                    onRosterGroupSelected(editorPracticeBinding.rosterSpinner.getSelectedItem());
                }

                //Show the dropdown caret on the roster spinner
                SpinnerDropdownHelper.Companion.setupDropdownCaret(context, editorPracticeBinding.rosterSpinner);
                //The initial selection only clears the init flag; later selections open the next spinner
                if (editorPracticeBinding.rosterSpinner.getEnabled()) {
                    // onShown sets this flag to true for a new practice after initView. The first
                    // selection callback only clears it, and each later pick opens the location
                    // spinner as the next step. A disabled spinner in edit mode skips the chain.
                    boolean initStateValue = editorPracticeBinding.rosterSpinner.getTag(R.id.initBehavior) == null ? false
                            : (Boolean) editorPracticeBinding.rosterSpinner.getTag(R.id.initBehavior);
                    if (initStateValue) {
                        editorPracticeBinding.rosterSpinner.setTag(R.id.initBehavior, false);
                    } else {
                        //Move to next spinner: Location
                        editorPracticeBinding.locationSpinner.performClick();
                    }
                }

                updateStatus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        List<BaseOption> rosterGroupList = new ArrayList<>();
        List<Roster> serverRosters = getRosters();
        LogUtils.d( "ROSTER FROM SERVER" + new Gson().toJson(serverRosters));
        editorPracticeBinding.rosterTextView.setText(UIHelper.getResourceString(context, R.string.roster_semicolon_required));
        markRequiredField(editorPracticeBinding.rosterTextView);
        // The hint entry is added only when creating a practice and at least one roster exists. In
        // edit mode the spinner list lines up one-to-one with getRosters.
        editorPracticeBinding.rosterSpinner.setHaveHintMessage(serverRosters != null && serverRosters.size() > 0 && !isUnderEditMode());

        if (editorPracticeBinding.rosterSpinner.getHaveHintMessage()) {
            rosterGroupList.add(new BaseOption("Select a " + UIHelper.getResourceString(context, R.string.roster), 0));
        }

        for (int i = 0; i < serverRosters.size(); i++) {
            Roster rGroup = serverRosters.get(i);
            // The roster id is stored as text in the option's value. notifySaveViewData parses it
            // back with Integer.parseInt.
            rosterGroupList.add(new BaseOption(rGroup.getName(), String.valueOf(rGroup.getId()), String.valueOf(rGroup.getId()), rGroup.getId()));
        }
        editorPracticeBinding.rosterSpinner.setItemList(new ArrayList<Object>(rosterGroupList));
    }

    protected void setupLocationView() {
        editorPracticeBinding.locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Show the dropdown caret on the location spinner
                SpinnerDropdownHelper.Companion.setupDropdownCaret(context, editorPracticeBinding.locationSpinner);
                //The initial selection only clears the init flag; later selections move on to the title
                if (editorPracticeBinding.locationSpinner.getEnabled()) {
                    // Same first-callback flag as the roster spinner. Later picks move on to the
                    // title, but only while the basic info group is visible.
                    boolean initStateValue = editorPracticeBinding.locationSpinner.getTag(R.id.initBehavior) == null ? false
                            : (Boolean) editorPracticeBinding.locationSpinner.getTag(R.id.initBehavior);
                    if (initStateValue) {
                        editorPracticeBinding.locationSpinner.setTag(R.id.initBehavior, false);
                    } else {
                        //Move to next field: Title
                        if (editorPracticeBinding.basicInfoPracticeGroup.getVisibility() == View.VISIBLE) {
                            editorPracticeBinding.titleEditView.performClick();
                        }
                    }
                }

                updateStatus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        locationSpinnerProvider = new BaseOptionSpinnerValueProvider() {
            @Override
            public String provide(int pos, Object item) {
                if (item == null || !(item instanceof BaseOption))
                    return "";

                BaseOption location = (BaseOption) item;

                return location.getName();
            }
        };

        editorPracticeBinding.locationSpinner.setValueProvider(locationSpinnerProvider);

        List<BaseOption> locationList = new ArrayList<>();

        ArrayList<Location> serverLocations = getLocations();

        // Same rule as the roster hint: it is shown only when creating and when locations exist.
        editorPracticeBinding.locationSpinner.setHaveHintMessage(serverLocations != null && serverLocations.size() > 0 && !isUnderEditMode());

        if (editorPracticeBinding.locationSpinner.getHaveHintMessage()) {
            locationList.add(new BaseOption("Select a " + UIHelper.getResourceString(context, R.string.location), 0));
        }

        for (int i = 0; i < serverLocations.size(); i++) {
            Location loc = serverLocations.get(i);
            // The location id is stored as text. notifySaveViewData parses it back as the
            // practice's location id.
            locationList.add(new BaseOption(loc.getName(), String.valueOf(loc.getId()), String.valueOf(loc.getId()), loc.getId()));
        }
        editorPracticeBinding.locationSpinner.setItemList(new ArrayList<Object>(locationList));
    }

    /**
     * Returns a new list of the team's locations sorted by name, ignoring case, or an empty list
     * when there are none. onShown relies on this order when it calls indexOf to select the saved
     * location.
     */
    protected ArrayList<Location> getLocations() {
        ArrayList<Location> locations = new ArrayList<>();
        if (LocalDataManager.getInstance().getLocationsForTeam() != null) {
            locations.addAll(LocalDataManager.getInstance().getLocationsForTeam());
            java.util.Collections.sort(locations, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
        }
        return locations;
    }

    /**
     * Same as getLocations, for rosters. The list is sorted by name ignoring case, and never null.
     */
    protected ArrayList<Roster> getRosters() {
        ArrayList<Roster> rosters = new ArrayList<>();
        if (LocalDataManager.getInstance().getRosters() != null) {
            rosters.addAll(LocalDataManager.getInstance().getRosters());
            java.util.Collections.sort(rosters, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
        }
        return rosters;
    }

    /**
     * Checks the seven required fields on the widgets, not on the clone. Text watchers and spinner
     * callbacks call it after each change, and it pushes the result to both the listener and the
     * dialog's positive button.
     */
    protected boolean updateStatus() {
        boolean isValid = true;
        boolean requiredRoster = editorPracticeBinding.rosterSpinner.getSelectedItem() != null;
        boolean requiredLocation = editorPracticeBinding.locationSpinner.getSelectedItem() != null;
        boolean requiredTitle = editorPracticeBinding.titleEditView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.titleEditView.getText().toString());
        boolean requiredAlias = editorPracticeBinding.aliasEditView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.aliasEditView.getText().toString());
        boolean requiredStartTime = editorPracticeBinding.startTimeInputView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.startTimeInputView.getText());
        boolean requiredTimeZone = editorPracticeBinding.timeZoneTextView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.timeZoneTextView.getText().toString());
        boolean requiredDuration = editorPracticeBinding.durationInputView.getText() != null && !StringUtils.isEmpty(editorPracticeBinding.durationInputView.getText().toString());

        // A single empty field makes the form invalid. For example, a cleared duration disables
        // Save even when everything else is filled.
        if (!requiredRoster || !requiredLocation || !requiredTitle
                || !requiredAlias || !requiredStartTime || !requiredTimeZone
                || !requiredDuration) {
            isValid = false;
        }

        if (onValidateListener != null) {
            onValidateListener.onValidate(isValid);
        }

        if (normalPracticeDialog != null) {
            changePositiveBtnStatus(normalPracticeDialog, isValid);
        }

        return isValid;
    }

    protected void onRosterGroupSelected(Object selectedItem) {
        // A saved practice keeps its title when its roster is shown.
        if (isUnderEditMode())
            return;

        // The title is the roster name plus the start time text. For example, roster "Varsity"
        // gives "Varsity - " followed by the time text, and the alias keeps the first 12
        // characters: the 10 of "Varsity - " and 2 of the time.
        String title = ((BaseOption) selectedItem).getName();
        title += " - " + editorPracticeBinding.startTimeInputView.getText();
        editorPracticeBinding.titleEditView.setText(title);

        editorPracticeBinding.aliasEditView.setText(title.substring(0, Math.min(12, title.length())));
    }

    protected void onTimeZoneSelected() {
        // Moves on to the duration field as the next input step.
        editorPracticeBinding.durationInputView.performClick();
    }

    protected void onDurationInputted() {
        // Notes are disabled in SERIES mode, so focus stays put there.
        if (editorPracticeBinding.noteEditView.isEnabled()) {
            editorPracticeBinding.noteEditView.requestFocus();
            UIUtil.showKeyboard(editorPracticeBinding.noteEditView);
        }
    }

    /**
     * Compares the original data with the clone for the given mode, treating null titles, aliases
     * and notes as empty. SERIES compares the series start and duration, and the other modes
     * compare the instance ones. A new practice shown in the local zone always counts as modified.
     */
    protected boolean isPracticeModified(MODE mode) {
        Practice originPractice = data;
        Practice currentPractice = editPracticeMap.get(mode);

        boolean modified = SortUtil.compareString(originPractice.getTitle() == null ? "" : originPractice.getTitle(), currentPractice.getTitle() == null ? "" : currentPractice.getTitle()) != 0
                || SortUtil.compareString(originPractice.getShortTitle() == null ? "" : originPractice.getShortTitle(), currentPractice.getShortTitle() == null ? "" : currentPractice.getShortTitle()) != 0
                || originPractice.getRosterGroupId() != currentPractice.getRosterGroupId()
                || SortUtil.compareString((StringUtils.isEmpty(originPractice.getNotes())) ? "" : originPractice.getNotes(), !StringUtils.isEmpty(currentPractice.getNotes()) ? currentPractice.getNotes() : "") != 0
                || originPractice.getLocationId() != currentPractice.getLocationId()
                || originPractice.getCourseId() != currentPractice.getCourseId()
                || originPractice.getPredefinedDistance() != currentPractice.getPredefinedDistance()
                || ((!isUnderEditMode()) && isDisplayingInLocalTimeZone())
                //Series compare the series start date and duration instead of the instance ones
                || !mode.equals(MODE.SERIES) && SortUtil.compareDate(originPractice.getStartDate(), currentPractice.getStartDate()) != 0
                || (mode.equals(MODE.SERIES) && SortUtil.compareDate(originPractice.getSeriesStartDate(), currentPractice.getSeriesStartDate()) != 0)
                || (mode.equals(MODE.SERIES) && SortUtil.compareNumber(originPractice.getSeriesDuration(), currentPractice.getSeriesDuration()) != 0)
                || !mode.equals(MODE.SERIES) && SortUtil.compareNumber(originPractice.getDuration(), currentPractice.getDuration()) != 0
                //Coaches Selection
                || SortUtil.compareNumber(originPractice.getMainsetCoachIds() == null ? 0 : originPractice.getMainsetCoachIds().length,
                currentPractice.getMainsetCoachIds() == null ? 0 : currentPractice.getMainsetCoachIds().length) != 0
                || !CollectionUtils.containsAll(
                Collections.from(originPractice.getMainsetCoachIds()), Collections.from(currentPractice.getMainsetCoachIds()));

        return modified;
    }

    /**
     * Returns false when there is no data or no mode. The view is saved first, but only into the
     * current mode's clone, whatever mode is passed. After the field checks, it compares the
     * repeat rule and excluded dates, and then the workout ids.
     */
    protected boolean checkModifiedImpl(MODE mode) {
        if (data == null || mode == null)
            return false;

        notifySaveViewData();

        Practice originPractice = data;
        Practice currentPractice = editPracticeMap.get(mode);

        boolean modified = isPracticeModified(mode);

        LogUtils.d("Practice has modified: " + modified);

        if (!modified) {
            //Compare the recurrence rule and its exception dates
            if ((mode.equals(MODE.SINGLE) || mode.equals(MODE.SERIES)) && !StringUtils.isEmpty(currentPractice.getRrule())) {

                RepeatTime originRepeatyTime = StringUtils.isEmpty(originPractice.getRrule()) ? null : RepeatTime.parse(originPractice.getRrule(), originPractice.getSeriesStartDate());
                RepeatTime currentRepeatyTime = StringUtils.isEmpty(currentPractice.getRrule()) ? null : RepeatTime.parse(currentPractice.getRrule(), currentPractice.getSeriesStartDate());

                if(originRepeatyTime != null && !ArrayUtils.isEmpty(originPractice.getExDates())) {
                    originRepeatyTime.setExDates(originPractice.getExDates());
                }
                if(currentRepeatyTime != null && !ArrayUtils.isEmpty(currentPractice.getExDates())){
                    currentRepeatyTime.setExDates(currentPractice.getExDates());
                }
                //Output exception date strings
                String originEx = originRepeatyTime == null ? null : originRepeatyTime.getExDatesString();
                String currentEx = currentRepeatyTime == null ? null : currentRepeatyTime.getExDatesString();
                //Output compare string (Repeat Info)
                String origin = originRepeatyTime == null ? null : originRepeatyTime.toIcalString();
                String current = currentRepeatyTime == null ? null : currentRepeatyTime.toIcalString();

                //Compare Repeat Info
                if (SortUtil.compareString(origin, current) != 0) {
                    modified = true;
                }

                if(!modified){
                    //Compare exception dates
                    if (SortUtil.compareString(originEx, currentEx) != 0) {
                        modified = true;
                    }
                }
            }
            if (!modified) {
                // Workouts matter only for an instance or a non-recurring single practice. The
                // SERIES clone has its workouts cleared in onShown and is never compared here.
                if (mode.equals(MODE.SINGLE) && StringUtils.isEmpty(currentPractice.getRrule())
                        || mode.equals(MODE.INSTANCE)) {
                    Workout[] originWorkouts = originPractice.getWorkouts() == null ? new Workout[0] : originPractice.getWorkouts();
                    Workout[] currentWorkouts = currentPractice.getWorkouts() == null ? new Workout[0] : currentPractice.getWorkouts();
                    if (SortUtil.compareNumber(originWorkouts.length, currentWorkouts.length) != 0) {
                        modified = true;
                    } else {
                        for (int i = 0; i < originWorkouts.length; i++) {
                            // Ids are compared position by position, so the same workouts in a
                            // different order count as a change.
                            if (originWorkouts[i].getId() != currentWorkouts[i].getId()) {
                                modified = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return modified;
    }

    @Override
    public boolean hasModified() {
        // A SINGLE practice checks only its one clone. A recurring one is modified if either the
        // instance clone or the series clone differs.
        if (currentMode.equals(MODE.SINGLE)) {
            return checkModifiedImpl(MODE.SINGLE);
        }
        return checkModifiedImpl(MODE.INSTANCE) || checkModifiedImpl(MODE.SERIES);
    }

    private BaseOptionSpinnerValueProvider rosterSpinnerProvider;
    private BaseOptionSpinnerValueProvider locationSpinnerProvider;

    @Override
    public void onShown() {
        super.onShown();
        // initView must run before the mode is chosen, because it wires the widgets that
        // refreshView later fills.
        initView();

        boolean isUnderEdit = isUnderEditMode();
        if (isUnderEdit) {
            // An existing recurring practice opens on the This Instance tab.
            currentMode = data.isSingle() ? MODE.SINGLE : MODE.INSTANCE;
            Roster selectedGroup = LocalDataManager.getInstance().getRosterById(data.getRosterGroupId());
            Location selectedLocation = LocalDataManager
                    .getInstance().getLocationById((long) data.getLocationId());
            if (selectedGroup != null) {
                // Edit mode adds no hint entry, so the position in the sorted roster list is also
                // the spinner position.
                editorPracticeBinding.rosterSpinner.setSelection(getRosters().indexOf(selectedGroup));
                editorPracticeBinding.rosterSpinner.setSelectedItem(selectedGroup);
            } else {
                // If the roster is not in local data, each spinner row shows the practice's own
                // roster name.
                editorPracticeBinding.rosterSpinner.setValueProvider(new BaseOptionSpinnerValueProvider() {
                    @Override
                    public String provide(int pos, Object item) {
                        return data.getRosterGroupName();
                    }
                });
            }

            if (selectedLocation != null) {
                editorPracticeBinding.locationSpinner.setSelection(getLocations().indexOf(selectedLocation));
                editorPracticeBinding.locationSpinner.setSelectedItem(selectedLocation);
            } else {
                editorPracticeBinding.locationSpinner.setValueProvider(new BaseOptionSpinnerValueProvider() {
                    @Override
                    public String provide(int pos, Object item) {
                        return data.getLocationName();
                    }
                });
            }

            // Roster and location cannot change once saved. notifySaveViewData also skips writing
            // them in edit mode.
            editorPracticeBinding.rosterSpinner.setEnabled(false);
            editorPracticeBinding.locationSpinner.setEnabled(false);
            if (!data.isSingle()) {
                // Set before any checkbox listener exists. In INSTANCE mode none is ever attached,
                // so this cannot open the repeat editor.
                editorPracticeBinding.repeaterCheckBox.setChecked(true);
                resetToTeamTimeZone();
            }
        } else {
            // New practices mark both spinners so their first automatic selection does not jump to
            // the next field.
            editorPracticeBinding.rosterSpinner.setTag(R.id.initBehavior, true);
            editorPracticeBinding.locationSpinner.setTag(R.id.initBehavior, true);
        }

        //Only a single practice can toggle the repeat mode
        if (currentMode.equals(MODE.SINGLE)) {
            editorPracticeBinding.repeaterCheckBox.setEnabled(true);
            // Unchecking drops the recurrence through onRepeatTimeGot(null). Checking opens the
            // repeat editor, whose cancel path restores the checkbox from the stored rule.
            editorPracticeBinding.repeaterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(!editorPracticeBinding.repeaterCheckBox.isChecked()) {
                        onRepeatTimeGot(null);
                    }else{
                        showRepeatTimeEditor();
                    }
                    setTimeZoneEnabled();
                }
            });
            editorPracticeBinding.applyForToolbar.setVisibility(View.GONE);
            // SerializationUtils.clone makes a deep copy through serialization, so edits never
            // reach data and the modified check stays meaningful.
            Practice singleInstanceToEdit = SerializationUtils.clone(data);
            editPracticeMap.put(MODE.SINGLE, singleInstanceToEdit);
        } else {
            Practice instanceToEdit = SerializationUtils.clone(data);
            editPracticeMap.put(MODE.INSTANCE, instanceToEdit);

            Practice seriesToEdit = SerializationUtils.clone(data);
            //Series edits carry no workouts
            seriesToEdit.setWorkoutIds(new Integer[0]);
            seriesToEdit.setWorkouts(new Workout[0]);
            editPracticeMap.put(MODE.SERIES, seriesToEdit);
        }

        setTimeZoneEnabled();
        // Loads the chosen clone into the widgets and sets up the repeat and start-time display.
        refreshView();
    }

    /**
     * Locks the time zone field while the practice repeats.
     */
    private void setTimeZoneEnabled() {
        // While repeating, the field looks disabled, and openTimeZoneSelectDialog also refuses to
        // open.
        if(editorPracticeBinding.repeaterCheckBox.isChecked()) {
            editorPracticeBinding.timeZoneTextView.setFocusable(false);
            editorPracticeBinding.timeZoneTextView.setFocusableInTouchMode(false);
            editorPracticeBinding.timeZoneTextView.setBackgroundResource(R.drawable.border_rectangle_gray_disabled);
        } else {
            editorPracticeBinding.timeZoneTextView.setFocusable(true);
            editorPracticeBinding.timeZoneTextView.setFocusableInTouchMode(true);
            editorPracticeBinding.timeZoneTextView.setBackgroundResource(R.drawable.border_rectangle_gray);
        }
    }

    protected boolean isUnderEditMode() {
        // Only positive ids are saved practices. New ones carry -1, which showEditPracticeDialog
        // sets.
        return data != null && data.getId() > 0;
    }

    private void findCoachesWithIds(List<? extends Number> selectedIds) {
        // Nothing selected shows "..." in place of names.
        if (selectedIds == null || selectedIds.size() == 0) {
            editorPracticeBinding.coachesTextView.setText("...");
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (Number id: selectedIds) {
            // Ids with no local coach are skipped. For example, ids 3 and 7 with coach 7 missing
            // show only coach 3's name, with no stray comma.
            Coach c = LocalDataManager.getInstance().findCoach(id.longValue());
            if (c == null)
                continue;

            if (builder.length() > 0)
                builder.append(", ");
            builder.append(c.getFullName());
        }

        editorPracticeBinding.coachesTextView.setText(builder.toString());
    }

    protected boolean isDisplayingInLocalTimeZone() {
        // The tag holds a zone name. Any value other than the local zone name, including the team
        // zone set by default, means team time is displayed.
        return DateTimeUtil.getLocalTimeZoneName().equals(editorPracticeBinding.timeZoneTextView.getTag());
    }

    /**
     * Converts the stored absolute start into what the picker should show: team time unless the
     * local zone is selected.
     */
    protected Date getDisplayedStartTime() {
        Date time = getStartTimeInputDate();
        if (!isDisplayingInLocalTimeZone()) {
            time = DateTimeUtil.absoluteTimeToTeamTime(time);
        }

        return time;
    }

    private Date getStartTimeInputDate() {
        return practiceStartDate;
    }

    private void showRepeatTimeEditor() {
        // Saves the view first so the rule is built from the clone's current rule and excluded
        // dates.
        notifySaveViewData();

        Practice currentPractice = getPracticeFromView();
        final RepeatTime repeatTime = StringUtils.isEmpty(currentPractice.getRrule()) ? new RepeatTime()
                : RepeatTime.parse(currentPractice.getRrule(), currentPractice.getSeriesStartDate(), false);
        Date startDate = getStartTimeInputDate();
        if (!isUnderEditMode()) {
            // When creating, a start on a day before today is replaced by now, comparing days
            // without their times.
            startDate = SortUtil.compareDateWithoutTime(startDate, new Date()) < 0 ? new Date() : startDate;
        }
        // The repeat editor works in the same zone as the start picker: team time unless the local
        // zone is selected.
        repeatTime.setStartDate(!isDisplayingInLocalTimeZone() ? DateTimeUtil.absoluteTimeToTeamTime(startDate) : startDate);
        repeatTime.setExDates(currentPractice.getExDates());

        UIHelper.hideSoftKeyboard(editorPracticeBinding.aliasEditView);
        GuiUtil.show(context, new RepeatTimeEditor(),
                "Practice Repeat".toUpperCase(), "Done", "Cancel", null, repeatTime,
                new IActionListener<RepeatTime>() {
                    @Override
                    public boolean onAct(int act, RepeatTime outValue) {
                        // The positive button is Done. Done with the checkbox ticked also switches the
                        // time zone field back to team time, as the toast below announces.
                        if (act == AlertDialog.BUTTON_POSITIVE) {//done
                            // Done while repeating forces the zone field back to team time, which
                            // the toast below announces.
                            if(editorPracticeBinding.repeaterCheckBox.isChecked()) {
                                resetToTeamTimeZone();
                            }
                            onRepeatTimeGot(outValue);
                        } else {
                            // Cancel re-syncs the widgets from the stored rule, so a first-time
                            // tick without a rule ends up unchecked again.
                            onRepeatTimeChange();
                        }
                        setTimeZoneEnabled();
                        return false;
                    }
                });
        if (isDisplayingInLocalTimeZone()) {
            // The toast is shown while the dialog opens, whenever the local zone was displayed.
            UIUtil.toast(getContext(), "Date time input was switched into team timezone.");
        }
    }

    /**
     * Checks the clone rather than the widgets: title and alias non-empty and duration above zero.
     * askUnsavedChanged uses it to decide whether to offer Save.
     */
    public boolean validateData() {
        Practice practice = getPracticeFromView();
        if (practice == null) return false;
        return !StringUtils.isEmpty(practice.getTitle() == null ? "" : practice.getTitle())
                && !StringUtils.isEmpty(practice.getShortTitle() == null ? "" : practice.getShortTitle())
                && practice.getDuration() > 0;
    }

    @Override
    public void validate() {
        // Roster is checked first, then location, then the three text fields through the base
        // validate. Each failure shows a toast and throws EditorException.
        if (editorPracticeBinding.rosterSpinner.getSelectedItem() == null) {
            String message = String.format(UIHelper.getResourceString(context, R.string.message_create_practice_missing_selected_item_format)
                    , UIHelper.getResourceString(context, R.string.roster));
            UIUtil.toast(context, message);
            throw new EditorException(message);
        } else if (editorPracticeBinding.locationSpinner.getSelectedItem() == null) {
            String message = String.format(UIHelper.getResourceString(context, R.string.message_create_practice_missing_selected_item_format)
                    , UIHelper.getResourceString(context, R.string.location));
            UIUtil.toast(context, message);
            throw new EditorException(message);
        } else {
            validate(editorPracticeBinding.titleEditView, editorPracticeBinding.aliasEditView, editorPracticeBinding.durationInputView);
        }
    }

    /**
     * Copies the widgets into the current mode's clone. Each mode writes only the fields it
     * enables: notes for INSTANCE and SINGLE, and title, alias and series fields for SERIES and
     * SINGLE. This matches what refreshView enables.
     */
    protected void notifySaveViewData() {

        Practice currentPractice = getPracticeFromView();
        if (currentPractice == null)
            return;

        int minuteDuration = 0;

        if (!TextUtils.isEmpty(editorPracticeBinding.durationInputView.getText().toString())) {
            try {
                // A field of "90" stores 5400. Text that is not a number is logged and leaves 0.
                minuteDuration = Integer.parseInt(editorPracticeBinding.durationInputView.getText().toString()) * 60;
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        currentPractice.setDuration(minuteDuration);

        Date startDate = getStartTimeInputDate();
        currentPractice.setStartDate(startDate);

        // May store null when no coach was ever picked or loaded.
        currentPractice.setMainsetCoachIds(selectedCoachIds);

        if(!isUnderEditMode()) {
            // No selected item stores 0. The parse assumes the option's value is the numeric id
            // text written by the setup methods.
            currentPractice.setRosterGroupId(editorPracticeBinding.rosterSpinner.getSelectedItem() == null ? 0
                    : Integer.parseInt(((BaseOption) editorPracticeBinding.rosterSpinner.getSelectedItem()).getValue()));
            currentPractice.setLocationId(editorPracticeBinding.locationSpinner.getSelectedItem() == null ? 0
                    : Integer.parseInt(((BaseOption) editorPracticeBinding.locationSpinner.getSelectedItem()).getValue()));
        }

        if (currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE)) {
            currentPractice.setNotes(editorPracticeBinding.noteEditView.getText() == null ? null : editorPracticeBinding.noteEditView.getText().toString());
        }

        if (currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE)) {
            currentPractice.setTitle(editorPracticeBinding.titleEditView.getText() == null ? "" : editorPracticeBinding.titleEditView.getText().toString());
            currentPractice.setName(editorPracticeBinding.titleEditView.getText() == null ? "" : editorPracticeBinding.titleEditView.getText().toString());
            currentPractice.setShortTitle(editorPracticeBinding.aliasEditView.getText() == null ? "" : editorPracticeBinding.aliasEditView.getText().toString());
            currentPractice.setSeriesDuration(minuteDuration);
            currentPractice.setSeriesStartDate(startDate);

            if(!StringUtils.isEmpty(currentPractice.getRrule())){

                // Rebuilds the rule against the new series start and writes back the rule text,
                // excluded dates and both end dates, so they all agree with what was just saved.
                RepeatTime repeatyTime = RepeatTime.parse(currentPractice.getRrule(), currentPractice.getSeriesStartDate(), false);
                repeatyTime.setExDates(currentPractice.getExDates());
                currentPractice.setRrule(repeatyTime.toIcalString());
                currentPractice.setExDates(repeatyTime.getExDates());
                currentPractice.setEndDateValue(repeatyTime.getRecur().getUntil());
                currentPractice.setSeriesEndDateValue(repeatyTime.getRecur().getUntil());
            }
        }
    }

    /**
     * Applies the result of the repeat editor to the current clone. A null rule removes the
     * recurrence and clears the excluded dates and series dates. Either way onRepeatTimeChange
     * then redraws the repeat area.
     */
    private void onRepeatTimeGot(RepeatTime repeatTime) {
        Practice currentPractice = getPracticeFromView();

        if (repeatTime != null) {
            Date startDate = repeatTime.getStartDate();
            if (startDate == null) {
                // With no start from the editor, the rule takes the series or instance start of
                // the clone, depending on the mode.
                repeatTime.setStartDate(currentMode.equals(MODE.SERIES) ? currentPractice.getSeriesStartDate() : currentPractice.getStartDate());
            } else {
                startDate = repeatTime.getStartDate();
                // Keeps the day picked in the editor with the clone's start time of day, then
                // converts from team to absolute time. For example, a picked day with an 18:00
                // team start becomes that day at 18:00 team time. It becomes both the instance and
                // series start.
                startDate = DateTimeUtil.teamTimeToAbsoluteTime(updateDateTimeWithStartTime(currentPractice.getStartDate(), startDate));
                repeatTime.setStartDateValue(startDate);
                startDate = repeatTime.getStartDate();
                currentPractice.setStartDateValue(startDate);
                currentPractice.setSeriesStartDateValue(startDate);
            }


            if (repeatTime.getRecur().getUntil() != null) {
                Date endDate = repeatTime.getRecur().getUntil();
                // The end date is converted to absolute time and stored in the rule as a UTC
                // DateTime, as well as in both end dates.
                endDate = DateTimeUtil.teamTimeToAbsoluteTime(endDate);

                DateTime dtEndDate = new DateTime();
                dtEndDate.setTime(endDate.getTime());
                dtEndDate.setUtc(true);
                repeatTime.getRecur().setUntil(dtEndDate);

                currentPractice.setEndDateValue(endDate);
                currentPractice.setSeriesEndDateValue(endDate);
            }

            currentPractice.setRrule(repeatTime.toIcalString());
            List<Date> dates = new ArrayList<>();
            for (int i = 0; i < repeatTime.getExDates().size(); i++) {
                Date dt = repeatTime.getExDates().get(i);
                // Each excluded day gets the series start's time of day and is converted to
                // absolute time, in the same way as the start.
                dates.add(DateTimeUtil.teamTimeToAbsoluteTime(updateDateTimeWithStartTime(currentPractice.getSeriesStartDate(), dt)));
            }
            currentPractice.setExDates(dates);
            // Recurrence is always stored against the team zone, which is why the zone field is
            // locked while repeating.
            currentPractice.setRruleTimeZone(CoreAppService.getTeamTimeZoneName());
        } else {
            currentPractice.setRrule(null);
            currentPractice.setExDates(new ArrayList<Date>());
            currentPractice.setSeriesStartDate(null);
            currentPractice.setSeriesEndDate(null);
        }

        onRepeatTimeChange();
    }

    /**
     * Saves the view, then returns a new Practice holding only the fields sent to the service.
     * Attendance is copied only for an instance or a non-recurring single practice, and recurrence
     * only for a series or a recurring single practice.
     */
    @Override
    public Practice getValue() {
        notifySaveViewData();

        Practice currentPractice = getPracticeFromView();

        Practice updatedPractice = new Practice();

        updatedPractice.setId(currentPractice.getId());
        updatedPractice.setScheduleId(currentPractice.getScheduleId());

        updatedPractice.setTitle(currentPractice.getTitle());
        updatedPractice.setShortTitle(currentPractice.getShortTitle());
        updatedPractice.setStartDateValue(currentPractice.getStartDate());
        updatedPractice.setDuration(currentPractice.getDuration());
        updatedPractice.setMainsetCoachIds(currentPractice.getMainsetCoachIds());
        updatedPractice.setPredefinedDistance(currentPractice.getPredefinedDistance());
        updatedPractice.setWorkoutIds(currentPractice.getWorkoutIds());
        updatedPractice.setWorkouts(currentPractice.getWorkouts());
        updatedPractice.setHideWorkout(currentPractice.isHideWorkout());

        updatedPractice.setNotes(currentPractice.getNotes());
            updatedPractice.setRoster(currentPractice.getRoster());
            updatedPractice.setRosterGroupId(currentPractice.getRosterGroupId());
            updatedPractice.setLocationId(currentPractice.getLocationId());
            updatedPractice.setLocation(currentPractice.getLocation());
            updatedPractice.setCoaches(currentPractice.getCoaches());
        updatedPractice.setCourseId(currentPractice.getCourseId());

        updatedPractice.setNotes(currentPractice.getNotes());

        updatedPractice.setTypeId(currentPractice.getTypeId());
        updatedPractice.setOnDemand(currentPractice.isOnDemand());
        updatedPractice.setTakenAttendance(currentPractice.isTakenAttendance());
        if ((currentMode.equals(MODE.INSTANCE)
                || (currentMode.equals(MODE.SINGLE) && StringUtils.isEmpty(currentPractice.getRrule())))) {
            if (!CollectionUtils.isEmpty(currentPractice.getAttendanceList()))
                updatedPractice.setAttendanceList(currentPractice.getAttendanceList());
            if (!CollectionUtils.isEmpty(currentPractice.getVisitorList()))
                updatedPractice.setVisitorList(currentPractice.getVisitorList());

            // Attendees whose workout id is not among the practice's workout ids have their
            // workout cleared and their id set to 0. Those whose workout is found are left as they
            // are.
            List<Integer> existedWo = Arrays.asList(updatedPractice.getWorkoutId());
            if (updatedPractice.getAttendanceAndVisitorList().size() > 0) {
                for (PracticeAttendee a : updatedPractice.getAttendanceAndVisitorList()) {
                    if (!(existedWo.indexOf(a.getWorkoutId()) < 0))
                        continue;
                    a.setWorkout(null);
                    a.setWorkoutId(0);
                }
            }
        }

        if (!StringUtils.isEmpty(currentPractice.getRrule())
                && (currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE))) {
            updatedPractice.setRrule(currentPractice.getRrule());
            // A missing exception list is sent as an empty string rather than null.
            if(!TextUtils.isEmpty(currentPractice.getExDate())) {
                updatedPractice.setExDate(currentPractice.getExDate());
            }else{
                updatedPractice.setExDate("");
            }
            updatedPractice.setSeriesStartDateValue(currentPractice.getSeriesStartDate());
            updatedPractice.setSeriesEndDateValue(currentPractice.getSeriesEndDate());
            updatedPractice.setSeriesDuration(currentPractice.getSeriesDuration());
            updatedPractice.setEndDateValue(currentPractice.getEndDate());
            updatedPractice.setRruleTimeZone(currentPractice.getRruleTimeZone());
        }


        return updatedPractice;
    }

    /**
     * Called when the start picker changes. It sets the clone's start, and for a recurring series
     * or single practice it moves each excluded date to the new time of day, sets the series start
     * and rebuilds the rule.
     */
    private void onStartTimeChanged() {
        Practice currentPractice = getPracticeFromView();
        Date startDate = getStartTimeInputDate();
        currentPractice.setStartDateValue(startDate);

        if (!StringUtils.isEmpty(currentPractice.getRrule())
                && (currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE))) {

            if(!TextUtils.isEmpty(currentPractice.getExDate())) {
                String[] exDates = currentPractice.getExDate().split(",");
                String[] output = new String[exDates.length];
                for (int i = 0, j = 0; i < exDates.length; i++) {
                    // Each excluded date is parsed from its ISO text and shifted to team time. It
                    // gets the new start's time of day and is formatted back in absolute time. For
                    // example, a start moved to 19:00 moves every excluded occurrence to 19:00
                    // team time.
                    Date dt = DateTimeUtil.absoluteTimeToTeamTime(Utils.stringISOToDate(exDates[i], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    dt = updateDateTimeWithStartTime(currentPractice.getStartDate(), dt);
                    output[j] = DateFormatUtils.Companion.dateToStringWithoutRegion(DateTimeUtil.teamTimeToAbsoluteTime(dt), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                    j++;
                }

                currentPractice.setExDate(StringUtils.join(output, ","));
            }

            currentPractice.setSeriesStartDateValue(getStartTimeInputDate());

            RepeatTime repeatTime = RepeatTime.parse(currentPractice.getRrule(), currentPractice.getSeriesStartDate(), false);
            repeatTime.setExDates(currentPractice.getExDates());
            currentPractice.setRrule(repeatTime.toIcalString());
        }
    }

    /**
     * replace time part of dateTime with the team time of startTime
     */
    private Date updateDateTimeWithStartTime(Date startTime, Date dateTime) {

        // The date fields and milliseconds of dateTime are kept, and only the hour, minute and
        // second come from startTime. For example, startTime at 18:30:00 team time and dateTime at
        // midnight give that day at 18:30:00.
        Calendar startTimeCal = Calendar.getInstance();
        startTimeCal.setTime(DateTimeUtil.absoluteTimeToTeamTime(startTime));
        Calendar dateTimeCal = Calendar.getInstance();
        dateTimeCal.setTime(dateTime);

        dateTimeCal.set(Calendar.HOUR_OF_DAY, startTimeCal.get(Calendar.HOUR_OF_DAY));
        dateTimeCal.set(Calendar.MINUTE, startTimeCal.get(Calendar.MINUTE));
        dateTimeCal.set(Calendar.SECOND, startTimeCal.get(Calendar.SECOND));

        return dateTimeCal.getTime();
    }


    /**
     * Redraws the repeat area and the start picker from the current clone. It syncs the checkbox
     * and the edit button to whether a rule exists, and shows the start, end, summary and excluded
     * dates in team time. It also reloads practiceStartDate, so every tab shows its own clone's
     * start.
     */
    protected void onRepeatTimeChange() {

        editorPracticeBinding.repeatTextView.setText("");
        editorPracticeBinding.fromTextView.setText("");
        editorPracticeBinding.utilTextView.setText("");
        editorPracticeBinding.repeatTextView.setText("");
        editorPracticeBinding.excludeTextView.setText("");

        Practice currentPractice = getPracticeFromView();

        RepeatTime repeatTime = StringUtils.isEmpty(currentPractice.getRrule()) ? null : RepeatTime.parse(
                currentPractice.getRrule(), currentPractice.getSeriesStartDate(), false);
        if(repeatTime != null) {
            repeatTime.setExDates(currentPractice.getExDates());
        }

        // Only SINGLE mode may toggle repeating. INSTANCE and SERIES show the state but keep it
        // disabled.
        editorPracticeBinding.repeaterCheckBox.setChecked(repeatTime != null);
        editorPracticeBinding.repeaterCheckBox.setEnabled(currentMode.equals(MODE.SINGLE));
        editorPracticeBinding.repeatSelectButton.setVisibility(repeatTime == null ? View.GONE : View.VISIBLE);
        if (repeatTime != null) {

            // The edit button is greyed out on the instance tab, since a rule belongs to the
            // series.
            boolean enableRepeatView = repeatTime != null && (currentMode.equals(MODE.SINGLE) || currentMode.equals(MODE.SERIES));
            editorPracticeBinding.repeatSelectButton.setEnabled(enableRepeatView);
            editorPracticeBinding.repeatSelectButton.setColorFilter(UIHelper.getResourceColor(editorPracticeBinding.repeatSelectButton.isEnabled() ?
                    R.color.primary_green : R.color.gray_disable));

            if (repeatTime.getStartDate() != null) {
                Date startDate = DateTimeUtil.absoluteTimeToTeamTime(repeatTime.getStartDate());
                editorPracticeBinding.fromTextView.setText(Utils.dateToShortDateString(startDate));
            }
            if (repeatTime.getRecur().getUntil() != null) {
                Date endDate = DateTimeUtil.absoluteTimeToTeamTime(repeatTime.getRecur().getUntil());
                editorPracticeBinding.utilTextView.setText(Utils.dateToShortDateString(endDate));
            }

            editorPracticeBinding.repeatTextView.setText(repeatTime.toSummaryString(false));

            // Works on a copy so that the team-time conversion for display leaves the excluded
            // dates absolute.
            RepeatTime newRepeatyTime = repeatTime.dolly();
            List<Date> dts = new ArrayList<>();
            for (int i = 0; i < newRepeatyTime.getExDates().size(); i++) {
                dts.add(DateTimeUtil.absoluteTimeToTeamTime(new Date(newRepeatyTime.getExDates().get(i).getTime())));
            }

            newRepeatyTime.setExDates(dts);
            editorPracticeBinding.excludeTextView.setText(newRepeatyTime.getExDatesString());
        }

        boolean standaloneHasRecurence = currentMode.equals(MODE.SINGLE) && repeatTime != null;
        // Date and time can be picked for an instance or a non-recurring single practice. A series
        // or a recurring single practice picks the time only, and its date appears in the separate
        // label.
        String mode = currentMode.equals(MODE.INSTANCE) || (currentMode.equals(MODE.SINGLE) && !standaloneHasRecurence)
                ? "both.mode" : "time.mode";
        editorPracticeBinding.startTimeInputView.setMode(mode);
        // A series shows the series start, and every other mode shows the instance start.
        practiceStartDate = currentMode.equals(MODE.SERIES) ? currentPractice.getSeriesStartDate() : currentPractice.getStartDate();
        Date displayStartDate = getDisplayedStartTime();
        editorPracticeBinding.startTimeInputView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        editorPracticeBinding.startTimeInputView.setCurrentDate(displayStartDate);
        editorPracticeBinding.startTimeTextView.setText(mode.equals("both.mode") ? R.string.start_date_time_rq : R.string.start_time_rq);
        editorPracticeBinding.startDateLabel.setVisibility(mode.equals("both.mode") ? View.GONE : View.VISIBLE);
        if (editorPracticeBinding.startDateLabel.getVisibility() == View.VISIBLE) {
            editorPracticeBinding.startDateLabel.setText(Utils.dateToShortDateString(displayStartDate));
        }
        markRequiredField(editorPracticeBinding.startTimeTextView);

        //Don't allow modifying the start time of a past instance of a series
        boolean enableStartTimeInputView = currentMode.equals(MODE.SERIES) || !currentPractice.isPastPractice() || currentPractice.isSingle();
        editorPracticeBinding.startTimeInputView.setEnabled(enableStartTimeInputView);
    }

    protected void refreshView() {
        // Title and alias belong to the series or the single practice, and notes to the instance
        // or the single practice. notifySaveViewData writes back under the same rules.
        boolean enableTitleAndNotes = currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE);
        editorPracticeBinding.titleEditView.setEnabled(enableTitleAndNotes);
        editorPracticeBinding.aliasEditView.setEnabled(enableTitleAndNotes);
        editorPracticeBinding.noteEditView.setEnabled(currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE));

        Practice currentPractice = getPracticeFromView();
        int minuteDuration = currentMode.equals(MODE.SERIES) ? currentPractice.getSeriesDuration() : currentPractice.getDuration();
        // The division drops any remainder. For example, a stored 5430 shows 90.
        int uiDuration = minuteDuration / 60;

        editorPracticeBinding.titleEditView.setText(currentPractice.getTitle() == null ? "" : currentPractice.getTitle());
        // Set after the title, because the title watcher overwrites the alias with a truncated
        // title. This line restores the stored alias.
        editorPracticeBinding.aliasEditView.setText(currentPractice.getShortTitle() == null ? "" : currentPractice.getShortTitle());
        editorPracticeBinding.noteEditView.setText(currentPractice.getNotes() == null ? "" : currentPractice.getNotes());
        editorPracticeBinding.durationInputView.setText(String.valueOf(uiDuration));

        //Apply values for the coaches selection
        this.selectedCoachIds = currentPractice.getMainsetCoachIds();
        if(this.selectedCoachIds != null){
            findCoachesWithIds(Collections.from(this.selectedCoachIds));
        }

        onRepeatTimeChange();
    }

    @Override
    protected View onCreateEditor(Context context, Practice data) {
        // The binding must exist before onShown calls initView, because every wiring step uses it.
        editorPracticeBinding = PracticeEditorBinding.inflate(LayoutInflater.from(context), null, false);
        return editorPracticeBinding.getRoot();
    }

    public void savePractice() {
        // Nothing is sent when the current mode's clone matches the original.
        if (!checkModifiedImpl(currentMode))
            return;

        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public String getDescription() {
                return context == null ? "" : context.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public Practice operate(Void... params) throws Exception {
                // The hook runs on the background thread before the request is built. Subclasses
                // may throw to abort the save.
                cloneWorkoutImplIfEnabled(0);
                Practice myPractice = PracticeEditor.this.getValue();
                Practice result = null;
                IPracticeService service = ServiceFactory.get(IPracticeService.class);
                int scheduleId = data != null ? data.getScheduleId() : 0;
                //A single practice saves both the instance and the series
                if (currentMode.equals(MODE.INSTANCE) || currentMode.equals(MODE.SINGLE)) {
                    result = service.saveInstancePractice(scheduleId, myPractice);
                }
                if (currentMode.equals(MODE.SERIES) || currentMode.equals(MODE.SINGLE)) {
                    result = service.saveSeriesPractice(myPractice.getId(), myPractice);
                }
                //Clear the cached days covered by the series
                if(result != null) {
                    Calendar calendar = Calendar.getInstance();
                    if (currentMode.equals(MODE.SERIES)) {

                        // Walks one day at a time from the series start up to and including the
                        // end day, removing each cached day. For example, a start at 18:00 and an
                        // end two days later at 19:00 removes three days. Both the sent range and
                        // the returned range are cleared.
                        if(myPractice.getSeriesStartDate() != null
                            && myPractice.getSeriesEndDate() != null
                            && myPractice.getSeriesStartDate().compareTo(myPractice.getSeriesEndDate()) < 0) {
                            calendar.setTime(myPractice.getSeriesStartDate());
                            do {
                                //1. remove the edited range
                                CalendarDataManger.remove(calendar.getTime());
                                calendar.add(Calendar.DAY_OF_YEAR, 1);
                            } while (calendar.getTime().compareTo(myPractice.getSeriesEndDate()) <= 0);
                        }

                        if(result.getSeriesStartDate() != null
                            && result.getSeriesEndDate() != null
                            && result.getSeriesStartDate().compareTo(result.getSeriesEndDate()) < 0) {

                            //2. remove the saved range
                            calendar.setTime(result.getSeriesStartDate());
                            do {
                                CalendarDataManger.remove(calendar.getTime());
                                calendar.add(Calendar.DAY_OF_YEAR, 1);
                            } while (calendar.getTime().compareTo(result.getSeriesEndDate()) <= 0);
                        }
                    }
                }
                return result;
            }

            @Override
            public void updateUI(Practice practice) {
                if (practice != null) {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                            "Attendance", "Create_Practice", "save");
                    // A series or recurring save sends the plain "practice_changed" event.
                    // Otherwise the event carries the saved practice, with its schedule id filled
                    // from data when the server returned 0, and a sticky detail event is also
                    // posted.
                    boolean isPostStickyWorkoutEvent = currentMode.equals(MODE.SERIES) || (currentMode.equals(MODE.SINGLE) && !practice.isSingle());
                    MessageEvent event = new MessageEvent("practice_changed");
                    if (!isPostStickyWorkoutEvent) {
                        if (practice.getScheduleId() == 0){
                            practice.setScheduleId(data != null ? data.getScheduleId() : 0);
                        }
                        event.setExtraData(practice);

                        PracticeDetailEvent practiceEvent = new PracticeDetailEvent("practice_detail_changed", practice);
                        EventBus.getDefault().postSticky(practiceEvent);
                    }
                    postSuccessfulCreationPractice(practice, event);
                } else {
                    // A null result shows an error toast. Exceptions instead reach
                    // handleErrorInUI, which shows an error dialog.
                    UIUtil.toast(context, UIHelper.getResourceString(PracticeEditor.this.context, R.string.save_pracitce_error_msg));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                GuiUtil.showErrorDialog(PracticeEditor.this.getContext(), PracticeEditor.this.getContext().getString(R.string.save_pracitce_error_msg));
                return true;
            }
        }, ((BaseActivity) UIHelper.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    protected void postSuccessfulCreationPractice(@Nonnull Practice practice, @Nonnull MessageEvent event) {
        // Posts the sticky attendance event, shows a saved or created toast depending on edit
        // mode, posts the given event and closes the editor.
        AttendanceDetailEvent stickyEvent = new AttendanceDetailEvent<Practice>(
                "PRACTICE_CHANGED");
        EventBus.getDefault().postSticky(stickyEvent);

        if (isUnderEditMode()) {
            UIUtil.toast(context, UIHelper.getResourceString(context, R.string.practice_saved_successfully));
        } else {
            UIUtil.toast(context, UIHelper.getResourceString(context, R.string.practice_created_successfully));
        }

        EventBus.getDefault().postSticky(event);
        dismiss();
    }

    public void onCancelPracticeEditor() {
        // Unchanged practices close right away. Otherwise the user is asked whether to keep,
        // discard or save the changes.
        if (!hasModified()) {
            closeEditor();

            return;
        }

        askUnsavedChanged();
    }

    protected void askUnsavedChanged() {
        // Save is offered only when the clone passes validateData. The callbacks either close the
        // editor without saving or run savePractice.
        String leftButton = validateData() ? UIHelper.getResourceString(R.string.label_save) : null;
        UIUtil.askAndExecute(context, UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                UIHelper.getResourceString(R.string.practice_edit_unsaved_message),
                UIHelper.getResourceString(R.string.label_stay),
                UIHelper.getResourceString(R.string.label_discard),
                leftButton == null ? null : leftButton,
                null,
                () -> closeEditor(),
                () -> savePractice()
        );
    }

    protected void closeEditor() {
        // Closing also sends the cancel tracking action.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "Create_Practice", "cancel");
        dismiss();
    }

    public static void showEditPracticeDialog(@Nonnull Context context, @Nullable Practice basePractice, @Nonnull final PracticeEditor editor) {
        // Edit titles require both a positive id and a positive schedule id. Anything else gets
        // the create title and the plain save label.
        boolean isPracticeUnderEdit = basePractice != null && basePractice.getId() > 0 && basePractice.getScheduleId() > 0;

        int title = isPracticeUnderEdit ? R.string.label_edit_practice_title : R.string.label_create_practice_title;
        int positiveButton = isPracticeUnderEdit ? R.string.label_button_save_changes : R.string.label_save;
        showEditPracticeDialog(context, basePractice, editor, UIHelper.getResourceString(context, title), UIHelper.getResourceString(context, positiveButton));
    }

    public static void showEditPracticeDialog(@Nonnull Context context, @Nullable Practice basePractice,
                                              @Nonnull final PracticeEditor editor, @Nullable String title,
                                              @Nullable String positiveButton) {
        Practice newPractice = basePractice;
        // A null practice or negative id is replaced by a fresh one: id and schedule id -1, which
        // setupCoachView checks, the default duration, the default practice type, the first course
        // when the team swims, and a start of now.
        if (newPractice == null || newPractice.getId() < 0) {
            newPractice = new Practice();
            newPractice.setId(-1);
            newPractice.setScheduleId(-1);
            newPractice.setDuration(DefaultDuration * 60);
            newPractice.setTypeId(CacheDataManager.getDefaultPracticeType().getId());
            if (Constants.isTeamHasSwimming()) {
                List<Course> courses = CacheDataManager.getCourses();
                newPractice.setCourseId(CollectionUtils.isEmpty(courses) ? 0 : courses.get(0).getId());
            }

            newPractice.setStartDate(new Date());
        }
        final Practice practice = newPractice;

        // Delete appears only for on-demand practices and is routed to onDeletePractice.
        String deleteLabel = practice != null && practice.isOnDemand()
                ? UIHelper.getResourceString(context, R.string.label_delete) : null;
        // Stored in the static field so updateStatus can enable the Save button later.
        normalPracticeDialog = GuiUtil.show(context, editor,
                title, positiveButton,
                UIHelper.getResourceString(context, R.string.label_cancel),
                deleteLabel,
                practice,
                (act, outValue) -> {
                    // Delete is offered only for on-demand practices.
                    if (act == AlertDialog.BUTTON_POSITIVE) {
                        editor.savePractice();
                    } else if (act == AlertDialog.BUTTON_NEGATIVE) { // cancel
                        editor.onCancelPracticeEditor();
                    } else if (act == AlertDialog.BUTTON_NEUTRAL) { // delete
                        editor.onDeletePractice(practice);
                    }
                    return true;
                });

        // Save starts disabled until updateStatus finds every required field filled.
        UIHelper.setClickableViewStatusNotFocus(normalPracticeDialog.getButton(AlertDialog.BUTTON_POSITIVE), false);
    }

    protected void changePositiveBtnStatus(AlertDialog normalPracticeDialog, boolean isClickable) {
        if (normalPracticeDialog == null)
            return;

        UIHelper.setClickableViewStatusNotFocus(normalPracticeDialog.getButton(AlertDialog.BUTTON_POSITIVE), isClickable);
    }


    /**
     * Does nothing here. savePractice calls it in the background before building the request.
     */
    protected void cloneWorkoutImplIfEnabled(int dummy) throws Exception {
        //Do nothing
    }

    private void openTimeZoneSelectDialog(String currentTimezone) {
        FragmentActivity act = (FragmentActivity) UIUtil.scanForActivity(context);
        // Opens only while the practice is not repeating and a FragmentActivity is found. The
        // callback changes the label, tag and shown time, but not practiceStartDate, which stays
        // absolute.
        if (!editorPracticeBinding.repeaterCheckBox.isChecked() && act != null)
            DialogHelper.displayTimeZoneSelectionDialog(act, currentTimezone, isLocalTimeZone -> {
                editorPracticeBinding.timeZoneTextView.setText(isLocalTimeZone ? "Local - " + DateTimeUtil.getLocalTimeZoneFullName() : "Team - " + DateTimeUtil.getTeamTimeZoneFullName());
                editorPracticeBinding.timeZoneTextView.setTag(isLocalTimeZone ? DateTimeUtil.getLocalTimeZoneName() : CoreAppService.getTeamTimeZoneName());
                // The local zone shows the stored absolute value as is, and the team zone shows it
                // shifted to team time.
                Date fixedValue = isLocalTimeZone ? practiceStartDate : DateTimeUtil.absoluteTimeToTeamTime(practiceStartDate);
                editorPracticeBinding.startTimeInputView.setCurrentDate(fixedValue);
            });
    }

    /**
     * Sets both the label and the tag. The tag is what isDisplayingInLocalTimeZone compares
     * against.
     */
    private void resetToTeamTimeZone() {
        String timezoneName = CoreAppService.getTeamTimeZoneName();
        editorPracticeBinding.timeZoneTextView.setText("Team - " + timezoneName);
        editorPracticeBinding.timeZoneTextView.setTag(timezoneName);
    }

    @Override
    protected void cloneData(Practice originData) {
        // Deep-clones the input when cloneInputData allows it, otherwise keeps the same reference.
        // On Android P and later the start and series start are then set again from the original
        // through the value setters.
        data = originData == null ? null : cloneInputData() ? cloner.deepClone(originData) : originData;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && data != null) {
            data.setStartDateValue(originData.getStartDate());
            data.setSeriesStartDateValue(originData.getSeriesStartDate());
        }
    }

    //Hook for subclasses that support deleting a practice
    public void onDeletePractice(Practice currentPractice) {
    }

    /**
     * updateStatus calls the listener after each change in the form.
     */
    public void setOnValidateListener(OnValidateListener listener) {
        this.onValidateListener = listener;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }
}
