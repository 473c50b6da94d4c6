/*
 * Edits a list of dates through a month calendar pager, limited to an optional day range given to
 * the constructor. onCreateEditor copies the incoming dates into selectedDates and builds the
 * pager. Its cell listener adds, removes or replaces dates and then refreshes the page and the
 * summary line. The item decoration colours each day cell from the same list and the same range
 * checks. onShown opens the pager on the first selected date when it is in range, and otherwise on
 * the range start, the range end or today. getValue hands back a copy of the selection.
 */
package com.elrafen.mainset.ui.views.editor.practice;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.elrafen.core.R;
import com.elrafen.core.uimodels.DateRange;
import com.elrafen.mainset.ui.dto.CalendarLayoutMode;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarCellListener;
import com.elrafen.mainset.ui.dto.ICalendarListener;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.elrafen.mainset.ui.widget.CalendarViewPager;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

public class MultipleDateSelectionEditor extends BaseEditor<ArrayList<Date>> {

    Date from;
    Date to;
    List<Date> selectedDates = null;
    CalendarViewPager calendarViewPager;
    SelectionMode selectionMode = SelectionMode.MULTIPLE;
    TextView selectedDatesTextView;
    boolean hideSubTitle = false;

    /**
     * from is moved to the start of its day and to the end of its day. A tap anywhere on either
     * boundary day therefore falls inside the range.
     */
    public MultipleDateSelectionEditor(Date from, Date to) {
        this.from = from == null ? null : DateTimeUtil.getStartOfDay(from);
        this.to = to == null ? null : DateTimeUtil.getEndOfDay(to);
    }

