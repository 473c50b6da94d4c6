/*
 * Defines what the main screen host offers the rest of the app, on top of IBaseActivity. It gives
 * access to its context, its FragmentActivity and its current fragment, and it can remove
 * fragments and breadcrumbs. A large set of show...View calls opens screens from a Bundle of
 * extras or from entity objects. It also covers drawer and status bar control and session steps
 * such as logout and loading application data. Calls that take an int requestCode carry that code
 * with the opened screen, while getResultBundle hands a Bundle back to callers.
 */
package com.elrafen.ondeck;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.JobTime;

import java.util.List;
import java.util.Map;

public interface IMainActivity extends IBaseActivity {
    Fragment getCurrentView();

    Context getContext();

    void clearAllFragments();

    void removeFragment(Fragment fragment);

    void removeBreadcrumb(String fragmentTag);

    FragmentActivity provide();

    Bundle getResultBundle();

    void openClassCalendarView(Bundle extras);

    ActionMenuItem gotoTopView();

    void showRecordVoiceNoteView(Bundle extras, VoiceNoteObject voiceNoteObj);

    void showRichEditorView(String htmlContent);


    @Override
    ActionMenuItem createMenuItem(String actionTitle, Constants.MENU_ITEMS menuItem);

    void logout();

    void loadApplicationData();

    void enableLeftMenu();

    void showTimeStandardSelectView(Bundle extras);

    void showTimeStandardSwimmersView(Bundle extras);

    void showUSASwimmerMultipleEditView(int requestCode, List<String> swimmerIds);

    void showMeetEntriesEntryLimitsView(MEMeet currentMeet);

    void showMeetEntriesDeclareMeetEventsView(MEMeet currentMeet, List<MEMeet> allowMeets);

    void showMeetEntriesMeetDetailView(MEMeet currentMeet, List<MEMeet> meets, boolean multiplePageEnabled);

    void showASAccountDetailView(Account account, List<Person> membersToLink);

    void showAccountView(Bundle extras);

    /**
     * The billing detail (invoices, payments, balance) of the account; its navigator pages through
     * the given accounts of the billing list.
     */
    void showAccountBillingDetailView(Account account, List<? extends Account> accounts);

    void showNotificationSettingsView(Bundle extras);

    void showFillSlotsView(Bundle extras, List<Volunteer> jobVolunteers);

    /**
     * The jobs map is keyed by Integer, each key holding a list of Period objects, and the
     * requestCode travels with it.
     */
    void showAssignJobView(int requestCode, Map<Integer, List<Period>> selectedQuickAssignJobs);

    void showSwimmerIntensityReportView(Bundle extras);

    void showTestSetTimesReportView(Bundle extras);

    void showNewsDetailView(Bundle extras, News updatingNews);

    void showAddEditNewsView(Bundle extras, News updatingNews);

    /**
     * Unlike showAccountView, this takes the Account object itself plus the tab to open first,
     * instead of a Bundle of extras.
     */
    void showEditAccountView(int requestCode, Account acc, Constants.ACCOUNT_TABS startingTabType);

    void showAddAccountView(Bundle extras);

    void showMeetEntriesView(Bundle extras);

    void showCompareAttendanceView(Bundle extras);

    void showEditMemberView(int requestCode, Member swimmer, Constants.ACCOUNT_TABS starting);

    void showStopWatchView(Bundle extras, boolean showRegisteredSwimmers);

    void showJobManagerView(Bundle extras);

    void showAddEditJobView(Bundle extras);

    void showEventDetailView(Bundle extras);

    void showJobDetailView(Bundle extras);

    void showJobTimeDetailView(JobTime jobTime);

    void showPeopleDetailView(Account acc);

    void showAttendancesView(Bundle extras);

    void showRegistrationPackagesView(Bundle extras);

    void resetStatusBarColor();

    void setStatusBarColor(int color);

    void showAddMemberView(int requestCode, Account account);

    void showPracticeAddSwimmersView(int requestCode, PracticeAttendance pa);

    void showPracticeEditView(int requestCode, PracticeAttendance pa);

    /**
     * Takes a Runnable from the caller along with the close request; with isDrawerOpening and
     * openDrawer these are the only drawer controls this interface declares.
     */
    void closeDrawer(Runnable callback);

    boolean isDrawerOpening();

    void openDrawer();

    /**
     * Matches the signature of Activity.runOnUiThread, so an implementing Activity satisfies it
     * with its inherited public method and needs no extra code.
     */
    void runOnUiThread(Runnable action);
}
