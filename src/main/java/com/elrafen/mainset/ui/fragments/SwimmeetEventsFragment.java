/*
 * Shows the events of one swim meet as a sectioned, selectable list by filling in the hooks of
 * BasePagerFragment. On each resume the data is reloaded: loadData fetches the meet's events for
 * the "id" argument, copies them into dataList and refreshes the view. getSections then groups
 * those events under the chosen sort criterion and orders both the sections and the events inside
 * them. The "exclusiveSelection" argument picks single or multiple selection. The SELECTED_KEYS
 * argument lists event numbers that start out selected.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.SwimmeetEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.impl.ISwimmeetService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwimmeetEventsFragment extends BasePagerFragment<SwimmeetEvent> {

    /**
     * These keys serve as SortCriterion title keys and as case labels in the getSections switches,
     * so renaming one changes how events are grouped.
     */
    public static final String EVENT_NUMBER = "event_number";
    public static final String GENDER = "gender";
    public static final String STROKE = "stroke";
    public static final String RACE_TYPE = "race_type";
    public static final String MEET_DAY = "meet_day";
    /**
     * Argument key for a String array of event numbers, matched exactly against getEventNumber in
     * defaultSelectedItems.
     */
    public static final String SELECTED_KEYS = "selected_keys";

    @Override
    protected int getItemCheckableViewId() {
        // Reads the same argument, with the same false default, as onCreatePager. This keeps the
        // radio or check widget in step with the exclusive or multi selection mode.
        return getArguments().getBoolean("exclusiveSelection", false) ?
                R.id.radio : R.id.check;
    }

    @Override
    protected String getSavedViewName() {
        return "swimmeet";
    }

    @Override
    protected String getConfigName() {
        return "event";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Event number is both the first entry and the default criterion. Arrays.asList gives a
        // fixed-size list, so criteria cannot be added to or removed from it later.
        sortCriteria = Arrays.asList(defaultCriterion = new SortCriterion(EVENT_NUMBER),
                new SortCriterion(GENDER),
                new SortCriterion(STROKE),
                new SortCriterion(RACE_TYPE),
                SortCriterion.DISTANCE,
                new SortCriterion(MEET_DAY));
    }

    @Override
    protected void onCreatePager(View fragmentView, Bundle savedInstanceState) {
        fragmentView.findViewById(R.id.model_summary_pane).setVisibility(View.GONE);
        filterbar.switchToVerticalMode();
        filterbar.findViewById(R.id.separator_view).setVisibility(View.VISIBLE);
        filterbar.setHint(getResources().getString(R.string.label_search_for_events));
        // Exclusive selection allows one event to be chosen; otherwise several can be.
        boolean exclusiveSelection = getArguments().getBoolean("exclusiveSelection", false);
        sectionListView.setSelectionMode(exclusiveSelection ? SectionListView.SelectionMode.Exclusive :
                SectionListView.SelectionMode.MultiSelection);
        filterbar.hideFilterButton();
    }

    /**
     * Ordering is done in getSections instead, which sorts both the section list and each
     * section's items.
     */
    @Override
    protected void sort(List<SwimmeetEvent> list, SortCriterion criterion, boolean ascending) {

    }
    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected int getCheckboxVisibility(SectionListView.Section<SwimmeetEvent> section, int position) {
        // Checkboxes are hidden for every row; selection is toggled through onItemClicked instead.
        return View.GONE;
    }

    @Override
    protected boolean onHeaderClicked(int position, SectionListView.Section section) {
        return false;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section section, int position) {
        TextView title = headerView.findViewById(R.id.workoutList_header_title);
        title.setText(section.getTitle());
        TextView totalTextView = headerView.findViewById(R.id.workoutList_header_total);
        // The header total is the number of events grouped in that section.
        totalTextView.setText(String.valueOf(section.getItems().size()));
    }

    @Override
    protected View showEmptyGroup(SectionListView.Section<SwimmeetEvent> section, View emptyGroupView) {
        // A view passed in is reused as is; otherwise a plain text layout is inflated.
        // initEmptyView only styles it if it turns out to be a TextView.
        if(emptyGroupView != null)
            return emptyGroupView;
        View newView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
        return newView;
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        if(!(emptyView instanceof  TextView))
            return;
        LogUtil.d("init empty view...");
        TextView txtView = (TextView)emptyView;
        txtView.setText("No events found!");
        // 5 dp is converted to pixels for the padding. The text size is set in raw pixels because
        // getDimensionPixelSize has already converted the dimension.
        int padding = (int)UIHelper.dpToPixel(5);
        emptyView.setPadding(padding, padding, padding, padding);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mediumFontSize));
        txtView.setGravity(Gravity.CENTER);
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.swimmeet_event_list_item_view, null);
    }

    @Override
    protected int getChildItemId(SwimmeetEvent model) {
        // The id is the hash of the event number string, so distinct event numbers could in
        // principle share an id.
        return model.getEventNumber().hashCode();
    }

    @Override
    public LinearLayout getToolbarContainer() {
        // The container is made visible before it is returned. The cast expects the view to be a
        // LinearLayout.
        View toolBar = filterbar.findViewById(R.id.extraItemsContainer1);
        toolBar.setVisibility(View.VISIBLE);
        return (LinearLayout) toolBar;
    }

    @Override
    protected ModernListView setupListToolbar(LinearLayout bottomToolBar) {
        MsToolBar bottomBar = new MsToolBar(getContext());
        bottomBar.setDefaultItemWidth(getResources().getDimensionPixelSize(R.dimen.smallGap));
        bottomBar.setItemDecoration(new ItemDecoration<MsToolBar.ActionItem>() {
            @Override
            public void decorate(View itemView, int position, MsToolBar.ActionItem item, boolean selectedItem) {
                // Only the collapse item is redecorated. Its icon reflects the current expand
                // state and is tinted black each time the bar is drawn.
                if (item.getDrawableId() == R.drawable.collapse) {
                    ImageView icon = itemView.findViewById(R.id.bottomBar_image);
                    icon.setImageDrawable(UIHelper.getVectorDrawable(getContext(), sectionListView.isExpandedAll() ?
                            R.drawable.ic_collapse_less_white_24dp :
                            R.drawable.ic_collapse_more_white_24dp));
                    DrawableHelper.changeDrawableColor(icon, ContextCompat.getColor(getContext(), R.color.black));
                }
            }
        });

        MsToolBar.ActionItem collapseAction = new MsToolBar.ActionItem(0, R.drawable.collapse);
        collapseAction.setClickHandler(new Runnable() {
            @Override
            public void run() {
                // Toggles every section at once: collapses all if all are expanded, otherwise
                // expands all.
                if (sectionListView.isExpandedAll())
                    sectionListView.collapseAll();
                else
                    sectionListView.expandAll();
                // Refreshing reruns the item decoration, so the collapse icon switches to match
                // the new state.
                bottomBar.refreshView();
            }
        });
        bottomBar.setItems(Arrays.asList(collapseAction));
        listActionToolbar = bottomBar;
        return bottomBar;
    }

    @Override
    protected void initItemView(View itemView, SectionListView.Section section, int position,
                                SwimmeetEvent model, int itemPosition) {
        TextView numberTextView = itemView.findViewById(R.id.eventNumberTextView);
        // The event number is shown with a "#" prefix.
        numberTextView.setText("#" + model.getEventNumber());

        TextView titleTextView = itemView.findViewById(R.id.eventTitleTextView);
        titleTextView.setText(model.getEventTitle());

        TextView countTextView = itemView.findViewById(R.id.eventCountTextView);
        countTextView.setText(String.valueOf(model.getNumberSwimmers()));
    }

    @Override
    protected boolean enableToolBar() {
        return true;
    }

    @Override
    protected boolean hasActions() {
        return true;
    }

    @Override
    protected void onItemClicked(int position, SwimmeetEvent item) {
        // Clicking a row toggles its selection, honouring the selection mode set in onCreatePager.
        sectionListView.selectOrUnSelect(item, position);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on every resume, not only on first creation.
        reloadData();
    }

    @Override
    protected List<SectionListView.Section<SwimmeetEvent>> getSections(List<SwimmeetEvent> filteredList,
                                                                       SortCriterion criterion) {
        final String sortKey = criterion.getTitleKey();
        SimpleArrayMap<String, List<SwimmeetEvent>> dataMap = new SimpleArrayMap<>();
        for (SwimmeetEvent event: filteredList) {
            // If the criterion's key matches no case, every event falls into one section titled
            // with the empty string.
            String key = "";
            switch (sortKey) {
                case GENDER:
                    // Only "B", in any case, maps to MALE; every other gender value, including
                    // null, maps to FEMALE.
                    key = "B".equalsIgnoreCase(event.getGender()) ? "MALE" : "FEMALE";
                    break;
                case STROKE:
                    key = event.getStroke();
                    break;
                case RACE_TYPE:
                    // Only "I", in any case, maps to INDIVIDUAL; anything else is grouped as
                    // RELAYS.
                    key = "I".equalsIgnoreCase(event.getRaceType()) ? "INDIVIDUAL" : "RELAYS";
                    break;
                case MEET_DAY:
                    // For example, day 2 and session 10 give "DAY 2 - SESSION 10", which the
                    // comparator parses back into numbers.
                    key = String.format("DAY %d - SESSION %d", event.getDay(), event.getSession());
                    break;
                case "sort_criteria_distance":
                    key = String.valueOf(event.getDistance());
                    break;
                case EVENT_NUMBER:
                    // Sorting by event number puts all events into a single section.
                    key =  "All Events";
                    break;
            }
            // Events sharing a key go into one list. The map's iteration order does not decide the
            // final order, because the sections are sorted below.
            List<SwimmeetEvent> eventList = dataMap.get(key);
            if(eventList == null) {
                eventList = new ArrayList<>();
                eventList.add(event);
                dataMap.put(key, eventList);
            }
            else
                eventList.add(event);
        }

        List<SectionListView.Section<SwimmeetEvent>> sections = new ArrayList<>();

        for (int i = 0; i < dataMap.size(); i++) {
            List<SwimmeetEvent> eventList = dataMap.valueAt(i);
            String key = dataMap.keyAt(i);
            SectionListView.Section<SwimmeetEvent> section = new SectionListView.Section<>();
            section.setTitle(key);
            // Each section starts expanded. Its extra holds the grouping key, which the comparator
            // reads back.
            section.setOpenned(true);
            section.setExtra(key);
            section.setItems(eventList);
            sections.add(section);
        }

        Comparator<SectionListView.Section<SwimmeetEvent>> comparator = new Comparator<SectionListView.Section<SwimmeetEvent>>() {
            @Override
            public int compare(SectionListView.Section<SwimmeetEvent> s1, SectionListView.Section<SwimmeetEvent> s2) {
                String k1 = (String)s1.getExtra();
                String k2 = (String)s2.getExtra();

                switch (sortKey) {
                    case GENDER:
                    case STROKE:
                    case RACE_TYPE:
                    case EVENT_NUMBER:
                        // Plain string order. For EVENT_NUMBER there is only one section, so
                        // nothing is reordered here.
                        return k1.compareTo(k2);
                    case MEET_DAY:
                        // For example, "DAY 2 - SESSION 10" becomes "2-10" once the words and
                        // spaces are removed. It then splits into day 2 and session 10. Comparing
                        // numbers puts session 10 after session 9, whereas string order would not.
                        k1 = k1.replace("DAY","").replace("SESSION", "").replace(" ", "");
                        k2 = k2.replace("DAY","").replace("SESSION", "").replace(" ", "");
                        String[] d1Arr = k1.split("-");
                        int day1 = Integer.parseInt(d1Arr[0]);
                        int session1 = Integer.parseInt(d1Arr[1]);
                        String[] d2Arr = k2.split("-");
                        int day2 = Integer.parseInt(d2Arr[0]);
                        int session2 = Integer.parseInt(d2Arr[1]);
                        return day1 != day2 ? (day1 - day2) : session1 - session2;
                    case "sort_criteria_distance":
                        // Numeric comparison puts "50" before "100"; plain string order would put
                        // "100" first.
                        return Integer.parseInt(k1) - Integer.parseInt(k2);
                }
                // Any other key leaves the relative order of sections unchanged.
                return 0;
            }
        };
        for (SectionListView.Section<SwimmeetEvent> section : sections) {
            // Inside each section, events are ordered by getEventNo ascending. Events with equal
            // numbers are ordered by comparing their event number strings.
            Collections.sort(section.getItems(), new Comparator<SwimmeetEvent>() {
                @Override
                public int compare(SwimmeetEvent e1, SwimmeetEvent e2) {
                    if(e1.getEventNo() == e2.getEventNo())
                        return e1.getEventNumber().compareTo(e2.getEventNumber());
                    return e1.getEventNo() - e2.getEventNo();
                }
            });

            // Only the event-number criterion reverses the items inside a section for descending
            // order. Other criteria keep items ascending and reverse only the section order.
            if(EVENT_NUMBER.equals(criterion.getTitleKey())) {
                if(!criterion.isAsc())
                    Collections.reverse(section.getItems());
            }
        }


        Collections.sort(sections, comparator);
        // Descending order is obtained by reversing the ascending section order.
        if(!criterion.isAsc())
            Collections.reverse(sections);

        return sections;
    }

    @Override
    protected List<SwimmeetEvent> defaultSelectedItems(List<SwimmeetEvent> list) {
        List<SwimmeetEvent> selectedItems = new ArrayList<>();
        String[] selectedKeys = getArguments().getStringArray(SELECTED_KEYS);
        // With no list or no SELECTED_KEYS argument, nothing is preselected and an empty list is
        // returned.
        if (list == null || selectedKeys == null) {
            return selectedItems;
        }
        for (SwimmeetEvent event : list) {
            for (String selectedKey : selectedKeys) {
                // An event is added once for each matching key, so a key repeated in the argument
                // adds the same event twice.
                if (event.getEventNumber().equals(selectedKey)) {
                    selectedItems.add(event);
                }
            }
        }
        return selectedItems;
    }

    @Override
    public void loadData() {
        Invoker.invoke(new Task<Void, List<SwimmeetEvent>>() {
            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading);
            }

            @Override
            public List<SwimmeetEvent> operate(Void... voids) throws Exception {
                // getInt returns 0 when the "id" argument is missing. That case returns null,
                // which updateUI treats as an error.
                int swimmeetId = getArguments().getInt("id");
                System.out.println("swimmeet id = " + swimmeetId);
                if (swimmeetId == 0)
                    return null;
                return ServiceFactory.get(ISwimmeetService.class).getEventsOfSwimmeet(swimmeetId);
            }

            @Override
            public void updateUI(List<SwimmeetEvent> result) {
                if (result != null) {
                    // A fresh list replaces dataList, so the contents of the returned collection
                    // are copied rather than shared.
                    dataList = new ArrayList<>();
                    dataList.addAll(result);
                    refreshView();
                }
                else
                    handleErrorInUI(null);
            }

            @Override
            public boolean handleErrorInUI(Throwable err) {
                GuiUtil.showErrorDialog(getContext(),
                        getResources().getString(R.string.dialog_message_data_processingError), null);
                // Marks that a load is still needed after the failure.
                mustLoadData = true;
                return true;
            }

            @Override
            public void handleTimeout() {
                // A timeout also flags the data as not loaded and offers a reload instead of
                // showing the error dialog.
                mustLoadData = true;
                showReloadOnTimeout();
            }
        }, getDefaultProgressWatcher());
    }
}
