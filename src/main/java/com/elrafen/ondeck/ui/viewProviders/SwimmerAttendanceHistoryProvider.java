/*
 * Loads a swimmer's practice attendance for a date range through AttendanceDataManager, keeps the
 * result in swimmerPractice and reports success or failure through the caller's runnables. The
 * remaining members return defaults: a plain history pager, no toolbar change and the list
 * unfiltered.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.content.Context;
import android.view.View;

import com.elrafen.mainset.ui.widget.AttendanceHistoryViewPager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;

public class SwimmerAttendanceHistoryProvider {

    /**
     * Null until a successful load; a failed load keeps the previous value.
     */
    protected SwimmerPractice swimmerPractice;
    public void initUIControls(View parentLayout) {

    }
    public void loadSwimmerPractice(Member swimmer, DateRange queryDateRange, Runnable onCompleteSuccess,
                                    Runnable onCompleteError, IProgressWatcher progressWatcher) {
        AttendanceDataManager.getSwimmerPracticesImmediately(swimmer.getId(), queryDateRange,
                new BaseDataManager.DataManagerListener<SwimmerPractice>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(SwimmerPractice result) {
                        // Stored before onCompleteSuccess runs, so the callback can read it
                        // through getSwimmerPractice.
                        SwimmerAttendanceHistoryProvider.this.swimmerPractice = result;
                        onCompleteSuccess.run();
                    }

                    @Override
                    public void onError(String error) {

                        // The error text is dropped; the caller only learns that the load failed.
                        onCompleteError.run();
                    }
                }, progressWatcher);
    }

    public SwimmerPractice getSwimmerPractice() {
        return swimmerPractice;
    }

    public AttendanceHistoryViewPager getAttendanceHistoryPager(Context context) {
        return  new AttendanceHistoryViewPager(context);
    }

    public void hideToolBar(boolean shouldHide) {
    }

    public List<PracticeTally> filterAttendanceHistory(List<PracticeTally> originalList) {
        // Returns the same list instance, unchanged.
        return originalList;
    }
}
