/*
 * Groups sets or workouts into open, collapsible sections by a sort criterion, filters them by one
 * field per filter type, and keeps the total count and distance display in step with the shown
 * sections. getSections passes each item through a SectionSummarizer. Its summarize returns a
 * group key and records the object behind that key (course, author, date text) in infoMap.
 * toDisplayName and sort read that map afterwards, so summarize must have run over all items
 * before either is used. Selection changes go to the dialog state handler and, in force-selection
 * mode, are written back into the fragment arguments as filterItemIds.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.ModelFilterType;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.views.editor.filter.NumberRangeFilterEditor;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.swimcore.workouts.IDialogChangeState;
import com.vn.daltenor.iinterface.ISummarizer;
import com.vn.daltenor.util.SimpleArrayMapUtil;
import com.vn.daltenor.widget.SectionListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

/**
 * T is the concrete set type being listed. Subclasses supply data through BasePagerFragment, while
 * grouping, filtering and selection handling are fixed here.
 */
public abstract class BaseSetFragment<T extends BaseSet> extends BasePagerFragment<T> {
    /**
     * Only stored in this class; nothing here reads it.
     */
    protected IHandler<BaseSet> setHandler;
    protected IDialogChangeState dialogChangeStateHandler;
    /**
     * One formatter shared by every instance and by SectionSummarizer. Created dates are grouped
     * by formatting them to yyyyMMdd text and are later parsed back from that text for ordering
     * and titles.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    /**
     * Extra items supplied from outside; setExtraDatas keeps its own copy, so later changes to the
     * caller's list do not reach it.
     */
    protected List<T> extraDatas;

    public void setExtraDatas(List<T> extraDatas) {
        // The ArrayList copy constructor throws NullPointerException when given null.
        this.extraDatas = new ArrayList<>(extraDatas);
    }

    protected List<T> getExtraDatas() {
        // Never returns null; when nothing was set, a fresh empty list is returned and anything
        // added to it is not kept.
        return extraDatas == null ? new ArrayList<>() : extraDatas;
    }

    public void setSetHandler(IHandler<BaseSet> setHandler) {
        this.setHandler = setHandler;
    }

    public void setDialogChangeStateHandler(IDialogChangeState dialogChangeStateHandler) {
        this.dialogChangeStateHandler = dialogChangeStateHandler;
    }

    /**
     * Id of the item to look for when sections are set, or 0 when absent. Unlike forceSelection,
     * this expects the arguments to exist.
     */
    protected int getScrollToItem() {
        return getArguments().getInt("scroll.to.item", 0);
    }
    /**
     * When true, onSelectionChanged collects the selected ids into the arguments instead of using
     * the base selection handling. It is false when there are no arguments.
     */
    protected boolean forceSelection() {
        return getArguments() != null && getArguments().getBoolean("forceSelection", false);
    }

    /**
     * Flattens every section's items, in section order, into a new list. Null sections lists and
     * null item lists are skipped, and the result is empty before the list view exists.
     */
    public List<T> getAllItems() {
        List<T> items = new ArrayList<>();
        if (sectionListView != null) {
            List<SectionListView.Section<T>> sections = sectionListView.getSections();
            if (sections != null) {
                for (SectionListView.Section<T> section : sections) {
                    List<T> data = section.getItems();
                    if (data != null) {
                        items.addAll(data);
                    }
                }
            }
        }

        return items;
    }

    @Override
    protected int getChildItemId(T item) {
        // The set's own id serves as the list's child id.
        return item.getId();
    }

    /**
     * Factory for the grouping strategy. When it returns another ISummarizer, getSections titles
     * sections with the raw keys and leaves them in the order produced.
     */
    ISummarizer<T> summarizerOf(SortCriterion sortCriterion) {
        return new SectionSummarizer<>(sortCriterion);
    }

