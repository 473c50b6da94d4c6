/*
 * Shows a class calendar, built on PracticeFragment, with a row of three filter toggles (classes,
 * practices, my view) and a summary header that counts the listed items. The toggle state lives in
 * the shared global filter, not in the buttons. onCreateView adds the toggle row. Each toggle
 * handler flips a flag on getGlobalFilterInstance(), redraws the buttons and posts a
 * "view_practice_by_changed" event so subscribers reload. When the parent reports the filtered
 * data, setTotal picks which items to count and displayTotalForEachType writes plural-aware
 * statistics into the summary view created by createSummaryFilterView. Switching to instructor
 * mode hides the class and practice toggles and makes the filter force instructor filtering.
 */
package com.elrafen.sestudio.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.LayoutGmCalendarSummaryDistanceFilterOptionBinding;
import com.elrafen.gomotion.databinding.LayoutGomoCalendarFilterOptionBinding;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.PracticeFragment;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.managers.GomoCalendarGlobalFilter;
import com.vn.daltenor.widget.SectionListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GomoCalendarFragment extends PracticeFragment {
    /**
     * Created in onCreateView and null before that, so updateFilterOptionStatus and the handlers
     * that use it only work once the view exists.
     */
    protected LayoutGomoCalendarFilterOptionBinding filterOptionBinding;

    public GomoCalendarFragment() {
        // Runs in the constructor, before any view exists, and hides the two action items only
        // when the global filter is the Gomo-specific subclass.
        if (getGlobalFilterInstance() instanceof GomoCalendarGlobalFilter)
            ((GomoCalendarGlobalFilter) getGlobalFilterInstance()).setHiddenActionItems(Arrays.asList(79, 83));
    }

    @Override
    protected void initDataOnStart() {
        setTitle(UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_class_calendar));
        // Without a selectionMode, the last mode saved in preferences is restored; when a
        // selectionMode is present, DAY is used instead of that value.
        chooserMode = selectionMode == null ? loadFromPref() : CHOOSER_MODE.DAY;
        // LIST is not offered on this screen, so a restored LIST opens as DAY.
        if (chooserMode == CHOOSER_MODE.LIST)
            chooserMode = CHOOSER_MODE.DAY;
        // NAA users cannot stay in instructor view; a saved INSTRUCTOR mode for such a user opens
        // in DAY.
        if (chooserMode == CHOOSER_MODE.INSTRUCTOR && CacheDataManager.isNAAUser()) {
            chooserMode = CHOOSER_MODE.DAY;
        }
        // An optional "ClassDate" argument moves the calendar to that date; it is cast directly,
        // so it must be a java.util.Date.
        if (getArguments() != null) {
            Serializable classDate = getArguments().getSerializable("ClassDate");
            if (classDate != null)
                this.initWithSelectedDate((Date) classDate);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is switched off for this fragment even though menu inflation and item
        // handling are defined below.
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.elrafen.gomotion.R.menu.calendar_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item only asks the global filter to react; the call still reaches super so
        // the parent can handle its own items.
        if (item.getItemId() == com.elrafen.gomotion.R.id.item_view_filter) {
            getGlobalFilterInstance().onFilterActionClick();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void createSummaryFilterView() {
        // Replaces the parent's summary view with this layout. displayTotalForEachType later finds
        // summaryPracticeCount, tvTotalClass and dividerClassPractice in it by id.
        LayoutGmCalendarSummaryDistanceFilterOptionBinding layoutBinding = LayoutGmCalendarSummaryDistanceFilterOptionBinding.inflate(getLayoutInflater(), null, false);
        summaryDistanceFilterOptionView = layoutBinding.getRoot();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super must run first because it creates binding, and the filter row is added to
        // binding.layoutGomoFilter.
        View retView = super.onCreateView(inflater, container, savedInstanceState);
        filterOptionBinding = LayoutGomoCalendarFilterOptionBinding.inflate(getLayoutInflater(), null, false);
        binding.layoutGomoFilter.addView(filterOptionBinding.getRoot());
        binding.layoutGomoFilter.setVisibility(View.VISIBLE);
        filterOptionBinding.btnClassesOption.setListener(this::handleFilterClassSelection);
        filterOptionBinding.btnPracticesOption.setListener(this::handleFilterPracticeSelection);
        filterOptionBinding.btnMyViewOption.setListener(this::handleFilterMyViewSelection);
        // All three buttons use the same background resource, and each one gets its Drawable from
        // its own getDrawable call.
        Drawable drClass = ContextCompat.getDrawable(requireContext(), com.elrafen.gomotion.R.drawable.rectangle_light_gray_border_gray_bg);
        filterOptionBinding.btnClassesOption.setBgDrawable(drClass);
        Drawable drPractice = ContextCompat.getDrawable(requireContext(), com.elrafen.gomotion.R.drawable.rectangle_light_gray_border_gray_bg);
        filterOptionBinding.btnPracticesOption.setBgDrawable(drPractice);
        Drawable drMyView = ContextCompat.getDrawable(requireContext(), com.elrafen.gomotion.R.drawable.rectangle_light_gray_border_gray_bg);
        filterOptionBinding.btnMyViewOption.setBgDrawable(drMyView);
        // The buttons start from the global filter's current flags, which may have been set before
        // this view was created.
        updateFilterOptionStatus();

        setupOptionalFilters();

        return retView;
    }

    /**
     * Hook for subclasses, called last in onCreateView after the filter row is in place; it does
     * nothing here.
     */
    protected void setupOptionalFilters() {

    }

    /**
     * Copies the three flags from the global filter onto the buttons; the filter, not the button
     * state, is the source of truth.
     */
    protected void updateFilterOptionStatus() {
        boolean isClassSelected = getGlobalFilterInstance().isFilterByClassSelected();
        filterOptionBinding.btnClassesOption.setStatus(isClassSelected);
        boolean isPracticeSelected = getGlobalFilterInstance().isFilterByPracticeSelected();
        filterOptionBinding.btnPracticesOption.setStatus(isPracticeSelected);
        boolean isMyViewSelected = getGlobalFilterInstance().isFilterByMyViewSelected();
        filterOptionBinding.btnMyViewOption.setStatus(isMyViewSelected);
    }


    /**
     * Classes and practices exclude each other: turning classes on clears practices, while turning
     * it off leaves practices as they are. E.g. practices on, tap classes: classes on, practices
     * off.
     */
    protected void handleFilterClassSelection() {
        boolean selected = !getGlobalFilterInstance().isFilterByClassSelected();
        getGlobalFilterInstance().setFilterByClass(selected);
        if (selected)
            getGlobalFilterInstance().setFilterByPractice(false);
        updateFilterOptionStatus();
        updatePracticeFilterOption();
        // Posted after the flags change so subscribers read the new state.
        EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
    }

    protected void handleFilterPracticeSelection() {
        boolean selected = !getGlobalFilterInstance().isFilterByPracticeSelected();
        getGlobalFilterInstance().setFilterByPractice(selected);
        if (selected) {
            getGlobalFilterInstance().setFilterByClass(false);
            // Besides clearing the class flag, this also resets the classes button's selected
            // state directly.
            filterOptionBinding.btnClassesOption.setSelected(false);
        }
        updateFilterOptionStatus();
        updatePracticeFilterOption();
        EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
    }

    /**
     * My view is independent of the other two toggles, so no other flag is cleared and the
     * practice toolbar is left alone.
     */
    protected void handleFilterMyViewSelection() {
        boolean selected = !getGlobalFilterInstance().isFilterByMyViewSelected();
        getGlobalFilterInstance().setFilterByMyView(selected);
        updateFilterOptionStatus();
        EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
    }

    private void updatePracticeFilterOption() {
        // The section list may not exist yet; in that case the toolbar is left as it is.
        if (binding.practiceListView.getSectionListView() == null) {
            return;
        }

        // The section toolbar is shown only while the practices filter is on.
        if (getGlobalFilterInstance().isFilterByPracticeSelected()) {
            binding.practiceListView.getSectionListView().setupToolbar();
        } else {
            binding.practiceListView.getSectionListView().clearToolbar();
        }
    }

    @Override
    protected void setTotal(List<ICalendarUIModel> filteredData) {
        // The parent runs first. The isAdded check stops the code below, which calls
        // requireContext, from running on a detached fragment.
        super.setTotal(filteredData);
        if (!isAdded()) return;
        List<ICalendarUIModel> total;
        // In instructor mode, totals come from the sections on screen rather than filteredData.
        // The section titled exactly "No Instructor Assigned" is skipped, so its items are not
        // counted.
        if (chooserMode == CHOOSER_MODE.INSTRUCTOR) {
            total = new ArrayList<>();
            for (SectionListView.Section<ICalendarUIModel> section : binding.practiceListView.getSectionListView().getSections()) {
                if ("No Instructor Assigned".equals(section.getTitle()))
                    continue;
                total.addAll(section.getChildList());
            }
        } else {
            // Copies filteredData into a new list before it is passed on for counting.
            total = new ArrayList<>(filteredData);
        }
        displayTotalForEachType(total);
    }

    @Override
    protected void displayTotalForEachType(List<ICalendarUIModel> total) {
        GomoCalendarGlobalFilter globalFilter = (GomoCalendarGlobalFilter) getGlobalFilterInstance();
        // In practice mode the parent writes its own totals first; the code below then overwrites
        // the same summary views.
        if (globalFilter.isPracticeMode())
            super.displayTotalForEachType(total);
        int totalInstructors = 0, totalClasses = 0, totalPractices = 0;
        boolean isModeClasses = false;
        if (total != null) {
            // Counts distinct instructors and distinct classes using map keys, skipping practice
            // items. A class counts only if it has at least one mentor id, because its id is added
            // inside the mentor loop. E.g. class 7 with mentors 1 and 2, plus class 8 with mentor
            // 2: 2 instructors, 2 classes.
            if (chooserMode == CHOOSER_MODE.INSTRUCTOR) {
                Map<String, String> instructorIds = new HashMap<>();
                Map<String, String> classIds = new HashMap<>();
                for (ICalendarUIModel calendarItem : total) {
                    if (calendarItem.isPracticeType()) {
                        continue;
                    }
                    for (int instructorId : calendarItem.getModelMentorIds()) {
                        instructorIds.put(String.valueOf(instructorId), String.valueOf(instructorId));
                        classIds.put(String.valueOf(calendarItem.getModelId()), String.valueOf(calendarItem.getModelId()));
                    }
                }
                totalInstructors = instructorIds.size();
                totalClasses = classIds.size();
            } else {
                // Each item counts once, as a practice or as a class, with no de-duplication. E.g.
                // 3 practice items and 5 others give 3 practices and 5 classes.
                for (ICalendarUIModel calendarItem : total) {
                    totalPractices += calendarItem.isPracticeType() ? 1 : 0;
                    totalClasses += calendarItem.isPracticeType() ? 0 : 1;
                }
            }
        }
        MsTextView tvTotalPractices = summaryDistanceFilterOptionView.findViewById(com.elrafen.core.R.id.summaryPracticeCount);
        MsTextView tvTotalClass = summaryDistanceFilterOptionView.findViewById(com.elrafen.core.R.id.tvTotalClass);
        // The plural label is chosen by the count and then upper-cased. All three statistics are
        // built here, even though only some of them are shown below.
        String strTotalInstructorTitle = requireContext().getResources().getQuantityString(R.plurals.label_class_instructor, totalInstructors).toUpperCase();
        CharSequence instructorStat = LayoutHelper.Companion.createStatisticNumberTextInListHeader(requireContext(),
                String.valueOf(totalInstructors), R.color.primary_blue, strTotalInstructorTitle, R.color.text_color_secondary);
        String strTotalPractice = requireContext().getResources().getQuantityString(R.plurals.label_practice_fragment_practice_count, totalPractices).toUpperCase();
        CharSequence practiceStat = LayoutHelper.Companion.createStatisticNumberTextInListHeader(requireContext(),
                String.valueOf(totalPractices), R.color.primary_blue, strTotalPractice, R.color.text_color_secondary);
        String strTotalClass = requireContext().getResources().getQuantityString(R.plurals.label_plural_classes, totalClasses).toUpperCase();
        CharSequence classStat = LayoutHelper.Companion.createStatisticNumberTextInListHeader(requireContext(),
                String.valueOf(totalClasses), R.color.primary_blue, strTotalClass, R.color.text_color_secondary);
        // In instructor mode the first slot shows instructors and the second shows classes, and
        // both slots are visible.
        if (chooserMode == CHOOSER_MODE.INSTRUCTOR) {
            tvTotalPractices.setText(instructorStat);
            tvTotalClass.setText(classStat);
            isModeClasses = true;
        } else {
            // With exactly one of classes or practices selected, only that count is shown, in the
            // first slot, and the second slot and divider are hidden. With neither selected, both
            // are shown, classes first. E.g. practices on: first slot PRACTICES, rest hidden.
            boolean isOneItemOnly = !globalFilter.isFilterByClassSelected() && !globalFilter.isFilterByPracticeSelected();
            isModeClasses = isOneItemOnly;
            if (globalFilter.isFilterByClassSelected()) {
                tvTotalPractices.setText(classStat);
            } else if (globalFilter.isFilterByPracticeSelected()) {
                tvTotalPractices.setText(practiceStat);
            } else {
                tvTotalPractices.setText(classStat);
                tvTotalClass.setText(practiceStat);
            }
        }
        // The first slot is always visible; the second slot and the divider follow isModeClasses.
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.summaryPracticeCount), false);
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.tvTotalClass), !isModeClasses);
        UIHelper.setGoneView(summaryDistanceFilterOptionView.findViewById(R.id.dividerClassPractice), !isModeClasses);
    }

    @Override
    protected void onViewModeChooserClicked(MsTextView selectedView, Date passedDate, boolean forceNoRefreshData, boolean isNeedMove, boolean fromUserAction) {
        super.onViewModeChooserClicked(selectedView, passedDate, forceNoRefreshData, isNeedMove, fromUserAction);
        // Runs after super so chooserMode already holds the newly chosen mode; the class and
        // practice toggles are hidden only in instructor mode.
        filterOptionBinding.btnClassesOption.setVisibility(chooserMode == CHOOSER_MODE.INSTRUCTOR ? View.GONE : View.VISIBLE);
        filterOptionBinding.btnPracticesOption.setVisibility(chooserMode == CHOOSER_MODE.INSTRUCTOR ? View.GONE : View.VISIBLE);
        // The filter is told whether instructor mode is active, then subscribers are told to
        // reload.
        getGlobalFilterInstance().setForcingFilterEventByInstructor(chooserMode == CHOOSER_MODE.INSTRUCTOR);
        EventBus.getDefault().post(new MessageEvent("view_practice_by_changed"));
    }
}
