/*
 * Shows a member's classes in two tabbed pages, Active and Past, held in a view pager. Inflation
 * creates two ScheduledClassesListView pages, hands them to MemberClassTabAdapter and links the
 * tabs with TabLayoutMediator. show() passes the messaging flag to both pages and loads both tabs
 * through ClassDataManager.loadMemberClasses, turning each response into one section for tab 0 or
 * tab 1. Choosing a period in the adapter reloads only the Past tab. Item events open the
 * instructor mail dialog, the listener's attendance screen or a view-only skills dialog.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.entities.MemberClasses;
import com.elrafen.core.entities.MemberScheduledClass;
import com.elrafen.core.entities.Skill;
import com.elrafen.gomocomponents.widgets.GMSelectionListView;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.attendance.takeattendance.classes.ClassAttendanceSkillsFragment;
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance;
import com.elrafen.gomotion.databinding.MemberClassesViewBinding;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.adapters.MemberClassTabAdapter;
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberClassesView extends PersonInfoView {
    private MemberClassesViewBinding binding;
    private MemberClassTabAdapter adapter;
    /**
     * Index 0 is the Active page and index 1 the Past page, matching the tab titles and the
     * setTabItem indices used by the loaders.
     */
    private List<ScheduledClassesListView<MemberScheduledClass>> views;
    /**
     * Each value is the number of months passed to the Past load: 3, 6, 12, or 0 for the entry
     * labelled All time.
     */
    private List<GMSelectionListView.Item> recentMonths = Arrays.asList(
            new GMSelectionListView.Item("last3Months", "Last 3 months", 3),
            new GMSelectionListView.Item("last6Months", "Last 6 months", 6),
            new GMSelectionListView.Item("last1Year", "Last 1 year", 12),
            new GMSelectionListView.Item("allTime", "All time", 0)
    );
    /**
     * Set through setCanSendMessageToInstructor; show() applies it again to both pages, so a value
     * set after the pages were built still reaches them.
     */
    private boolean canSendMessageToInstructor = false;
    /**
     * The account id is passed to the instructor mail dialog by openSendMail.
     */
    private long accountId;

    /**
     * The Past tab starts with the first entry, the last 3 months.
     */
    private GMSelectionListView.Item selectedRecentMonth = recentMonths.get(0);
    public MemberClassesView(Context context) {
        super(context);
    }

    public MemberClassesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        for (ScheduledClassesListView<MemberScheduledClass> view: views) {
            // Pushes the current messaging flag to both pages before loading, because the pages
            // were given whatever value the flag held when they were created.
            view.setCanSendMessageToInstructor(canSendMessageToInstructor);
        }

        loadDataMemberActiveClasses();
        // The item value is cast to int to serve as the month count, for example 6 for Last 6
        // months.
        loadDataMemberPastClasses((int) selectedRecentMonth.getValue());
    }

    public void setCanSendMessageToInstructor(boolean canSendMessageToInstructor, long accountId) {
        this.canSendMessageToInstructor = canSendMessageToInstructor;
        this.accountId = accountId;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        // Inflated straight into this view with attachToRoot true. The pages and tabs need the
        // binding, so they are set up only after this call.
        binding = MemberClassesViewBinding.inflate(LayoutInflater.from(context), this, true);
        initTabViews(context);
        setupTabLayout();
        return binding.getRoot();
    }

    private void initTabViews(Context context) {
        ScheduledClassesListView<MemberScheduledClass> activeView = new ScheduledClassesListView(context);
        ScheduledClassesListView<MemberScheduledClass> pastView = new ScheduledClassesListView<>(context);

        activeView.setItemEventHandler(itemEventHandler());
        pastView.setItemEventHandler(itemEventHandler());

        activeView.setCanSendMessageToInstructor(canSendMessageToInstructor);
        pastView.setCanSendMessageToInstructor(canSendMessageToInstructor);

        views = Arrays.asList(activeView, pastView);
    }

    private void setupTabLayout() {
        List<String> tabTitles = Arrays.asList(UIHelper.getResourceString(R.string.label_active), UIHelper.getResourceString(R.string.label_past));
        adapter = new MemberClassTabAdapter(getContext(), views);
        // A period picked in the adapter reloads only the Past tab with the chosen month count;
        // the Active tab is left as it is.
        adapter.setOnItemSelected(this::loadDataMemberPastClasses);
        adapter.setCanSendMessageToInstructor(canSendMessageToInstructor);
        binding.pager.setAdapter(adapter);
        // Tab titles are upper-cased, and position 0 is Active and position 1 is Past, in step
        // with the views list.
        new TabLayoutMediator(binding.tabs, binding.pager, (tab, position) -> {
            tab.setText(tabTitles.get(position).toUpperCase());
        }).attach();
    }

    private ScheduledClassesListView.ScheduledClassesListViewListener itemEventHandler() {
        return new ScheduledClassesListView.ScheduledClassesListViewListener() {
            @Override
            public void onClassClicked(ScheduledMemberClassInstance item) {

            }

            @Override
            public void onSendEmailClicked(int position, ScheduledMemberClassInstance item) {
                openSendMail(item);
            }

            @Override
            public void onAttendanceBtnClicked(int position, ScheduledMemberClassInstance item) {
                // The attendance screen opens only when a listener is set; otherwise the tap does
                // nothing.
                if (getListener() != null) {
                    getListener().openMemberAttendance();
                }
            }

            @Override
            public void onSkillBtnClicked(int position, ScheduledMemberClassInstance item) {
                openSkillList(item);
            }

            @Override
            public void onMemberSectionViewClicked(int position, int member) {
            }
        };
    }

    /**
     * Loads the Active tab by passing 1 and 0 as the second and third arguments. It returns
     * without a request when no member is set. Errors leave the tab unchanged.
     */
    private void loadDataMemberActiveClasses() {
        Member memberDetails = getMember();
        if (memberDetails == null) {
            return;
        }
        ClassDataManager.loadMemberClasses(memberDetails.getId(), 1, 0, new BaseDataManager.DataManagerListener<List<MemberClasses>>() {
            @Override
            public void onResponse(List<MemberClasses> response) {
                adapter.setTabItem(0, createSection(response));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onPrepare() {

            }
        }, getActivity().getDefaultProgressWatcher());
    }

    private void loadDataMemberPastClasses(int previous) {
        Member memberDetails = getMember();
        if (memberDetails == null) {
            return;
        }
        // Same request as the Active load but with 0 and the month count; the result replaces tab
        // 1.
        ClassDataManager.loadMemberClasses(memberDetails.getId(), 0, previous, new BaseDataManager.DataManagerListener<List<MemberClasses>>() {
            @Override
            public void onResponse(List<MemberClasses> response) {
                adapter.setTabItem(1, createSection(response));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onPrepare() {

            }
        }, getActivity().getDefaultProgressWatcher());
    }

    /**
     * A null or empty response gives an empty section list, which clears the tab. Otherwise every
     * class goes into a single section; for example, 3 classes give one section with an item count
     * of 3 and three wrapped items.
     */
    private List<SectionListView.Section<MemberScheduledClass>> createSection(List<MemberClasses> list) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        ScheduledClassesListView.MemberSection<MemberScheduledClass> section = new ScheduledClassesListView.MemberSection<>();
        section.setSectionItemCount(list.size());
        List<MemberScheduledClass> items = new ArrayList<>();
        section.setItems(items);
        for (MemberClasses item : list) {
            items.add(new MemberScheduledClass(item));
        }
        return Arrays.asList(section);
    }

    @Override
    public MemberClassesView.MemberClassesViewListener getListener() {
        // The cast assumes that any listener given to this view implements
        // MemberClassesViewListener.
        return (MemberClassesView.MemberClassesViewListener) super.getListener();
    }

    @Override
    public void setTitle(String title) {

    }

    public interface MemberClassesViewListener extends BaseView.BaseViewListener {
        void openMemberAttendance();
    }

    private void openSendMail(ScheduledMemberClassInstance item) {
        // Copies the instructor names and ids into ArrayLists for the mail dialog, which is
        // addressed to the class audience.
        ArrayList<String> instructorNames = new ArrayList<>(item.getInstructorNames());
        ArrayList instructorIds = new ArrayList<>(item.getInstructorIds());
        ContactInstructorDialog.Companion.sendMailInstructor(instructorNames, instructorIds, accountId, ContactInstructorDialog.AudienceType.CLASS);
    }

    private void openSkillList(ScheduledMemberClassInstance item) {
        Bundle bundle = new Bundle();
        // The skills dialog opens view-only, in attendance-history mode, with this class as its
        // context.
        bundle.putBoolean("ViewOnly", true);
        bundle.putSerializable("ClassInfo", item);
        bundle.putBoolean("AttendanceHistoryView", true);

        // Builds an attendee from the current member and marks as passed the id of every skill the
        // class reports as passed. The cast requires the item to be a MemberScheduledClass, which
        // is what createSection puts in both tabs.
        Attendee member = new Attendee(getMember());
        for (final Skill skill : ((MemberScheduledClass)item).getSkills()){
            if (skill.isPassed()) {
                member.getPassedSkills().add(skill.getId());
            }
        }

        List<Attendee> list = new ArrayList<>();
        list.add(member);
        // The member is both the selected object and the only entry of the list handed to the
        // dialog.
        bundle.putSerializable("SelectedStudents", new UIObjectList<Attendee>(member, list));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), bundle, "Select Skills", ClassAttendanceSkillsFragment.class);
    }
}
