/*
 * Routes the app's screen requests to Android fragments, dialog fragments and activities, and
 * passes each one its data. Most fragment screens go through displayFragment, which builds the
 * fragment by reflection, and then through openFragment, which keeps the arguments in
 * CoreAppService under the fragment's simple class name and swaps the fragment into the hosting
 * BaseActivity's container. Meet-entry actions come in through meetEntriesNavigation and are sent
 * by function and by permission to the declare fragment, the management activity or MainActivity
 * screens. Attendance detail loads its practices in an Invoker task before it builds the
 * attendance fragment, and the dialogs are shown on the activity's support fragment manager under
 * keys from makeKey.
 */
package com.elrafen.ondeck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ama.account.detail.AccountGuardiansView;
import com.elrafen.ama.account.detail.AccountMedicalView;
import com.elrafen.ama.account.detail.AccountMembersView;
import com.elrafen.ama.account.detail.AccountNotesView;
import com.elrafen.ama.dialog.MemberDetailDialog;
import com.elrafen.ama.member.EditMemberFragment;
import com.elrafen.ama.member.MemberApparelView;
import com.elrafen.ama.member.MemberBioNotesView;
import com.elrafen.ama.member.MemberMedicalView;
import com.elrafen.ama.member.MemberMoveUpView;
import com.elrafen.ama.member.MemberNotesView;
import com.elrafen.ama.member.MemberUSASORMView;
import com.elrafen.ama.member.MemberUSASView;
import com.elrafen.ama.member.MemberVideosView;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailFragment;
import com.elrafen.attendance.history.members.detail.SwimmerDetailFragment;
import com.elrafen.attendance.history.naa.PracticeHistoryFragment;
import com.elrafen.attendance.home.SyncAttendanceDataFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.core.practice.editor.PracticeEditor;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.meet.declares.MeetEntriesDeclareFragment;
import com.elrafen.meet.declares.approval.MeetEntriesSwimmerApprovedEventsFragment;
import com.elrafen.meet.declares.commitment.MeetEntriesEditCommitmentFragment;
import com.elrafen.meet.entries.MeetEntryManagementActivity;
import com.elrafen.meet.events.MeetEventsFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.dialogs.UploadAvatarDialog;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.PlaceHolderFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.home.HomeMenuEvent;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.video.library.BaseVideoRelatedFragment;
import com.elrafen.video.record.CameraActivity;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IViewNavigation, and many of its members are left with empty or null-returning bodies
 * here. Every helper resolves its host activity, from the context through UIUtil.scanForActivity
 * or from static getters such as BaseActivity.getInstance and CoreAppService, so callers must run
 * on a thread and at a time when that activity exists.
 */
public class ViewNavigationImpl implements IViewNavigation {

    @Override
    public void showMeetEntriesView(Context context, boolean popBack, Bundle params) {
        // The meet home screen is a plain displayFragment call, so popBack pops back to
        // MeetEventsFragment and does not open a new one.
        displayFragment(context, popBack, params, UIHelper.getResourceString(R.string.title_header_meet_home), MeetEventsFragment.class);

    }

    @Override
    public void showMeetEntriesAllMeetEventsView(Context context, boolean popBack, MEMeet currentMeet) {
    }

    @Override
    public void showMemberDetailView(Context context, Member currentMember, List<Member> members, Constants.ACCOUNT_TABS currentTab) {

    }

    @Override
    public void showMemberDetailView(Context context, Member currentMember, List<Member> members, Constants.ACCOUNT_TABS currentTab, Bundle params) {

    }

    @Override
    public void showPracticeDetailView(Context context, Bundle args) {

    }

    @Override
    public void showMeetResultsView(Meet currentMeet, List<Meet> meets) {

    }

    @Override
    public void showEventResultsView(Context context, Bundle args, Meet currentMeet, MeetEvent currentMeetEvent, List<MeetEvent> meetEvents) {

    }

    @Override
    public void showClassCalendarView(Context context, boolean popBack, Bundle params) {

    }

    @Override
    public void showAttendanceDetailDialog(Context context, Bundle params, String title) {

    }

    @Override
    public void showView(Context context, Fragment fragment) {
        // Shorthand for the bundle overload with no arguments, which leaves openFragment to give
        // the fragment an empty Bundle.
        showView(context, null, fragment);
    }

