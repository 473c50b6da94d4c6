/*
 * Shows one member's attendance history, with practice and class attendances mixed in one list,
 * and opens detail screens when a row or a skill is tapped. initUIControls wires the All,
 * Practices and Classes buttons so each one sets viewBy and calls onViewFilterChanged, which
 * updates the button states and rebuilds the list through showPracticeList. loadMemberAttendances
 * fetches data asynchronously for the selected date range and stores the result in
 * swimmerPractice; a failure clears the list instead. showPracticeList filters displayedList by
 * enabled team features and by viewBy, feeds the adapter and fills the summary header. Tapping a
 * skill fetches the slot instance's attendance and opens a view-only skills dialog.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;
import com.elrafen.sestudio.entities.AttendanceTally;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.entities.MemberAttendance;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.adapters.MemberAttendancesAdapter;
import com.elrafen.sestudio.ui.fragments.ClassAttendanceSkillsFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SESMemberAttendanceView extends MemberAttendanceView {

    protected StudentAttendanceInfoHeaderViewV2 attendanceInfoHeaderView;

    protected ODCompoundButton btnViewAll;
    protected ODCompoundCenterTextIconButton btnViewPractices;
    protected ODCompoundCenterTextIconButton btnViewClasses;

    public SESMemberAttendanceView(Context context) {
        super(context);
    }

    public SESMemberAttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        btnDateRange.setTintColor(UIHelper.getResourceColor(R.color.text_color_secondary));
        btnViewAll =  view.findViewById(R.id.btnViewAll);
        btnViewAll.setListener(() -> {
            viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
            onViewFilterChanged();
        });

        // isHideViewAllBtn returns false here, so the All button stays visible unless an override
        // returns true.
        btnViewAll.setVisibility(isHideViewAllBtn() ? GONE : VISIBLE);

        btnViewPractices = view.findViewById(R.id.btnViewPractices);
        btnViewPractices.setListener(() -> {
            viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE;
            onViewFilterChanged();
        });
        // The same Drawable object is set as the background of both the practices and classes
        // buttons.
        Drawable rectDrawable = ContextCompat.getDrawable(getContext(), R.drawable.rectangle_light_gray_border_gray_bg);
        btnViewPractices.setBgDrawable(rectDrawable);

        btnViewClasses = view.findViewById(R.id.btnViewClasses);
        btnViewClasses.setListener(() -> {
            viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS;
            onViewFilterChanged();
        });
        btnViewClasses.setBgDrawable(rectDrawable);

        attendanceInfoHeaderView = view.findViewById(R.id.attendance_header_info);
        // setBtnStatus touches the header and all three buttons, so it must run only after every
        // findViewById above has assigned them.
        setBtnStatus();
        attendanceInfoHeaderView.setViewBy(this.viewBy);
    }

    
    /**
     * This is a factory hook, so initAdapter can get a different MemberAttendancesAdapter subclass
     * without changing its listener wiring.
     */
    protected MemberAttendancesAdapter getMemberAttendacesAdapter(Context context) {
    	return new MemberAttendancesAdapter(context);
    }
    @Override
    protected void initAdapter() {
        // showPracticeList calls initAdapter on every refresh, so this guard keeps the first
        // adapter and its listener instead of recreating them each time.
        if (adapter != null) {
            return;
        }
        adapter = getMemberAttendacesAdapter(getContext());
        adapter.setListener(new MemberAttendancesAdapter.MemberAttendancesAdapterListener() {
            @Override
            public void onPracticeClicked(PracticeTally e,  List<PracticeTally> practiceTallies) {
            	// Rows that are not practice attendances are class rows; for users where
            	// CacheDataManager.isNAAUser() is true, tapping one does nothing.
            	if(!e.isPracticeAttendance()) {
            		if(CacheDataManager.isNAAUser())
            			return;
            		// The cast assumes every non-practice tally is an AttendanceTally, and the
            		// loop below makes the same assumption.
            		AttendanceTally tally = (AttendanceTally)e;
            		IAttendanceUIViewModel selectedAttendance = tally.toClassAttendance();
            		List<IAttendanceUIViewModel> attendances = new ArrayList<>();
            		// The detail view gets every row, practices and classes alike, in the
            		// adapter's order, so it can page from the tapped entry to its neighbours.
            		for (PracticeTally practiceTally : practiceTallies) {
            			if(practiceTally.isPracticeAttendance()) {
            				attendances.add(practiceTally.createPractice());
            			}
            			else {
            				attendances.add(((AttendanceTally)practiceTally).toClassAttendance());
            			}
                    }
            		// If the tapped class row converts to null, the first entry of the full list
            		// is used as the selection instead.
            		if(selectedAttendance == null)
            			selectedAttendance = attendances.get(0);
            		 Bundle bundle = new Bundle();
            		// Inside MainActivity the detail view is opened directly with the whole list;
            		// elsewhere only the selected attendance and the member id are posted on the
            		// EventBus for a subscriber to handle.
            		if (getActivity() instanceof MainActivity) {
            			UIObjectList<IAttendanceUIViewModel> uiObjects = new UIObjectList(selectedAttendance, attendances);
            			bundle.putSerializable("Attendances", uiObjects);
            			CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailView(getContext(), bundle);
            		}
            		else {
	            		MessageEvent message = new MessageEvent("VIEW_ATTENDANCE_FROM_MEMBER");
		                bundle.putSerializable("Attendances", selectedAttendance);
		                bundle.putInt("Member", getMember().getId());
		                message.setExtraData(bundle);
		                EventBus.getDefault().post(message);
            		}
	                return;
            	}
            	// Practice rows only navigate when they are main-set practices; any other practice
            	// row is ignored.
            	if(e.isMainSetPractice()) {
            		List<Practice> practices = new ArrayList<>();
            		for(PracticeTally tally : practiceTallies ) {
            			// Only main-set practice tallies go into this list, so "position" indexes
            			// into that subset and not into the visible list.
            			if(tally.isPracticeAttendance() && tally.isMainSetPractice()) {
                    		Practice p = new Practice();
                    		p.setScheduleId(tally.getPracticeId());
                    		p.setId(tally.getPracticeId());
                    		p.setMainset(true);         
                    		practices.add(p);
            			}
            		}
            		// cPractice only serves as a probe for indexOf, which uses Practice.equals; if
            		// nothing matches, the position stored is -1.
            		Practice cPractice = new Practice();
            		cPractice.setScheduleId(e.getPracticeId());
            		cPractice.setId(e.getPracticeId());
		        	Bundle bundle = new Bundle();
			        int selectdPracticeIndex = practices.indexOf(cPractice);
					bundle.putInt("position", selectdPracticeIndex);
					UIObjectList uiObjectList = new UIObjectList(null, practices);
					bundle.putSerializable("Practices", uiObjectList); 
					Intent intent = new Intent(CoreAppService.getInstance().getCurrentActivity(), PracticeDetailActivity.class);
		            // The bundle is handed over through CoreAppService, keyed by the activity's
		            // simple name, instead of being attached as intent extras.
		            CoreAppService.getInstance().putBundle(PracticeDetailActivity.class.getSimpleName(), bundle);
		            CoreAppService.getInstance().getCurrentActivity().startActivity(intent);            		
            	}

            }

			@Override
			public void onMemberSkillClicked(int classId, int slotId, int instanceId, Date instanceDate) {
				SESMemberAttendanceView.this.onMemberSkillClicked(classId, slotId, instanceId, instanceDate);
			}

			@Override
			public void onListFinishRendering() {
				// The shared waiting message is dismissed once the adapter reports that the list
				// has finished rendering.
				getListener().dismissWaitingMessage();
			}
        });

        lstPractices.setAdapter(adapter);
    }

    @Override
    protected void loadMemberAttendances() {
        final int memberId = getMember().getId();
        // The range is read once and captured, so the response is tagged with the same range that
        // was requested.
        final DateRange attendanceDateRange = AttendanceDataManager.getMemberSelectedAttendanceDateRange();
        ClassDataManager.loadMemberAttendances(memberId, attendanceDateRange, new BaseDataManager.DataManagerListener<MemberAttendance>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(MemberAttendance data) {
                swimmerPractice = data.toSwimmerPractice(false);
                swimmerPractice.setMemberId(memberId);
                swimmerPractice.setPracticeDateRange(attendanceDateRange);
                displayPracticeInfo();
            }

            @Override
            public void onError(String errorMessage) {
                // Clearing swimmerPractice makes showPracticeList fall back to computing the
                // percentage from the now empty displayedList.
                swimmerPractice = null;
                displayedList = new ArrayList<>();
                showPracticeList();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Override
    protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY getSortBy() {
        // Sorting is fixed to date and time for this view, whatever the base class would choose.
        return Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME;
    }

    @Override
    protected void loadSortSettings(String sortSetting) {
        // The saved sortSetting is ignored: sorting is always by date and time in descending
        // order, and the sort button is set to match.
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME;
        sortBy.setDescendingOrder(true);
        btnSort.setDescendingOrder(sortBy.isDescendingOrder());
    }

    @Override
    protected void showPracticeList() {
        List<PracticeTally> practiceTallies = new ArrayList<>();
        //summary data
        int practiceCount = 0;
        int classCount = 0;
        // Counts are taken before the viewBy filter, so the header shows both kinds at once. For
        // example, with 3 practices and 2 classes under the CLASS filter, the list shows 2 rows
        // while the header reports 3 practices and 2 classes.
        for (PracticeTally tally: displayedList) {
            if(!acceptPracticeTally(tally))
            	continue;
            if(tally.isPracticeAttendance())
            	practiceCount++;
            else
            	classCount++;

            // && binds tighter than ||, so each filter value pairs only with its own kind of
            // tally.
            if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL ||
                    viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !tally.isPracticeAttendance() ||
                    viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && tally.isPracticeAttendance()) {
                practiceTallies.add(tally);
            }
        }

        initAdapter();
        adapter.setPractices(practiceTallies, getSortBy());

        // The percentage from the loaded data is preferred and is computed locally only when
        // nothing has loaded; the cast drops any fraction.
        int attendancePercentage = (int) (swimmerPractice != null ? swimmerPractice.getAttendancePercentage()
                : AttendanceDataManager.calculateAttendancePercentage(displayedList, false));
        // The count and the distance use the whole displayedList, so tallies of a kind that is
        // turned off for the team still count here.
        int attendanceDisplayCount = (int) AttendanceDataManager.calculateAttendanceDisplayCount(displayedList, true);
        float distanceWithoutOutAttendance = AttendanceDataManager.calculateAttendanceDistanceWithoutOut(displayedList);
        AttendanceInfoHeaderView.AttendanceHeaderData data = new AttendanceInfoHeaderView.AttendanceHeaderData(distanceWithoutOutAttendance,
                Constants.DISTANCE_DISPLAY_UNIT.YARDS,
                attendancePercentage,
                attendanceDisplayCount,
                practiceCount);
        // The class count is set separately because the header data constructor only takes the
        // practice count.
        data.setClassCounts(classCount);
        this.attendanceInfoHeaderView.showData(data);
        // This must run after adapter.setPractices so the empty check sees the freshly filtered
        // list.
        SESMemberAttendanceView.this.setLayoutForNoAttendanceFound();
    }

	/**
	 * A tally is shown only if its kind's menu feature is enabled: practice attendances need
	 * PRACTICE_MNG and class attendances need CLASS_MNG.
	 */
	protected boolean acceptPracticeTally(PracticeTally practiceTally) {
        if(practiceTally.isPracticeAttendance() && isEnabled(Constants.MENU_ITEMS.PRACTICE_MNG))
        	return true;
        if(!practiceTally.isPracticeAttendance() && isEnabled(Constants.MENU_ITEMS.CLASS_MNG))
        	return true;
		return false;
    }
    protected boolean isEnabled(Constants.MENU_ITEMS menuItem) {
        return TeamFeaturesManager.shouldHaveMenu(menuItem);
    }

    protected boolean isHideViewAllBtn() {
        return false;
    }

    @Override
    protected void setLayoutForNoAttendanceFound() {
        // The empty view also shows when data exists but the current filter or the feature checks
        // leave no rows.
        this.setEmptyDataView(adapter.getCount() == 0);
    }

    protected void onViewFilterChanged() {
        // Button states and the header's viewBy are updated first, and then the list and its
        // summary are rebuilt for the new filter.
        setBtnStatus();
        showPracticeList();
    }

    protected void setBtnStatus() {
        this.attendanceInfoHeaderView.setViewBy(this.viewBy);
        btnViewAll.setStatus(this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL);
        btnViewClasses.setStatus(this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
        btnViewPractices.setStatus(this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE);
    }

	
	/**
	 * A successful fetch opens the skills dialog; nothing else is done with the result.
	 */
	private void onMemberSkillClicked(int classId,int slotDefineId, int slotInstanceId, Date instanceDate) {
        ClassDataManager.getSlotInstanceAttendances(classId,slotDefineId,slotInstanceId,instanceDate, new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(SlotInstanceAttendance slotInstanceAttendance) {
            	openSkillList(slotInstanceAttendance);
            }

            @Override
            public void onError(String error) {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));	
	}

	private void openSkillList(SlotInstanceAttendance attendance){
		Bundle bundle = new Bundle();
		bundle.putBoolean("ViewOnly", true);
		bundle.putSerializable("ClassInfo", attendance);
		bundle.putBoolean("AttendanceHistoryView", true);
		List<IAttendeeUIViewModel> selectedAttendees = new ArrayList<>();
		IAttendeeUIViewModel selectedAttendee = null;
		// Attendees who can't be assigned skills in this class are skipped, and the viewed member
		// is remembered as the selection if they remain.
		for (int i = 0; i < attendance.getAllAttendees().size(); i++) {
			Attendee attendee = attendance.getAllAttendees().get(i);
			
			if (attendee.isAssigningSkillDisabled(attendance.getClassId())) {
				continue;
			}
			if(attendee.getMemberId() == getMember().getId()) {
				selectedAttendee = attendee;
			}
			selectedAttendees.add(attendee);
		}
	
		// With no eligible attendees the dialog is not opened at all.
		if (selectedAttendees.size() == 0) {
			return;
		}
		// If the viewed member was filtered out or absent, the first eligible attendee is
		// preselected.
		if(selectedAttendee == null) {
			selectedAttendee = selectedAttendees.get(0);
		}
		UIObjectList<IAttendeeUIViewModel> selectedStudents = new UIObjectList<IAttendeeUIViewModel>(selectedAttendee, selectedAttendees);

		bundle.putSerializable("SelectedStudents", selectedStudents);
		// The dialog opens in view-only mode, flagged as coming from the attendance history, and
		// shows the chosen students.
		CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), bundle, "Select Skills", ClassAttendanceSkillsFragment.class);
	}
	
}