    @Override
    protected List<SectionListView.Section<T>> getSections(List<T> data, SortCriterion sortCriterion) {
        // A fresh summarizer per call, so its infoMap only holds entries from this data.
        ISummarizer<T> summarizer = summarizerOf(sortCriterion);

        // Grouping calls summarize for each item, which also fills the summarizer's infoMap that
        // toDisplayName and sort read below.
        SimpleArrayMap<String, List<T>> groupMap = Collections.convert(data, summarizer);

        getScrollToItem();

        // With no groups, one open section holds the data unchanged. It is titled from the
        // criterion's title key when a string resource of that name exists.
        if (groupMap.size() == 0) {
            SectionListView.Section<T> list = new SectionListView.Section<>();
            // getIdentifier returns 0 when no string resource has that name, so the title then
            // stays unset.
            int key = getResources().getIdentifier(sortCriterion.getTitleKey(), "string", CoreAppService.getInstance().getPackageName());
            if (key > 0) {
                list.setTitle(getResources().getString(key));
            }
            list.setOpenned(true);
            list.setItems(data);
            return Arrays.asList(list);
        } else {
            List<SectionListView.Section<T>> sections = new ArrayList<>();
            // Each key becomes one open section. The key is also stored as the section's extra so
            // the comparator can look its object up again.
            for (String key : SimpleArrayMapUtil.toKeys(groupMap)) {
                SectionListView.Section<T> list = new SectionListView.Section<>();
                list.setOpenned(true);
                List<T> items = groupMap.get(key);
                // Items inside a section follow the same criterion. The last argument is true only
                // for a non-null criterion that is not ascending.
                sort(items, sortCriterion, sortCriterion != null && !sortCriterion.isAsc());
                list.setItems(items);
                String displayName;
                // Titles come from infoMap; for example, an AUTHOR key "42" becomes that account's
                // full name.
                if (summarizer instanceof SectionSummarizer) {
                    displayName = ((SectionSummarizer<T>) summarizer).toDisplayName(key);
                } else {
                    displayName = key;
                }
                LogUtil.d("Tile " + displayName + " for " + key);
                list.setTitle(displayName);
                sections.add(list);
                list.setExtra(key);
            }

            // Sections are ordered only after all of them exist, since the comparator needs each
            // section's extra set above.
            if (summarizer instanceof SectionSummarizer) {
                ((SectionSummarizer<T>) summarizer).sort(sections);
            }

            return sections;
        }
    }

    @Override
    public void onPageSelected() {
        // Entering the page drops any selection left from before, redraws, and then reports the
        // current selection to the dialog handler.
        super.onPageSelected();
        sectionListView.clearSelectedItems();
        refreshView();
        onDialogStateChange();
    }

    private void onDialogStateChange() {
        // The handler is only called once sections exist.
        if (dialogChangeStateHandler != null && isHasData()) {
            dialogChangeStateHandler.onChange(sectionListView.getAllSelectedItems());
        }
    }

    private boolean isHasData() {
        return sectionListView != null && !CollectionUtils.isEmpty(sectionListView.getSections());
    }

    @Override
    protected void onSelectedItemsChanged(List<T> selectedItems, MsToolBar toolBar) {

    }

    @Override
    protected void onSelectionChanged() {
        // The dialog handler is told of every selection change, in both modes.
        onDialogStateChange();
        if (forceSelection()) {
            // In exclusive mode the stored ids are replaced by the current selection; otherwise
            // the current ids are appended to those already stored. For example, with sets 5 and 7
            // selected, exclusive mode stores [5, 7].
            boolean exclusive = getArguments().getBoolean("exclusiveSelection", false);
            if (isHasData() && !CollectionUtils.isEmpty(sectionListView.getAllSelectedItems())) {
                Collection<T> selectedSets = sectionListView.getAllSelectedItems();
                // forceSelection already found the arguments non-null, so the new Bundle is only a
                // guard.
                Bundle args = getArguments() != null ? getArguments() : new Bundle();
                List<Integer> ids = args.getIntegerArrayList("filterItemIds") != null && !exclusive ?
                        args.getIntegerArrayList("filterItemIds") : new ArrayList<>();
                // Entries that are not BaseSet are skipped.
                for (Object object : selectedSets) {
                    if (object instanceof BaseSet) {
                        BaseSet set = (BaseSet) object;
                        ids.add(set.getId());
                    }
                }

                // The cast holds because both possible sources of the list are ArrayLists.
                args.putIntegerArrayList("filterItemIds", (ArrayList<Integer>) ids);
                // Writing the bundle back keeps the ids with the fragment's arguments for later
                // reads.
                this.setArguments(args);
            }

        } else {
            // The base selection handling runs only outside force-selection mode.
            super.onSelectionChanged();
        }
    }

