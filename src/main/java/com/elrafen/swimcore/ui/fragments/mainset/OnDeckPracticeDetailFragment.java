/*
 * Supplies the practice detail screen with a list view chosen from a stored preference, and loads
 * workouts into it as the user moves between them. getDetailListView reads the practice detail
 * config and builds either a single-line list view or a multiple view. Each is an anonymous
 * subclass whose hooks call back into the fragment for the current practice, the preview state and
 * the tab state. Navigating in either view stores the child index and then calls moveTo. moveTo
 * shows a hidden-workout message, a cached workout, or fetches the workout through the workout
 * service and caches it before showWorkout renders it and updates the timing test set button.
 */
package com.elrafen.swimcore.ui.fragments.mainset;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.workouts.view.MsWorkoutDetailListMultipleView;
import com.elrafen.swimcore.workouts.view.MsWorkoutDetailListView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

/**
 * Fields used here but not declared in this class (detailListView, detailViewModel, workoutCache,
 * displayMode, timingTestSetButton) are inherited, so the parent fragment owns their lifetime and
 * contents.
 */
public class OnDeckPracticeDetailFragment extends PracticeDetailFragment {


    /**
     * Builds a new view on every call and reads the config from preferences each time, so a
     * changed preference takes effect the next time the view is built.
     */
    @Override
    protected MsBaseModelDetailListView getDetailListView() {
        PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
        MsBaseModelDetailListView detailListView;

        // A null singleLineMode is treated as true, so the single-line view is used unless the
        // preference is explicitly false.
        if(config.singleLineMode == null || config.singleLineMode) {
            detailListView = new MsWorkoutDetailListView(getContext()) {
                // Test set rows are tinted red only outside preview mode, so previews keep the
                // normal row background.
                @Override
                protected void testSetViewHolderRender(RecyclerView.ViewHolder viewHolder) {
                    if (!isPreviewMode()) {
                        viewHolder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_blur));
                    }
                }

                @Override
                public Practice getRelatedPractice() {
                    return OnDeckPracticeDetailFragment.this.getCurrentItem();
                }

                // The header is hidden only when displayMode is Preview; a null display mode still
                // shows it.
                @Override
                protected boolean showWorkoutHeader() {
                    return displayMode == null || displayMode != BaseModelDetailFragment.DisplayMode.Preview;
                }

                // Looks the title up by its id before creating it, so repeated calls update one
                // title view instead of adding another each time. Min and max lines are both 2, so
                // every title takes the same height and longer names are cut off. The header's
                // parent is painted gray on each call.
                @Override
                protected void showHeaderContentView(Workout selectedItem, final LinearLayout contentHeaderContainer) {
                    ((ViewGroup) contentHeaderContainer.getParent()).setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
                    TextView navTitle = contentHeaderContainer.findViewById(R.id.navTitle);
                    if (navTitle == null) {
                        GMTextView gmTextView = new GMTextView(getContext());
                        navTitle = gmTextView;
                        gmTextView.setStyle("heading3");
                        navTitle.setId(R.id.navTitle);
                        navTitle.setMinLines(2);
                        navTitle.setMaxLines(2);

                        contentHeaderContainer.addView(navTitle);
                    }
                    // A null workout leaves the previous title text in place.
                    if (selectedItem != null) {
                        navTitle.setText(selectedItem.getName());
                    }
                }

                // Preview uses the simple navigation; every other mode, including a null one, uses
                // tabs.
                @Override
                protected SimpleNavigationView.NavigationMode navigationMode() {
                    if (OnDeckPracticeDetailFragment.this.isPreviewMode()) {
                        return SimpleNavigationView.NavigationMode.SimpleMode;
                    } else {
                        return SimpleNavigationView.NavigationMode.TabMode;
                    }
                }

                @Override
                protected int getTypeSetName() {
                    return MsBaseModelDetailListView.TYPE_SET_NAME_V2;
                }

                @Override
                protected boolean hasNavigationView() {
                    return true;
                }

                // The child index is stored before moveTo, so the fragment already points at the
                // new child while the workout is being loaded.
                @Override
                protected void onNavigateTo(int index, Workout model) {
                    OnDeckPracticeDetailFragment.this.setCurrentChildIndex(index);
                    OnDeckPracticeDetailFragment.this.moveTo(model);
                }

                @Override
                protected boolean isPreviewingTestSetRun() {
                    return true;
                }

                // The empty message appears only while the fragment is showing the workout tab.
                @Override
                protected boolean showEmptyMessage() {
                    return OnDeckPracticeDetailFragment.this.isShowingWorkoutTab();
                }
            };
        }else {
            // The multiple view has the same hooks except getTypeSetName and hasNavigationView,
            // which keep the parent view's behaviour.
            detailListView = new MsWorkoutDetailListMultipleView(getContext()) {
                @Override
                public Practice getRelatedPractice() {
                    return OnDeckPracticeDetailFragment.this.getCurrentItem();
                }

                @Override
                protected void onNavigateTo(int index, Workout model) {
                    OnDeckPracticeDetailFragment.this.setCurrentChildIndex(index);
                    OnDeckPracticeDetailFragment.this.moveTo(model);
                }

                @Override
                protected void testSetViewHolderRender(RecyclerView.ViewHolder viewHolder) {
                    if (!isPreviewMode()) {
                        viewHolder.itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_blur));
                    }
                }

                @Override
                protected boolean showEmptyMessage() {
                    return OnDeckPracticeDetailFragment.this.isShowingWorkoutTab();
                }

                @Override
                protected boolean showWorkoutHeader() {
                    return displayMode == null || displayMode != BaseModelDetailFragment.DisplayMode.Preview;
                }

                @Override
                protected void showHeaderContentView(Workout selectedItem, final LinearLayout contentHeaderContainer) {
                    ((View)contentHeaderContainer.getParent()).setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
                    TextView navTitle = contentHeaderContainer.findViewById(R.id.navTitle);
                    if (navTitle == null) {
                        GMTextView gmTextView = new GMTextView(getContext());
                        navTitle = gmTextView;
                        gmTextView.setStyle("heading3");
                        navTitle.setId(R.id.navTitle);
                        navTitle.setMinLines(2);
                        navTitle.setMaxLines(2);

                        contentHeaderContainer.addView(navTitle);
                    }
                    if (selectedItem != null) {
                        navTitle.setText(selectedItem.getName());
                    }
                }

                @Override
                protected SimpleNavigationView.NavigationMode navigationMode() {
                    if (OnDeckPracticeDetailFragment.this.isPreviewMode()) {
                        return SimpleNavigationView.NavigationMode.SimpleMode;
                    } else {
                        return SimpleNavigationView.NavigationMode.TabMode;
                    }
                }

                @Override
                protected boolean isPreviewingTestSetRun() {
                    return true;
                }
            };
        }

        // Both branches get layout params that fill the parent in width and height.
        detailListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return detailListView;
    }


    /**
     * Does nothing without a current practice. If the view model does not allow this workout to be
     * viewed in the current practice, the hidden-workout message is shown and nothing is loaded.
     * Otherwise a cached copy is used first, and the service is called only on a cache miss.
     */
    private void moveTo(final Workout data) {

        if(getCurrentItem() == null) return;

        if (!detailViewModel.canViewWorkoutDetail(getCurrentItem(), data)) {
            ((MsWorkoutDetailListView)detailListView).showPracticeHiddenWorkout(data, true, detailViewModel.hiddenMessage(getCurrentItem(), data));
        } else {
            // The cache is keyed by workout id, the same key used when storing fetched results
            // below.
            Workout cachedData = workoutCache.get(data.getId());
            if (cachedData != null) {
                showWorkout(cachedData);
            } else {
                // operate fetches the full workout by id and caches it only when it is non-null.
                // updateUI shows only a non-null result, so a failed lookup leaves the previous
                // workout on screen. Progress is reported through the hosting BaseActivity's
                // watcher with the loading text.
                Invoker.invoke(new Task<Void, Workout>() {
                    @Override
                    public Workout operate(Void... voids) throws Exception {
                        IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                        Workout workout = service.getDetail(data.getId());
                        if (workout != null) {
                            workoutCache.put(workout.getId(), workout);
                        }
                        return workout;
                    }

                    @Override
                    public void updateUI(Workout workout) {
                        if (workout != null) showWorkout(workout);
                    }
                }, ((BaseActivity) UIUtil.scanForActivity(getContext())).getDefaultProgressWatcher(getResources().getString(R.string.loading)));
            }
        }
    }

    /**
     * Clears the navigation view's middle header, shows the workout in the current display mode,
     * then recomputes whether the timing test set button is visible.
     */
    private void showWorkout(Workout workout) {
        MsWorkoutDetailListView workoutDetailListView = (MsWorkoutDetailListView) detailListView;
        SimpleNavigationView<Workout> navigationView = workoutDetailListView == null ? null : workoutDetailListView.getSimpleNavigationView();
        if (navigationView != null) {
            LinearLayout content = navigationView.findViewById(R.id.middleContentView);
            renderWorkoutHeader(content, workout);
        }
        workoutDetailListView.show(workout, displayMode);

        //re-mapping test set button
        boolean requestTest = Constants.isTestSetTimingEnabled() && displayMode == BaseModelDetailFragment.DisplayMode.Preview && workout.hasTestSet() && !workout.hasTestSetResult();
        // All four conditions must hold. For example, a workout in preview whose test set already
        // has a result hides the button, as does any workout outside preview.
        timingTestSetButton.setVisibility(requestTest ? View.VISIBLE : View.GONE);
    }

    /**
     * Only empties the navigation view's middle content; a null container is skipped.
     */
    private void renderWorkoutHeader(LinearLayout content, Workout workout) {
        if (content == null) return;
        content.removeAllViews();
    }
}
