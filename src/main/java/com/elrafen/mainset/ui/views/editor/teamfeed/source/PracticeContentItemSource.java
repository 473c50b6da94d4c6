/*
 * Lets the team feed editor attach a practice. newContent shows a practice-picking fragment that
 * allows only one selection. The picked practice's schedule id is then used to fetch the full
 * practice from IPracticeService inside an Invoker task, and the result becomes a new
 * PracticeContentItemModel with id -1 and the schedule id as its value.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.PracticeEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.SectionListView;

public class PracticeContentItemSource implements IContentItemSource<PracticeContentItemModel> {
    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.mspractice;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.practice;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.gm_icon_video_practice;
    }

    @Override
    public void newContent(ContentEditContext context, IHandler<PracticeContentItemModel> handler) {
        // The context must resolve to a MainActivity; both the fragment manager that shows the
        // picker and the progress watcher used after selection come from it.
        MainActivity activity = (MainActivity) GuiUtil.scanForActivity(context.androidContext);
        PracticeFragment practiceFragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(PracticeFragment.class);
        Bundle args = new Bundle();
        // The exclusive selection mode and the addPracticeMode flag are passed to the fragment as
        // arguments before its listener is set.
        args.putString("forceSelectionMode", SectionListView.SelectionMode.Exclusive.name());
        args.putBoolean("addPracticeMode", true);
        practiceFragment.setArguments(args);
        practiceFragment.setActionListener(new IActionListener<ICalendarUIModel>() {
            @Override
            public boolean onAct(int actionCode, ICalendarUIModel data) {
                if (actionCode == Activity.RESULT_OK) {
                    // A RESULT_OK with no selection shows a prompt and returns true; a real
                    // selection starts the load and returns false.
                    if (data != null) {
                        // Data that is not already a Practice is converted through
                        // cast(PracticeEvent.class) and then treated as a Practice.
                        Practice practice = (data instanceof Practice) ? (Practice) data : (Practice) data.cast(PracticeEvent.class);
                        onSelectedPractice(activity, practice, handler);
                        return false;
                    } else {
                        GuiUtil.showInfoDialog(activity, "Info", "Please choose a practice!", null);
                        return true;
                    }
                }
                return false;
            }
        });

        practiceFragment.setTitle("Add Practice To Post");
        // With a RunProgressWatcher, the fragment shares that watcher and is shown only when the
        // watcher's show callback runs; with any other watcher it is shown at once.
        if(context.watcher instanceof BaseActivity.RunProgressWatcher) {
            practiceFragment.setWatcher(context.watcher);
            ((BaseActivity.RunProgressWatcher) context.watcher).setDoWhenShow(new Runnable() {
                @Override
                public void run() {
                    practiceFragment.show(activity.getSupportFragmentManager(), PracticeContentItemSource.class.getName());
                }
            });
        }else {
            practiceFragment.show(activity.getSupportFragmentManager(), PracticeContentItemSource.class.getName());
        }
    }

    /**
     * operate fetches the full practice by schedule id, then updateUI builds the model from the
     * fetched result. For a schedule id of 42 the model's value becomes "42". Progress uses the
     * activity's default watcher with the loading string.
     */
    private void onSelectedPractice(Context context, Practice practice, IHandler<PracticeContentItemModel> handler) {
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... params) throws Exception {
                int scheduleId = practice.getScheduleId();
                LogUtil.d("Practice schedule id --> " + scheduleId);
                IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                return practiceService.getFullPracticeById(scheduleId);
            }

            @Override
            public void updateUI(Practice result) {
                PracticeContentItemModel model = new PracticeContentItemModel();
                model.setContent(result);
                model.setType(ContentItemType.mspractice);
                model.setValue(String.valueOf(result.getScheduleId()));
                model.setId(-1L);
                handler.handle(model);
            }
        }, ((MainActivity) GuiUtil.scanForActivity(context)).getDefaultProgressWatcher(context.getString(R.string.loading)), new Void[0]);
    }

    @Override
    public void editContent(PracticeContentItemModel contentItemModel, ContentEditContext context, IContentItemEditListener contentItemEditListener) {

    }

    @Override
    public boolean isMediaSource() {
        return false;
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel model, IProgressListener progressListener) {

    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel model) {

    }
}
