/*
 * Provides a member's attendance history, loaded through ClassDataManager, with an All / Practices
 * / Classes filter toolbar. loadSwimmerPractice turns the MemberAttendance response into the
 * inherited swimmerPractice field, stamps it with the member id and date range, then runs the
 * success runnable. On error it runs the error runnable and drops the message. Each filter button
 * sets viewBy, updates the checked states and posts a filter-changed EventBus message, and
 * filterAttendanceHistory applies the current viewBy. The filter clicks and hideToolBar use views
 * that initUIControls looks up.
 */
package com.elrafen.sestudio.ui.views.providers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AttendanceHistoryViewPager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.core.entities.MemberAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.SESAttendanceHistoryViewPager;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SESSwimmerAttendanceHistoryProvider extends SwimmerAttendanceHistoryProvider {
    private ViewGroup toolbarContainer;
    private ODCompoundButton btnViewAll, btnViewPractices, btnViewClasses;
    /**
     * Starts at ALL, which matches the checked state initUIControls sets.
     */
    private Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;

    @Override
    public void loadSwimmerPractice(final Member member, final DateRange dateRange, final Runnable successRunnable,
                                    final Runnable errorRunnable, IProgressWatcher progressWatcher) {
        ClassDataManager.loadMemberAttendances(member.getId(), dateRange, new BaseDataManager.DataManagerListener<MemberAttendance>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(MemberAttendance history) {
                // The shared swimmerPractice field is replaced before successRunnable runs, so the
                // caller reads the result from that field.
                swimmerPractice = history.toSwimmerPractice(false);
                swimmerPractice.setMemberId(member.getId());
                swimmerPractice.setPracticeDateRange(dateRange);
                successRunnable.run();
            }

            @Override
            public void onError(String errorMsg) {
                errorRunnable.run();
            }
        }, progressWatcher);
    }

    @Override
    public AttendanceHistoryViewPager getAttendanceHistoryPager(Context context) {
        return new SESAttendanceHistoryViewPager(context);
    }

    @Override
    public void initUIControls(View rootView) {
        toolbarContainer = rootView.findViewById(R.id.toolbarContainer);
        btnViewAll = rootView.findViewById(R.id.btnViewAll);
        btnViewAll.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
                onViewFilterChanged();
            }
        });
        btnViewPractices = rootView.findViewById(R.id.btnViewPractices);
        btnViewPractices.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE;
                onViewFilterChanged();
            }
        });
        btnViewClasses = rootView.findViewById(R.id.btnViewClasses);
        btnViewClasses.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS;
                onViewFilterChanged();
            }
        });
        // Only ALL is checked at start; the other two keep their layout state until the first
        // filter click.
        btnViewAll.setStatus(true);
    }

    /**
     * Checks exactly the button that matches viewBy. The event carries only the text
     * MESSAGE_DATA_FILTER_CHANGED, and the chosen filter stays in viewBy.
     */
    private void onViewFilterChanged() {
        btnViewAll.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL);
        btnViewClasses.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
        btnViewPractices.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE);
        EBMessage message = new EBMessage();
        message.setMessage("MESSAGE_DATA_FILTER_CHANGED");
        EventBus.getDefault().post(message);
    }

    @Override
    public void hideToolBar(boolean isHide) {
        // Hides or shows the whole filter toolbar.
        toolbarContainer.setVisibility(isHide? View.GONE: View.VISIBLE);
    }

    @Override
    public List<PracticeTally> filterAttendanceHistory(List<PracticeTally> originalDataSource) {
        List<PracticeTally> newDataSource = new ArrayList<>();
        for (PracticeTally practiceTally : originalDataSource) {
            if (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
                    || (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !practiceTally.isPracticeAttendance())
                    || (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && practiceTally.isPracticeAttendance())) {
                newDataSource.add(practiceTally);
            }
        }
        return newDataSource;
    }
}