    @Override
    public void showView(Context context, Bundle params, Fragment fragment) {
        // Fragments shown this way are always added to the back stack and carry no ActionMenuItem.
        openFragment(context, params, fragment, true, null);
    }

    @Override
    public void openFragment(final Context context,
                             Bundle params,
                             Fragment fragment,
                             boolean isBackable, ActionMenuItem actionMenuItem) {

        // The cast assumes the context leads to a BaseActivity. A destroyed activity can no longer
        // commit fragment transactions, so the request is dropped without notice.
        BaseActivity activity = (BaseActivity)UIUtil.scanForActivity(context);
        if(activity.isDestroyed()) return;

        // Editors opened from inside a dialog are shown through GuiUtil and never enter the
        // fragment container or the back stack. The flag is read only when the fragment implements
        // IEditor and params are given.
        if (fragment instanceof IEditor && params != null && params.getBoolean("parentIsDialog", false)) {
            LogUtil.d("Open editor ... " + fragment);
            GuiUtil.show(activity, (IEditor)fragment);
            return;
        }

        // Any placeholder left in the container is removed before a real fragment arrives, but a
        // placeholder being shown must not remove its own earlier instance this way.
        if(!(fragment instanceof PlaceHolderFragment)) {
            Fragment placeHolderFragment = activity.getSupportFragmentManager()
                    .findFragmentByTag(activity.makeKey(PlaceHolderFragment.class));
            activity.removeFragment(placeHolderFragment);
        }

        // Only a non-null bundle is kept in CoreAppService under the fragment's simple class name.
        // A null bundle becomes a fresh empty Bundle that is stored nowhere, so fragments that
        // read their data from CoreAppService get nothing in that case.
        Bundle arguments;
        if(params == null) {
            arguments = new Bundle();
        } else {
            CoreAppService.getInstance().putBundle(fragment.getClass().getSimpleName(), params);
            arguments = params;
        }

        fragment.setArguments(arguments);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        String key = activity.makeKey(fragment);
        // The same key names the fragment tag and, when backable, the back-stack entry, which lets
        // the fragment and its entry be found by that key later.
        transaction.replace(activity.getFragmentContainerResourceId(), fragment, key);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        LogUtil.d(String.format("openFragment, addToBackStack: %s, fragment: %s", isBackable, fragment));

        if (isBackable) {
            transaction.addToBackStack(key);
        }

        // commitAllowingStateLoss lets navigation run even after the activity has saved its state.
        // In that case the change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();

        // This should be invoked after transaction.
        if (!isBackable) {
            activity.invalidateToolbar();
        }

        // The activity is told about the change only after the commit, and then the fragment is
        // recorded as current. Both happen even when the commit is still pending and the fragment
        // is not yet attached.
        activity.onFragmentTransitionCompleted(params, fragment, isBackable, actionMenuItem);
        activity.setCurrentFragment(fragment);

    }


    @Override
    public boolean popBackStackToFragment(String fragmentToPop) {
        // The request and result codes on the current activity are both reset to RESULT_CANCELED
        // (0) before the pop, so a screen returned to this way does not act on a stale result.
        BaseActivity currentActivity = BaseActivity.getInstance();
        currentActivity.setResultCode(Activity.RESULT_CANCELED);
        currentActivity.setRequestCode(Activity.RESULT_CANCELED);

        // With flags 0, popBackStackImmediate removes every entry above the named one and keeps
        // the named entry. It returns false and changes nothing when no entry has that name.
        return currentActivity.getSupportFragmentManager().popBackStackImmediate(fragmentToPop, 0);
    }

