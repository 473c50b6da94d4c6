/*
 * Lists swim meet events in a sectioned left-hand list, fetched from the video service for a date
 * range and cached in LocalDataManager under one of two slots chosen by loadHasVideo().
 * beforeLoadData fills the cache through getListLoadMore(false). initLeftSections then reads that
 * cache in a Task and groups the events with getSections. The loader's loadNext calls
 * getListLoadMore(true) to step back one 90-day window at a time, and onLazyLoadDone saves the
 * resulting selectedDateRange to preferences. resetData clears the active cache slot so the next
 * initial load fetches again, and the same sort criterion drives section grouping, sorting and
 * insert positions.
 */
package com.elrafen.mainset.ui.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * The type argument Event is the model shown in the left list, and every override below reads or
 * builds Event items.
 */
public class VideoProducerSwimmeetsFragment extends BaseVideoRelatedFragment<Event> {

    @Override
    public String getTitle() {
        // Falls back to the localized swim meet title only when the base class gives an empty or
        // null title.
        String title = super.getTitle();

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.swimmeet_videos);
        }
        return title;
    }

    @Override
    protected boolean relatedWithMe(List<BaseVideo> videoList) {
        // The base class decides first. Otherwise a video counts as related when its swimmeet id
        // equals the selected event's id, and videos with a null swimmeet id are skipped.
        boolean relatedWithMe = super.relatedWithMe(videoList);
        if (relatedWithMe) return relatedWithMe;
        if (selectingItem != null && (selectingItem instanceof Event)) {
            Event selectedEvent = (Event) selectingItem;
            for (BaseVideo baseVideo : videoList) {
                if (baseVideo.getSwimmeetId() != null && baseVideo.getSwimmeetId().intValue() == selectedEvent.getId())
                    return true;
            }
        }
        return false;
    }

    /**
     * Builds the browse request and refreshes the active cache slot. For load-more, the new window
     * ends at the previous start, or now if there is none, and begins at the start of the day 90
     * days earlier, so a range starting on day D becomes midnight of D-90 to D.
     */
    private List<Event> getListLoadMore(boolean isLoadMore) {
        VideoBrowseParam param = new VideoBrowseParam();
        param.setOwnerType(from(getRelatedType()));
        LocalDataManager localDataManager = LocalDataManager.getInstance();
        if(isLoadMore){
            selectedDateRange.setTo(selectedDateRange == null || selectedDateRange.getFrom() == null ? new Date() : selectedDateRange.getFrom());
            selectedDateRange.setFrom(DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(selectedDateRange.getTo(), -90)));
        }else {
            // An initial load restores the saved range. For the All range it becomes a 1000-day
            // window ending at the saved end, or at now when that end is missing, not positive, or
            // the cache is empty.
            selectedDateRange = getDateRangeFromPref();
            if(selectedDateRange != null && selectedDateRange.getDayDiff().equals(DateRangeFilterEditor.DateRange.DayDiff.All)){
                List<Event> cachedData = getEventList();
                Date toValue = selectedDateRange.getTo() != null && selectedDateRange.getTo().getTime() > 0 && cachedData != null && cachedData.size() != 0 ? selectedDateRange.getTo() : new Date();
                selectedDateRange.setFrom(DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(toValue, -1000)));
                selectedDateRange.setTo(toValue);
            }
        }

        // With no range at all, both dates go to the service as null.
        param.setFromDate(selectedDateRange != null ? selectedDateRange.getFrom() : null);
        param.setToDate(selectedDateRange != null ? selectedDateRange.getTo() : null);
        List<Event> result = null;
        param.setOnlyHasVideo(loadHasVideo());

        // A fetch happens only for load-more or when the slot is empty. On a cache hit the result
        // stays null, so callers must read the data with getEventList, and load-more replaces the
        // slot with just the new window.
        if(!loadHasVideo()) {
            if(isLoadMore || localDataManager.getEventsNoVideo() == null) {
                result = ServiceFactory.get(IVideoService.class).browseEventHasVideos(param);
                    fetchVideoStats(result);
                    // The list cached here is the same one just passed to fetchVideoStats, so rows
                    // built from the cache see whatever it set.
                    localDataManager.setEventsNoVideo(result);
            }
        }else{
            if(isLoadMore || localDataManager.getEventsHasVideo() == null) {
                result = ServiceFactory.get(IVideoService.class).browseEventHasVideos(param);
                    fetchVideoStats(result);
                    localDataManager.setEventsHasVideo(result);
            }
        }
        // Returns null when the cached list was reused rather than fetched.
        return result;
    }

    @Override
    protected void beforeLoadData(List<BaseVideo> dataSource) {
        // The return value is ignored. The call matters only because it fills the cache that
        // initLeftSections reads next.
        getListLoadMore(false);
    }

    @Override
    protected String getDetailTitle() {
        return getResources().getString(R.string.swimmeet_videos);
    }

    @Override
    protected void resetData() {
        // Only the slot matching the current has-video mode is cleared, so the other mode's cache
        // survives a reset.
        super.resetData();
        if(!loadHasVideo()) {
            LocalDataManager.getInstance().setEventsNoVideo(null);
        }else{
            LocalDataManager.getInstance().setEventsHasVideo(null);
        }
    }

    @Override
    protected int createLeftChildItemId(Event item) {
        // The event id identifies the row for its left checkable view.
        return item.getEventId();
    }

    @Override
    protected int getItemLeftCheckableViewId() {
        // The "exclusiveSelection" argument, false when absent, picks a radio button for single
        // choice and a checkbox otherwise.
        if(getArguments().getBoolean("exclusiveSelection", false)) return R.id.swimmeetRadioButton;
        return R.id.swimmeetCheckBoxLeftRadio;
    }

    @Override
    protected String getNameOfModel(Event item) {
        return item.getEventTitle();
    }

    @Override
    protected void initLeftItemView(View view, SectionListView.Section<Event> section, int groupPosition, Event event, int childPosition) {
        TextView eventNameTextView = (TextView) view.findViewById(R.id.eventNameTextView);
        eventNameTextView.setText(event.getEventTitle());
        TextView videoOfEventTextView = (TextView) view.findViewById(R.id.videoOfEventTextView);
        // The "show_video_info" argument, true when absent, shows the count. Missing stats are
        // shown as a count of 0.
        if (getArguments().getBoolean("show_video_info", true)) {
            VideoStats videoStats = event.getVideoStats();
            videoOfEventTextView.setText(String.format(getString(R.string.video_count), videoStats == null ? 0 : videoStats.getCount()));
            videoOfEventTextView.setVisibility(View.VISIBLE);
        } else{
            videoOfEventTextView.setVisibility(View.GONE);
        }

        Date startDate = event.getStartDateTime();

        TextView dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        // The day, uppercased month abbreviation and year come from the event start and are left
        // blank when it is null. DateFormatUtils formats "MMM" with the default locale.
        dateTextView.setText(startDate == null ? "" : DateFormatUtils.format(startDate, "dd"));

        TextView monthTextView = (TextView) view.findViewById(R.id.monthTextView);
        monthTextView.setText(startDate == null ? "" : DateFormatUtils.format(startDate, "MMM").toUpperCase());

        TextView yearTextView = (TextView) view.findViewById(R.id.yearTextView);
        yearTextView.setText(startDate == null ? "" : DateFormatUtils.format(startDate, "yyyy"));
    }

    @Override
    protected View createLeftItemView(ViewGroup parent, int itemViewType) {
        // Inflating with a null parent means the root's layout params from XML are not applied
        // until the list attaches the view.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.swimmeet_listview_item, null);
    }

    @Override
    protected ICancelableTask initLeftSections(final List<BaseVideo> videoList,final boolean needLoadMore, final Runnable runWhenInitDone) {
        //use the selected sort criterion, or the default one when none is selected
        final SortCriterion selectedSortCriterion = searchView != null && searchView.getSortCriterion() != null
                ? searchView.getSortCriterion()
                : defaultCriterion;

        // eventsList is kept as a field so updateUI can show a counter for the same list that
        // operate grouped.
        Task<Object, List<SectionListView.Section<Event>>> task = new Task<Object, List<SectionListView.Section<Event>>>() {
            List<Event> eventsList = null;

            @Override
            public List<SectionListView.Section<Event>> operate(final Object... params) throws Exception {
                // A cancelled task yields null sections instead of reading the cache.
                if (isCancelled()) {
                    return null;
                }

                eventsList = getEventList();
                return getSections(selectedSortCriterion, eventsList);
            }

            @Override
            public void updateUI(List<SectionListView.Section<Event>> data) {
                // Sets the sections, updates the tab counter (0 for a null list), then runs the
                // optional callback.
                leftSectionListView.setSections(data);
                showTabCounter(eventsList == null ? 0 : eventsList.size());
                if(runWhenInitDone != null) runWhenInitDone.run();
            }
        };

        // A progress watcher is attached only when needLoadMore is set, and the host activity
        // found from the context must be a BaseActivity for the cast.
        return Invoker.invoke(task, needLoadMore ? ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    @Override
    protected List<SectionListView.Section<Event>> getSections(final SortCriterion selectedSortCriterion, final List<Event> dataSource) {

        // Groups events by key. Alphabetical order uses the uppercased first letter, with "#" for
        // empty titles and digits, so "spring open" and "Summer Cup" share "S" and "2nd Invite"
        // goes to "#". The start_date criterion uses a yyyyMMdd day key, and any other criterion
        // uses one "" group.
        List<SectionListView.Section<Event>> data = new ArrayList<>();
        SimpleArrayMap<String, List<Event>> eventSimpleArray = new SimpleArrayMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        //parse sectionKey
        if (dataSource == null || dataSource.size() == 0) {
            return data;
        }

        for (Event currentEvent : dataSource) {
            // The search text filters by a case-insensitive substring of the title. Events with a
            // null title are never filtered out.
            if (!TextUtils.isEmpty(searchView.getText())) {
                String eventTitle = currentEvent.getEventTitle();
                if(eventTitle != null) {
                    if (!eventTitle.toLowerCase().contains(searchView.getText().toLowerCase())) {
                        continue;
                    }
                }
            }

            String sectionKey = "#";
            if (selectedSortCriterion != null && selectedSortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                if (currentEvent.getEventTitle() != null && currentEvent.getEventTitle().length() > 0) {
                    sectionKey = currentEvent.getEventTitle().substring(0, 1).toUpperCase();
                }
                // Letter keys are kept as they are, while a digit key collapses into the shared
                // "#" group.
                if (sectionKey.equals("#") || !TextUtils.isDigitsOnly(sectionKey)) {
                } else {
                    sectionKey = "#";
                }
            } else if ("start_date".equals(selectedSortCriterion.getTitleKey())) {
                //default sort criterion dateTime
                if (currentEvent.getStartDateTime() != null) {
                    // An event with no start date keeps "#" as its key under start_date.
                    sectionKey = sdf.format(currentEvent.getStartDateTime());
                }
            } else {
                // Any other criterion puts every event in a single group whose "" title fails the
                // date parse below, so that section shows a blank title.
                sectionKey = "";
            }

            List<Event> groupEvents = eventSimpleArray.get(sectionKey);
            if (groupEvents == null) {
                groupEvents = new ArrayList<>();
                eventSimpleArray.put(sectionKey, groupEvents);
            }
            groupEvents.add(currentEvent);
        }

        System.out.println("eventSimpleArray = " + eventSimpleArray.size());
        // SimpleArrayMap does not keep insertion order, which is why the sections are sorted again
        // after this loop.
        for (int i = 0; i < eventSimpleArray.size(); i++) {

            String title = eventSimpleArray.keyAt(i);
            List<Event> groupEvents = eventSimpleArray.valueAt(i);

            SectionListView.Section<Event> section = new SectionListView.Section<>();

            if (selectedSortCriterion != null && selectedSortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                section.setTitle(title);
            } else {
                //default sort criterion dateTime
                try {
                    // The day key is parsed back into a Date for display. Keys that do not parse,
                    // such as "#" or "", become the title as they are.
                    section.setTitle(Utils.dateToShortDateString(sdf.parse(title)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    section.setTitle(title);
                }
            }

            // Every section starts expanded.
            section.setOpenned(true);
            if (groupEvents.size() > 1)
                Collections.sort(groupEvents, new Comparator<Event>() {
                    @Override
                    public int compare(Event o1, Event o2) {
                        return compareChild(o1, o2, selectedSortCriterion);
                    }
                });
            section.setItems(groupEvents);

            // The section's extra holds the parsed day for compareParent, and it stays null for
            // "#" sections.
            if ("start_date".equals(selectedSortCriterion.getTitleKey())) {
                //default sort criterion dateTime
                try {
                    section.setExtra(sdf.parse(title));
                } catch (ParseException e) {
                    //Do nothing
                }
            }

            data.add(section);
        }

        // Sections are reordered by compareParent, because the map iteration order is not
        // meaningful.
        if (data.size() > 1) {
            Collections.sort(data, new Comparator<SectionListView.Section<Event>>() {
                @Override
                public int compare(SectionListView.Section<Event> o1, SectionListView.Section<Event> o2) {
                    return compareParent(o1, o2, selectedSortCriterion);
                }
            });
        }

        return data;
    }

    /**
     * The has-video mode picks which LocalDataManager list is the source of data for this
     * fragment.
     */
    private List<Event> getEventList() {
        return loadHasVideo() ? LocalDataManager.getInstance().getEventsHasVideo() : LocalDataManager.getInstance().getEventsNoVideo();
    }

    /**
     * Alphabetical order compares section titles ignoring case. Otherwise sections compare by
     * their extra Date, and null extras sort first when ascending and last when descending. For
     * example, ascending with o1 null and o2 set returns -1.
     */
    private int compareParent(SectionListView.Section<Event> o1, SectionListView.Section<Event> o2, SortCriterion sortCriterion) {
        boolean isAsc = sortCriterion.isAsc();
        if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
            return isAsc ? o1.getTitle().compareToIgnoreCase(o2.getTitle()) : o2.getTitle().compareToIgnoreCase(o1.getTitle());
        } else {
            //default sort criterion dateTime
            Date o1d = (Date) o1.getExtra();
            Date o2d = (Date) o2.getExtra();

            if (o1d == null && o2d == null) return 0;
            int result = -1;
            if (o1d == null && o2d != null)
                return isAsc ? result : -result;
            if (o1d != null && o2d == null)
                return isAsc ? -result : result;

            return isAsc ? o1d.compareTo(o2d) : o2d.compareTo(o1d);
        }
    }

    /**
     * Null titles compare as "". Dates follow the same null-first-when-ascending rule as
     * compareParent. Any other criterion returns 0, and because Collections.sort is stable the
     * service's order is kept.
     */
    private int compareChild(Event o1, Event o2, SortCriterion sortCriterion) {
        boolean isAsc = sortCriterion.isAsc();
        if (sortCriterion != null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
            String o1Name = o1.getEventTitle() == null ? "" : o1.getEventTitle();
            String o2Name = o2.getEventTitle() == null ? "" : o2.getEventTitle();
            return isAsc ? o1Name.compareToIgnoreCase(o2Name) : o2Name.compareToIgnoreCase(o1Name);
        } else if ("start_date".equals(sortCriterion.getTitleKey())) {
            Date d1 = o1.getStartDateTime();
            Date d2 = o2.getStartDateTime();
            if (d1 == null && d2 == null) return 0;
            int result = -1;
            if (d1 == null && d2 != null)
                return isAsc ? result : -result;
            if (d1 != null && d2 == null)
                return isAsc ? -result : result;
            return isAsc ? d1.compareTo(d2) : d2.compareTo(d1);
        }
        return 0;
    }

    @Override
    protected boolean showLeftDateRangeFilter() {
        return true;
    }

    @Override
    protected int getLeftCheckboxVisibility(Event item, int sectionIndex, int itemIndex) {
        return View.VISIBLE;
    }

    @Override
    protected VideoType getRelatedType() {
        // This type is turned into the request's owner type in getListLoadMore.
        return VideoType.Swimmeets;
    }

    @Override
    public void onDestroy() {
        // The breadcrumb is removed by its localized select_swimmeet label, and only when an
        // activity is found for the context.
        final MainActivity mainActivity = (MainActivity) UIUtil.scanForActivity(getContext());
        if (mainActivity != null) {
            mainActivity.removeBreadcrumb(UIHelper.getResourceString(R.string.select_swimmeet));
        }
        super.onDestroy();
    }

    @Override
    protected Loader<SectionListView.Section<Event>> getLoaderLeftSectionListView() {
        return new Loader<SectionListView.Section<Event>>() {
            @Override
            public List<SectionListView.Section<Event>> loadNext(int page, int count) {
                // page and count are ignored. Each call fetches the next older 90-day window and
                // groups it with the current sort criterion.
                return getSections(searchView != null && searchView.getSortCriterion() != null
                        ? searchView.getSortCriterion() : defaultCriterion, getListLoadMore(true));
            }
        };
    }

    @Override
    protected int getChildPosInserted(List<Event> events, Event item) {
        int result;
        SortCriterion sortCriterion = searchView != null && searchView.getSortCriterion() != null
                ? searchView.getSortCriterion() : defaultCriterion;
        for (int i = 0; i < events.size(); i++) {
            result = compareChild(events.get(i), item, sortCriterion);
            if (result >= 0)
                return i;
        }
        return super.getChildPosInserted(events, item);
    }

    @Override
    protected int getParentPosInserted(List<SectionListView.Section<Event>> sections, SectionListView.Section<Event> section) {
        int result;
        SortCriterion sortCriterion = searchView != null && searchView.getSortCriterion() != null
                ? searchView.getSortCriterion() : defaultCriterion;
        for (int i = 0; i < sections.size(); i++) {
            result = compareParent(sections.get(i), section, sortCriterion);
            if (result >= 0)
                return i;
        }
        return super.getParentPosInserted(sections, section);
    }

    @Override
    protected void onLazyLoadDone() {
        // The range widened by load-more is saved, so the next initial load restores it through
        // getDateRangeFromPref.
        onSaveDateRangeToPref(selectedDateRange);
        super.onLazyLoadDone();
    }
}
