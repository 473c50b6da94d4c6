/*
 * Shows a meet's events in an expandable sticky-header list and narrows them by gender, age group,
 * distance, stroke and a title keyword. showData(List, Meet) stores the events and derives the age
 * groups from them. Each filter pick or search edit updates one selection field and then reruns
 * filterMeetEvents, which rebuilds displayedEvents from the full list and hands it to
 * displayMeetsResult for sorting, grouping and binding. saveInstanceState and restoreViewState
 * carry the selections through a Bundle, and restoreViewState writes button captions, so
 * inflateContentView must have run first. Event taps go from the adapter to this view's listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.Gender;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.ui.adapters.MeetResultsEventAdapter;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MeetResultsEventListView extends BaseView {

    private ExpandableStickyListHeadersListView lstEvents;
    private MeetResultsEventAdapter adapter;
    private UIHelper.AnimationExecutor animationExecutor;

    private View lblNoEvents;
    private ODCompoundButton btnMeetDay, btnSession, btnGender, btnAgeGroup, btnDistance, btnStroke, btnTeam;
    private ODSearchView searchView;

    /**
     * meetEvents is the unfiltered list from showData, or an empty list created by the first
     * filter pass; displayedEvents is one list that is cleared and refilled on each pass, so the
     * adapter always gets the same instance.
     */
    private List<MeetEvent> meetEvents, displayedEvents;
    private List<AgeGroup> ageGroups;
    /**
     * Empty means no title filter and a group header of "All Events"; any other value filters
     * titles and switches the header to "Search Results".
     */
    private String keyword = "";

    /**
     * Zero means no distance filter; a positive value must equal the event's distance exactly.
     */
    private int selectedDistance;
    /**
     * A null value in this field, or in the stroke and gender fields below, means that filter is
     * off and the filter loop skips its test.
     */
    private AgeGroup selectedAgeGroup;
    private Stroke selectedStroke;
    private Gender selectedGender;

    private Meet currentMeet;

    @Override
    public void setTitle(String title) {
        // Do nothing
    }

    @Override
    public void show() {

    }

    @Override
    public void initVariables() {
        // filterMeetEvents calls clear() on this list without a null check, so it must exist
        // before the first filter pass.
        displayedEvents = new ArrayList<>();
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
        // Inflating with this view as root attaches the layout to it, so the returned contentView
        // is this view with the layout's children added.
        View contentView = li.inflate(R.layout.meet_results_event_list_view, this);

        lblNoEvents = contentView.findViewById(R.id.lblNoEvents);
        lstEvents = (ExpandableStickyListHeadersListView) contentView.findViewById(R.id.lstEvents);
        lstEvents.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        lstEvents.setAnimExecutor(animationExecutor);
        // A header tap toggles its section and keeps the adapter's collapsed set in step, with the
        // header id stored as a string.
        lstEvents.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if (lstEvents.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstEvents.expand(headerId);
                } else {
                    // The contains check keeps the same header id from being added twice.
                    if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstEvents.collapse(headerId);
                }
                // Redraws the rows so they reflect the changed collapsed set.
                adapter.notifyDataSetChanged();
            }
        });

        btnMeetDay = (ODCompoundButton) contentView.findViewById(R.id.btnMeetDay);
        btnSession = (ODCompoundButton) contentView.findViewById(R.id.btnSession);
        btnGender = (ODCompoundButton) contentView.findViewById(R.id.btnGender);
        btnAgeGroup = (ODCompoundButton) contentView.findViewById(R.id.btnAgeGroup);
        btnDistance = (ODCompoundButton) contentView.findViewById(R.id.btnDistance);
        btnStroke = (ODCompoundButton) contentView.findViewById(R.id.btnStroke);
        btnTeam = (ODCompoundButton) contentView.findViewById(R.id.btnTeam);

        btnMeetDay.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                //TODO: On Meet Day Button Clicked
            }
        });

        btnSession.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                //TODO: On Day Session Button Clicked
            }
        });

        btnGender.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // The dialog preselects the current gender's name, or "All" when none is chosen;
                // the picked title goes to onGenderChanged.
                DialogHelper.displayPickStringsDialog(MeetResultsEventListView.this.getActivity(),
                        true, selectedGender != null ? selectedGender.getName() : "All",
                        Gender.Genders, new PickStringsDialog.PickStringsListener() {
                            @Override
                            public void onDoneButtonClicked(int pickedOption, String title) {
                                onGenderChanged(title);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });

        btnAgeGroup.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // ageGroups is assigned only in showData(List, Meet), so a tap before that call is
                // ignored.
                if (ageGroups == null)
                    return;
                // Names are listed in ageGroups order, but the done handler matches the picked
                // name, not its index.
                List<String> ageGroupNames = new ArrayList<>();
                for (int i = 0; i < ageGroups.size(); i++) {
                    ageGroupNames.add(ageGroups.get(i).getName());
                }
                // An empty preselection is passed when no age group is chosen.
                DialogHelper.displayPickStringsDialog(MeetResultsEventListView.this.getActivity(),
                        true, selectedAgeGroup != null ? selectedAgeGroup.getName() : "",
                        ageGroupNames, new PickStringsDialog.PickStringsListener() {
                            @Override
                            public void onDoneButtonClicked(int i, String ageGroupName) {
                                onAgeGroupChanged(ageGroupName);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });

        btnDistance.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Distances come from a string-array resource as text; onDistanceChanged parses
                // the pick, and any non-numeric entry turns the filter off.
                String[] distances = getResources().getStringArray(R.array.distances);
                // The preselection is empty while selectedDistance is 0.
                DialogHelper.displayPickStringsDialog(MeetResultsEventListView.this.getActivity(),
                        true, selectedDistance == 0 ? "" : String.valueOf(selectedDistance), distances,
                        new PickStringsDialog.PickStringsListener() {
                            @Override
                            public void onDoneButtonClicked(int i, String distance) {
                                onDistanceChanged(distance);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });

        btnStroke.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // Stroke names come from the cached select options, and onStrokeChanged maps the
                // picked name back to a Stroke.
                DialogHelper.displayPickStringsDialog(MeetResultsEventListView.this.getActivity(),
                        true, selectedStroke != null ? selectedStroke.getName() : "",
                        CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeNames(), new PickStringsDialog.PickStringsListener() {
                            @Override
                            public void onDoneButtonClicked(int i, String strokeName) {
                                onStrokeChanged(strokeName);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        });
            }
        });

        btnTeam.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                //TODO: On Team Button Clicked
            }
        });

        searchView = (ODSearchView) contentView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String keyword) {
                // Search edits made while meetEvents is still null are ignored; once a list is
                // set, each change reruns the filter.
                if (meetEvents != null) {
                    MeetResultsEventListView.this.onSearchKeywordChanged(keyword);
                }
            }
        });

        return contentView;
    }

    @Override
    public void customizeUIControls() {

    }

    public void restoreInstantState() {

    }

    @Override
    public void showData() {
        // Reruns the filter with the current events and selections; with no events set,
        // filterMeetEvents puts in an empty list and shows the no-events label.
        filterMeetEvents();
    }

    public MeetResultsEventListView(Context context) {
        super(context);
    }

    public MeetResultsEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes event taps from the adapter on to this view's listener, together with the list the
     * adapter supplies.
     */
    private MeetResultsEventAdapter.MeetResultsEventAdapterListener meetResultsEventAdapterListener = new MeetResultsEventAdapter.MeetResultsEventAdapterListener() {

        @Override
        public void onEventClicked(MeetEvent meetEvent, List<MeetEvent> meetEvents) {
            getListener().onEventClicked(meetEvent, meetEvents);
        }
    };

    /**
     * Replaces the events, recomputes the age-group choices from the new list with
     * MeetDataManager, then filters and redraws.
     */
    public void showData (List<MeetEvent> meetEvents, Meet currentMeet) {
        this.currentMeet = currentMeet;
        this.meetEvents = meetEvents;
        ageGroups = MeetDataManager.getMeetResultsEventAgeGroups(meetEvents);
        filterMeetEvents();
    }

    @Override
    public MeetResultsEventListViewListener getListener() {
        // The cast throws ClassCastException if the registered listener does not implement
        // MeetResultsEventListViewListener.
        return (MeetResultsEventListViewListener) super.getListener();
    }

    /**
     * Sorts displayedEvents in place, then builds the adapter on the first call only; currentMeet
     * must be non-null by then, and its touch-pad flag is read only when the adapter is created.
     */
    private void displayMeetsResult() {
        MeetDataManager.sortMREventsByEventNumberValue(displayedEvents, false);
        if (adapter == null) {
            adapter = new MeetResultsEventAdapter(getActivity(), currentMeet.isTouchPadEvent());
            adapter.setListener(meetResultsEventAdapterListener);
        } else {
            adapter.resetData();
        }
        // The single group header reads "All Events" with an empty keyword and "Search Results"
        // otherwise.
        if (TextUtils.isEmpty(keyword))
            adapter.groupMeetEvents("All Events", displayedEvents);
        else
            adapter.groupMeetEvents("Search Results", displayedEvents);
        // The adapter is set again even when it is reused, so the list rebinds to the regrouped
        // data.
        lstEvents.setAdapter(adapter);

        // After binding, each section with no events is collapsed by its id.
        for (int i = 0; i < adapter.getAllSections().size(); i++) {
            if (!adapter.getAllSections().get(i).hasMeetEvent())
                lstEvents.collapse(adapter.getAllSections().get(i).getId());
        }
    }

    private void onSearchKeywordChanged(String keyword) {
        this.keyword = keyword;
        filterMeetEvents();
    }

    private void onGenderChanged(String gender) {
        // An empty pick is looked up as "All".
        if (TextUtils.isEmpty(gender))
            gender = "All";
        selectedGender = CacheDataManager.getSelectOptions().getMeetGenderByName(gender);
        // A Gender with a negative id is kept in selectedGender but shown as all; the filter loop
        // skips the gender test only when its name equals the label_all string.
        if (selectedGender == null || selectedGender.getId() < 0)
            btnGender.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnGender.setButtonCaption(selectedGender.getName());

        filterMeetEvents();
    }

    private void onAgeGroupChanged(String ageGroup) {
        // Clearing first means a name that matches no group, compared without case, leaves the
        // filter off and the caption at all.
        selectedAgeGroup = null;
        for (AgeGroup group : ageGroups) {
            if (group.getName().equalsIgnoreCase(ageGroup)) {
                selectedAgeGroup = group;
                break;
            }
        }
        if (selectedAgeGroup == null)
            btnAgeGroup.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnAgeGroup.setButtonCaption(selectedAgeGroup.getAgeRangeName());
        filterMeetEvents();
    }

    private void onStrokeChanged(String stroke) {
        // A name that maps to no stroke gives null, which turns the stroke filter off.
        selectedStroke = CacheDataManager.getAdditionalSelectOptions().getMeetResultsStrokeByName(stroke);
        if (selectedStroke == null)
            btnStroke.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnStroke.setButtonCaption(selectedStroke.getName());
        filterMeetEvents();
    }

    private void onDistanceChanged(String distance) {
        // For example, "100" sets selectedDistance to 100 and the caption to "100"; a non-numeric
        // pick throws NumberFormatException and lands in the catch, which resets to 0 and all.
        try {
            selectedDistance = Integer.parseInt(distance);
            btnDistance.setButtonCaption(distance);
        } catch (Exception e) {
            selectedDistance = 0;
            btnDistance.setButtonCaption(getResources().getString(R.string.label_all));
        }
        filterMeetEvents();
    }

    private void filterMeetEvents() {
        // A null list becomes empty so the size check works; from then on the search listener's
        // null guard no longer blocks edits.
        if (meetEvents == null) {
            meetEvents = new ArrayList<>();
        }

        // The no-events label shows only when the full list is empty; a filter that matches
        // nothing still shows the list, and here displayedEvents and the adapter are left
        // untouched.
        if (meetEvents.size() == 0) {
            lblNoEvents.setVisibility(View.VISIBLE);
            lstEvents.setVisibility(View.GONE);
        } else {
            lblNoEvents.setVisibility(View.GONE);
            lstEvents.setVisibility(View.VISIBLE);
            displayedEvents.clear();
            // An event is kept only if it passes every active filter; for example, with distance
            // 100 and keyword "free", an event titled "Girls 100 Freestyle" of distance 100 passes
            // both tests.
            for (int i = 0; i < meetEvents.size(); i++) {
                MeetEvent meetEvent = meetEvents.get(i);
                if (selectedAgeGroup != null && !selectedAgeGroup.isMatched(meetEvent))
                    continue;
                // The gender test is skipped when the chosen name equals the label_all string in
                // any case; otherwise the sex code must equal the event's code exactly.
                if (selectedGender != null && !selectedGender.getName().equalsIgnoreCase(getResources().getString(R.string.label_all))
                        && !selectedGender.getSexCode().equals(meetEvent.getEventSexCode()))
                    continue;
                // The stroke id is compared as text with the event's stroke value, ignoring case,
                // so stroke id 2 matches an event stroke of "2".
                if (selectedStroke != null
                        && !String.valueOf(selectedStroke.getId()).equalsIgnoreCase(meetEvent.getStroke()))
                    continue;
                if (selectedDistance > 0 && meetEvent.getDistance() != selectedDistance) {
                    continue;
                }

                // Case-insensitive substring match on the event title.
                if (!TextUtils.isEmpty(keyword) && meetEvent.getTitle().toLowerCase().indexOf(keyword.toLowerCase()) < 0) {
                    continue;
                }
                displayedEvents.add(meetEvent);
            }

            displayMeetsResult();
        }
    }

    /**
     * Reads each key with a default; a missing or zero age-group or stroke id and an empty gender
     * name leave the current selection as it was. Captions are refreshed even when the bundle is
     * null, and the list is not refiltered here.
     */
    public void restoreViewState (Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedDistance = savedInstanceState.getInt("distance", 0);
            int ageGroupId = savedInstanceState.getInt("agegroup", 0);
            if (ageGroupId > 0) {
                selectedAgeGroup = CacheDataManager.getAgeGroupById(ageGroupId);
            }
            int strokeId = savedInstanceState.getInt("stroke", 0);
            if (strokeId > 0) {
                selectedStroke = CacheDataManager.getStrokeById(strokeId);
            }
            // The gender is saved by its getName(1, 2) form and looked up again by that name.
            String genderName = savedInstanceState.getString("gender", "");
            if (!TextUtils.isEmpty(genderName)) {
                selectedGender = CacheDataManager.getSelectOptions().getMeetGenderByName(genderName);
            }
            keyword = savedInstanceState.getString("keyword", "");
        }

        if (selectedGender == null)
            btnGender.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnGender.setButtonCaption(selectedGender.getName(1, 2));

        if (selectedAgeGroup == null)
            btnAgeGroup.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnAgeGroup.setButtonCaption(selectedAgeGroup.getAgeRangeName());

        if (selectedStroke == null)
            btnStroke.setButtonCaption(getResources().getString(R.string.label_all));
        else
            btnStroke.setButtonCaption(selectedStroke.getName());

        if (selectedDistance > 0) {
            btnDistance.setButtonCaption(String.valueOf(selectedDistance));
        } else {
            btnDistance.setButtonCaption(getResources().getString(R.string.label_all));
        }

        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
        } else {
            // With no keyword to restore, the soft keyboard is hidden instead.
            UIHelper.hideSoftKeyboard(searchView);
        }
    }

    /**
     * Null selections are left out of the bundle, so a restore keeps whatever is already selected
     * for them; distance and keyword are always written.
     */
    public Bundle saveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt("distance", selectedDistance);
        if (selectedAgeGroup != null)
            bundle.putInt("agegroup", selectedAgeGroup.getId());
        if (selectedStroke != null)
            bundle.putInt("stroke", selectedStroke.getId());
        if (selectedGender != null)
            bundle.putString("gender", selectedGender.getName(1, 2));
        bundle.putString("keyword", keyword);
        return bundle;
    }

    /**
     * Clears every selection and resets each caption to all; this method does not itself call
     * filterMeetEvents.
     */
    public void resetFilter() {
        selectedAgeGroup = null;
        btnAgeGroup.setButtonCaption(getResources().getString(R.string.label_all));

        selectedDistance = 0;
        btnDistance.setButtonCaption(getResources().getString(R.string.label_all));

        selectedGender = null;
        btnGender.setButtonCaption(getResources().getString(R.string.label_all));

        selectedStroke = null;
        btnStroke.setButtonCaption(getResources().getString(R.string.label_all));

        keyword = "";
        searchView.setText("");
    }

    /**
     * Hosts must implement this interface, because getListener casts to it.
     */
    public interface MeetResultsEventListViewListener extends BaseViewListener {
        void onEventClicked(MeetEvent selectedEvent, List<MeetEvent> meetEvents);

    }
}