    @Override
    public <T extends BaseFragment> void displayFragment(Context context, boolean popBack, Bundle params, final String headerTitle, Class<T> classView) {
        // With popBack set, no fragment is built and params and headerTitle are ignored. The call
        // only pops back to an entry named after the class's simple name.
        if (popBack) {
            popBackStackToFragment(classView.getSimpleName());
            return;
        }

        try {
            // Reflection needs a public no-argument constructor. If it fails, the exception is
            // printed and nothing is shown.
            BaseFragment baseFragment = classView.newInstance();

            // The request code comes from the "RequestCode" extra and falls back to
            // RESULT_CANCELED, which is 0. A bundle with RequestCode 5 gives the fragment code 5,
            // and a null bundle gives 0.
            int requestCode = params != null ? params.getInt("RequestCode", Activity.RESULT_CANCELED)
                    : Activity.RESULT_CANCELED;
            baseFragment.setFragmentCodeRequest(requestCode);
            // A null or empty header title is stored as an empty string, so the fragment never
            // holds a null title.
            baseFragment.setTitle(TextUtils.isEmpty(headerTitle) ? "" : headerTitle);

            showView(context, params, baseFragment);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T extends DialogFragment> T displayDialogFragment(Context context, Bundle params, String title, Class<T> classView) {
        DialogFragment dialogFragment;
        try {
            // This is built by reflection like displayFragment, but it returns null when the class
            // cannot be built, so callers of the typed result must handle null.
            dialogFragment = classView.newInstance();
            dialogFragment.setArguments(params);
            BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);
            // The dialog is shown on the support fragment manager with a makeKey tag and is never
            // put on the navigation back stack.
            dialogFragment.show(activity.getSupportFragmentManager(), activity.makeKey(dialogFragment));
            return (T) dialogFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void showPracticeDetailFragment(Context context, List<Practice> practices, Bundle params, ActionMenuItem menuItem) {
        // The practice list is handed straight to the fragment instance and not put in the bundle,
        // so it does not go through CoreAppService.
        PracticeDetailFragment frgPracticeDetail = new PracticeDetailFragment();
        frgPracticeDetail.setDataList(practices);
        if (params != null) {
            // The modification-event flag is read from params only when params are given.
            // Otherwise the fragment keeps its own default.
            frgPracticeDetail.setFireContentModificationEvent(params.getBoolean("fireContentModificationEven", false));
        }

        openFragment(context, params, frgPracticeDetail, true, menuItem);
    }

    @Override
    public void showPracticePreviewDetailFragment(Context context, List<Practice> practices, Bundle params, ActionMenuItem menuItem) {
        // The preview screen is the same PracticeDetailFragment, opened with the same data and
        // menu item.
        showPracticeDetailFragment(context, practices, params, menuItem);
    }

    @Override
    public void showPracticeHistoryFragment(Context context, boolean popBack, Bundle params) {
        // The practice-history screen uses the standard displayFragment flow with the
        // member-practice title.
        displayFragment(context,
                popBack,
                params,
                UIHelper.getResourceString(R.string.title_member_practice),
                PracticeHistoryFragment.class);
    }

    @Override
    public void showBestTimesView(boolean popBack, Bundle params) {

    }

    @Override
    public void showWorkoutView(boolean popBack, Bundle params) {

    }

    @Override
    public void showHistoryClassAttendanceView(Context context, boolean popBack, Bundle params) {

    }

    @Override
    public void showSwimmerIntensityReportView(Context context, boolean popBack, Bundle params) {

    }

    @Override
    public void showSwimmerBestTimeEventDetailView(Bundle params, Member currentSwimmer,
                                                   SwimmerBestTime currentBestTime, List<SwimmerBestTime> allBestTimes) {

    }

    @Override
    public void showFindMeetsView(boolean popBack, Bundle params) {

    }

    @Override
    public void showUSASCertificationView(Context context, boolean popBack, Bundle params) {

    }

    @Override
    public void showKioskView(Context context, boolean popBack, Bundle params) {

    }

    @Override
    public void showReportView(Context context, boolean popBack, Bundle params) {

    }

    @Override
    public void showMeetEntryManagementActivity(Bundle params) {

        // The Intent is built against BaseActivity.getInstance, but it is started from the main
        // activity that CoreAppService provides.
        Intent intent = new Intent(BaseActivity.getInstance(), MeetEntryManagementActivity.class);

        // The bundle travels through CoreAppService under the fixed key
        // "MeetEntryManagementActivity" and not as Intent extras, so the activity must read it
        // from there.
        CoreAppService.getInstance().putBundle("MeetEntryManagementActivity", params);
        CoreAppService.getInstance().getMainActivity().provide().startActivity(intent);
    }

    @Override
    public <T extends Activity> Class<T> getCameraActivity() {
        // Unchecked cast that lets callers receive CameraActivity under the generic Activity type
        // they ask for.
        return (Class<T>) CameraActivity.class;
    }

    @Override
    public void showAttendanceDetailView(Context context, Bundle params) {

        // Nothing happens without the "Attendances" entry, which must hold a UIObjectList of
        // attendance view models.
        if(params == null || params.getSerializable("Attendances") == null) return;

        BaseActivity currentActivity = (BaseActivity)UIUtil.scanForActivity(context);
        UIObjectList<IAttendanceUIViewModel> practiceAttendancesData = (UIObjectList) params.getSerializable("Attendances");
        List<IAttendanceUIViewModel> practiceAttendances = practiceAttendancesData.getObjects();
        IAttendanceUIViewModel currentAttendance = practiceAttendancesData.getObject();
        // The start position is where the current attendance sits in the list. It stays 0 when
        // either the current item or the list is null.
        int position = 0;
        if(currentAttendance != null && practiceAttendances != null) {
            position = practiceAttendances.indexOf(currentAttendance);
        }

        int finalPosition = position;
        // Invoker runs the Task with the activity's progress watcher. operate builds the list and
        // updateUI uses its result, and the two flags on the anonymous task carry state from
        // operate to updateUI.
        Invoker.invoke(new Task<Void, List<PracticeAttendance>>() {
            // isInEditMode is set only from the practice that matches the current attendance.
            // isAbleToTakeAttendance starts true and becomes false at the first loaded practice
            // that refuses attendance.
            boolean isInEditMode = false;
            boolean isAbleToTakeAttendance = true;

            @Override
            public List<PracticeAttendance> operate(Void... voids) throws Exception {
                List<IAttendanceUIViewModel> attendances = practiceAttendances;
                List<PracticeAttendance> result = new ArrayList<>();
                for (IAttendanceUIViewModel model : attendances) {
                    // A model counts as the current practice only when both its id and its
                    // schedule id equal those of the current attendance.
                    boolean isCurrentPractice = currentAttendance != null
                            && model.getId() == currentAttendance.getId()
                            && model.getScheduleId() == currentAttendance.getScheduleId();
                    // Without this permission, each model is reloaded as a full Practice and
                    // converted. With it, the models are passed through unchanged, and the loop
                    // always casts each one to PracticeAttendance.
                    if(!PermissionHelper.Companion.isAllow("practice_Edit_My_Attendance_And_All_Attendance")){
                        PracticeAttendance attendance = (PracticeAttendance) model;
                        IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                        Practice practice = null;
                        // Main-set practices are fetched by schedule id and the others by
                        // attendance id, through the on-deck lookup.
                        if(attendance.isMainSetPractice()){
                            practice = practiceService.getFullPracticeById(attendance.getScheduleId());
                        }
                        else{
                            practice = practiceService.getFullPracticeOnDeckById(attendance.getId());
                        }
                        // A practice the service does not return is left out of the result, and
                        // the flags are not changed for it.
                        if(practice != null){
                            practice.fullLoaded();
                            practice.setMainset(attendance.isMainSetPractice());
                            result.add(practice.convert());
                            if(isCurrentPractice) {
                                isInEditMode = practice.isPracticeUnderEditing();
                            }
                            // The check stops once the flag is false. If practices A, B and C
                            // allow, refuse and allow, the flag becomes false at B and stays false
                            // after C.
                            if(isAbleToTakeAttendance) {
                                isAbleToTakeAttendance = practice.isAbleToTakeAttendance();
                            }
                        }
                        continue;
                    }
                    result.add((PracticeAttendance) model);
                }
                return result;
            }

            @Override
            public void updateUI(final List<PracticeAttendance> practiceAttendances) {
                // Without the permission, a single loaded practice that refuses attendance is
                // enough to show the info dialog.
                if(!isAbleToTakeAttendance) {
                    GuiUtil.showInfoDialog(context,
                            UIHelper.getResourceString(R.string.dialog_title_info),
                            UIHelper.getResourceString(R.string.message_you_dont_have_permission_to_take_attendance),
                            null);
                }
                else {
                    // finalPosition was worked out from the incoming view-model list and is used
                    // to index the list returned by operate.
                    showMainSetPracticeAttendanceView(context, practiceAttendances.get(finalPosition), practiceAttendances, isInEditMode);
                }
            }
        }, currentActivity.getDefaultProgressWatcher());
    }

    @Override
    public void showMainSetPracticeAttendanceView(Context context,
                                                  PracticeAttendance currentPractice,
                                                  List<PracticeAttendance> practiceAttendances, boolean isInEditMode) {
        // The attendance breadcrumb update is posted on the default EventBus before the fragment
        // is built, so subscribers update the menu as the screen opens.
        EventBus.getDefault().post(new HomeMenuEvent(Constants.MENU_ITEMS.ATTENDANCE,
                HomeMenuEvent.HomeMenuType.UpdateMenuBreadcrumb));

        UIObjectList<PracticeAttendance>
                practiceAttendancesData = new UIObjectList<>(currentPractice, practiceAttendances);
        // The fragment gets its data and edit mode through its constructor, and its own arguments
        // are passed on unchanged to showView.
        PracticeAttendanceDetailFragment fragment = new PracticeAttendanceDetailFragment(practiceAttendancesData, isInEditMode);
        BaseActivity currentActivity = (BaseActivity) UIUtil.scanForActivity(context);
        // When the context does not lead to an activity, the main activity from CoreAppService
        // shows the fragment instead.
        if (currentActivity != null) {
            currentActivity.showView(fragment.getArguments(), fragment);
        } else {
            CoreAppService.getInstance()
                    .getMainActivity()
                    .showView(fragment.getArguments(), fragment);
        }
    }

    @Override
    public void showOldOnDeckPracticeAttendanceView(Context context,
                                                    int maxPagerPrevious,
                                                    List<AttendanceLocationRoster> selectedAttendanceLocationRoster) {
        //override this method
    }


    @Override
    public DialogFragment showWorkoutSelectedDialog(final Context context, List<Workout> workouts,
                                                    List<Workout> selectedWorkouts, boolean showIcon,
                                                    int pickerType, String header,
                                                    boolean primitiveData, IAction<List<Workout>> listener) {
        //override this method
        return null;
    }

    @Override
    public void showSyncAttendancesView(Context context, boolean popBack, Bundle params) {
        // The call goes through the navigation registered in CoreAppService's TUViewHelper and not
        // straight to this instance, so whichever navigation is registered there decides how the
        // sync screen opens.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayFragment(context, popBack, params,
                        UIHelper.getResourceString(R.string.title_fg_sync_data_off_attendance),
                        SyncAttendanceDataFragment.class);
    }

    @Override
    public void displayUploadAvatarDialog(Bundle params, AvatarImageGroupView.IAvatarProvider avatarProvider) {
        try {
            // The avatar provider is set on the dialog before it is shown. Any failure, including
            // one while showing, is printed and dropped.
            UploadAvatarDialog dialogFragment = new UploadAvatarDialog();
            dialogFragment.setAvatarProvider(avatarProvider);
            dialogFragment.setArguments(params);
            // The host comes from BaseActivity.getInstance, since this method takes no context.
            BaseActivity activity = BaseActivity.getInstance();
            dialogFragment.show(activity.getSupportFragmentManager(), activity.makeKey(dialogFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SelectedObjectDataViewDialog showAdditionalObjectPicker(String type, List<Integer> objectIds,
                                                                   SelectedObjectDataViewDialog.IPickingObjectListener listener) {
        //override this method
        return null;
    }

    @Override
    public void showEditPracticeDialog(Context context, Practice practice) {
        PracticeEditor practiceEditor = new PracticeEditor();
        // A fresh PracticeEditor is handed to the static helper each time, so no editor state is
        // shared between edits.
        PracticeEditor.showEditPracticeDialog(context, practice, practiceEditor);
    }

    @Override
    public <F extends BaseVideoRelatedFragment> F getVideoProducerClassFragment() {
        return null;
    }

    @Override
    public void openRelaySwimmers(Context context, Bundle params) {
        //override this method
    }

    @Override
    public void openRelayBuilder(Context context, Bundle params) {
        //override this method
    }

    @Override
    public void openRelaySwimmerSubstitution(Context context, Bundle params) {
        //override this method
    }

    @Override
    public void showMeetEntriesDeclareMeetEventsView(Context context, boolean popBack, MEMeet currentMeet, List<MEMeet> meets) {
        // The meet list goes into a bundle stored directly in CoreAppService under the fragment's
        // simple name. displayFragment then gets null params, so openFragment stores nothing and
        // does not overwrite this bundle.
        Bundle params = new Bundle();
        UIObjectList<MEMeet> meetObjList = new UIObjectList<>(currentMeet, meets);
        params.putSerializable("Meets", meetObjList);
        CoreAppService.getInstance().putBundle(MeetEntriesDeclareFragment.class.getSimpleName(), params);
        // With popBack true, displayFragment only pops back to the declare fragment. The bundle
        // has already been stored and the breadcrumb below is still added.
        displayFragment(context, popBack, null, UIHelper.getResourceString(R.string.title_header_meet_signup),
                MeetEntriesDeclareFragment.class);

        // The signup breadcrumb is added only when the current activity is a MainActivity. Other
        // hosts open the fragment without it.
        BaseActivity currentActivity = CoreAppService.getInstance().getCurrentActivity();
        if (currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).addMenuBreadcrum(
                    UIHelper.getResourceString(R.string.title_header_meet_signup),
                    Constants.MENU_ITEMS.MEETS_ENTRIES);
        }
    }

    @Override
    public <T, K extends Serializable> void showMeetEntriesSwimmerApprovedEventsView(Context context, K meetDataObj, T currentItemObj, List<T> objs) {
        final Bundle bundle = new Bundle();
        // The swimmer list keeps the current item as its selection, and the single meet object is
        // wrapped as a one-item list that also holds itself as the selection.
        final UIObjectList<T> meetEntrieSwimmerData = new UIObjectList<>(currentItemObj, objs);
        final UIObjectList<K> meetEntrieMeetData = new UIObjectList<>(meetDataObj, Arrays.asList(meetDataObj));
        bundle.putSerializable("meet.entrie.swimmer.key", meetEntrieSwimmerData);
        bundle.putSerializable("meet.entrie.meet.key", meetEntrieMeetData);
        // The menu item tags the screen under MEETS_ENTRIES and is passed on to the activity
        // through onFragmentTransitionCompleted.
        final ActionMenuItem actionMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_swim_meets_entries), Constants.MENU_ITEMS.MEETS_ENTRIES);
        MeetEntriesSwimmerApprovedEventsFragment fragment = new MeetEntriesSwimmerApprovedEventsFragment();
        // The bundle was built just above without a "RequestCode" entry, so the fragment gets the
        // default of 0.
        fragment.setFragmentCodeRequest(bundle.getInt("RequestCode", 0));
        openFragment(context, bundle, fragment, true, actionMenuItem);
    }

    @Override
    public <T, K extends Serializable> void showMeetEntriesEditCommitmentView(Context context, K meetDataObj, T currentItemObj, List<T> objs) {
        final Bundle bundle = new Bundle();
        // This mirrors the approved-events method, but it stores the data under the "meet.entries"
        // keys for the edit-commitment fragment.
        final UIObjectList<T> meetEntrieSwimmerData = new UIObjectList<>(currentItemObj, objs);
        final UIObjectList<K> meetEntrieMeetData = new UIObjectList<>(meetDataObj, Arrays.asList(meetDataObj));
        bundle.putSerializable("meet.entries.swimmer.key", meetEntrieSwimmerData);
        bundle.putSerializable("meet.entries.meet.key", meetEntrieMeetData);
        final ActionMenuItem actionMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_swim_meets_entries), Constants.MENU_ITEMS.MEETS_ENTRIES);
        MeetEntriesEditCommitmentFragment fragment = new MeetEntriesEditCommitmentFragment();
        fragment.setFragmentCodeRequest(bundle.getInt("RequestCode", 0));
        openFragment(context, bundle, fragment, true, actionMenuItem);
    }

    @Override
    public void showEditMemberView(Context context, Bundle params, Member currentMember) {
        // The edit screen is opened under the Accounts menu item with a fixed edit-member title,
        // using the caller's params as they are.
        ActionMenuItem actionMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
        EditMemberFragment fragment = new EditMemberFragment();
        fragment.setTitle(UIHelper.getResourceString(R.string.label_edit_member));
        openFragment(context, params, fragment, true, actionMenuItem);
    }

    @Override
    public void showMemberDetailDialog(Context context, Member currentMember, List<Member> members, Constants.ACCOUNT_TABS currentTab, Bundle params) {
        // A caller's bundle has entries added to it in place, and a null one is replaced by a new
        // Bundle.
        if (params == null) {
            params = new Bundle();
        }
        // Only member ids are passed, the current member's id as the selection and every member
        // mapped to its id, so the dialog must look the members up again. currentMember and
        // members must not be null.
        params.putSerializable("Member", new UIObjectList<>(currentMember.getId(), Collections.transfer(members, member -> member.getId())));
        // The tab travels as its int value and not as the enum.
        params.putInt("Tab", currentTab.getValue());
        displayDialogFragment(context, params, UIHelper.getResourceString(context ,R.string.title_header_member_detail), MemberDetailDialog.class);
    }

    @Override
    public void showSwimmerDetailView
            (Context context, Member currentMember, List<Member> members, DateRange range) {
        // The swimmer-detail screen is filed under the Attendance menu item.
        ActionMenuItem actionMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_attendance), Constants.MENU_ITEMS.ATTENDANCE);
        SwimmerDetailFragment fragment = new SwimmerDetailFragment();
        Bundle params = new Bundle();
        // A fresh bundle holds the member list with its selection and the date range under their
        // own keys. It is stored through openFragment like any non-null params.
        params.putSerializable("MembersKey", new UIObjectList<Member>(currentMember, members));
        params.putSerializable("MembersDateRangeKey", range);
        openFragment(context, params, fragment, true, actionMenuItem);
    }

    @Override
    public PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS tab) {
        // Each tab maps to one view class. MEMBER_ATTENDANCE and any unlisted tab are resolved by
        // name through TUViewHelper and cast, so a missing registration fails there.
        switch (tab) {
            case ACCOUNT_GUARDIANS:
                return new AccountGuardiansView(context);
            case ACCOUNT_MEDICAL:
                return new AccountMedicalView(context);
            case ACCOUNT_NOTES:
                return new AccountNotesView(context);
            case ACCOUNT_MEMBERS:
                return new AccountMembersView(context);
            case MEMBER_ATTENDANCE:
                return (PersonInfoView) CoreAppService.getInstance().getTUViewHelper()
                        .getView("MemberAttendanceView", context);
            case MEMBER_MOVE_UP:
                return new MemberMoveUpView(context);
            case MEMBER_APPAREL:
                return new MemberApparelView(context);
            case MEMBER_MEDICAL:
                return new MemberMedicalView(context);
            case MEMBER_BIO_NOTES:
                return new MemberBioNotesView(context);
            case MEMBER_USAS: {
                // For the USAS tab the ORM view is used whenever CacheDataManager reports the USAS
                // ORM connection. Otherwise the plain USAS view is used.
                if (CacheDataManager.isUSASOMRConnected()) {
                    return new MemberUSASORMView(context);
                } else {
                    return new MemberUSASView(context);
                }
            }
            case MEMBER_NOTE:
                return new MemberNotesView(context);
            case MEMBER_VIDEOS:
                return new MemberVideosView(context);
            default:
                return (PersonInfoView) CoreAppService.getInstance().getTUViewHelper()
                        .getView("AccountContactInfoView", context);
        }
    }

    @Override
    public boolean useNativeCameraForVideoProducer() {
        // Always true here, so the native camera is used for video production.
        return true;
    }

    @Override
    public void meetEntriesNavigation(Context context, MeetEntriesMessageAction meetEntriesMessageAction, Fragment fragment) {

        // Actions without a meet are ignored before the extra data is read or cast.
        if (meetEntriesMessageAction.getMeet() == null) return;

        MEMeet currentMeet = meetEntriesMessageAction.getMeet();
        // The extra data is assumed to be an ME_DISPLAY_MODE, or null, and only the MANAGE_ENTRIES
        // case uses it.
        Constants.ME_DISPLAY_MODE
                displayMode = (Constants.ME_DISPLAY_MODE) meetEntriesMessageAction.getExtraData();
        switch (meetEntriesMessageAction.getMeetFuntion()) {
            case RSVP:
                onRSVPButtonClicked(context, fragment, currentMeet, meetEntriesMessageAction.getMeets());
                break;
            case EDIT_COMMITMENT:
                onEditCommitmentButtonClicked(context, currentMeet, meetEntriesMessageAction.getMeets());
                break;
            case DECLARE: {
                // DECLARE and VIEW_COMMITMENT both open the same declare screen, never with
                // popBack.
                showMeetEntriesDeclareMeetEventsView(context, false, currentMeet, meetEntriesMessageAction.getMeets());
                break;
            }
            case MANAGE_ENTRIES: {
                gotoMeetEntryManagementScreen(context, currentMeet, meetEntriesMessageAction.getMeets(),
                        0, 0, displayMode);
                break;
            }
            case MEET_RESULTS:
                // The results screen gets a new Meet that carries only the meet-entry meet's
                // results id, along with an empty list of meets.
                Meet meetResult = new Meet();
                meetResult.setId(currentMeet.getMeetResultMeetId());
                showMeetResultsView(meetResult, new ArrayList<>());
                break;
            case VIEW_COMMITMENT:
                showMeetEntriesDeclareMeetEventsView(context, false, currentMeet, meetEntriesMessageAction.getMeets());
                break;
            case RUNMEET:
                ((MainActivity) CoreAppService.getInstance().getMainActivity()).gotoRunMeetScreen(currentMeet, meetEntriesMessageAction.getMeets());
                break;
            default:
                // Every function not handled above, including any added later, falls through to
                // the jobs flow.
                onJobsButtonClicked(fragment, currentMeet);
                break;
        }
    }

    private void onRSVPButtonClicked(Context context, Fragment fragment, MEMeet currentMeet, List<MEMeet> allMeets) {
        // Analytics are sent only when the tap came from the home dashboard fragment.
        if (fragment instanceof HomeFragmentDashboard) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_upcoming_events", "view_events_rsvp");
        }

        // Users who cannot manage all events and commitments get the declare screen. Users who can
        // get the management activity with the RSVP title, round type 0 and found count 0.
        if (!PermissionHelper.Companion.isAllow("calevent_Manage_All_Events_And_Commitment")) {
            showMeetEntriesDeclareMeetEventsView(context, false, currentMeet, allMeets);
        } else {
            Bundle params = new Bundle();
            params.putSerializable("UIMeetDetailInfo", new UIMeetDetailInfo(currentMeet, allMeets, 0, 0));
            params.putString("title", UIHelper.getResourceString(context, R.string.title_header_manage_rsvp));
            showMeetEntryManagementActivity(params);
        }
    }

    private void onEditCommitmentButtonClicked(Context context, MEMeet currentMeet, List<MEMeet> allMeets) {
        // This analytics event is sent on every edit-commitment tap, before the declare screen
        // opens.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "declare", "edit");
        showMeetEntriesDeclareMeetEventsView(context, false, currentMeet, allMeets);
    }

    private void gotoMeetEntryManagementScreen(Context context, MEMeet currentMeet, List<MEMeet> allMeets,
                                               int foundCount, int roundType, Constants.ME_DISPLAY_MODE displayMode) {
        // Only the UPCOMING display mode opens the management activity. Any other mode, null
        // included, takes the dialog branch, which casts the context to FragmentActivity.
        if (displayMode == Constants.ME_DISPLAY_MODE.UPCOMING) {
            Bundle params = new Bundle();
            // The UIMeetDetailInfo constructor takes roundType before foundCount, the reverse of
            // this method's parameters. The only caller passes 0 and 0, so the swap has no effect
            // today.
            params.putSerializable("UIMeetDetailInfo", new UIMeetDetailInfo(currentMeet, allMeets, roundType, foundCount));
            params.putString("title", UIHelper.getResourceString(context, R.string.title_header_manage_meet_entries));
            showMeetEntryManagementActivity(params);
        } else {
            DialogHelper.displayInfoDialog((FragmentActivity) context, "Coming soon");
        }
    }

    private void onJobsButtonClicked(Fragment fragment, MEMeet currentMeet) {
        if (fragment instanceof HomeFragmentDashboard) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_upcoming_events", "view_events_jobs");
        }
        // The event-type request is made with a null second argument, and the cache check right
        // after it decides the path. A fully loaded meet goes to the job manager, and any other
        // meet has its events reloaded through MainActivity.
        MeetDataManager.getAllEventType(currentMeet.getId(), null);
        boolean isEventFullyLoaded = CacheDataManager.isEventFullyLoaded(currentMeet.getId());
        if (isEventFullyLoaded) {
            ((MainActivity) CoreAppService.getInstance().getMainActivity()).gotoJobManagerScreen(currentMeet.getId());
        } else {
            ((MainActivity) CoreAppService.getInstance().getMainActivity()).reloadAllEvents(currentMeet.getId());
        }
    }
}
