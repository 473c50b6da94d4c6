/*
 * A TUBaseView that passes its work to its view provider: it sends attendance data to the
 * provider's setDataToView inside a Bundle, and sends commands to executeCommand by string key.
 * While attached to a window it subscribes to the default EventBus. On an
 * INTERNET_CONNECTIVITY_CHANGED message it sends the last bundle again with FORCE_REBINDING_DATA
 * set to true. The bundle only exists after setAttendanceModel, so connectivity events before that
 * call are ignored.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.customization.TUBaseView;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.utilities.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PracticeAttendanceDetailView extends TUBaseView {
    /**
     * The first two constants are command keys for executeCommand. ATTENDANCE_KEY and
     * FORCE_REBINDING_DATA are keys inside the data bundle.
     */
    public static String SHOW_MEMBER_KEY = "show.member.key";
    public static String SHOW_DISPLAY_INFO = "show.display.info.key";
    public static String ATTENDANCE_KEY = "attendance.key";
    public static String FORCE_REBINDING_DATA="RebindingData";

    private Bundle bundle;

    /**
     * The one-argument setAttendanceModel passes this field on. Nothing in this class assigns it,
     * so it stays false unless a subclass sets it.
     */
    protected boolean isAttendanceHistory;

    public PracticeAttendanceDetailView(Context context) {
        super(context);
    }

    public PracticeAttendanceDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach, so the view gets bus events only while it is
        // in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.isMe("INTERNET_CONNECTIVITY_CHANGED")) {
            if(bundle !=null) {
                // The flag is written into the stored bundle and stays there for later resends.
                // The next setAttendanceModel call replaces the bundle with one that does not
                // contain it.
                bundle.putBoolean(FORCE_REBINDING_DATA, true);
                provider().setDataToView(bundle);
            }
        }

    }

    public void setListener(BaseView.BaseViewListener baseViewListener) {
        provider().setBaseViewListener(baseViewListener);
    }
    public void showMemberList() {
        provider().executeCommand(SHOW_MEMBER_KEY);
    }
    @Override
    protected ITUViewProvider provider() {
        // Every provider() call logs the provider's simple class name, or null when there is no
        // provider.
        ITUViewProvider itemViewProvider = super.provider();
        LogUtils.d("PROVIDE CLASSES: " + (itemViewProvider == null ? null : itemViewProvider.getClass().getSimpleName()));
        return itemViewProvider;
    }

    public void refreshViews(){
        provider().onLayoutChange();
    }

    public boolean notifyIfIsMainsetPractice() {
        // Always returns false here.
        return false;
    }

    public void showAttendanceDisplayInfo() {
        provider().executeCommand(SHOW_DISPLAY_INFO);
    }

    public void setAttendanceModel(IAttendanceUIViewModel model) {
        setAttendanceModel(model,isAttendanceHistory);
    }

    public void setAttendanceModel(IAttendanceUIViewModel model, boolean isAttendanceHistory) {
         // A new bundle is made on each call, and it is kept so that connectivity changes can send
         // it again.
         bundle = new Bundle();
        bundle.putSerializable(ATTENDANCE_KEY, model);
        bundle.putBoolean("AttendanceHistoryView",isAttendanceHistory);

        provider().setDataToView(bundle);
    }

    /**
     * Returns null unless the provider is a BasePracticeAttendanceDetailViewProvider.
     */
    public RecyclerView getListView(){
        RecyclerView recyclerView = null;
        ITUViewProvider provider = provider();
        if (provider instanceof BasePracticeAttendanceDetailViewProvider) {
            recyclerView =  ((BasePracticeAttendanceDetailViewProvider) provider).getLstSwimmers();
        }

        return recyclerView;
    }
}
