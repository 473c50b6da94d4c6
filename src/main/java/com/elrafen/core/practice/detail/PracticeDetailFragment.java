/*
 * Builds on BaseModelDetailFragment. requestDetail loads a full practice by schedule id and marks
 * it loaded, which isCompleted reports. receiveDetail then fills the workout navigation (when a
 * subclass supplies a list view), the additional details and the custom header. The tabs switch
 * between the workout list and a scrapbook pane built in initializeContent, and applyTabContent
 * keeps their visibility in step with showingWorkoutTab and the current practice. EventBus
 * messages keep the screen current: view option changes, replaced practices and cancellations.
 * Cancelling adds each instance's start to its series' excluded dates, saves the series and posts
 * practice_deleted, which closes any detail screen that is showing one of those practices.
 */
package com.elrafen.core.practice.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.scrapbook.detail.ScrapbookDetailFragment;
import com.elrafen.core.utilities.PracticeUtils;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.utils.GMButtonType;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IScrapbookService;
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.practice.testset.TestSetTimingFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pages through a list of practices (prev/next in the header), showing for each its header
 * (name, roster, location, time), its additional details and, where the team has workouts, a
 * Workouts tab and a Scrapbook tab. Sport modules subclass it to show the practice's workouts
 * (getDetailListView). Its bottom bar edits, shares and cancels the practice, unless the screen
 * was opened with "view_only_mode" or in preview.
 */
public class PracticeDetailFragment extends BaseModelDetailFragment<Practice, Workout> {
    /**
     * Set by screens that changed the attendance of a practice; the detail screen reloads its
     * current practice when it comes back and clears the flag.
     */
    public static boolean PRACTICE_UPDATED = false;

    /**
     * Argument key; when true, showActions leaves the bottom bar empty.
     */
    public static final String VIEW_ONLY_MODE = "view_only_mode";

    /**
     * Obtained in onCreate; showActions asks it whether sharing is allowed.
     */
    protected PracticeDetailViewModel detailViewModel;
    /**
     * Workouts whose detail was loaded, by workout id, so going back to one shows it at once.
     */
    protected final Map<Integer, Workout> workoutCache = new HashMap<>();
    /**
     * Starts test set timing; hidden here, subclasses show it for a previewed workout with a test
     * set and no result.
     */
    protected View timingTestSetButton;
    /**
     * Created once in renderCustomHeader and reused while it stays inside the same container.
     */
    protected PracticeDetailHeaderView<Practice> practiceHeaderNavView;

    private boolean fireContentModificationEvent;
    private boolean viewOnlyMode;
    /**
     * Starts true. A tab whose tag view has the scrapbook id turns it false. It decides which pane
     * applyTabContent shows and whether receiveDetail reveals the workout list.
     */
    private boolean showingWorkoutTab = true;
    /**
     * Index of the workout shown within the current practice. showDetail and setCurrentChildIndex
     * keep it in step with the base class, so a reload or replacement returns to the same workout.
     */
    private int childIndex;
    /**
     * Exists only if initializeContent found the scrolling container; while it is null,
     * applyTabContent does nothing.
     */
    private LinearLayout scrapbookPane;

