/*
 * Queues model-change events that arrive from the EventBus while the view is not ready, then
 * replays them into the list views a subclass supplies. The fragment stays registered from
 * onCreate to onDestroy, so events keep arriving while its view is destroyed, and the detached
 * flag decides whether each event is queued or delivered at once. onViewCreated posts a task 300
 * ms later that clears the flag and drains the queue. onDestroyView cancels that task if it has
 * not yet run and sets the flag again, so events queue until the next view exists.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elrafen.mainset.ui.views.content.event.BaseModelChangeEvent;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseContentRelatedFragment extends BaseFragment {
    Handler handler = new Handler();
    /**
     * Events in arrival order; they are replayed in that order and duplicates are not merged, so
     * each copy reaches the list views.
     */
    private List<BaseModelChangeEvent> pendingEvents = new ArrayList<>();

    /**
     * Starts true so events posted before the first view is created are queued rather than sent to
     * list views that do not exist yet.
     */
    private boolean detached = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the delayed task from onViewCreated if it is still pending; otherwise it could
        // clear the flag and replay events after this view is gone.
        handler.removeCallbacksAndMessages(null);
        detached = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // handle pending data event if any
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detached = false;
                handlePendingDataEvents();
            }
        }, 300);
    }

    private void handlePendingDataEvents(){
        // The queue is cleared only after the loop, so it keeps every event until all of them have
        // been delivered.
        if(pendingEvents.size()>0){
            for(BaseModelChangeEvent ev: pendingEvents){
                handleOneEvent(ev);
            }
            pendingEvents.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentEvent(BaseModelChangeEvent event){
        // Events go to the queue until the delayed task has run, including during the first 300 ms
        // after each view creation.
        if(detached){
            pendingEvents.add(event);
            return;
        }
        handleOneEvent(event);
    }

    private void handleOneEvent(BaseModelChangeEvent event){
        // The subclass may return null or a list with null entries; both are skipped, so an event
        // with no live list view is dropped, not kept.
        List<ModernListView> listViewList = getContentEventAwareListViews();
        if(listViewList != null){
            for(ModernListView mlv: listViewList){
                if(mlv==null){
                    continue;
                }

                mlv.onModelObjectModificationDetected(event.getModel());
            }
        }
    }
    protected abstract List<ModernListView> getContentEventAwareListViews();
}