    /**
     * Sorts selectedDates in place, so later reads of index 0 get the earliest date. It then
     * writes the summary line. The line is the exclude label in the primary text colour, followed
     * by the dates in red. The dates are joined by "; " and end with "." when any exist. A date in
     * the current year is written without its year. An empty selection leaves only the label.
     */
    private void updateUI() {
        StringBuilder builder = new StringBuilder();
        Comparator<Date> comparator = new Comparator<Date>() {
            @Override
            public int compare(Date date, Date t1) {
                return SortUtil.compareDate(date, t1);
            }
        };
        Collections.sort(selectedDates, comparator);
        for (Date date : selectedDates) {
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(date);
            if (builder.length() > 0) {
                builder.append("; ");
            }
            int year = endCalendar.get(Calendar.YEAR);

            if (year == Calendar.getInstance().get(Calendar.YEAR)) {
                builder.append(Utils.dateToShortDateStringWithoutYear(date));
            } else {
                builder.append(Utils.dateToShortDateString(date));
            }
        }
        if (builder.length() > 0) {
            builder.append(".");
        }
        String html = String.format("<font color=\"%s\">%s</font> <font color=\"%s\">%s</font>", "#" + ColorUtils.hexColorFromColorId(getContext(), R.color.primary_text_color), UIHelper.getResourceString(R.string.label_exclude_date), "#" + ColorUtils.hexColorFromColorId(getContext(), R.color.primary_red_text), builder.toString());
        selectedDatesTextView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));

        // The visibility is set on every refresh, so calling hideSubTitle before the editor is
        // built takes effect the first time this runs.
        selectedDatesTextView.setVisibility(hideSubTitle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onShown() {
        super.onShown();
        // The fallback order is: the first selected date if it is inside the range, then from,
        // then to, then the current time.
        Date showDate;
        if (null != getShowDate()) {
            showDate = getShowDate();
        } else {
            showDate = from != null ? from : to;
            if (showDate == null) {
                showDate = Calendar.getInstance().getTime();
            }
        }

        Calendar current = Calendar.getInstance();
        current.setTime(showDate);
        calendarViewPager.show(CalendarMode.MONTH, current.getTime(), false);
    }

    /**
     * Returns null when nothing is selected or when the first entry lies before from or after to,
     * compared by day. Returning null sends onShown to its fallbacks, so the pager never opens on
     * a month the range excludes because of a stale selection.
     */
    private Date getShowDate() {
        if (null != selectedDates && !selectedDates.isEmpty()) {
            Date showDate = selectedDates.get(0);
            if (null != from && SortUtil.compareDateWithoutTime(showDate, from) == -1) {
                return null;
            }
            if (null != to && SortUtil.compareDateWithoutTime(showDate, to) == 1) {
                return null;
            }
            return showDate;
        }
        return null;
    }

    @Override
    public ArrayList<Date> getValue() {
        ArrayList<Date> list = new ArrayList<>();
        if (selectedDates != null) {
            list.addAll(selectedDates);
        }
        return list;
    }

    @Override
    public void validate() {
    }

    @Override
    protected View onCreateEditor(Context context, ArrayList<Date> value) {
        // The incoming value is copied into a fresh list. Taps therefore change only this editor's
        // list, not the caller's.
        selectedDates = new ArrayList<>();
        if (value != null) {
            this.selectedDates.addAll(value);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup viewContainer = (ViewGroup) inflater.inflate(R.layout.simple_calendar_selected_view, null);

        selectedDatesTextView = viewContainer.findViewById(R.id.selected_days_view);

        calendarViewPager = new CalendarViewPager(context) {
            @Override
            protected DateRange getDateRange() {
                return new DateRange(MultipleDateSelectionEditor.this.from, MultipleDateSelectionEditor.this.to);
            }

            @Override
            protected int getCalendarLayoutId() {
                return R.layout.calendar_pager;
            }

            @Override
            protected int getCalendarNavigatorViewId() {
                return R.id.calendar_navigator;
            }

            @Override
            protected int getCalendarRendererViewId() {
                return R.id.calendar_bodyView;
            }

            @Override
            protected void setupCalendarNavigator(int position, View parentView, View view) {
                // The arrows are judged by month, not by day. If to is Mar 10, the pager page for
                // March still hides the next arrow because April is outside the range. Setting
                // MONTH to month + 1 from December rolls over to January of the next year.
                setupNavigationView(view, this.getCalendarLayoutMode(), this);

                View imgNext = view.findViewById(R.id.nextButton);
                View prevBtn = view.findViewById(R.id.prevButton);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.getCurrentDate());
                int month = calendar.get(Calendar.MONTH);
                calendar.set(Calendar.MONTH, month + 1);

                if (!(MultipleDateSelectionEditor.this.acceptByMonth(calendar.getTime()))) {
                    imgNext.setVisibility(View.INVISIBLE);
                } else {
                    imgNext.setVisibility(View.VISIBLE);
                }

                calendar.setTime(this.getCurrentDate());
                calendar.set(Calendar.MONTH, month - 1);
                if (MultipleDateSelectionEditor.this.acceptByMonth(calendar.getTime())) {
                    prevBtn.setVisibility(View.VISIBLE);
                } else {
                    prevBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            protected void setupCalendarRenderer(int position, View parentView, View rendererView, ICalendarRenderer renderer) {
                // Day labels and the decoration are set each time a page is rendered. The
                // decoration is attached only when the body has none, so it is never replaced once
                // set.
                ViewGroup dayLabelContainer = parentView.findViewById(R.id.calendar_dayLabelContainer);
                setupDayLabels(dayLabelContainer, 1, ResourcesCompat.getColor(getResources(), R.color.primary_red, getContext().getTheme()));
                if (renderer instanceof CalendarBodyView) {
                    CalendarBodyView calendarBodyView = (CalendarBodyView) renderer;
                    if (null == calendarBodyView.getItemDecoration()) {
                        calendarBodyView.setItemDecoration(MultipleDateSelectionEditor.this.itemDecoration);
                    }
                }
                renderer.setItemClickable(true);
                // The summary is refreshed before each page is shown, which also sorts
                // selectedDates ahead of the first onShown lookup.
                MultipleDateSelectionEditor.this.updateUI();
                renderer.show(parentView, this.getCalendarMode(), this.getItemAt(position));
            }

            @Override
            public void onRefreshDone() {

            }

            @Override
            protected void onViewUpdated(int position, Date itemDate, View view) {
                TextView titleView = view.findViewById(R.id.navTitle);
                if (titleView != null) {
                    titleView.setText(getTitle(itemDate));
                }
            }

            @Override
            protected boolean wrapContent() {
                return true;
            }
        };

        calendarViewPager.setCalendarLayoutMode(CalendarLayoutMode.NAVIGATOR_AND_BODY);
        calendarViewPager.setCellListener(new ICalendarCellListener() {
            @Override
            public boolean clicked(int position, Date date) {
                boolean accept = accept(date);
                if (!accept) {
                    return false;
                }
                if (selectionMode == SelectionMode.MULTIPLE) {
                    int i = contains(date);
                    if (i >= 0) {
                        selectedDates.remove(i);
                    } else {
                        selectedDates.add(date);
                    }
                } else {
                    selectedDates.clear();
                    selectedDates.add(date);
                }
                // The visible page is redrawn through its own view when one exists, otherwise the
                // whole pager is refreshed. Either way the decoration repaints the selection
                // highlight.
                View currentView = calendarViewPager.getCurrentView();
                if (currentView == null) {
                    calendarViewPager.refreshView();
                } else {
                    calendarViewPager.from(currentView).refreshView();
                }

                updateUI();
                return false;
            }
        });
        calendarViewPager.setTitlePattern(context.getResources().getString(R.string.calendar_pattern_title_monthYear));
        calendarViewPager.setItemClickable(true);
        calendarViewPager.setCalendarListener(new ICalendarListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void skipNotifiedChanged() {

            }

            @Override
            public void onShown(Date lastShownDate) {

            }

            @Override
            public void onPageChanged(Date dateFrom, Date dateTo, Date startDate) {

            }
        });

        viewContainer.addView(calendarViewPager);
        return viewContainer;
    }

    /**
     * Month-level check used only for the navigation arrows. A month is accepted when it overlaps
     * the range at all. With from = Mar 15, any date in March passes even though Mar 1 itself is
     * not selectable. A null date is rejected, and with no bounds every month passes.
     */
    boolean acceptByMonth(Date date) {
        if (date == null) {
            return false;
        }
        if (from == null && to == null) {
            return true;
        }
        if (from != null && to != null) {
            return SortUtil.compareDateByMonth(date, from) >= 0 && SortUtil.compareDateByMonth(date, to) <= 0;
        } else if (from != null && to == null) {
            return SortUtil.compareDateByMonth(date, from) >= 0;
        } else if (from == null && to != null) {
            return SortUtil.compareDateByMonth(date, to) <= 0;
        }
        return false;
    }

    /**
     * Day-level check for taps and cell colors. Both bounds are inclusive: a date equal to from or
     * to is accepted.
     */
    boolean accept(Date date) {
        // A null date is refused, and with no bounds every date is accepted. Because the
        // constructor stretched the bounds to whole days, a tap at any time on a boundary day
        // passes these comparisons.
        if (date == null) {
            return false;
        }
        if (from == null && to == null) {
            return true;
        }
        if (from != null && to != null) {
            return !from.after(date) && !to.before(date);
        } else if (from == null && to != null) {
            return !date.after(to);
        } else if (from != null && to == null) {
            return !date.before(from);
        }
        return false;
    }

    /**
     * Returns the index of the first selected entry on the same calendar day as date, ignoring the
     * time of day, or -1 if there is none. Callers treat any value of 0 or more as selected.
     */
    private int contains(Date date) {
        for (int i = 0; i < selectedDates.size(); i++) {
            if (DateUtils.isSameDay(selectedDates.get(i), date)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }


    /**
     * Switches to one-date-at-a-time selection. There is no call that switches back to MULTIPLE.
     */
    public void setExclusiveMode() {
        this.selectionMode = SelectionMode.EXCLUSIVE;
    }

    public void hideSubTitle() {
        this.hideSubTitle = true;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    /**
     * Decides each day cell's look. Cells outside the pager's current month are hidden. The
     * background is cleared first so a reused cell starts plain. After that the first matching
     * case wins: selected (accent circle, white text), outside the range (disabled colour), today
     * (blue circle, white text), and otherwise normal text. A selected day that is also today
     * therefore shows the accent circle.
     */
    private final ItemDecoration<Date> itemDecoration = new ItemDecoration<Date>() {
        @Override
        public void decorate(View view, int position, Date anchorItem, boolean isOut) {
            int index = SortUtil.compareDateByMonth(calendarViewPager.getCurrentDate(), anchorItem);
            boolean inCurrentMonth = index == 0;

            TextView tvDate = view.findViewById(R.id.text);
            tvDate.setBackground(null);
            tvDate.setVisibility(inCurrentMonth ? View.VISIBLE : View.INVISIBLE);
            if (!inCurrentMonth) {
                return;
            }
            boolean isSelected = contains(anchorItem) >= 0;
            int textColorId;
            if (isSelected) {
                tvDate.setBackgroundResource(R.drawable.shape_circle_accent);
                textColorId = R.color.primary_white_text;
            } else if (!accept(anchorItem)) {
                textColorId = R.color.disabledTextColor;
            } else if (DateTimeUtil.isSameDay(anchorItem, Calendar.getInstance().getTime())) {
                tvDate.setBackgroundResource(R.drawable.shape_circle_blue_ocean);
                textColorId = R.color.primary_white_text;
            } else {
                textColorId = R.color.primary_text_color;
            }
            tvDate.setTextColor(ResourcesCompat.getColor(view.getContext().getResources(), textColorId, view.getContext().getTheme()));
        }
    };

    private enum SelectionMode {
        EXCLUSIVE,
        MULTIPLE
    }
}