    @Override
    protected void onItemClicked(int position, T item) {
    }

    @Override
    protected void showList(List<T> data, SortCriterion sortCriterion, boolean triggerListener) {
        super.showList(data, sortCriterion, triggerListener);
        // Logs the selection size after the base class has rebuilt the list.
        LogUtils.d("on show list: " + sectionListView.getAllSelectedItems().size());
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<T>> sections) {
        // Totals refresh on every section update, before the scroll lookup, which may return
        // early.
        super.onSetSections(sections);
        updateAmount(sections);

        int scrollToItem = getScrollToItem();

        // Nothing to look for without a positive id or without sections.
        if (scrollToItem <= 0 || sections == null || sections.size() == 0) {
            return;
        }

        // Removing the id makes the lookup run once per request, not on every later section
        // update.
        getArguments().remove("scroll.to.item");

        // index ends as the section holding the item whose id matches, or -1. The inner break only
        // ends the item loop, and the outer loop stops only for an index above 0.
        int index = -1;
        for (int i = 0; i < sections.size(); i++) {
            SectionListView.Section<T> section = sections.get(i);
            if (section.getItems() != null) {
                for (int j = 0; j < section.getItems().size(); j++) {
                    T item = section.getItems().get(j);
                    if (item.getId() == scrollToItem) {
                        index = i;
                        break;
                    }
                }
            }

            if (index > 0) {
                break;
            }
        }
        // A target with no matching item is only printed to standard output.
        if (index < 0) {
            System.out.println("Can not find item in data list " + scrollToItem);
        }
    }

    /**
     * Counts items across all sections and collects each item's distance text and value for the
     * distance view. Two sections of 3 and 4 items show a total of 7. Null item lists add nothing,
     * but the sections list itself must be non-null.
     */
    protected void updateAmount(List<SectionListView.Section<T>> sections) {
        List<DistanceSwitchTextView.Distance> distances = new ArrayList<>();
        int totalAmount = 0;
        for (SectionListView.Section<T> section : sections) {
            List<T> items = section.getItems();
            if (items == null) {
                continue;
            }

            totalAmount += items.size();
            for (T set : items) {
                distances.add(new DistanceSwitchTextView.Distance(set.getDistanceString(), set.getDistance()));
            }
        }
        totalTextView.setText(FormatterUtil.formatNumber(totalAmount));
        distanceTextView.setDistances(distances);
    }

    @Override
    protected List filterBy(List dataList, IFilter filter, ModelFilterType modelFilterType) {
        switch (modelFilterType) {
            case WorkoutType:
                return filterWorkoutType(dataList, filter);
            case Course:
                return filterCourse(dataList, filter);
            case CreatedBy:
                return filterCreatedBy(dataList, filter);
            case CreatedDate:
                return filterCreatedDate(dataList, filter);
            case Distance:
            case TotalDistance:
                return filterDistance(dataList, filter);
            case Favorite:
                return filterFavorite(dataList, filter);
            case Stress:
            case TotalStress:
                return filterStress(dataList, filter);
            case Tags:
                return filterTags(dataList, filter);
            case TestSet:
                return filterTestSet(dataList, filter);
        }

        return dataList;
    }

