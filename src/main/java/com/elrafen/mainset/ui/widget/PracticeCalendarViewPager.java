/*
 * A calendar pager for practices that reads the first day of week, title pattern and last-day
 * color from XML attributes, and picks a page layout with or without pull-to-refresh. Each time a
 * page's renderer is set up, it sets day-label visibility and the refresh listener. When the
 * renderer is an MsPracticeCalendarBodyView it also passes on the stored toolbar, click listener,
 * summary provider, search view, selection mode and indicator flag. The setters only store values,
 * and these are read during page setup, so they affect pages set up after the call. show() turns
 * day labels off for full-week and day modes, then selects the focus date.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.IPracticeSummaryProvider;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.ui.dto.CalendarMode;
import com.elrafen.mainset.ui.dto.ICalendarRenderer;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.Calendar;
import java.util.Date;

public class PracticeCalendarViewPager extends CalendarViewPager {
    /**
     * Passed to setupDayLabels(); defaults to transparent when the XML attribute is absent.
     */
    private int lastDayColor;
    /**
     * show() may overwrite this for each mode, so a value set earlier can be replaced.
     */
    private boolean showDayLabels = true;
    private boolean showPracticeIndicator = true;
    private SectionListView.SelectionMode selectionMode;
    private MsSearchView searchView;
    private IPracticeSummaryProvider practiceSummaryProvider;
    private MsToolBar toolBar;
    /**
     * Read each time getCalendarLayoutId() is called to choose the page layout.
     */
    private boolean hasPullToRefreshView = false;
    private ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    public PracticeCalendarViewPager(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PracticeCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PracticeCalendarViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setShowPracticeIndicator(boolean showPracticeIndicator) {
        this.showPracticeIndicator = showPracticeIndicator;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener){
        this.onRefreshListener = onRefreshListener;
    }

    public void setHasPullToRefreshView(boolean has){
        hasPullToRefreshView = has;
    }

    @Override
    public void onRefreshDone() {
        // Only the current page's refresh spinner is stopped; other pages are left as they are.
        View view = getCurrentView();
        if(view == null){
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setSearchView(MsSearchView searchView) {
        this.searchView = searchView;
    }

    public void setPracticeSummaryProvider(IPracticeSummaryProvider practiceSummaryProvider) {
        this.practiceSummaryProvider = practiceSummaryProvider;
    }

    public void setToolBar(MsToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void setPracticeOnItemClicked(ListView.OnItemClicked<ICalendarUIModel> practiceOnItemClicked) {
        this.practiceOnItemClicked = practiceOnItemClicked;
    }

    /**
     * Values are read from the TintTypedArray before recycle(), which must stay the last call on
     * it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                R.styleable.PracticeCalendarViewPager);
        // Defaults to Sunday when the attribute is not set.
        setFirstDayOfWeek(a.getInt(R.styleable.PracticeCalendarViewPager_calendar_firstDayOfWeek,
                Calendar.SUNDAY));
        // May be null when the attribute is missing; it is passed to setTitlePattern() unchanged.
        String s = a.getString(R.styleable.PracticeCalendarViewPager_calendar_navigator_titlePattern);
        setTitlePattern(s);
        lastDayColor = a.getColor(R.styleable.PracticeCalendarViewPager_calendar_lastDayColor, Color.TRANSPARENT);
        a.recycle();
    }

    public void setLastDayColor(int _lastDayColor) {
        lastDayColor = _lastDayColor;
    }

    public void setShowDayLabels(boolean show) {
        showDayLabels = show;
    }

    @Override
    protected int getCalendarLayoutId() {
        // The pull-to-refresh layout is used as is, while the plain layout is resolved through the
        // merged resource id.
        return hasPullToRefreshView ? R.layout.calendar_practice_has_pull_to_refresh
                : com.elrafen.core.CoreAppService.getMergedResourceId(R.layout.calendar_practice);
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
    protected void setupCalendarRenderer(int index, View parentView, View rendererView, ICalendarRenderer calendarRenderer) {
        super.setupCalendarRenderer(index, parentView, rendererView, calendarRenderer);

        // The day-label container follows the renderer's visibility and is hidden outright when
        // labels are off, e.g. an INVISIBLE renderer with labels on gives an INVISIBLE container.
        int visibility = rendererView.getVisibility();
        ViewGroup dayLabelContainer = parentView.findViewById(R.id.calendar_dayLabelContainer);
        if (dayLabelContainer != null) {
            dayLabelContainer.setVisibility(showDayLabels ? visibility : View.GONE);
        }

        // Pages that are not visible stop here and get no day labels, listeners or rendering.
        if (visibility != View.VISIBLE)
            return;

        if (dayLabelContainer != null) {
            setupDayLabels(dayLabelContainer, getFirstDayOfWeek(), lastDayColor);
        }

        SwipeRefreshLayout swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
        // Accent color and listener are attached only when the layout has a SwipeRefreshLayout and
        // a listener was set.
        if(swipeRefreshLayout != null && this.onRefreshListener != null){
            swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.colorAccent, getContext().getTheme()));
            swipeRefreshLayout.setOnRefreshListener(this.onRefreshListener);
        }

        // Other renderer types skip the practice-specific wiring but still get the shared calls
        // below.
        if (calendarRenderer instanceof MsPracticeCalendarBodyView) {
            MsPracticeCalendarBodyView  body = (MsPracticeCalendarBodyView) calendarRenderer;
            body.setToolBar(toolBar);
            body.setPracticeOnItemClicked(this.practiceOnItemClicked);
            body.setPracticeSummaryProvider(practiceSummaryProvider);
            body.setSearchView(searchView);
            body.setSelectionMode(selectionMode);
            body.showPracticeIndicator(showPracticeIndicator);
        }
        calendarRenderer.setFirstDayOfWeek(getFirstDayOfWeek());
        calendarRenderer.setItemClickable(itemClickable);
        // Rendering comes last, after every setting above is applied, using this page's item.
        calendarRenderer.show(parentView, getCalendarMode(), getItemAt(index));
    }

    @Override
    protected void setupCalendarNavigator(int index, View parentView, View navigatorView) {
        setupNavigationView(navigatorView, getCalendarLayoutMode(), this);
    }

    @Override
    public void show(CalendarMode mode, Date focusDate, boolean notifyDateFocusChanged) {
        if (mode != null) {
            // For example, ONE_WEEK_FULL or DAY hides the labels and any other mode shows them; a
            // null mode leaves the flag unchanged.
            setShowDayLabels(mode != CalendarMode.ONE_WEEK_FULL && mode != CalendarMode.DAY);
        }
        super.show(mode, focusDate, notifyDateFocusChanged);
        // The focus date is selected only after the pager has been shown for the mode.
        select(focusDate, true);
    }

    @Override
    protected void onViewUpdated(int index, Date date, View view) {
        super.onViewUpdated(index, date, view);

        // Fill the parent height unless the pager wraps its content.
        if (!wrapContent()) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Each page's navigator title shows the title for that page's own date.
        TextView tvNavTitle = view.findViewById(R.id.navTitle);
        if (tvNavTitle != null) {
            tvNavTitle.setText(getTitle(date));
        }
    }

    public ICalendarUIModel getSelectedPractice() {
        MsPracticeCalendarBodyView body = getBody();
        if (body == null) return null;
        return body.getSelectedPractice();
    }

    /**
     * Returns null when there is no current page, when the renderer view is missing or not an
     * ICalendarRenderer, or when it is not an MsPracticeCalendarBodyView.
     */
    public MsPracticeCalendarBodyView getBody() {
        View view = getCurrentView();
        if (view == null) return null;
        View v = view.findViewById(getCalendarRendererViewId());
        if (!(v instanceof ICalendarRenderer))
            return null;
        ICalendarRenderer renderer = (ICalendarRenderer) v;
        if (renderer instanceof MsPracticeCalendarBodyView)
            return (MsPracticeCalendarBodyView) renderer;
        return null;
    }

    public SectionListView<?> getSectionListView() {
        MsPracticeCalendarBodyView body = getBody();
        if (body == null) return null;
        // Only the body's first child is checked for the section list.
        View v = body.getChildAt(0);
        if (v instanceof SectionListView) {
            return (SectionListView<?>) v;
        }
        return null;
    }

}
