/*
 * Lists practices in the left pane of a video browser, grouped into sections by the chosen sort,
 * with a video count, date, roster, location and color shown for each practice. beforeLoadData
 * fetches practices from the video service only when the cache slot in the LocalDataManager
 * singleton for the current mode (with or without video) is empty. initLeftSections then reads
 * that slot in a background Task and passes it through getSections. updateUI hands the sections to
 * the list view. resetData empties the slot so the next load fetches again, so the order is fetch,
 * build, then reset when data must refresh.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView.Section;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

public class VideoProducerPracticesFragment extends BaseVideoRelatedFragment<Practice> {

    @Override
    public String getTitle() {
        String title = super.getTitle();
        // An empty title from the parent falls back to the practice videos label.
        return TextUtils.isEmpty(title) ? getString(R.string.practice_videos) : title;
    }

    @Override
    protected VideoType getRelatedType() {
        return VideoType.Practices;
    }

    @Override
    protected String getDetailTitle() {
        return getResources().getString(R.string.practice_videos);
    }

    @Override
    protected boolean showLeftDateRangeFilter() {
        return true;
    }

    @Override
    protected boolean relatedWithMe(List<BaseVideo> videos) {
        // The parent's match wins first; otherwise a video counts as related when its practice id
        // matches the currently selected practice, and videos with no practice id are skipped.
        boolean isRelated = super.relatedWithMe(videos);
        if (isRelated) return isRelated;

        if (selectingItem != null && selectingItem instanceof Practice) {
            Practice p = (Practice) selectingItem;
            for (BaseVideo video : videos) {
                if (video.getPracticeId()!=null && video.getPracticeId() == p.getId())
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void beforeLoadData(List<BaseVideo> videos) {
        // The date range is reread from preferences on every load; each bound is sent only when it
        // is non-null and its time is above zero, so a range whose start has time 0 leaves the
        // lower bound open.
        selectedDateRange = getDateRangeFromPref();
        System.out.println("Practice dateRange = "+selectedDateRange);
        VideoBrowseParam videoBrowseParam = new VideoBrowseParam();
        videoBrowseParam.setOwnerType(from(getRelatedType()));
        videoBrowseParam.setFromDate(selectedDateRange !=null && selectedDateRange.getFrom()!=null && selectedDateRange.getFrom().getTime()>0?selectedDateRange.getFrom(): null);
        videoBrowseParam.setToDate(selectedDateRange !=null && selectedDateRange.getTo()!=null && selectedDateRange.getTo().getTime()>0?selectedDateRange.getTo(): null);

        IVideoService videoService = ServiceFactory.get(IVideoService.class);
        List<Practice> practices = null;

        // A fetch happens only when the cache slot for the current mode is null, so repeated loads
        // reuse the stored list until resetData clears it; both branches call the same service
        // method and differ only in the onlyHasVideo flag.
        if (loadHasVideo()) {
            //practice has video
            if (LocalDataManager.getInstance().getPracticesHasVideo() == null) {
                videoBrowseParam.setOnlyHasVideo(true);
                practices = videoService.browsePracticeHasVideos(videoBrowseParam).getItems();
                // Stats are fetched before the list is cached, so the items read later by
                // initLeftItemView already carry the count shown in each row.
                fetchVideoStats(practices);
                LocalDataManager.getInstance().setPracticesHasVideo(practices);
            }
        } else {
            //practice has no video
            if (LocalDataManager.getInstance().getPracticesNoVideo() == null) {
                videoBrowseParam.setOnlyHasVideo(false);
                practices = videoService.browsePracticeHasVideos(videoBrowseParam).getItems();
                fetchVideoStats(practices);
                LocalDataManager.getInstance().setPracticesNoVideo(practices);
            }
        }
    }

    @Override
    protected int createLeftChildItemId(Practice model) {
        // The practice id serves as the child item id, so selection follows the practice rather
        // than its row position.
        return model.getId();
    }

    @Override
    protected int getItemLeftCheckableViewId() {
        // The exclusiveSelection argument picks the radio button view for single choice and the
        // checkbox view otherwise; without the argument it is the checkbox.
        return getArguments().getBoolean("exclusiveSelection", false)
                ? R.id.swimmeetRadioButton : R.id.swimmeetCheckBoxLeftRadio;
    }

    @Override
    protected int getLeftCheckboxVisibility(Practice object, int position, int sectionIndex) {
        return View.VISIBLE;
    }

    @Override
    protected String getNameOfModel(Practice model) {
        return model.getTitle();
    }

    @Override
    protected void initLeftItemView(View convertView, Section<Practice> section, int position, Practice model, int sectionIndex) {
        ((TextView)convertView.findViewById(R.id.eventNameTextView)).setText(model.getTitle());

        TextView videoTextView = (TextView)convertView.findViewById(R.id.videoOfEventTextView);
        // The show_video_info argument defaults to true; a practice without stats shows a count of
        // 0.
        boolean isShowVideoCountInfo = getArguments().getBoolean("show_video_info", true);
        if (isShowVideoCountInfo) {
            VideoStats videoStats = model.getVideoStats();
            videoTextView.setText(String.format(getString(R.string.video_count), videoStats==null?0:videoStats.getCount()));
            videoTextView.setVisibility(View.VISIBLE);
        } else {
            videoTextView.setVisibility(View.GONE);
        }

        Date eventStartDate = model.getEventStart();

        TextView monthTextView = ((TextView)convertView.findViewById(R.id.monthTextView));
        // Each of the three date views is blank when the practice has no start date; the month
        // view shows the month and day in upper case.
        monthTextView.setText(eventStartDate==null? "" : DateFormatUtils.format(eventStartDate,"MMM dd").toUpperCase());

        TextView dateTextView = ((TextView)convertView.findViewById(R.id.dateTextView));
        dateTextView.setText(eventStartDate==null? "" : Utils.dateToTimeString(eventStartDate));

        TextView yearTextView = ((TextView)convertView.findViewById(R.id.yearTextView));
        yearTextView.setText(eventStartDate==null? "" : DateFormatUtils.format(eventStartDate,"yyyy"));

        TextView rosterTextView = (TextView)convertView.findViewById(R.id.rosterNameTextView);
        rosterTextView.setText(model.getRosterGroupName());
        // The roster name and its separator are shown or hidden together, so no dangling separator
        // appears when there is no roster group name.
        boolean hasRoster = !TextUtils.isEmpty(model.getRosterGroupName());
        rosterTextView.setVisibility(hasRoster ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.rosterNameTextViewSeparator)
                .setVisibility(hasRoster ? View.VISIBLE : View.GONE);

        // Location follows the same rule as roster: text and separator appear only for a non-empty
        // location name.
        boolean hasLocation = !TextUtils.isEmpty(model.getLocationName());
        TextView locationTextView = (TextView)convertView.findViewById(R.id.locationTextView);
        locationTextView.setText(model.getLocationName());
        locationTextView.setVisibility(hasLocation ? View.VISIBLE : View.GONE);

        convertView.findViewById(R.id.locationTextViewSeparator)
                .setVisibility(hasLocation ? View.VISIBLE : View.GONE);

        View colorView = convertView.findViewById(R.id.practiceColorIndicatorView);
        // The color strip is hidden when no color is found for the practice and is painted only
        // when one exists.
        final Integer color = CommonUtil.getColorOfPractice(model);
        colorView.setVisibility(color != null ? View.VISIBLE : View.GONE);
        if (color != null) colorView.setBackgroundColor(color);
    }

    @Override
    protected View createLeftItemView(ViewGroup parent, int sectionIndex) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.practice_listview_item, null);
        return view;
    }


    @Override
    protected void onCreatePager(View rootView, Bundle savedInstanceState) {
        super.onCreatePager(rootView, savedInstanceState);
        // The hint is set after the parent call, which is where the pager views that searchView
        // belongs to are prepared.
        searchView.setHint(getResources().getString(R.string.search_practices));
    }

    @Override
    protected void onInitFilterBar() {
        //set sort
        SortCriterion criterion = new SortCriterion("start_date");
        // Start date runs newest first and is the default; the title keys start_date, roster and
        // location are the same strings getSections tests to choose its grouping.
        criterion.setDirection("desc");
        searchView.setSortItems(Arrays.asList(SortCriterion.ALPHABETICALLY, criterion, new SortCriterion("roster"), new SortCriterion("location")));
        searchView.setDefaultSortCriterion(criterion);
    }

    @Override
    protected ICancelableTask initLeftSections(List<BaseVideo> videos, boolean allowShowProgress, final Runnable runWhenInitDone) {
        // Falls back to defaultCriterion when the search view or its criterion is missing; the
        // value is captured once, before the task runs.
        final SortCriterion sortCriterion = searchView!=null && searchView.getSortCriterion() != null?searchView.getSortCriterion(): defaultCriterion;

        Task<Object, List<Section<Practice>>> task = new Task<Object, List<Section<Practice>>>() {
            // Written in operate and read in updateUI, so the tab counter can see the list that
            // the background step loaded.
            List<Practice> practiceList = null;
            @Override
            public List<Section<Practice>> operate(Object... params) throws Exception {
                // A task cancelled before it starts returns null at once and does no section work.
                if (isCancelled()) return null;
                List<Practice> allPractices = null;
                if (loadHasVideo()) {
                    allPractices = LocalDataManager.getInstance().getPracticesHasVideo();
                } else {
                    allPractices = LocalDataManager.getInstance().getPracticesNoVideo();
                }
                practiceList = allPractices;
                return getSections(sortCriterion, allPractices);
            }

            @Override
            public void updateUI(List<Section<Practice>> result) {
                leftSectionListView.setSections(result);
                // The counter uses the size of the whole cached list, not the number of practices
                // left after the search filter in getSections.
                showTabCounter(practiceList == null ? 0 : practiceList.size());
                // The callback runs only after the new sections are set on the list view.
                if (runWhenInitDone != null) runWhenInitDone.run();
            }
        };

        // A progress watcher is attached only when allowShowProgress is set; it comes from the
        // activity found for this context, cast to BaseActivity.
        return Invoker.invoke(task, allowShowProgress
                ? ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher() : null);
    }

    @Override
    protected List<Section<Practice>> getSections(final SortCriterion sortCriterion, List<Practice> originalItems) {
        List<Section<Practice>> sections = new ArrayList<>();
        // A null or empty list gives an empty section list, with no grouping or sorting.
        if (originalItems == null || originalItems.size() == 0) return sections;
        SimpleArrayMap<String, List<Practice>> maps = new SimpleArrayMap<>();
        // Start date keys are year, month and day digits, so every practice on the same calendar
        // day lands in one section, and the key can be parsed back to a Date later.
        final SimpleDateFormat SDFormat = new SimpleDateFormat("yyyyMMdd");
        final boolean isStartDate = "start_date".equals(sortCriterion.getTitleKey());
        final boolean isLocation = "location".equals(sortCriterion.getTitleKey());
        final boolean isRoster = "roster".equals(sortCriterion.getTitleKey());

        // Id maps are filled from the practices themselves so that section titles and extras can
        // be resolved after grouping; when a practice has no embedded object, one is built from
        // its id, name and color fields.
        SimpleArrayMap<Integer, Location> locationOptionSimpleArrayMap = new SimpleArrayMap<>();
        SimpleArrayMap<Integer, Roster> rosterSimpleArrayMap = new SimpleArrayMap<>();

        for (Practice p : originalItems) {
            if (p == null) continue;
            // The search is a case-insensitive substring match on the title; a practice with a
            // null title is never filtered out by it.
            if (!TextUtils.isEmpty(searchView.getText()) && p.getTitle() != null && !p.getTitle().toLowerCase().contains(searchView.getText().toLowerCase()))
                continue;
            // Only positive ids are registered, so a practice with location id 0 has no entry in
            // the location map.
            if (p.getLocationId() > 0) {
                if (p.getLocation() != null) locationOptionSimpleArrayMap.put(p.getLocationId(), p.getLocation());
                else {
                    Location location = new Location();
                    location.setId(p.getLocationId());
                    location.setName(p.getLocationName());
                    locationOptionSimpleArrayMap.put(p.getLocationId(), location);
                }
            }
            if (p.getRosterGroupId() > 0) {
                Roster roster = p.getRoster();
                if (roster != null) {
                    // An embedded roster is keyed by its own id, otherwise by the practice's
                    // roster group id; the roster key below uses the same choice, so the lookup
                    // finds it.
                    rosterSimpleArrayMap.put(roster.getId(), roster);
                } else {
                    roster = new Roster();
                    roster.setId(p.getRosterGroupId());
                    roster.setName(p.getRosterGroupName());
                    roster.setColor(p.getRosterGroupColor());
                    rosterSimpleArrayMap.put(p.getRosterGroupId(), roster);
                }
            }
            String key = "";
            if (sortCriterion!=null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                // Alphabetical keys use the lower-cased first character; an empty title or a
                // leading digit goes to "#", so a title starting with "9" is grouped under "#".
                key = p.getTitle() != null && p.getTitle().length() > 0 ? p.getTitle().substring(0, 1).toLowerCase() : "#";
                if (!key.equals("#") && TextUtils.isDigitsOnly(key)) key="#";
            }
            else if(isStartDate) key = p.getEventStart()==null?"#": SDFormat.format(p.getEventStart());
            else if(isLocation) key = String.valueOf(p.getLocationId());
            else if(isRoster) {
                Roster roster = p.getRoster();
                key = String.valueOf(roster==null?p.getRosterGroupId():roster.getId());
            }

            System.out.println("Sort key "+key);
            // Practices sharing a key are collected into one list, in input order; under any other
            // criterion the key stays "" and everything falls into one section.
            List<Practice> items = maps.get(key);
            if (items == null) {
                items = new ArrayList<>();
                maps.put(key, items);
            }
            items.add(p);
        }
        // The map's own order is not the display order; sections are sorted below when a criterion
        // is set and there are at least two.
        for (int i = 0; i < maps.size(); i++) {
            String key = maps.keyAt(i);
            List<Practice> items = maps.valueAt(i);
            Section<Practice> section = new Section<Practice>();
            if (sortCriterion!=null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                // Alphabetical titles are upper-cased, and "#" stays as it is.
                key = key.toUpperCase();
            }else if(isStartDate) {
                Date date = null;
                try {
                    // The "#" key for practices with no start date fails to parse, so that section
                    // keeps the title "#" and a null extra, which the section sort treats as a
                    // missing date.
                    date = SDFormat.parse(key);
                    section.setExtra(date);
                    key = Utils.dateToShortDateString(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if(isLocation) {
                // Location sections keep the Location as their extra; the "No location" section
                // gets a null extra.
                Location location = locationOptionSimpleArrayMap.get(Integer.parseInt(key, 10));
                if (location == null) key = "No location";
                else key = location.getName();
                section.setExtra(location);
            }else if(isRoster) {
                Roster roster = rosterSimpleArrayMap.get(Integer.parseInt(key, 10));
                // A roster key with no map entry gives an empty title and a null extra.
                if (roster == null) key = "";
                else key = roster.getName();
                section.setExtra(roster);
            } else key = "";

            section.setTitle(key);
            // Every section starts expanded.
            section.setOpenned(true);
            section.setItems(items);
            if (items.size() > 1) {
                Collections.sort(items, new Comparator<Practice>() {

                    @Override
                    public int compare(Practice o1, Practice o2) {
                        // Sorting inside a section follows the same criterion and direction as the
                        // grouping.
                        boolean isAsc = sortCriterion.isAsc();
                        if (sortCriterion!=null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                            String name1 = o1.getTitle() == null ? "" : o1.getTitle();
                            String name2 = o2.getTitle() == null ? "" : o2.getTitle();
                            // Null titles compare as empty strings, so they come first when
                            // ascending.
                            return isAsc ? name1.compareToIgnoreCase(name2) : name2.compareToIgnoreCase(name1);
                        }

                        if(isStartDate) {
                            Date startDate1 = o1.getEventStart();
                            Date startDate2 = o2.getEventStart();
                            // Missing start dates sort first when ascending and last when
                            // descending.
                            if (startDate1 == null && startDate2 == null) return 0;
                            if (startDate1 == null && startDate2 != null) return isAsc ? -1 : 1;
                            if (startDate1 != null && startDate2 == null) return isAsc ? 1 : -1;
                            return isAsc ? startDate1.compareTo(startDate2) : startDate2.compareTo(startDate1);
                        }

                        // With no recognized criterion the comparator returns 0, and because
                        // Collections.sort is stable the input order is kept.
                        if (!isRoster && !isLocation) return 0;
                        int id1 = isRoster ? o1.getRosterGroupId() : o1.getLocationId();
                        int id2 = isRoster ? o2.getRosterGroupId() : o2.getLocationId();
                        // Within a location section every practice shares the same location id, so
                        // the comparison gives 0 and input order stays; the same holds for roster
                        // sections whose practices share one group id.
                        return isAsc ? id1 - id2 : id2 - id1;
                    }
                });
            }
            section.setItems(items);
            sections.add(section);
        }

        if (sortCriterion!=null && sections.size() > 1) {
            Collections.sort(sections, new Comparator<Section<Practice>>() {
                @Override
                public int compare(Section<Practice> o1, Section<Practice> o2) {
                    if (sortCriterion!=null && sortCriterion.equals(SortCriterion.ALPHABETICALLY)) {
                        // Alphabetical sections sort by their upper-cased title, so "#" comes
                        // before any letter when ascending.
                        if (sortCriterion.isAsc())
                            return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                        return o2.getTitle().compareToIgnoreCase(o1.getTitle());
                    }

                    if(isStartDate) {
                        // The extras set above are Dates here; the "#" section has a null extra
                        // and follows the null-first rule for ascending order.
                        Date startDate1 = (Date) o1.getExtra();
                        Date startDate2 = (Date) o2.getExtra();
                        if (startDate1 == null && startDate2 == null) return 0;
                        if (startDate1 == null && startDate2 != null) return sortCriterion.isAsc() ? -1 : 1;
                        if (startDate1 != null && startDate2 == null) return sortCriterion.isAsc() ? 1 : -1;
                        return sortCriterion.isAsc() ? startDate1.compareTo(startDate2) : startDate2.compareTo(startDate1);
                    }

                    if (!isRoster && !isLocation) return 0;
                    // Roster and location sections sort by the id of their extra, not by name;
                    // with ascending order and ids 3 and 7, 3 - 7 = -4 puts id 3 first, and the
                    // null-extra section comes before both.
                    BaseOption startDate1 = (BaseOption) o1.getExtra();
                    BaseOption startDate2 = (BaseOption) o2.getExtra();
                    if (startDate1 == null && startDate2 == null) return 0;
                    if (startDate1 == null && startDate2 != null) return sortCriterion.isAsc() ? -1 : 1;
                    if (startDate1 != null && startDate2 == null) return sortCriterion.isAsc() ? 1 : -1;
                    return sortCriterion.isAsc() ? startDate1.getId() - startDate2.getId() : startDate2.getId() - startDate1.getId();
                }
            });
        }
        return sections;
    }


    @Override
    protected boolean supportLazyLoad() {
        // Lazy loading is off, so the whole practice list is grouped at once rather than in pages.
        return false;
    }

    @Override
    protected void resetData() {
        super.resetData();
        // Only the slot for the current mode is cleared, so the other mode's cached list survives
        // until its own reset.
        if (loadHasVideo()) {
            LocalDataManager.getInstance().setPracticesHasVideo(null);
        } else {
            LocalDataManager.getInstance().setPracticesNoVideo(null);
        }
    }

    @Override
    public void onDestroy() {
        // The select practice breadcrumb is removed from the main activity, when one exists,
        // before the parent's teardown.
        IMainActivity activity = CoreAppService.getInstance().getMainActivity();
        if (activity != null)
            activity.removeBreadcrumb(UIHelper.getResourceString(R.string.select_practice));
        super.onDestroy();
    }
}
