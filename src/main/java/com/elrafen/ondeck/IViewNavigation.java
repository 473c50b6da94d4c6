/*
 * Declares the navigation contract for opening screens and dialogs across modules. It covers
 * fragment display and back-stack handling; relay, attendance, practice, workout, meet entry,
 * results, best time and member views; and the video producer setup. Most calls take a Context and
 * a Bundle of extras, and many take a needAddToFragmentStack flag, while a few take neither
 * Context nor extras. The generic displayDialogFragment and displayFragment take a Class token, so
 * the implementation builds the instance. Calls that return a DialogFragment,
 * SelectedObjectDataViewDialog or PersonInfoView let the caller keep hold of what was opened.
 */
package com.elrafen.ondeck;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.video.library.BaseVideoRelatedFragment;
import com.vn.daltenor.iinterface.IAction;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public interface IViewNavigation {
    <T extends DialogFragment> T displayDialogFragment(Context context, Bundle args, String tag, Class<T> fragments);

    <T extends BaseFragment> void displayFragment(Context context, boolean useFullView, Bundle args, String fragmentTag, Class<T> fragmentCls);

    /**
     * Two overloads: this one passes extras along with the fragment, the next one takes the
     * fragment alone.
     */
    void showView(Context context, Bundle extras, Fragment newFragment);

    void showView(Context context, Fragment newFragment);

    /**
     * Beyond showView, this adds the back-stack flag and an ActionMenuItem for the right
     * navigation button.
     */
    void openFragment(Context context, Bundle extras, Fragment fragment, boolean needAddToFragmentStack, ActionMenuItem rightNavigationButton);

    /**
     * Finds the target by a fragment title string, not by the fragmentTag used in displayFragment,
     * and reports a boolean back to the caller.
     */
    boolean popBackStackToFragment(String fragmentTitle);

    /**
     * Sits beside the two generic getters that follow; their type parameters are inferred from the
     * caller's assignment, so an implementation returns an unchecked value and a mismatched target
     * type fails only with a ClassCastException at run time.
     */
    boolean useNativeCameraForVideoProducer();

    <F extends BaseVideoRelatedFragment> F getVideoProducerClassFragment();

    <T extends Activity> Class<T> getCameraActivity();

    /**
     * Takes no Context, unlike most calls here; the IAvatarProvider object is passed along with
     * the Bundle.
     */
    void displayUploadAvatarDialog(Bundle bundle, AvatarImageGroupView.IAvatarProvider javaObj);

    void openRelayBuilder(Context context, Bundle extras);

    void openRelaySwimmers(Context context, Bundle extras);

    void openRelaySwimmerSubstitution(Context context, Bundle extras);

    void showAttendanceDetailDialog(Context context, Bundle extras, String attendanceType);

    void showAttendanceDetailView(Context context, Bundle extras);

    void showFindMeetsView(boolean needAddToFragmentStack, Bundle extras);

    void showClassCalendarView(Context context, boolean needAddToFragmentStack, Bundle extras);

    void showHistoryClassAttendanceView(Context context, boolean needAddToFragmentStack, Bundle extras);

    void showOldOnDeckPracticeAttendanceView(Context context, int requestCode, List<AttendanceLocationRoster> selectedRosters);

    void meetEntriesNavigation(Context context, MeetEntriesMessageAction action, Fragment fragment);

    void showMainSetPracticeAttendanceView(Context context, PracticeAttendance pa, List<PracticeAttendance> practices, boolean canAddForemPlusSwims);

    void showMeetResultsView(Meet meet, List<Meet> commitmentMeets);

    void showUSASCertificationView(Context context, boolean needAddToFragmentStack, Bundle extras);

    /**
     * The javax Nullable annotation marks practice as optional, so callers may pass null.
     */
    void showEditPracticeDialog(Context context, @Nullable Practice practice);

    /**
     * Returns a DialogFragment to the caller; sources and selectedWorkoutNames are both lists of
     * Workout objects, and action is typed to take a List<Workout> of that same element type.
     */
    DialogFragment showWorkoutSelectedDialog(Context context, List<Workout> sources, List<Workout> selectedWorkoutNames, boolean showViewAllLink, int currentPracticeId, String cancelButtonText, boolean onlyChoseOneItem, IAction<List<Workout>> action);

    void showPracticePreviewDetailFragment(Context context, List<Practice> practices, Bundle extras, ActionMenuItem rightNavigationButton);

    void showPracticeDetailFragment(Context context, List<Practice> practices, Bundle extras, ActionMenuItem rightNavigationButton);

    void showWorkoutView(boolean needAddToFragmentStack, Bundle extras);

    void showPracticeHistoryFragment(Context context, boolean needAddToFragmentStack, Bundle extras);

    void showReportView(Context context, boolean needAddToFragmentStack, Bundle extras);

    void showMeetEntriesView(Context context, boolean needAddToFragmentStack, Bundle extras);

    void showMeetEntryManagementActivity(Bundle extras);

    <T, K extends Serializable> void showMeetEntriesSwimmerApprovedEventsView(Context context, K parent, T meet, List<T> meets);

    <T, K extends Serializable> void showMeetEntriesEditCommitmentView(Context context, K parent, T meet, List<T> meets);

    /**
     * Same name as IMainActivity.showMeetEntriesDeclareMeetEventsView, but this overload also
     * takes a Context and the back-stack flag.
     */
    void showMeetEntriesDeclareMeetEventsView(Context context, boolean needAddToFragmentStack, MEMeet meet, List<MEMeet> meets);

    void showMeetEntriesAllMeetEventsView(Context context, boolean needAddToFragmentStack, MEMeet parent);

    void showEventResultsView(Context context, Bundle extras, Meet meet, MeetEvent meetEvent, List<MeetEvent> meetEvents);

    void showPracticeDetailView(Context context, Bundle extras);

    void showBestTimesView(boolean needAddToFragmentStack, Bundle extras);

    void showSyncAttendancesView(Context context, boolean needAddToFragmentStack, Bundle extras);

    void showEditMemberView(Context context, Bundle extras, Member swimmer);

    void showMemberDetailDialog(Context context, Member item, List<Member> care, Constants.ACCOUNT_TABS forRecord, Bundle extras);

    /**
     * Only this overload marks extras as Nullable; the overload after it drops the extras
     * parameter altogether.
     */
    void showMemberDetailView(Context context, Member item, List<Member> sources, Constants.ACCOUNT_TABS startingView, @Nullable Bundle extras);

    void showMemberDetailView(Context context, Member item, List<Member> sources, Constants.ACCOUNT_TABS startingView);

    void showSwimmerDetailView(Context context, Member parent, List<Member> members, DateRange weeklyIntensity);

    void showSwimmerBestTimeEventDetailView(Bundle extras, Member swimmer, SwimmerBestTime st, List<SwimmerBestTime> swimmerBestTimes);

    void showSwimmerIntensityReportView(Context context, boolean needAddToFragmentStack, Bundle extras);

    /**
     * Returns a PersonInfoView for the given Constants.ACCOUNT_TABS value, for the caller to
     * place.
     */
    PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS type);

    void showKioskView(Context context, boolean needAddToFragmentStack, Bundle extras);

    /**
     * Takes no Context and returns a SelectedObjectDataViewDialog, so the caller can keep a
     * reference to it.
     */
    SelectedObjectDataViewDialog showAdditionalObjectPicker(String title, List<Integer> filteredSelectionIds, SelectedObjectDataViewDialog.IPickingObjectListener listener);

}