    private List filterTestSet(List<T> dataList, IFilter filter) {
        // Needs exactly one value; otherwise null is returned instead of a list, as filterFavorite
        // also does.
        if (filter.getValues() == null || filter.getValues().length != 1) {
            return null;
        }

        // Anything BooleanUtils.toBoolean does not read as true selects the items without a test
        // set.
        boolean testSet = BooleanUtils.toBoolean(filter.getValues()[0].getValue());

        LogUtil.d("Filter test set: " + testSet);

        List<T> result = new ArrayList<>(dataList.size());
        for (T t : dataList) {
            if (t.hasTestSet() == testSet) {
                result.add(t);
            }
        }

        return result;
    }

    protected List<T> filterCourse(List<T> dataList, IFilter filter) {
        // Applies only when the first element is a Workout. Empty, null and other lists pass
        // through, and the cast below assumes every element is of the same kind as the first.
        if (dataList == null || dataList.size() == 0 || !(dataList.get(0) instanceof Workout)) {
            return dataList;
        }

        // Arrays.binarySearch below only finds matches in an ascending array, so these values must
        // come sorted. No values means no filtering.
        Integer[] courseIds = FilterHelper.getSortedIntValues(filter);

        if (courseIds == null || courseIds.length < 1) {
            return dataList;
        }

        List<T> result = new ArrayList<>(dataList.size());

        for (T set : dataList) {
            Workout workout = (Workout) set;
            // The int course id is boxed for the search; a non-negative result means it is among
            // the chosen courses.
            if (Arrays.binarySearch(courseIds, workout.getCourseId()) >= 0) {
                result.add(set);
            }
        }
        return result;
    }

    protected List<T> filterWorkoutType(List<T> dataList, IFilter filter) {
        // Same rules as filterCourse, matching on the workout type id instead.
        if (dataList == null || dataList.size() == 0 || !(dataList.get(0) instanceof Workout)) {
            return dataList;
        }

        Integer[] workoutIds = FilterHelper.getSortedIntValues(filter);

        if (workoutIds == null || workoutIds.length < 1) {
            return dataList;
        }

        List<T> result = new ArrayList<>(dataList.size());

        for (T set : dataList) {
            Workout workout = (Workout) set;
            if (Arrays.binarySearch(workoutIds, workout.getWorkoutTypeId()) >= 0) {
                result.add(set);
            }
        }
        return result;
    }

    protected List<T> filterCreatedBy(List<T> dataList, IFilter filter) {
        // Keeps items whose owner's account id is among the chosen ids, using a binary search over
        // the sorted values. Each item's owner info is read directly.
        Integer[] personIds = FilterHelper.getSortedIntValues(filter);

        if (personIds == null || personIds.length < 1) {
            return dataList;
        }

        List<T> result = new ArrayList<>(dataList.size());

        for (T set : dataList) {
            if (Arrays.binarySearch(personIds, set.getOwnerInfo().getId()) >= 0) {
                result.add(set);
            }
        }

        return result;
    }

    protected List<T> filterCreatedDate(List<T> dataList, IFilter filter) {
        // Expects a two-element from/to range; any other shape leaves the list unfiltered.
        Date[] datRange = getDateValues(filter);

        if (datRange == null || datRange.length != 2) {
            LogUtil.d("filterCreatedDate range item not valid " + datRange);
            return dataList;
        }

        // A null end leaves that side open, so a range of [null, d] keeps everything created up to
        // d inclusive.
        long fromDate = datRange[0] == null ? Long.MIN_VALUE : datRange[0].getTime();
        long toDate = datRange[1] == null ? Long.MAX_VALUE : datRange[1].getTime();

        LogUtil.d("Distance From " + new Date(fromDate) + " to " + new Date(toDate));

        List<T> result = new ArrayList<>(dataList.size());

        for (T set : dataList) {
            Date date = set.getCreatedDate();
            // Items without a created date count as time 0, so they pass only when the lower bound
            // is open or not after the epoch.
            long time = date == null ? 0 : date.getTime();
            if (fromDate <= time && time <= toDate) {
                result.add(set);
            }
        }

        return result;
    }