    /**
     * Created once in initActionItems; showActions picks which of them appear for each practice.
     */
    private MsToolBar.ActionItem actEdit;
    private MsToolBar.ActionItem actShare;
    private MsToolBar.ActionItem actCancel;
    private MsToolBar.ActionItem actViewOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailViewModel = ViewModelProviders.Companion.of(this).get(PracticeDetailViewModel.class);
        Bundle args = getArguments();
        // Missing arguments count as not view-only.
        viewOnlyMode = args != null && args.getBoolean(VIEW_ONLY_MODE, false);
        setFragmentTitle(UIHelper.getResourceString(R.string.practice_detail));
        // The isRegistered check keeps a repeated onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attendance taken elsewhere changes the practice's counts, so it is fetched again.
        if (PRACTICE_UPDATED) {
            // Cleared before the reload so a later resume does not reload again. Because the flag
            // is static, only the first detail screen to resume sees it.
            PRACTICE_UPDATED = false;
            reloadCurrentPractice();
        }
    }

    /**
     * When set, a practice saved from this screen is announced as a content change (the feed
     * item that opened the screen refreshes).
     */
    public void setFireContentModificationEvent(boolean fireContentModificationEvent) {
        this.fireContentModificationEvent = fireContentModificationEvent;
    }

    public boolean isFireContentModificationEvent() {
        return fireContentModificationEvent;
    }

    public boolean isViewOnlyMode() {
        return viewOnlyMode;
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        if (event.isMe("practice_config_change")) {
            // View options were saved elsewhere; onSettingsChanged applies them here too.
            onSettingsChanged();
        } else if (event.isMe("practice_changed")) {
            Object extraData = event.getExtraData();
            Practice current = getCurrentItem();
            // A practice payload is matched by schedule id, and only the first match is replaced.
            // A practice that is not in the list is ignored.
            if (extraData instanceof Practice) {
                Practice changed = (Practice) extraData;
                // The changed practice replaces the entry with the same schedule id.
                for (int i = 0; dataList != null && i < dataList.size(); i++) {
                    Practice item = dataList.get(i);
                    if (item != null && item.getScheduleId() == changed.getScheduleId()) {
                        dataList.set(i, changed);
                        // Only the practice on screen is redrawn, with the cache cleared so its
                        // workouts are not taken from the old copy, and at the same workout index.
                        // Other replaced entries show their new data when paged to.
                        if (i == position) {
                            workoutCache.clear();
                            showDetail(position, childIndex);
                        }
                        break;
                    }
                }
            } else if (current != null) {
                // A series change names no practice: the current one is fetched again.
                reloadCurrentPractice();
            }
        } else if (event.isMe("practice_deleted")) {
            // Leaves the screen when the practice shown was cancelled.
            Practice current = getCurrentItem();
            Object extraData = event.getExtraData();
            // The payload is the list that cancelPractices posts. A match by schedule id closes
            // this screen, including when the cancel was made from a different screen.
            if (current != null && extraData instanceof List) {
                for (Object item : (List<?>) extraData) {
                    if (item instanceof Practice && ((Practice) item).getScheduleId() == current.getScheduleId()) {
                        dismiss();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Drops the cached workouts and asks the base class for the current practice again, by the
     * schedule id from getId. Does nothing when there is no current item or the fragment is
     * detached.
     */
    private void reloadCurrentPractice() {
        Practice current = getCurrentItem();
        if (current == null || getActivity() == null) return;
        workoutCache.clear();
        getDetail(getId(current), current);
    }

    // region detail

    @Override
    protected int getId(Practice item) {
        // The full practice is fetched by its schedule (instance) id.
        return item.getScheduleId();
    }

    @Override
    protected boolean isCompleted(Practice item) {
        // True only after requestDetail has called fullLoaded() on this instance; list entries
        // that were never fetched report false.
        return item != null && item.isFullLoad();
    }

    @Override
    protected Practice requestDetail(long id, Practice item) {
        // The int cast matches getId, which returns the int schedule id.
        Practice practice = ServiceFactory.get(IPracticeService.class).getFullPracticeById((int) id);
        if (practice != null) {
            // The instance's schedule id is kept when the reply leaves it out.
            if (practice.getScheduleId() == 0) practice.setScheduleId(item.getScheduleId());
            // This mark is what isCompleted reads.
            practice.fullLoaded();
        }
        return practice;
    }

    @Override
    public void showDetail(int dataIndex, int childIndex) {
        // Stored because receiveDetail reads childIndex to choose which workout to navigate to.
        this.childIndex = childIndex;
        super.showDetail(dataIndex, childIndex);
    }

    @Override
    public void setCurrentChildIndex(int index) {
        childIndex = index;
        super.setCurrentChildIndex(index);
    }

    /**
     * The workouts of a practice, in order; empty when it has none.
     */
    protected List<Workout> getWorkouts(Practice practice) {
        // Null practices and null array slots are skipped, so indexes count only the non-null
        // workouts: [A, null, B] becomes [A, B], with B at index 1.
        Workout[] workouts = practice == null ? null : practice.getWorkouts();
        List<Workout> result = new ArrayList<>();
        if (workouts != null) {
            for (Workout workout : workouts) {
                if (workout != null) result.add(workout);
            }
        }
        return result;
    }

    /**
     * The workout at scrollPosition, or the first one when that is out of range.
     */
    @Override
    protected Workout from(Practice item, int scrollPosition) {
        List<Workout> workouts = getWorkouts(item);
        if (workouts.isEmpty()) return null;
        // With three workouts, scrollPosition 2 gives the third, while 5 or -1 gives the first.
        return workouts.get(scrollPosition >= 0 && scrollPosition < workouts.size() ? scrollPosition : 0);
    }

    /**
     * With a navigation bar in the workout list, the bar lists the practice's workouts and moves
     * to the current one (the list view then asks the subclass to show it).
     */
    @Override
    protected void receiveDetail(Practice item, boolean needToUpdate) {
        SimpleNavigationView navigationView = detailListView == null ? null : detailListView.getSimpleNavigationView();
        // With no list view, which is always the case here because getDetailListView returns null,
        // the base class handles the practice.
        if (navigationView == null) {
            super.receiveDetail(item, needToUpdate);
            return;
        }

        // The fetched practice replaces the list entry only when needToUpdate is set and position
        // is inside the list.
        if (needToUpdate && position >= 0 && position < dataListSize) {
            dataList.set(position, item);
        }
        List<Workout> workouts = getWorkouts(item);
        navigationView.setItems(workouts);
        if (!workouts.isEmpty()) {
            detailListView.setVisibility(showingWorkoutTab ? View.VISIBLE : View.GONE);
            noItemsTextView.setVisibility(View.GONE);
            // A stale index is reset before navigating: index 3 after moving to a practice with
            // two workouts becomes 0, so the get below stays in range.
            if (childIndex < 0 || childIndex >= workouts.size()) {
                setCurrentChildIndex(0);
            }
            navigationView.navigateTo(workouts.get(childIndex));
        } else {
            // With no workouts the list is hidden, and the empty text appears only while the
            // workout tab is selected.
            setCurrentChildIndex(0);
            detailListView.setVisibility(View.GONE);
            noItemsTextView.setVisibility(showingWorkoutTab ? View.VISIBLE : View.GONE);
            CharSequence noItemsText = getDetailListNoItemsText();
            if (noItemsText != null) noItemsTextView.setText(noItemsText);
        }
        showAdditionalDetail(item);
        invalidateViews();
    }

    @Override
    protected CharSequence getDetailListNoItemsText() {
        return UIHelper.getResourceString(R.string.has_no_workout);
    }

    /**
     * No workout list here; sport modules return theirs.
     */
    @Override
    protected MsBaseModelDetailListView getDetailListView() {
        return null;
    }

    @Override
    protected MsBaseModelAdditionalDetailsView getAdditionalDetailView() {
        PracticeAdditionalDetailsView view = new PracticeAdditionalDetailsView(requireContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected boolean showMoreInfoPane() {
        return false;
    }

    // endregion

    // region header

    @Override
    protected boolean customHeader() {
        return true;
    }

    @Override
    protected void renderCustomHeader(LinearLayout customHeaderContainer, Practice practice) {
        if (customHeaderContainer == null) return;
        // The header view is made once and shown again for each practice.
        if (practiceHeaderNavView == null || practiceHeaderNavView.getParent() != customHeaderContainer) {
            customHeaderContainer.removeAllViews();
            practiceHeaderNavView = new PracticeDetailHeaderView<>(getContext());
            practiceHeaderNavView.getViewDetailButton().setOnClickListener(v -> {
                // Toggles on the secondaryInfoPane's visibility: if the pane is missing or not
                // visible, the header's second line is shown, otherwise it is hidden.
                View pane = getView() == null ? null : getView().findViewById(R.id.secondaryInfoPane);
                showSecondaryInfoInHeader(pane == null || pane.getVisibility() != View.VISIBLE);
            });
            customHeaderContainer.addView(practiceHeaderNavView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        practiceHeaderNavView.onShow(practice);
    }

    /**
     * Shows or hides the header's second line (start time, duration, author).
     */
    protected void showSecondaryInfoInHeader(boolean shown) {
        if (practiceHeaderNavView != null) {
            practiceHeaderNavView.setShowDetailInfo(shown);
        }
    }

    // endregion

    // region content: tabs, scrapbook, test set button

    @Override
    protected void initUI(View contentView) {
        super.initUI(contentView);
        // Added hidden at the end of detailHeaderGroup, where it sits until a subclass shows it.
        GMButton button = new GMButton(getContext());
        button.setText(UIHelper.getResourceString(R.string.label_time_test_set));
        button.setButtonType(GMButtonType.POSITIVE);
        button.setOnClickListener(v -> onTimingTestSetClicked());
        button.setVisibility(View.GONE);
        timingTestSetButton = button;
        detailHeaderGroup.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Opens test set timing, as the workout list's own test set button does.
     */
    protected void onTimingTestSetClicked() {
        // Does nothing if the context does not lead to an activity.
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());
        if (activity == null) return;
        activity.showView(new TestSetTimingFragment());
    }

    @Override
    protected void initializeContent(View contentView) {
        super.initializeContent(contentView);
        // Without the scrolling container no scrapbook pane is made, and tab switches then change
        // nothing because applyTabContent returns at once.
        ViewGroup container = contentView == null ? null : (ViewGroup) contentView.findViewById(R.id.model_scrolling_container);
        if (container == null) return;
        scrapbookPane = new LinearLayout(getContext());
        scrapbookPane.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.gmMediumGap);
        scrapbookPane.setPadding(padding, padding, padding, padding);
        scrapbookPane.setVisibility(View.GONE);
        container.addView(scrapbookPane, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies the selected tab right away, so the new pane starts in the right state.
        applyTabContent();
    }

    /**
     * Workouts and Scrapbook, in the order the workout view options keep; no tabs when the team
     * has no workouts.
     */
    @Override
    protected MsToolBar.ActionItem[] getTabs() {
        // A team without workouts gets null, meaning no tabs.
        if (!TeamFeaturesManager.isWorkoutEnabled()) return null;
        MsToolBar.ActionItem workoutTab = new MsToolBar.ActionItem(R.string.title_menu_workouts, R.drawable.ic_practice);
        MsToolBar.ActionItem scrapbookTab = new MsToolBar.ActionItem(R.string.label_scrapbook, R.drawable.ic_practice_scrapbook);
        PracticeDetailConfigEditor.PracticeDetailConfig config = PracticeDetailConfigEditor.getConfigFromPref();
        // A missing config or an unset preference means the workout tab comes first.
        boolean workoutFirst = config == null || config.showWorkoutFirst == null || config.showWorkoutFirst;
        return workoutFirst ? new MsToolBar.ActionItem[]{workoutTab, scrapbookTab}
                : new MsToolBar.ActionItem[]{scrapbookTab, workoutTab};
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object tag = tab == null ? null : tab.getTag();
        // Every tab counts as the workout tab except one whose tag is a View with the scrapbook
        // id; a null tab or a tag that is not a View also selects workouts.
        showingWorkoutTab = !(tag instanceof View) || ((View) tag).getId() != R.string.label_scrapbook;
        applyTabContent();
    }

    /**
     * Whether the workouts (not the scrapbook) are showing.
     */
    public boolean isShowingWorkoutTab() {
        return showingWorkoutTab;
    }

    private void applyTabContent() {
        if (scrapbookPane == null) return;
        // Worked out again from the current practice each time, so it stays right after paging.
        boolean hasWorkouts = !getWorkouts(getCurrentItem()).isEmpty();
        if (detailListView != null) {
            detailListView.setVisibility(showingWorkoutTab && hasWorkouts ? View.VISIBLE : View.GONE);
        }
        // On the workout tab the empty text changes only once the practice is fully loaded; until
        // then it keeps its current state. On the scrapbook tab it is always hidden.
        if (noItemsTextView != null && (!showingWorkoutTab || isCompleted(getCurrentItem()))) {
            noItemsTextView.setVisibility(showingWorkoutTab && !hasWorkouts ? View.VISIBLE : View.GONE);
        }
        scrapbookPane.setVisibility(showingWorkoutTab ? View.GONE : View.VISIBLE);
        // The pane is rebuilt from the current practice each time it is shown.
        if (!showingWorkoutTab) renderScrapbookPane(getCurrentItem());
    }

    private void renderScrapbookPane(Practice practice) {
        scrapbookPane.removeAllViews();
        // A scrapbook id of zero or below, or no practice, shows the "none found" text instead of
        // a button.
        if (practice == null || practice.getScrapbookId() <= 0) {
            GMTextView empty = new GMTextView(getContext());
            empty.setStyle("medium");
            empty.setText(UIHelper.getResourceString(R.string.no_scrapbooks_found));
            scrapbookPane.addView(empty);
            return;
        }
        GMButton viewButton = new GMButton(getContext());
        viewButton.setText(UIHelper.getResourceString(R.string.label_view_scrapbook));
        viewButton.setButtonType(GMButtonType.POSITIVE);
        viewButton.setOnClickListener(v -> openScrapbook(practice));
        scrapbookPane.addView(viewButton);
    }

    private void openScrapbook(final Practice practice) {
        final Context context = getContext();
        // The scrapbook is fetched in operate and opened in updateUI with the context captured at
        // click time. A null result opens nothing.
        Invoker.invoke(new Task<Void, Scrapbook>() {
            @Override
            public Scrapbook operate(Void... voids) throws Exception {
                // The long scrapbook id is narrowed to int for the service call.
                return ServiceFactory.get(IScrapbookService.class).getScrapbookById((int) practice.getScrapbookId());
            }

            @Override
            public void updateUI(Scrapbook scrapbook) {
                if (scrapbook != null) {
                    ScrapbookDetailFragment.Companion.open(context, scrapbook);
                }
            }
        }, ((BaseActivity) UIUtil.scanForActivity(context)).getDefaultProgressWatcher());
    }

    // endregion

    // region actions

    @Override
    protected void initActionItems() {
        actEdit = new MsToolBar.ActionItem(R.string.label_edit, R.drawable.ic_edit);
        // Each handler reads getCurrentItem when clicked, so it acts on whichever practice is
        // shown after paging.
        actEdit.setClickHandler(() -> {
            Practice practice = getCurrentItem();
            if (practice != null) {
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showEditPracticeDialog(getContext(), practice);
            }
        });

        actShare = new MsToolBar.ActionItem(R.string.label_share_practice, R.drawable.ic_share);
        actShare.setClickHandler(() -> {
            Practice practice = getCurrentItem();
            if (practice != null) {
                PracticeSharingFragment.open(getContext(), practice, null, null);
            }
        });

        actCancel = new MsToolBar.ActionItem(R.string.label_cancel, R.drawable.close_icon);
        actCancel.setClickHandler(() -> {
            Practice practice = getCurrentItem();
            if (practice != null) {
                showCancelPracticeDialog(getContext(), Arrays.asList(practice), null);
            }
        });

        actViewOptions = new MsToolBar.ActionItem(R.string.label_workout_view_options, R.drawable.ic_eye);
        // Saving the options runs onSettingsChanged, so this screen applies them at once.
        actViewOptions.setClickHandler(() -> new PracticeDetailConfigEditor().showDialog(requireContext(), (b, config) -> {
            onSettingsChanged();
            return false;
        }, UIHelper.getResourceString(R.string.label_workout_view_options)));
    }

    @Override
    protected void showActions(Practice practice) {
        if (bottomActionBar == null) return;
        List<MsToolBar.ActionItem> actions = new ArrayList<>();
        // View-only mode, preview mode or no practice leaves the bar empty. Otherwise the order is
        // edit, share, view options, cancel. Cancel needs edit rights and a cancellable practice,
        // and view options need a workout list view.
        if (practice != null && !viewOnlyMode && !isPreviewMode()) {
            boolean canEdit = practice.isEditable() && PracticeUtils.Companion.canEditPractice(practice);
            if (canEdit && actEdit != null) actions.add(actEdit);
            if (detailViewModel != null && detailViewModel.getCanSharePractice() && actShare != null) actions.add(actShare);
            if (detailListView != null && actViewOptions != null) actions.add(actViewOptions);
            if (canEdit && practice.isCancellable() && actCancel != null) actions.add(actCancel);
        }
        // Always called, so the previous set is replaced, even by an empty list.
        bottomActionBar.setItems(actions);
    }

    // endregion

    // region cancel

    /**
     * Asks, then cancels each practice's instance: its start is added to the excluded dates of
     * its series, which is saved again. Then "practice_deleted" is posted with the practices, and
     * onCancelled runs (when given).
     */
    public static void showCancelPracticeDialog(final Context context, final List<Practice> practices, @Nullable final Runnable onCancelled) {
        // A null context or an empty list shows no dialog.
        if (context == null || practices == null || practices.isEmpty()) return;
        String message = UIHelper.getResourceString(context, R.string.message_attendance_cancel_count_instances_confirmation);
        // @count becomes the number followed by its plural word; for two practices, "2" and the
        // resource's plural form for 2.
        UIUtil.askAndExecute(context,
                UIHelper.getResourceString(context, R.string.title_attendance_cancel),
                message.replace("@count", practices.size() + " " + UIHelper.getQuantityResourceString(context, R.plurals.label_plural_occurrence, practices.size())),
                UIHelper.getResourceString(context, R.string.label_yes),
                UIHelper.getResourceString(context, R.string.label_no),
                () -> cancelPractices(context, practices, onCancelled),
                null);
    }

    private static void cancelPractices(final Context context, final List<Practice> practices, @Nullable final Runnable onCancelled) {
        // May be null; the task then runs without a progress watcher.
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);
        Invoker.invoke(new Task<Void, List<Practice>>() {
            @Override
            public String getDescription() {
                return UIHelper.getResourceString(context, R.string.saving);
            }

            @Override
            public List<Practice> operate(Void... voids) throws Exception {
                IPracticeService service = ServiceFactory.get(IPracticeService.class);
                List<Practice> cancelled = new ArrayList<>();
                for (Practice practice : practices) {
                    if (practice == null) continue;
                    // The whole series is read first, so saving it keeps everything but the
                    // excluded date.
                    Practice series = service.getFullPracticeById(practice.getScheduleId());
                    if (series == null) continue;
                    // The instance's own start is preferred, and the series start is used when the
                    // instance has none.
                    Date instanceStart = practice.getStartDate() != null ? practice.getStartDate() : series.getStartDate();
                    List<Date> exDates = new ArrayList<>();
                    if (series.getExDates() != null) {
                        for (String value : series.getExDates()) {
                            if (TextUtils.isEmpty(value)) continue;
                            // Empty entries and entries that fail to parse are left out, and
                            // because setExDates replaces the whole list, they are not written
                            // back.
                            Date date = Utils.stringISOToDate(value, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                            if (date != null) exDates.add(date);
                        }
                    }
                    // A date already in the list is not added again, so cancelling the same
                    // instance twice leaves one entry. Date equality compares exact milliseconds.
                    if (instanceStart != null && !exDates.contains(instanceStart)) exDates.add(instanceStart);
                    series.setExDates(exDates);
                    service.saveSeriesPractice(series.getId(), series);
                    // Only practices whose series was found are reported as cancelled.
                    cancelled.add(practice);
                }
                return cancelled;
            }

            @Override
            public void updateUI(List<Practice> cancelled) {
                // If nothing was cancelled, there is no event, toast or callback.
                if (cancelled == null || cancelled.isEmpty()) return;
                MessageEvent event = new MessageEvent("practice_deleted");
                event.setExtraData(cancelled);
                // Every detail screen registered on EventBus checks this list and closes if it is
                // showing one of these practices.
                EventBus.getDefault().post(event);
                UIUtil.toast(context, UIHelper.getResourceString(context, R.string.message_attendance_cancel_event_success));
                if (onCancelled != null) onCancelled.run();
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Any failure in operate shows the generic loading-failed dialog.
                GuiUtil.showErrorDialog(context, UIHelper.getResourceString(context, R.string.dialog_message_data_loadingFailed), null);
                return true;
            }
        }, activity == null ? null : activity.getDefaultProgressWatcher());
    }

    // endregion
}
