/*
 * Shows scheduled members and their classes, loaded by ClassDataManager.loadMyClasses, and turns
 * taps on that list into detail dialogs, a skill list, an instructor email or the full calendar.
 * onResume reloads the schedule each time. The response links each member to its classes and
 * stores the result in allMyClassesSchedule. The tap handlers then use that stored schedule to
 * look up members by id and to pass it to detail screens, so they rely on at least one load having
 * succeeded.
 */
package com.elrafen.sestudio.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.Attendee;
import com.elrafen.sestudio.entities.ClassesSchedule;
import com.elrafen.core.entities.MemberClassDetail;
import com.elrafen.core.entities.ScheduledMember;
import com.elrafen.core.entities.Skill;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.activities.SESMainActivity;
import com.elrafen.sestudio.ui.views.ParentLessonMemberClassesView;
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog;

import java.util.ArrayList;
import java.util.List;

public class MyClassesFragment extends BaseFragment {
    private View vToggleList;
    private View vViewFullCalendar, icFullCaledar;
    private ParentLessonMemberClassesView listClass;
    /**
     * The last schedule returned by loadMyClasses; null until the first successful response and
     * replaced on every later load.
     */
    private ClassesSchedule allMyClassesSchedule;

    public MyClassesFragment() {
        super();
        // viewName is set to the class's simple name, "MyClassesFragment".
        viewName = MyClassesFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and all listeners are wired before the view is returned.
        View view = inflater.inflate(R.layout.my_classes_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation.
        loadScheduleData();
    }

    @Override
    public void setTitle(String title) {
        // The passed title is discarded; this method always sets the fixed My Classes string.
        title = UIHelper.getResourceString(R.string.title_menu_my_classes);
        super.setTitle(title);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        vToggleList = view.findViewById(R.id.vToggleView);
        // Collapses or expands the whole list, then shows the expand icon while collapsed and the
        // collapse icon while expanded.
        vToggleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClass.toggleList();
                vToggleList.setBackground(UIHelper.getDrawable(listClass.isCollapseAll()
                        ? R.drawable.expand : R.drawable.collapse));
            }
        });
        vViewFullCalendar = view.findViewById(R.id.tvFullCaledar);
        icFullCaledar = view.findViewById(R.id.icFullCaledar);
        // The text and the icon both open the full calendar.
        vViewFullCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFullCalendar();
            }
        });
        icFullCaledar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFullCalendar();
            }
        });
        listClass = view.findViewById(R.id.listMemberClass);
        listClass.setItemEventHandler(new ParentLessonMemberClassesView.IPLMemberClassListViewEvent() {
            @Override
            public void onSkillBtnClicked(int memberId, ScheduledMember.ScheduledMemberSumaryClass scheduledClass,
                                          List<ScheduledMember.ScheduledMemberSumaryClass> sumaryClasses) {
                // Token classes are skipped. Other entries are cast to a class instance to get the
                // scheduled class id and the selected slot.
                if (!scheduledClass.isTokenClass()) {
                    ScheduledMember.ScheduledMemberClassInstance memberClassInstance = (ScheduledMember.ScheduledMemberClassInstance) scheduledClass;
                    onMemberSkillClicked(memberClassInstance.getScheduledSlass().getId(),
                            memberClassInstance.getSelectedSlot().getSlot(), memberId);
                }
            }

            @Override
            public void onAttendanceBtnClicked(int memberId, ScheduledMember.ScheduledMemberSumaryClass scheduledClass,
                                               List<ScheduledMember.ScheduledMemberSumaryClass> sumaryClasses) {
                showMemberDetailView(memberId, Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE);
            }

            @Override
            public void onSendEmailClicked(int memberId, ScheduledMember.ScheduledMemberSumaryClass scheduledClass,
                                           List<ScheduledMember.ScheduledMemberSumaryClass> sumaryClasses) {
                // Instructor names and ids are taken from the selected slot of this class
                // instance.
                ScheduledMember.ScheduledMemberClassInstance memberClassInstance = (ScheduledMember.ScheduledMemberClassInstance) scheduledClass;
                openSendEmailScreen(memberClassInstance);
            }

            @Override
            public void onClassClicked(ScheduledMember.ScheduledMemberSumaryClass scheduledClass,
                                       List<ScheduledMember.ScheduledMemberSumaryClass> sumaryClasses) {
                // The dialog receives the tapped class, the non-token classes from the same list
                // and the whole schedule.
                List<ScheduledMember.ScheduledMemberSumaryClass> data = new ArrayList<>();
                for (ScheduledMember.ScheduledMemberSumaryClass sumaryClass :
                        sumaryClasses) {
                    if (!sumaryClass.isTokenClass()) {
                        data.add(sumaryClass);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("ClassesSchedule", allMyClassesSchedule);

                bundle.putSerializable("ScheduledMemberClassInstance", new UIObjectList<ScheduledMember.ScheduledMemberSumaryClass>(scheduledClass, data));
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().
                        displayDialogFragment(MyClassesFragment.this.getContext(), bundle, UIHelper.getResourceString(MyClassesFragment.this.getContext(), R.string.title_menu_my_classes), ClassDetailFragment.class);
            }

            @Override
            public void onMemberSectionViewClicked(ScheduledMember member, int position) {
                showMemberDetailView(member.getId(), Constants.ACCOUNT_TABS.MEMBER_PROFILE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return super.displayHomeAsUpEnabled();
    }

    @Override
    public boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    private void loadScheduleData() {
        ClassDataManager.loadMyClasses(new BaseDataManager.DataManagerListener<ClassesSchedule>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(ClassesSchedule obj) {
                allMyClassesSchedule = obj;
                // Each member resolves its own classes from the schedule's shared class list
                // before the list view receives the members.
                List<ScheduledMember> data = allMyClassesSchedule.getMembers();
                for (ScheduledMember member :
                        data) {
                    member.getScheduledClassesFromList(allMyClassesSchedule.getScheduledClasses());
                }
                listClass.setMembers(data);
            }

            @Override
            public void onError(String errorCode) {
                // Any error code produces the same fixed message.
                DialogHelper.displayInfoDialog(getActivity(), "Error occured during getting data.");
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void onMemberSkillClicked(final int scheduledClassId, final int slotId, final int memberId) {
        // Note the argument order: slotId, memberId, scheduledClassId, which differs from this
        // method's parameter order.
        ClassDataManager.loadMemberClassDetail(slotId, memberId, scheduledClassId,
                new BaseDataManager.DataManagerListener<MemberClassDetail>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(MemberClassDetail obj) {
                        // A successful load opens the skill list; onError is empty, so a failed
                        // load leaves the screen unchanged.
                        openSkillList(obj);
                    }

                    @Override
                    public void onError(String errorCode) {

                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    private void openSkillList(MemberClassDetail memberClassDetail) {
        Bundle bundle = new Bundle();
        // Opens the skills screen in view-only, attendance-history mode.
        bundle.putBoolean("ViewOnly", true);
        bundle.putBoolean("AttendanceHistoryView", true);
        bundle.putSerializable("ClassInfo", memberClassDetail);
        // The member is looked up by the detail's member id; if it is not in the schedule, nothing
        // opens.
        ScheduledMember member = (ScheduledMember) allMyClassesSchedule.getMapMembers().get(memberClassDetail.getMemberId());

        if(member == null){
            return;
        }

        Attendee attendee = member.toAttendee();
        // Only skills marked as passed have their ids added to the attendee's passed skills.
        for (Skill skill : memberClassDetail.getSkills()) {
            if (skill.isPassed()) {
                attendee.getPassedSkills().add(skill.getId());
            }
        }
        List<Attendee> selectedStudents = new ArrayList<>();
        selectedStudents.add(attendee);
        // The single attendee is both the selected item and the whole list.
        bundle.putSerializable("SelectedStudents", new UIObjectList<Attendee>(attendee, selectedStudents));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().
                displayDialogFragment(MyClassesFragment.this.getContext(), bundle, "Select Skills", ClassAttendanceSkillsFragment.class);
    }

    private void openSendEmailScreen(ScheduledMember.ScheduledMemberClassInstance selectedClass) {
        // The instructor names and ids from the selected slot are copied into new lists before
        // being handed to the mail dialog.
        ContactInstructorDialog.sendMailInstructor(new ArrayList<>(selectedClass.getSelectedSlot().getInstructorNames()),
                new ArrayList<>(selectedClass.getSelectedSlot().getInstructorIds()));
    }

    private void openFullCalendar() {
        Bundle bundle = new Bundle();
        ((SESMainActivity) getActivity()).openClassCalendarView(bundle);
    }

    private void showMemberDetailView(int memberId, Constants.ACCOUNT_TABS selectTab) {
        // If the member id is not in the loaded schedule, no detail view opens.
        ScheduledMember member = (ScheduledMember) allMyClassesSchedule.getMapMembers().get(memberId);
        if(member == null){
            return;
        }

        // The detail view receives a one-member list containing only the selected member.
        List<Member> data = new ArrayList<>();
        data.add(member);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(getContext(), member, data, selectTab);
    }
}
