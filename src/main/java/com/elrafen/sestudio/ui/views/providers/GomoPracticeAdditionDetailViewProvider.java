/*
 * When an earlier attendance activity is already open, closes the current activity so the user
 * lands back on it, instead of opening a new practice attendance detail screen. Otherwise the base
 * navigation runs.
 */
package com.elrafen.sestudio.ui.views.providers;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.detail.provider.PracticeAdditionDetailViewProvider;
import com.elrafen.ondeck.iinterface.IPracticeModel;

public class GomoPracticeAdditionDetailViewProvider<T extends IPracticeModel> extends PracticeAdditionDetailViewProvider<T> {
    @Override
    protected void gotoPracticeAttendanceDetailScreen(T practice) {
        if(CoreAppService.getInstance().hasPreviousAttendanceActivity()){
            CoreAppService.getInstance().getCurrentActivity().finish();
            return;
        }
        super.gotoPracticeAttendanceDetailScreen(practice);
    }
}