    protected List<T> filterDistance(List<T> dataList, IFilter filter) {
        Number[] range = NumberRangeFilterEditor.getNumberRange(filter.getValues());

        if (range == null || range.length != 2) {
            LogUtil.d("Distance range item not valid " + range);
            return dataList;
        }

        // Bounds are cut to int and a null bound is open. For example, [100, null] keeps distances
        // of 100 and above, and a bound of 99.5 becomes 99.
        int fromDistance = range[0] == null ? Integer.MIN_VALUE : range[0].intValue();
        int toDistance = range[1] == null ? Integer.MAX_VALUE : range[1].intValue();

        LogUtil.d("Distance From " + fromDistance + " to " + toDistance);

        List<T> result = new ArrayList<>(dataList.size());

        for (T set : dataList) {
            double distance = set.getDistance();
            // Both ends are inclusive, and the test is done in double, so fractional distances are
            // checked against the whole-number bounds.
            if (fromDistance <= distance && distance <= toDistance) {
                result.add(set);
            }
        }

        return result;
    }

    protected List<T> filterStress(List<T> dataList, IFilter filter) {
        // Same range rules as filterDistance, applied to getStress.
        Number[] range = NumberRangeFilterEditor.getNumberRange(filter.getValues());

        if (range == null || range.length != 2) {
            LogUtil.d("Stress range item not valid " + range);
            return dataList;
        }

        int fromDistance = range[0] == null ? Integer.MIN_VALUE : range[0].intValue();
        int toDistance = range[1] == null ? Integer.MAX_VALUE : range[1].intValue();

        LogUtil.d("Stress From " + fromDistance + " to " + toDistance);

        List<T> result = new ArrayList<>(dataList.size());

        for (T set : dataList) {
            double distance = set.getStress();
            if (fromDistance <= distance && distance <= toDistance) {
                result.add(set);
            }
        }

        return result;
    }

    protected List<T> filterFavorite(List<T> dataList, IFilter filter) {
        // Needs exactly one value; otherwise null is returned rather than the input list.
        if (filter.getValues() == null || filter.getValues().length != 1) {
            return null;
        }

        // Items are kept when their favourite flag equals the value, so a false value selects the
        // non-favourites.
        boolean favorite = BooleanUtils.toBoolean(filter.getValues()[0].getValue());

        LogUtil.d("Filter favorite: " + favorite);

        List<T> result = new ArrayList<>(dataList.size());
        for (T t : dataList) {
            if (t.isFavorite() == favorite) {
                result.add(t);
            }
        }

        return result;
    }

