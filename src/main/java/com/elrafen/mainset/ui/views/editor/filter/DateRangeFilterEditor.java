/*
 * Lets the user pick a date-range filter from a two-column radio grid of fixed presets (all, one,
 * seven, fourteen, thirty and ninety days) plus an optional customized row with From and To date
 * inputs. onCreateEditor reads the filter's stored values, resolves them to one of the shared
 * DateRange entries in dateRanges and keeps it as selectedDefault, which onShown then selects in
 * the view. getValue writes the chosen range back as "From" and "To" values formatted yyyy-MM-dd,
 * plus a "selectionType" value naming the preset, and the static getDateRange(IFilterValue[])
 * reads that same shape back, recomputing preset dates from the current day. The list entries are
 * shared mutable state: lookups, the date listener and getValue all write dates into them, and the
 * customized row's inputs are reached by looking up that row's view.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

public class DateRangeFilterEditor extends BaseFilterEditor<BaseFilter> {

    /**
     * Day offsets added to the start of a day; negative so addDays moves backwards, e.g. ONE_WEEK
     * puts the start of a Week range seven days before today.
     */
    public static final int ONE_DAY = -1;
    public static final int ONE_WEEK = -7;
    public static final int TWO_WEEK = -14;

    public static final int ONE_MONTH = -30;
    public static final int THREE_MONTH = -90;
    public static final int THREE_YEARS = -1000;
    /**
     * Optional prefixes on stored date strings; toDate strips them before parsing, and
     * getDateRange(IFilterValue[]) also accepts them to tell the two dates apart.
     */
    public static final String FROM_PREFIX = "from:";
    public static final String TO_PREFIX = "to:";
    /**
     * Display name of the value that carries a DayDiff name; toDate returns null for it so it is
     * never parsed as a date.
     */
    public static final String SELECTION_TYPE = "selectionType";
    /**
     * Display names getValue gives the two date values; getDateRange(IFilterValue[]) finds them
     * again by the "From"/"To" name prefix, since getValue writes no value prefix.
     */
    public static final String FROM = "From";
    public static final String TO = "To";

    /**
     * Pattern for both writing and parsing stored dates, so only the day survives a round trip and
     * the time of day is dropped.
     */
    public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";

    /**
     * Created in onCreateEditor; every method reading it assumes onCreateEditor ran first.
     */
    DateRangeSelectionView view;
    boolean isRange;
    boolean withTime;
    /**
     * Range to preselect in onShown; set by setSelectedDefault or derived from filter values in
     * onCreateEditor, and cleared in onDestroy so the next onCreateEditor derives it again.
     */
    DateRange selectedDefault = null;

    /**
     * One selectable range: a DayDiff kind plus from and to dates. Instances in the editor's lists
     * are mutated in place, so the dates an entry carries are whatever was last written to it.
     */
    public static class DateRange {
        public enum DayDiff {
            All,
            OneDay,
            Week,
            TwoWeek,
            OneMonth,
            ThreeMonth,
            Customized;

            /**
             * Name lookup that yields null instead of throwing for a null or unknown name, so
             * callers can test stored strings with a null check.
             */
            public static DayDiff getValue(String dayDiff) {
                try {
                    return valueOf(dayDiff);
                } catch (Exception e) {
                    return null;
                }
            }
        }

        Date from;
        Date to;
        DayDiff dayDiff ;

        /**
         * Two ranges of the same kind are equal when any of the four dates is missing; only when
         * all four are set must from and to also fall on the same days. So a fresh Customized
         * instance equals the list's Customized entry whatever dates that entry holds, which
         * fromDateView and toDateView rely on.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof DateRange)) return false;
            DateRange other = (DateRange) obj;
            DayDiff otherDayDiff = other.getDayDiff();
            if (from == null || other.from == null || to ==null || other.to ==null) {
                return this.dayDiff == otherDayDiff;
            }
            return this.dayDiff == otherDayDiff
                    && DateTimeUtil.isSameDay(from, other.getFrom())
                    && DateTimeUtil.isSameDay(to, other.getTo());
        }

        @Override
        public String toString() {
            // Logging form: the kind alone when both dates are null, otherwise the kind followed
            // by both dates.
            return "" + dayDiff + ((from == null && to ==null)?"":(" [ From :" + from + ", to " + to + " ]"));
        }

        /**
         * Preset kinds get dates computed back from the current moment; Customized and All start
         * with null dates.
         */
        public DateRange(DayDiff dayDiff) {
            this.dayDiff = dayDiff;
            init(new Date());
        }

        /**
         * Recomputes a preset's dates from initialToDate: to is the given moment unchanged and
         * from is midnight that many days earlier. For example, Week with initialToDate today at
         * 15:30 gives to today at 15:30 and from midnight seven days ago. All and Customized keep
         * whatever dates they held.
         */
        public void init(Date initialToDate) {
            if (dayDiff != DayDiff.Customized && dayDiff != DayDiff.All) {
                to = initialToDate;
            }
            // Normalized before the offset so from always lands at midnight, whatever the time in
            // initialToDate.
            Date toDate = DateTimeUtil.getStartOfDay(initialToDate);
            switch (dayDiff) {
                case OneDay:
                    from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(toDate, ONE_DAY));
                    break;
                case Week:
                    from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(toDate, ONE_WEEK));
                    break;
                case TwoWeek:
                    from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(toDate, TWO_WEEK));
                    break;
                case OneMonth:
                    from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(toDate, ONE_MONTH));
                    break;
                case ThreeMonth:
                    from = DateTimeUtil.getStartOfDay(DateTimeUtil.addDays(toDate, THREE_MONTH));
                    break;
                default:
                    break;
            }
        }

        public DayDiff getDayDiff() {
            return dayDiff;
        }

        public Date getFrom() {
            return from;
        }

        public void setFrom(Date from) {
            this.from = from;
        }

        public Date getTo() {
            return to;
        }

        public void setTo(Date to) {
            this.to = to;
        }

        /**
         * Maps the kind to its label resource; returns the empty string only if no case set an id.
         */
        public String getName(Context context){
            int id = 0;
            switch (dayDiff) {
                case All:
                    id = R.string.label_all;
                    break;
                case OneDay:
                    id= R.string.one_day;
                    break;
                case Week:
                    id= R.string.seven_days;
                    break;
                case TwoWeek:
                    id= R.string.fourteen_days;
                    break;
                case OneMonth:
                    id= R.string.thirsty_days;
                    break;
                case ThreeMonth:
                    id= R.string.ninety_days;
                    break;
                case Customized:
                    id= R.string.customized;
                    break;
                default:
                    break;
            }
            if (id == 0) return "";
            return UIHelper.getResourceString(id);
        }
    }

    /**
     * Finds the shared list entry matching a pair of dates. Both null gives All. When both are set
     * and toDate is today, fromDate is compared by day with today plus each offset; the indexes
     * must match the order of dateRanges (All, TwoWeek, OneDay, OneMonth, Week, ThreeMonth,
     * Customized). Anything else, including one null date, returns the Customized entry with the
     * dates written in as start and end of day. Example: fromDate seven days ago and toDate today
     * return the Week entry; fromDate five days ago returns Customized.
     */
    protected DateRange getDateRange(Date fromDate, Date toDate) {
        if (fromDate == null && toDate == null) {
            return dateRanges.get(0);
        }
        // Offsets are applied to today's midnight and compared by day only, so the times on the
        // given dates do not matter.
        Date now = DateTimeUtil.getStartOfDay(new Date());
        if (fromDate != null && toDate != null && DateTimeUtil.isSameDay(now, DateTimeUtil.getStartOfDay(toDate))) {
            fromDate = DateTimeUtil.getStartOfDay(fromDate);
            toDate = DateTimeUtil.getEndOfDay(toDate);
            if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(now, ONE_DAY), fromDate)) {
                return dateRanges.get(2);
            }

            if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(now, ONE_WEEK), fromDate)) {
                return dateRanges.get(4);
            }

            if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(now, TWO_WEEK), fromDate)) {
                return dateRanges.get(1);
            }

            if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(now, ONE_MONTH), fromDate)) {
                return dateRanges.get(3);
            }

            if (DateTimeUtil.isSameDay(DateTimeUtil.addDays(now, THREE_MONTH), fromDate)) {
                return dateRanges.get(5);
            }
        }
        // Index 6 is the last entry; the given dates overwrite it, while a null argument leaves
        // that side's earlier date in place.
        DateRange dateRange = dateRanges.get(6); //Customized
        if (fromDate != null) {
            dateRange.setFrom(DateTimeUtil.getStartOfDay(fromDate));
        }
        if (toDate != null) {
            dateRange.setTo(DateTimeUtil.getEndOfDay(toDate));
        }
        return dateRange;
    }

    /**
     * When this returns false the adapter serves dateRangesNoCustomized, so the grid has no
     * customized row.
     */
    protected boolean showCustomizeDateRange() {
        return true;
    }

    /**
     * Same presets in the same order as dateRanges, without the customized entry. Both lists are
     * built when the editor is created, so preset dates stay relative to that moment unless
     * something calls init again.
     */
    final List<DateRange> dateRangesNoCustomized = Arrays.asList(
            new DateRange(DateRange.DayDiff.All),
            new DateRange(DateRange.DayDiff.TwoWeek),
            new DateRange(DateRange.DayDiff.OneDay),
            new DateRange(DateRange.DayDiff.OneMonth),
            new DateRange(DateRange.DayDiff.Week),
            new DateRange(DateRange.DayDiff.ThreeMonth));
    /**
     * Order matters: getDateRange(Date, Date) picks entries by index, and the span lookup and
     * dateChangeListener both treat the last entry as the customized row.
     */
    final List<DateRange> dateRanges = Arrays.asList(
            new DateRange(DateRange.DayDiff.All),
            new DateRange(DateRange.DayDiff.TwoWeek),
            new DateRange(DateRange.DayDiff.OneDay),
            new DateRange(DateRange.DayDiff.OneMonth),
            new DateRange(DateRange.DayDiff.Week),
            new DateRange(DateRange.DayDiff.ThreeMonth),
            new DateRange(DateRange.DayDiff.Customized)
            );

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    /**
     * Returns null, so no EditText is offered for focus when the editor appears.
     */
    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    /**
     * Keeps the caller's object itself, not a copy. For All both dates are set to the current
     * moment, so equals then compares that instance with the list's dateless All entry by kind
     * alone.
     */
    public void setSelectedDefault(DateRange selectedDefault) {
        this.selectedDefault = selectedDefault;
        if(selectedDefault.getDayDiff() == DateRange.DayDiff.All) {
            this.selectedDefault.setFrom(Calendar.getInstance().getTime());
            this.selectedDefault.setTo(Calendar.getInstance().getTime());
        }
        LogUtil.d("Select default range--> "+this.selectedDefault);
    }

    /**
     * Builds the grid and, unless a default was already given, derives selectedDefault from the
     * filter's values.
     */
    @Override
    public View onCreateEditor(Context context, BaseFilter filter) {

        // A filter without a definition is treated as a range.
        isRange = filter.getDefinition() == null ? true : filter.getDefinition().isRange();

        view = new DateRangeSelectionView(context);
        // Two spans per row; the last position of dateRanges, the customized row, spans both and
        // so sits on its own full row under the six presets. With the six-item list no position
        // reaches that index, so every cell takes one column.
        GridLayoutManager lm = new GridLayoutManager(context, 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == dateRanges.size() - 1) return 2;
                return 1;
            }
        });

        lm.setItemPrefetchEnabled(true);
        view.setLayoutManager(lm);
        view.setSource(new FilterSourceAdapter<DateRange>() {

            @Override
            public List<DateRange> allItems() {
                if (showCustomizeDateRange()) return dateRanges;
                else return dateRangesNoCustomized;
            }
        });

        IFilterValue[] values = filter.getValues();

        // A single ValueRange value is mapped through the ondeck DateRange kind; any other value
        // shape goes through the from/to parsing below.
        if (selectedDefault == null && values != null) {
           if(values.length == 1 && values[0].getValueObject() instanceof ValueRange){
               ValueRange valueRange = (ValueRange)values[0].getValueObject();
               com.elrafen.ondeck.entities.DateRange dateRange = com.elrafen.ondeck.entities.DateRange.fromValueRange(valueRange);
               DateRange.DayDiff dayDiff = DateRange.DayDiff.All;
               // THIS_MONTH and ONE_MONTH both map to OneMonth; a kind not listed here keeps the
               // All set above.
               switch (dateRange.getDateRange()){
                   case ONE_DAY:
                       dayDiff = DateRange.DayDiff.OneDay;
                       break;
                   case SEVEN_DAYS:
                       dayDiff = DateRange.DayDiff.Week;
                       break;
                   case FOURTEEN_DAYS:
                       dayDiff = DateRange.DayDiff.TwoWeek;
                       break;
                   case THIS_MONTH:
                   case ONE_MONTH:
                       dayDiff = DateRange.DayDiff.OneMonth;
                       break;
                   case THREE_MONTH:
                       dayDiff = DateRange.DayDiff.ThreeMonth;
                       break;
                   case CUSTOM:
                       dayDiff = DateRange.DayDiff.Customized;
                       break;
               }
               // A new instance, not a list entry, later matched to the list through equals. Only
               // CUSTOM copies its stored dates; presets keep the dates computed from now.
               selectedDefault = new DateRange(dayDiff);
               if(dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM){
                   selectedDefault.setFrom(dateRange.getFrom());
                   selectedDefault.setTo(dateRange.getTo());
               }
            }else {
                // On this path selectedDefault becomes one of the shared list entries, for example
                // the Customized entry with the stored dates written into it.
                Date[] dates = getDateRange(values);
                Date fromDate = dates[0];
                Date toDate = dates[1];
                LogUtil.d("fromDate = "+fromDate);
                LogUtil.d("toDate = "+toDate);
                //Special handling for All
                DateRange dateRange = getDateRange(fromDate, toDate);
                if (dateRange == null) {
                    LogUtil.d("Can not find date range from date  " + fromDate + "-->" + toDate);
                } else {
                    LogUtil.d("Found range: " + dateRange);
                }
                if(dateRange != null) {
                    selectedDefault = dateRange;
                    LogUtil.d("Select time range " + selectedDefault);
                }
            }
        }
        return view;
    }

    /**
     * Returns the first value typed "string" whose value is an exact DayDiff name, or null when
     * there is none or values is null.
     */
    public static IFilterValue getSelectionType(IFilterValue[] values) {
        if (values == null) {
            return null;
        }
        for (IFilterValue value : values) {
            String displayValue = value.getValue();
            if ("string".equals(value.getType()) && DateRange.DayDiff.getValue(displayValue) != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns {from, to} read from the values. The first value whose text starts with "from:" or
     * whose display name starts with "From" gives from; the first other one matching "to:"/"To"
     * gives to, moved to end of day. A recognised selection type then overrides both: All clears
     * them, and a preset recomputes them from now, so a stored Week always means the last seven
     * days. For Customized a fresh instance has no dates, so both become null.
     */
    public static Date[] getDateRange(IFilterValue[] values) {
        IFilterValue fromDateValue = null;
        IFilterValue toDateValue = null;
        IFilterValue selectionType = getSelectionType(values);
        if (values != null) {
            for (IFilterValue value : values) {
                String displayValue = value.getValue();
                LogUtil.d("Date values: " + displayValue + " -- " + value.getDisplayName() + " type " + value.getType());
                if (fromDateValue == null && (displayValue != null && displayValue.startsWith(DateRangeFilterEditor.FROM_PREFIX)
                        || (value.getDisplayName() != null && value.getDisplayName().startsWith("From")))) {
                    fromDateValue = value;
                    // Skips the to test so one value cannot fill both sides.
                    continue;
                }
                if (toDateValue == null && (displayValue != null && displayValue.startsWith(DateRangeFilterEditor.TO_PREFIX)
                        || (value.getDisplayName() != null && value.getDisplayName().startsWith("To")))) {
                    toDateValue = value;
                }
            }
        }

        Date fromDate = toDate(fromDateValue, FROM_PREFIX);
        Date toDate = toDate(toDateValue, TO_PREFIX);

        if (toDate != null) {
            toDate = DateTimeUtil.getEndOfDay(toDate);
        }
        if(selectionType != null) {
            LogUtil.d("Selection type : " + selectionType.getDisplayName() + ",  " + selectionType.getValue());
            DateRange.DayDiff dayDiff = DateRange.DayDiff.getValue(selectionType.getValue());
            if (dayDiff != null) {
                if(dayDiff == DateRange.DayDiff.All){
                    fromDate = null;
                    toDate = null;
                }else{
                    DateRange dateRange = new DateRange(dayDiff);
                    dateRange.init(new Date());
                    fromDate = dateRange.getFrom();
                    toDate = dateRange.getTo();
                }
            }
        }
        return new Date[]{fromDate, toDate};
    }

    /**
     * Parses a value's text as yyyy-MM-dd, stripping the given prefix if present. Returns null for
     * no value, for the selectionType value, and when parsing fails.
     */
    public static Date toDate(IFilterValue dateFilterValue, String prefix) {
        // Built per call, so no SimpleDateFormat instance, which is not thread-safe, is shared
        // between callers.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_PATTERN);
        if (dateFilterValue != null)
            if (SELECTION_TYPE.equals(dateFilterValue.getDisplayName())) {//Special handling for All
                return null;
            } else {
                String strFromDate = dateFilterValue.getValue();
                LogUtil.d("Date value : " + strFromDate);
                try {
                    if (strFromDate.startsWith(prefix)) {
                        strFromDate = strFromDate.substring(prefix.length(), strFromDate.length());
                        // DateFormat.parse reads from the start of the string and may leave
                        // trailing text unread, so a time part after the day does not make parsing
                        // fail.
                        return dateFormat.parse(strFromDate);
                    } else {
                        return dateFormat.parse(strFromDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        return null;
    }

    /**
     * Summary text: "All" for an All selection type; otherwise "From: x" and "To: y" in short date
     * form, joined by ". ". With only a from date the text ends in ". "; with neither date and no
     * All it is empty.
     */
    @Override
    public String toDisplayValue(BaseFilter data) {
        IFilterValue[] values = data.getValues();
        Date[] dates = getDateRange(values);
        Date fromDate = dates[0];
        Date toDate = dates[1];
        StringBuilder displayValueBuilder = new StringBuilder();
        IFilterValue selectionTypeFilterValue = getSelectionType(values);
        DateRange.DayDiff dayDiff = null;
        if(selectionTypeFilterValue != null){
            dayDiff = DateRange.DayDiff.getValue(selectionTypeFilterValue.getValue());
        }

        if (dayDiff != null && dayDiff == DateRange.DayDiff.All) {
            displayValueBuilder.append("All");
        } else {
            if (fromDate != null)
                displayValueBuilder.append("From: " + Utils.dateToShortDateString(fromDate));
            if (displayValueBuilder.length() > 0) displayValueBuilder.append(". ");
            if (toDate != null)
                displayValueBuilder.append("To: " + Utils.dateToShortDateString(toDate));
        }

        return displayValueBuilder.toString();
    }

    /**
     * Checks only a Customized selection: both dates must be chosen, and from at midnight must not
     * be after to at end of day, so a single-day range passes. Each failure marks the input and
     * throws an EditorException with an empty message. When the customized row's inputs cannot be
     * found the check passes silently.
     */
    @Override
    public void validate() {
        DateRange rangeSelected = view.getSelectedData();
        if(rangeSelected.dayDiff == DateRange.DayDiff.Customized){
            DateInputView viewFrom = fromDateView();
            DateInputView viewTo = toDateView();
            if(viewFrom == null || viewTo == null) return;
            Date from = viewFrom.getCurrentDate();
            if (from != null) {
                from = DateTimeUtil.getStartOfDay(from);
            }
            Date to = viewTo.getCurrentDate();
            if (to != null) {
                to = DateTimeUtil.getEndOfDay(to);
            }
            if (from == null) {
                viewFrom.setError("Please choose From date");
                throw new EditorException("");
            }
            if (to == null) {
                viewTo.setError("Please choose To date");
                throw new EditorException("");
            }
            if (from == null || to == null) return;
            if (from.after(to)) {
                viewFrom.setError("Please choose From date is before To date.");
                throw new EditorException("");
            }
        }
    }

    /**
     * Renders the grid and selects the default range, or a new Week range when there is none; that
     * Week instance equals the list's Week entry only while both fall on the same days.
     */
    @Override
    public void onShown() {
        super.onShown();
        view.render();
        if (this.selectedDefault != null) {
            view.selectDefaults(Arrays.asList(selectedDefault));
            Date from = this.selectedDefault.getFrom();
            Date to = this.selectedDefault.getTo();
            LogUtil.d("Select data range: " + selectedDefault);
            // Resolves the default's dates to a list entry and refreshes that row so its title
            // color or date inputs reflect the selection. For an All default from
            // setSelectedDefault, both dates are now, which resolves to the Customized entry.
            DateRange dateRange = getDateRange(from, to);
            if (dateRange != null) {
                int index = view.getListView().getIndexOf(dateRange);
                if (index >= 0) {
                    view.notifyDataChanged(index);
                }
            }
        }else {
            view.selectDefaults(Arrays.asList(new DateRange(DateRange.DayDiff.Week)));
        }
    }

    /**
     * Clears the default so a later onCreateEditor derives it from the filter values again instead
     * of reusing this one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.selectedDefault = null;
    }

    /**
     * Writes the selection into data's values and returns data. All becomes a single selectionType
     * value "All". Customized reads its dates from the row's inputs, falling back to today's start
     * and end when an input is missing. If both dates are then null the values are cleared.
     * Otherwise "From" and "To" values typed dateTime hold the days as yyyy-MM-dd, and presets add
     * a selectionType value naming their kind. Example: Week yields From seven days ago, To today
     * and selectionType "Week".
     */
    @Override
    public BaseFilter getValue() {
        DateRange dateRange = this.view.getSelectedData();
        if (dateRange.dayDiff == DateRange.DayDiff.All) {
            //Reset date to cover All
            dateRange.from = null;
            dateRange.to = null;
            BaseFilterValue selectTypeFilterValue = FilterHelper.newFilterValue();
            selectTypeFilterValue.setType("string");
            selectTypeFilterValue.setDisplayName(SELECTION_TYPE);
            selectTypeFilterValue.setValue(DateRange.DayDiff.All.name());
            data.setValues(new BaseFilterValue[]{selectTypeFilterValue});
            return data;
        }

       if (dateRange.dayDiff == DateRange.DayDiff.Customized){
           DateInputView viewFrom = fromDateView();
           DateInputView viewTo = toDateView();
           Date from = viewFrom == null ? DateTimeUtil.getStartOfDay(new Date()) : viewFrom.getCurrentDate();
           Date to =  viewTo == null ? DateTimeUtil.getEndOfDay(new Date()) : viewTo.getCurrentDate();
           dateRange.setFrom(from);
           dateRange.setTo(to);
       }

        if(dateRange.getFrom() == null && dateRange.getTo() == null){
            data.setValues(null);
            return data;
        }

        BaseFilterValue fromDateFilterValue = FilterHelper.newFilterValue();
        fromDateFilterValue.setType("dateTime");
        fromDateFilterValue.setDisplayName(FROM);
        Date fromDate = dateRange.getFrom();
        if (fromDate != null) {
            LogUtil.d("From Date: " + fromDate);
            // Only the day is written; start or end of day does not change the formatted text, and
            // toDate later parses it back to midnight.
            fromDateFilterValue.setValue(DateFormatUtils.format(DateTimeUtil.getStartOfDay(fromDate), DATE_FORMAT_PATTERN));
        }

        BaseFilterValue toDateFilterValue = FilterHelper.newFilterValue();
        toDateFilterValue.setType("dateTime");
        toDateFilterValue.setDisplayName(TO);
        Date toDate = dateRange.getTo();
        if (toDate != null) {
            LogUtil.d("To Date: " + toDate);
            toDateFilterValue.setValue(DateFormatUtils.format(DateTimeUtil.getEndOfDay(toDate), DATE_FORMAT_PATTERN));
        }

        BaseFilterValue selectTypeFilterValue = null;
        // Customized gets no selectionType, so reading it back goes through the date values alone,
        // and getDateRange(Date, Date) resolves it to a preset if the days happen to fit one.
        if (dateRange.getDayDiff() != DateRange.DayDiff.Customized) {
            selectTypeFilterValue = FilterHelper.newFilterValue();
            selectTypeFilterValue.setType("string");
            selectTypeFilterValue.setDisplayName(SELECTION_TYPE);
            selectTypeFilterValue.setValue(dateRange.dayDiff.name());
        }

        data.setValues(selectTypeFilterValue != null ?
                new BaseFilterValue[]{fromDateFilterValue, toDateFilterValue, selectTypeFilterValue} :
                new BaseFilterValue[]{fromDateFilterValue, toDateFilterValue});
        return data;
    }

    /**
     * Finds the customized row's From input through the index of a fresh Customized instance,
     * which equals the list entry by kind alone. Returns null when there is no list view or no row
     * view comes back.
     */
    DateInputView fromDateView(){
        View listItemDateRangeView = this.view.getListView() == null ? null :
                this.view.getListView().getViewAt(this.view.getListView().getIndexOf(new DateRange(DateRange.DayDiff.Customized)));
        if(listItemDateRangeView == null) return null;
        return listItemDateRangeView.findViewById(R.id.fromDateEditText);
    }

    /**
     * Same lookup as fromDateView, for the To input.
     */
    DateInputView toDateView(){
        View listItemDateRangeView = this.view.getListView() == null ? null :
                this.view.getListView().getViewAt(this.view.getListView().getIndexOf(new DateRange(DateRange.DayDiff.Customized)));
        if(listItemDateRangeView == null) return null;
        return listItemDateRangeView.findViewById(R.id.toDateEditText);
    }

    /**
     * Like the Customized path of getValue, but normalizes the inputs to start and end of day
     * before writing them into the shared Customized entry. Presets are returned with whatever
     * dates they hold.
     */
    public DateRange getSelectedDateRange() {
        DateRange selectedDateRange = this.view.getSelectedData();
        if(selectedDateRange != null && selectedDateRange.dayDiff == DateRange.DayDiff.Customized){
            DateInputView viewFrom = fromDateView();
            DateInputView viewTo = toDateView();
            Date from = viewFrom == null ? DateTimeUtil.getStartOfDay(new Date()) :  DateTimeUtil.getStartOfDay(viewFrom.getCurrentDate());
            Date to = viewTo == null ? DateTimeUtil.getEndOfDay(new Date()) : DateTimeUtil.getEndOfDay(viewTo.getCurrentDate());
            selectedDateRange.setFrom(from);
            selectedDateRange.setTo(to);
        }
        return selectedDateRange;
    }

    /**
     * Passing true disables both inputs; inputs that cannot be found are skipped.
     */
    private void disableDateSelection(boolean isDisable){
        DateInputView viewFrom = fromDateView();
        DateInputView viewTo = toDateView();
        if(viewFrom!= null){
            viewFrom.setEnabled(!isDisable);
        }

        if(viewTo!= null){
            viewTo.setEnabled(!isDisable);
        }
    }

    /**
     * Keeps the shared Customized entry, the last in dateRanges, in step with the inputs, so a
     * later render shows the edited dates. Any view other than the From input is treated as the To
     * input.
     */
    private DateInputView.DateChangeListener dateChangeListener = (view, changedDate) -> {
        final DateRange dateRange = this.dateRanges.get(this.dateRanges.size() - 1);
        if(view.getId() == R.id.fromDateEditText){
            dateRange.setFrom(changedDate);
        }else{
            dateRange.setTo(changedDate);
        }
    };

    /**
     * Grid of radio cells over the editor's DateRange list, with one item selected at a time.
     */
    private class DateRangeSelectionView extends BaseSelectionView<DateRange> {

        public DateRangeSelectionView(Context context) {
            super(context);
            showMode(ListView.DisplayMode.Grid);

        }

        /**
         * Enables the date inputs only while Customized is the selection; with nothing selected
         * they are disabled.
         */
        @Override
        protected void onSelectionItemChanged(boolean isSelection){
            super.onSelectionItemChanged(isSelection);
            DateRange dateRange = getSelectedData();
            disableDateSelection(dateRange == null || dateRange.getDayDiff() != DateRange.DayDiff.Customized);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        public AbstractSelectionView.SelectionViewType getSelectionViewType() {
            return AbstractSelectionView.SelectionViewType.RADIO;
        }

        /**
         * Changes the radio's existing layout params in place so it sits left and vertically
         * centered in its cell.
         */
        @Override
        protected void postSetup(View anchor, DateRange data) {
            RadioButton radio = anchor.findViewById(com.vn.daltenor.R.id.radio);
            if(radio != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radio.getLayoutParams();
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }
        }

        /**
         * Matches the two spans of the GridLayoutManager set in onCreateEditor.
         */
        @Override
        protected int preferredColumns() {
            return 2;
        }

        /**
         * Fills one cell. Preset cells show the title, colored when selected, and hide the date
         * container; the customized cell hides the title and shows the two date inputs.
         */
        @Override
        protected void render(ViewGroup layout, int position, DateRange data) {
            View anchor = null;
            // Cells are reused: the layout is inflated once and later calls rebind the existing
            // child.
            if(layout.getChildCount() == 0) {
                // Inflated without a parent, so the root's XML layout params are not applied
                // before addView.
                anchor = LayoutInflater.from(this.getContext()).inflate(R.layout.date_editor, null);
                layout.addView(anchor);
            }else{
                anchor = layout.getChildAt(0);
            }

            LinearLayout dateSelection = anchor.findViewById(R.id.dateSelectionContainer);

            MsTextView titleView = anchor.findViewById(R.id.titleTextView);
            titleView.setVisibility(data.getDayDiff() != DateRange.DayDiff.Customized ? View.VISIBLE : View.GONE);
            if(titleView.getVisibility() == View.VISIBLE) {
                titleView.setText(data.getName(getContext()));
                // The selection check goes through DateRange.equals, so a selected instance with
                // no dates matches by kind alone.
                if (getSelectedsData().contains(data)) {
                    titleView.setTextColor(getResources().getColor(R.color.bottom_bar_bg));
                } else {
                    titleView.setTextColor(titleView.getDefaultTextColor());
                }
            }

            dateSelection.setVisibility(data.getDayDiff() == DateRange.DayDiff.Customized ? View.VISIBLE : View.GONE);
            DateInputView fromDateEditText =
                    dateSelection.findViewById(R.id.fromDateEditText);

            DateInputView toDateEditText = dateSelection.findViewById(R.id.toDateEditText);
            if (dateSelection.getVisibility() == View.VISIBLE) {

                // Tests the current selection, not this cell; the inputs are filled and enabled
                // only when Customized is selected, using the entry's dates or now when one is
                // missing.
                boolean isSelected = getSelectedData() != null && getSelectedData().dayDiff == DateRange.DayDiff.Customized;
                fromDateEditText.setMode("date.mode");
                if (isSelected){
                    Date from = data.getFrom();
                    if (from == null) from = new Date();
                    fromDateEditText.setCurrentDate(from);
                }
                // Set on every bind, so edits in either input always write into the last entry of
                // dateRanges.
                fromDateEditText.setDateChangeListener(dateChangeListener);

                fromDateEditText.setEnabled(isSelected);
                toDateEditText.setMode("date.mode");
                if(isSelected) {
                    Date to = data.getTo();
                    if (to == null) to = new Date();
                    toDateEditText.setCurrentDate(to);
                }

                toDateEditText.setDateChangeListener(dateChangeListener);
                toDateEditText.setEnabled(isSelected);
            }
        }
    }
}