    protected List<T> filterTags(List<T> dataList, IFilter filter) {
        // An item is kept when any of its tags matches any filter value, ignoring case. For
        // example, the filter value "Sprint" keeps an item tagged "sprint".
        String[] list = getStringValues(filter);

        if (list == null || list.length < 1) {
            return dataList;
        }

        // The map is used only as a set of lowered names; every value is null.
        Map<String, Object> map = new HashMap<>(list.length);
        for (String s : list) {
            map.put(s.toLowerCase(), null);
        }

        List<T> result = new ArrayList<>(dataList.size());

        for (T t : dataList) {
            List<Tag> tags = t.getTags();
            if (tags != null) {
                for (Tag tag : tags) {
                    // Null tags and tags without a name are skipped, and the break adds each item
                    // at most once.
                    String tagName = tag == null ? null : tag.getName();
                    if (tagName != null && map.containsKey(tagName.toLowerCase())) {
                        result.add(t);
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected boolean hasToggleSections() {
        return true;
    }


    /**
     * Checkboxes are hidden for items here and for section headers in the overload below.
     */
    @Override
    protected int getCheckboxVisibility(T item, int position, int sectionIndex) {
        return View.GONE;
    }

    @Override
    protected int getCheckboxVisibility(SectionListView.Section<T> section, int sectionIndex) {
        return View.GONE;
    }

    /**
     * Turns each set into a group key for the chosen criterion and remembers the object behind
     * each key. Sections can then be titled and ordered by that object instead of by the raw key.
     * Each instance serves one grouping pass.
     */
    private static class SectionSummarizer<T extends BaseSet> implements ISummarizer<T> {
        // Keeps the first value stored for each key
        private final SimpleArrayMap<Object, Object> infoMap = new SimpleArrayMap<Object, Object>() {
            // For a repeated key the map is left as it was. For example, the first author seen for
            // a team id supplies that team's name. summarize ignores the returned value.
            @Override
            public Object put(Object key, Object value) {
                if (containsKey(key)) {
                    return value;
                }
                return super.put(key, value);
            }
        };
        /**
         * May be null, in which case every item falls into one group under an empty key.
         */
        private SortCriterion sortCriterion;

        public SectionSummarizer(SortCriterion sortCriterion) {
            this.sortCriterion = sortCriterion;
        }

        public void sort(List<SectionListView.Section<T>> sections) {
            // The rule used depends on the criterion and on the types of the two stored objects.
            // Any pair that fits no rule is compared by section title.
            java.util.Collections.sort(sections, new Comparator<SectionListView.Section<T>>() {
                        @Override
                        public int compare(SectionListView.Section<T> section, SectionListView.Section<T> section2) {
                            Object value1 = infoMap.get(section.getExtra());
                            Object value2 = infoMap.get(section2.getExtra());

                            if (value1 instanceof AccountInfo && value2 instanceof AccountInfo && SortCriterion.TEAM.equals(sortCriterion)) {
                                return SortUtil.compareString(((AccountInfo) value1).getTeamName(), ((AccountInfo) value2).getTeamName());
                            }

                            if (value1 instanceof String && value2 instanceof String
                                    && (SortCriterion.RECENT_ADDED.equals(sortCriterion) || SortCriterion.RECENT_SHARED.equals(sortCriterion))) {
                                // Keys are yyyyMMdd text. A key that fails to parse leaves its
                                // date null, and SortUtil.compareDate decides where null dates go.
                                Date date1 = null, date2 = null;
                                try {
                                    date1 = DATE_FORMAT.parse((String) value1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    date2 = DATE_FORMAT.parse((String) value2);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                return SortUtil.compareDate(date1, date2);
                            }

                            if (value1 instanceof AccountInfo && value2 instanceof AccountInfo && SortCriterion.AUTHOR.equals(sortCriterion)) {
                                return SortUtil.compareString(((AccountInfo) value1).getFullName(), ((AccountInfo) value2).getFullName());
                            }

                            if (value1 instanceof BaseOption && value2 instanceof BaseOption && SortCriterion.COURSE.equals(sortCriterion)) {
                                return SortUtil.compareString(((BaseOption) value1).getName(), ((BaseOption) value2).getName());
                            }

                            return SortUtil.compareString(section.getTitle(), section2.getTitle());
                        }
                    }

            );

            // The comparator always sorts one way, and descending criteria reverse the finished
            // list; for example, authors A, B, C become C, B, A.
            if (sortCriterion != null && !sortCriterion.isAsc()) {
                java.util.Collections.reverse(sections);
            }
        }

        /**
         * Turns a group key into a section title using the object summarize stored for it. Keys
         * with no entry are returned as they are.
         */
        public String toDisplayName(String key) {
            Object value = infoMap.get(key);

            LogUtil.d("value of key " + key + " --> " + value);

            if (value == null) {
                return key;
            }

            // An AccountInfo under any other criterion falls through to the string resource lookup
            // below.
            if (value instanceof AccountInfo) {
                AccountInfo info = (AccountInfo) value;
                if (SortCriterion.AUTHOR.equals(sortCriterion)) {
                    return info.getFullName();
                }
                if (SortCriterion.TEAM.equals(sortCriterion)) {
                    return info.getTeamName();
                }
            } else if (value instanceof BaseOption) {
                BaseOption info = (BaseOption) value;
                // Options show their code, and fall back to the name when the code is empty.
                String code = info.getCode();
                if (!TextUtils.isEmpty(code)) {
                    return code;
                }
                return info.getName();
            } else if (value instanceof String && (SortCriterion.RECENT_ADDED.equals(sortCriterion) || SortCriterion.RECENT_SHARED.equals(sortCriterion))) {
                try {
                    Date date = DATE_FORMAT.parse((String) value);
                    return DateFormatUtils.Companion.dateToString(date, "MM/dd/yyyy");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Remaining keys, such as the title key stored by summarize's fallback, are tried as
            // string resource names. When no resource matches, the key is returned unchanged.
            int tileId = CoreAppService.getInstance().getApplicationContext().getResources().getIdentifier(key, "string", CoreAppService.getInstance().getApplication().getPackageName());

            if (tileId != 0) {
                return CoreAppService.getInstance().getApplicationContext().getResources().getString(tileId);
            }

            return key;
        }

        @Override
        public String summarize(T t) {
            // The upper-cased SortUtil key of the name is used, and nothing goes into infoMap, so
            // titles come from the key or a matching string resource.
            if (SortCriterion.ALPHABETICALLY.equals(sortCriterion)) {
                return SortUtil.getKey(t.getName()).toUpperCase();
            }

            if (SortCriterion.COURSE.equals(sortCriterion)) {
                if (t instanceof Workout) {
                    int courseId = ((Workout) t).getCourseId();
                    // The course comes from the local select options, else from the cache. A
                    // course unknown to both still gets an entry with its id and an empty name.
                    Course course = LocalDataManager.getInstance().getSelectOptions().getCourse(courseId);
                    if (course == null) {
                        Course courseData = CacheDataManager.getCourseById(courseId, false);
                        course = new Course(courseId);
                        course.setName(courseData == null ? "" : courseData.getName());
                    }

                    // The key is the course id as text; course 3 gives the key "3".
                    infoMap.put(String.valueOf(courseId), course);
                    return courseId + "";
                }
            } else if (SortCriterion.RECENT_ADDED.equals(sortCriterion) || SortCriterion.RECENT_SHARED.equals(sortCriterion)) {
                // Items created on the same calendar day share one key, and all items without a
                // date fall into a single group.
                Date date = t.getCreatedDate();
                String result = "";
                if (date != null) {
                    result = DATE_FORMAT.format(date);
                }
                LogUtil.d("Putting day " + result + " date --> " + date);
                // The key is stored as its own value, so the comparator and toDisplayName
                // recognise it as date text.
                infoMap.put(result, result);
                return result;
            } else if (SortCriterion.AUTHOR.equals(sortCriterion)) {
                AccountInfo author = t.getOwnerInfo();
                if (author != null) {
                    // Authors are grouped by account id, and the stored AccountInfo supplies the
                    // full name for the title and ordering.
                    String result = author.getId() + "";
                    infoMap.put(result, author);
                    return result;
                }
            } else if (SortCriterion.TEAM.equals(sortCriterion)) {
                AccountInfo author = t.getOwnerInfo();
                if (author != null) {
                    // Teams are grouped by team id, and the first member seen supplies the team
                    // name.
                    String result = author.getTeamId() + "";
                    LogUtil.d("Key " + result + " team name : " + author.getTeamName());

                    infoMap.put(result, author);
                    return result;
                }
            }

            // Fallback for other criteria, for non-Workout items under COURSE and for items
            // without an owner. All of them share one group keyed by the criterion's title key.
            String result = sortCriterion != null ? sortCriterion.getTitleKey() : "";
            infoMap.put(result, result);
            return result;
        }

    }
}
