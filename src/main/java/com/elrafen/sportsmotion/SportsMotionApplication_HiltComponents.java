/*
 * Wires the app's Hilt dependency graph as a tree of Dagger components: a singleton root, an
 * activity-retained level beneath it, then activity, fragment and view levels, with separate
 * service and view-model branches. Each parent installs a small builder module whose subcomponents
 * attribute lets it create its child, and each child inherits every binding of its ancestors, so a
 * type bound in the root modules is visible at every lower scope. Android classes join the graph
 * when their injector interface is listed on the component of their scope, and view models join
 * through a key module on the retained level paired with a binds module on the view-model level.
 * Hilt's manager classes walk the tree at runtime through builder entry points that each component
 * exposes for its direct children, so a child component can only be built once its parent exists.
 */
package com.elrafen.sportsmotion;

import com.elrafen.activity.SwimmingMotionMainActivity_GeneratedInjector;
import com.elrafen.ama.account.edit.EditAccountFragment_GeneratedInjector;
import com.elrafen.ama.account.edit.EditAccountViewModel_HiltModules;
import com.elrafen.ama.dialog.MemberDetailDialog_GeneratedInjector;
import com.elrafen.ama.dialog.MemberDetailDlgViewModel_HiltModules;
import com.elrafen.ama.instructorhours.EditAccountInstructorHoursActivity_GeneratedInjector;
import com.elrafen.ama.member.EditMemberFragment_GeneratedInjector;
import com.elrafen.ama.member.EditMemberViewModel_HiltModules;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailFragment_GeneratedInjector;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailViewModel_HiltModules;
import com.elrafen.attendance.di.AttendanceDiModule;
import com.elrafen.attendance.di.AttendanceServiceModule;
import com.elrafen.attendance.dialog.CancelingAttendanceDialog_GeneratedInjector;
import com.elrafen.attendance.dialog.CancelingAttendanceViewModel_HiltModules;
import com.elrafen.attendance.dialog.MoveLocationAttendanceDialog_GeneratedInjector;
import com.elrafen.attendance.dialog.MoveLocationAttendanceViewModel_HiltModules;
import com.elrafen.attendance.dialog.RescheduleAttendanceDialog_GeneratedInjector;
import com.elrafen.attendance.dialog.RescheduleAttendanceViewModel_HiltModules;
import com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel_HiltModules;
import com.elrafen.attendance.takeattendance.PracticeFragment_GeneratedInjector;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment_GeneratedInjector;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerViewModel_HiltModules;
import com.elrafen.core.analytics.TrackerModule;
import com.elrafen.core.analytics.TrackerSetEntryPoint;
import com.elrafen.core.commonscreens.MemberQuestionsActivity_GeneratedInjector;
import com.elrafen.core.datacaching.DataCachingModule;
import com.elrafen.core.datalayer.ServiceProviderModule;
import com.elrafen.core.datalayer.datasource.DataSourceModule;
import com.elrafen.core.datalayer.repository.RepositoryModule;
import com.elrafen.core.datalayer.usecase.UseCaseModules;
import com.elrafen.core.mapper.MapperDIModule;
import com.elrafen.core.messaging.attendance.AttendanceSendMessageActivity_GeneratedInjector;
import com.elrafen.core.messaging.attendance.AttendanceSendMessageViewModel_HiltModules;
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionBTSFragment_GeneratedInjector;
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionViewModel_HiltModules;
import com.elrafen.core.messaging.user.UserSendMessageActivity_GeneratedInjector;
import com.elrafen.core.messaging.user.UserSendMessageViewModel_HiltModules;
import com.elrafen.core.practice.addmember.PracticeAddSwimmersFragment_GeneratedInjector;
import com.elrafen.core.practice.addmember.PracticeAddSwimmersViewModel_HiltModules;
import com.elrafen.core.ui.activity.FullscreenImageActivity_GeneratedInjector;
import com.elrafen.core.ui.activity.WebViewActivity_GeneratedInjector;
import com.elrafen.finance.activity.FinancePaymentActivity_GeneratedInjector;
import com.elrafen.finance.dialog.FinanceRefundResultDialog_GeneratedInjector;
import com.elrafen.finance.dialog.FinanceRefundResultViewModel_HiltModules;
import com.elrafen.finance.fragment.BulkCreationViewModel_HiltModules;
import com.elrafen.finance.fragment.ChargeBulkCreationFragment_GeneratedInjector;
import com.elrafen.finance.fragment.CreditBulkCreationFragment_GeneratedInjector;
import com.elrafen.finance.fragment.PaymentBulkCreationFragment_GeneratedInjector;
import com.elrafen.finance.ui.payment.AccountFinancePaymentProcessFragment_GeneratedInjector;
import com.elrafen.finance.ui.payment.AccountFinancePaymentViewModel_HiltModules;
import com.elrafen.finance.ui.payment.FinancePaymentProcessFragment_GeneratedInjector;
import com.elrafen.finance.ui.payment.FinancePaymentProcessViewModel_HiltModules;
import com.elrafen.finance.ui.verification.PaymentVerificationAuthenticationActivity_GeneratedInjector;
import com.elrafen.fragment.SwimmingMemberDetailFragment_GeneratedInjector;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailFragment_GeneratedInjector;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailViewModel_HiltModules;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailFragment_GeneratedInjector;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailViewModel_HiltModules;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassAttendanceViewModel_HiltModules;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassCalendarFragment_GeneratedInjector;
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailFragment_GeneratedInjector;
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailViewModel_HiltModules;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentViewModel_HiltModules;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentsFragment_GeneratedInjector;
import com.elrafen.gomotion.costume.sizingtool.SizingClassesFragment_GeneratedInjector;
import com.elrafen.gomotion.costume.sizingtool.SizingClassesViewModel_HiltModules;
import com.elrafen.gomotion.costume.sizingtool.SizingMembersFragment_GeneratedInjector;
import com.elrafen.gomotion.costume.sizingtool.SizingMembersViewModel_HiltModules;
import com.elrafen.gomotion.costume.sizingtool.SizingToolFragment_GeneratedInjector;
import com.elrafen.gomotion.costume.sizingtool.SizingToolViewModel_HiltModules;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardActivity_GeneratedInjector;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardFragment_GeneratedInjector;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardViewModel_HiltModules;
import com.elrafen.gomotion.video.library.classes.VideoProducerClassesFragment_GeneratedInjector;
import com.elrafen.gomotion.video.library.classes.VideoRelatedClassViewModel_HiltModules;
import com.elrafen.jobmanager.assignjob.AssignJobsFragment_GeneratedInjector;
import com.elrafen.jobmanager.assignjob.AssignJobsViewModel_HiltModules;
import com.elrafen.jobmanager.events.JobManagerFragment_GeneratedInjector;
import com.elrafen.jobmanager.events.JobManagerViewModel_HiltModules;
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingFragment_GeneratedInjector;
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingViewModel_HiltModules;
import com.elrafen.jobmanager.jobdetail.FillJobSlotsFragment_GeneratedInjector;
import com.elrafen.jobmanager.jobdetail.FillJobViewModel_HiltModules;
import com.elrafen.meet.entries.MeetEntryManagementActivity_GeneratedInjector;
import com.elrafen.news.NewsFragment_GeneratedInjector;
import com.elrafen.news.NewsViewModel_HiltModules;
import com.elrafen.ondeck.activities.ArchivedZipDownloadActivity_GeneratedInjector;
import com.elrafen.ondeck.activities.RichTextEditor_GeneratedInjector;
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesFragment_GeneratedInjector;
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesViewModel_HiltModules;
import com.elrafen.pos.activity.POSPaymentActivity_GeneratedInjector;
import com.elrafen.pos.dialog.PosPaymentByTerminalViewModel_HiltModules;
import com.elrafen.pos.dialog.PosPaymentCreditCardDialog_GeneratedInjector;
import com.elrafen.pos.fragment.BasePosViewModel_HiltModules;
import com.elrafen.pos.fragment.HomeFragment_GeneratedInjector;
import com.elrafen.pos.fragment.HomePosViewModel_HiltModules;
import com.elrafen.pos.fragment.OrdersFragment_GeneratedInjector;
import com.elrafen.pos.fragment.PosProductDetailFragment_GeneratedInjector;
import com.elrafen.pos.fragment.SalesFragment_GeneratedInjector;
import com.elrafen.pos.ui.payment.PosPaymentProcessFragment_GeneratedInjector;
import com.elrafen.pos.ui.payment.PosPaymentProcessViewModel_HiltModules;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity_GeneratedInjector;
import com.elrafen.sestudio.ui.activities.AttendanceDetailViewModel_HiltModules;
import com.elrafen.sestudio.ui.activities.GomoMainActivityViewModel_HiltModules;
import com.elrafen.sestudio.ui.activities.GomoMainActivity_GeneratedInjector;
import com.elrafen.sestudio.ui.activities.KioskModeActivity_GeneratedInjector;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity_GeneratedInjector;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailFragment_GeneratedInjector;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailViewModel_HiltModules;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.StandaloneSlotsAttendanceDetailActivity_GeneratedInjector;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.StandaloneSlotsAttendanceDetailFragment_GeneratedInjector;
import com.elrafen.shoppingcart.ShoppingCartActivity_GeneratedInjector;
import com.elrafen.sportsmotion.authentication.forgotpass.ForgotPasswordActivity_GeneratedInjector;
import com.elrafen.sportsmotion.authentication.login.LoginActivity_GeneratedInjector;
import com.elrafen.sportsmotion.ui.activity.HomeActivity_GeneratedInjector;
import com.elrafen.swimcore.activities.TimeRaceResultsActivity_GeneratedInjector;
import com.elrafen.swimcore.besttime.BestTimesFragment_GeneratedInjector;
import com.elrafen.swimcore.besttime.event.BestTimeEventsFragment_GeneratedInjector;
import com.elrafen.swimcore.besttime.event.BestTimeEventsViewModel_HiltModules;
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailFragment_GeneratedInjector;
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel_HiltModules;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersActivity_GeneratedInjector;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersFragment_GeneratedInjector;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersViewModel_HiltModules;
import com.elrafen.swimcore.besttime.member.BestTimeSwimmersFragment_GeneratedInjector;
import com.elrafen.swimcore.besttime.member.BestTimeSwimmersViewModel_HiltModules;
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesFragment_GeneratedInjector;
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesViewModel_HiltModules;
import com.elrafen.swimcore.besttime.member.events.SwimmerBestTimeEventDetailFragment_GeneratedInjector;
import com.elrafen.swimcore.certifications.USASCertificationFragment_GeneratedInjector;
import com.elrafen.swimcore.certifications.USASCertificationViewModel_HiltModules;
import com.elrafen.swimcore.certifications.run.USASRunCertificationsFragment_GeneratedInjector;
import com.elrafen.swimcore.certifications.run.USASRunCertificationsViewModel_HiltModules;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsActivity_GeneratedInjector;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsFragment_GeneratedInjector;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsViewModel_HiltModules;
import com.elrafen.swimcore.meet.entries.SwimmingMeetEntryManagementActivity_GeneratedInjector;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity_GeneratedInjector;
import com.elrafen.swimcore.meet.entries.relays.detail.MeetEntriesRelayEventTeamsActivity_GeneratedInjector;
import com.elrafen.swimcore.meet.entries.schedule.MeetEntriesSwimmerSchedulerActivity_GeneratedInjector;
import com.elrafen.swimcore.meet.results.MeetResultsFragment_GeneratedInjector;
import com.elrafen.swimcore.meet.results.MeetResultsViewModel_HiltModules;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsFragment_GeneratedInjector;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsViewModel_HiltModules;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity_GeneratedInjector;
import com.elrafen.swimcore.meet.runmeet.RunMeetV2Activity_GeneratedInjector;
import com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel_HiltModules;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsFragment_GeneratedInjector;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsViewModel_HiltModules;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersFragment_GeneratedInjector;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersViewModel_HiltModules;
import com.elrafen.swimcore.meet.swimmers.timerace.RaceTimingActivity_GeneratedInjector;
import com.elrafen.swimcore.meet.swimmers.timerace.racereview.RaceReviewActivity_GeneratedInjector;
import com.elrafen.swimcore.reports.ReportsFragment_GeneratedInjector;
import com.elrafen.swimcore.reports.ReportsViewModel_HiltModules;
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsFragment_GeneratedInjector;
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsViewModel_HiltModules;
import com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailFragment_GeneratedInjector;
import com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailViewModel_HiltModules;
import com.elrafen.swimmotion.ui.attendance.takeattendance.OnDemandNewAttendanceActivity_GeneratedInjector;
import com.elrafen.swimmotion.ui.attendance.takeattendance.OnDemandPracticeEditorActivity_GeneratedInjector;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoClassCalendarFragment_GeneratedInjector;
import com.elrafen.updates.detail.UpdateDetailActivity_GeneratedInjector;
import com.elrafen.video.library.practice.VideoProducerPracticeViewModel_HiltModules;
import com.elrafen.video.library.practice.VideoProducerPracticesFragment_GeneratedInjector;
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetViewModel_HiltModules;
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetsFragment_GeneratedInjector;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment_GeneratedInjector;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersViewModel_HiltModules;
import com.elrafen.video.record.CameraActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Serves only as a namespace for the nested component and module types, which refer to one another
 * by these simple names.
 */
public final class SportsMotionApplication_HiltComponents {
  /**
   * The private constructor keeps the holder from being instantiated; nothing needs an instance,
   * since every member is a static nested type.
   */
  private SportsMotionApplication_HiltComponents() {
  }

  /**
   * Lowest scope, for views created inside a fragment. It installs no modules of its own, so it
   * sees only what FragmentC and its ancestors bind plus the View handed to its builder. FragmentC
   * can create it because FragmentC installs ViewWithFragmentCBuilderModule, and
   * ViewComponentManager reaches its builder through the entry point FragmentC implements.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Dagger requires a nested builder per subcomponent; extending Hilt's builder type fixes the
     * calls it offers (bind the View, then build), and that shared type is what
     * ViewWithFragmentCBuilderModule binds it to.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment scope: each fragment or dialog whose injector interface is listed here gets its
   * fields injected from this component, with access to bindings from ActivityC, ActivityRetainedC
   * and SingletonC above it. A fragment left off this list has no inject method on the component,
   * so Hilt cannot inject it. The FragmentEntryPoint lets fragments pick up the view model factory
   * that routes Hilt-managed view models, and the ViewWithFragment entry point hands out the
   * builder for views created inside a fragment. Its one module makes ViewWithFragmentC its child.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements EditAccountFragment_GeneratedInjector,
      MemberDetailDialog_GeneratedInjector,
      EditMemberFragment_GeneratedInjector,
      PracticeAttendanceDetailFragment_GeneratedInjector,
      CancelingAttendanceDialog_GeneratedInjector,
      MoveLocationAttendanceDialog_GeneratedInjector,
      RescheduleAttendanceDialog_GeneratedInjector,
      PracticeFragment_GeneratedInjector,
      BirthdayTrackerFragment_GeneratedInjector,
      MessageTypeSelectionBTSFragment_GeneratedInjector,
      PracticeAddSwimmersFragment_GeneratedInjector,
      FinanceRefundResultDialog_GeneratedInjector,
      ChargeBulkCreationFragment_GeneratedInjector,
      CreditBulkCreationFragment_GeneratedInjector,
      PaymentBulkCreationFragment_GeneratedInjector,
      AccountFinancePaymentProcessFragment_GeneratedInjector,
      FinancePaymentProcessFragment_GeneratedInjector,
      SwimmingMemberDetailFragment_GeneratedInjector,
      GMAccountDetailFragment_GeneratedInjector,
      GomoMemberDetailFragment_GeneratedInjector,
      GomoClassCalendarFragment_GeneratedInjector,
      AppointmentAttendanceDetailFragment_GeneratedInjector,
      ClassAttendanceAddStudentsFragment_GeneratedInjector,
      SizingClassesFragment_GeneratedInjector,
      SizingMembersFragment_GeneratedInjector,
      SizingToolFragment_GeneratedInjector,
      MemberSizingWizardFragment_GeneratedInjector,
      VideoProducerClassesFragment_GeneratedInjector,
      AssignJobsFragment_GeneratedInjector,
      JobManagerFragment_GeneratedInjector,
      EventJobsListingFragment_GeneratedInjector,
      FillJobSlotsFragment_GeneratedInjector,
      NewsFragment_GeneratedInjector,
      RegistrationPackagesFragment_GeneratedInjector,
      PosPaymentCreditCardDialog_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      OrdersFragment_GeneratedInjector,
      PosProductDetailFragment_GeneratedInjector,
      SalesFragment_GeneratedInjector,
      PosPaymentProcessFragment_GeneratedInjector,
      SlotAttendanceDetailFragment_GeneratedInjector,
      StandaloneSlotsAttendanceDetailFragment_GeneratedInjector,
      BestTimesFragment_GeneratedInjector,
      BestTimeEventsFragment_GeneratedInjector,
      EventBestTimeSwimmerDetailFragment_GeneratedInjector,
      BestTimeEventSwimmersFragment_GeneratedInjector,
      BestTimeSwimmersFragment_GeneratedInjector,
      SwimmerBestTimesFragment_GeneratedInjector,
      SwimmerBestTimeEventDetailFragment_GeneratedInjector,
      USASCertificationFragment_GeneratedInjector,
      USASRunCertificationsFragment_GeneratedInjector,
      RunmeetEventAssignmentsFragment_GeneratedInjector,
      MeetResultsFragment_GeneratedInjector,
      SwimmerEventsResultsFragment_GeneratedInjector,
      RunmeetMeetEventsFragment_GeneratedInjector,
      RunmeetMeetSwimmersFragment_GeneratedInjector,
      ReportsFragment_GeneratedInjector,
      SwimmerWorkoutsFragment_GeneratedInjector,
      OnDemandPracticeAttendanceDetailFragment_GeneratedInjector,
      SwimmingGomoClassCalendarFragment_GeneratedInjector,
      VideoProducerPracticesFragment_GeneratedInjector,
      VideoProducerSwimmeetsFragment_GeneratedInjector,
      VideoProducerSwimmersFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentComponentManager gets this builder through the entry point on ActivityC and passes
    // in the Fragment before build, so each fragment is injected from a component tied to that
    // fragment and its host activity.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View scope for views attached directly to an activity rather than to a fragment; ActivityC
   * creates it through ViewCBuilderModule. It lists no modules and no injectors, so it offers only
   * inherited bindings and the View passed to its builder.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to Hilt's generic view builder type in ViewCBuilderModule so ViewComponentManager can
     * request it from ActivityC without knowing this concrete type.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View-model scope, created under ActivityRetainedC through ViewModelCBuilderModule. Each
   * BindsModule adds one view model to the map that HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint, so Hilt can build a view model only when its BindsModule is
   * listed here. This list pairs one to one with the KeyModule list on ActivityRetainedC, and a
   * new view model needs an entry in both. MapperDIModule is installed only at this level, so its
   * bindings reach view models but not activities or fragments, which sit on a sibling branch.
   */
  @Subcomponent(
      modules = {
      AccountFinancePaymentViewModel_HiltModules.BindsModule.class,
      AppointmentAttendanceDetailViewModel_HiltModules.BindsModule.class,
      AssignJobsViewModel_HiltModules.BindsModule.class,
      AttendanceDetailViewModel_HiltModules.BindsModule.class,
      AttendanceSendMessageViewModel_HiltModules.BindsModule.class,
      BasePosViewModel_HiltModules.BindsModule.class,
      BestTimeEventSwimmersViewModel_HiltModules.BindsModule.class,
      BestTimeEventsViewModel_HiltModules.BindsModule.class,
      BestTimeSwimmersViewModel_HiltModules.BindsModule.class,
      BirthdayTrackerViewModel_HiltModules.BindsModule.class,
      BulkCreationViewModel_HiltModules.BindsModule.class,
      CancelingAttendanceViewModel_HiltModules.BindsModule.class,
      ClassAttendanceAddStudentViewModel_HiltModules.BindsModule.class,
      EditAccountViewModel_HiltModules.BindsModule.class,
      EditMemberViewModel_HiltModules.BindsModule.class,
      EventBestTimeSwimmerDetailViewModel_HiltModules.BindsModule.class,
      EventJobsListingViewModel_HiltModules.BindsModule.class,
      FillJobViewModel_HiltModules.BindsModule.class,
      FinancePaymentProcessViewModel_HiltModules.BindsModule.class,
      FinanceRefundResultViewModel_HiltModules.BindsModule.class,
      GMAccountDetailViewModel_HiltModules.BindsModule.class,
      GomoClassAttendanceViewModel_HiltModules.BindsModule.class,
      GomoMainActivityViewModel_HiltModules.BindsModule.class,
      GomoMemberDetailViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HomePosViewModel_HiltModules.BindsModule.class,
      JobManagerViewModel_HiltModules.BindsModule.class,
      MapperDIModule.class,
      MeetResultsViewModel_HiltModules.BindsModule.class,
      MemberDetailDlgViewModel_HiltModules.BindsModule.class,
      MemberSizingWizardViewModel_HiltModules.BindsModule.class,
      MessageTypeSelectionViewModel_HiltModules.BindsModule.class,
      MoveLocationAttendanceViewModel_HiltModules.BindsModule.class,
      NewsViewModel_HiltModules.BindsModule.class,
      OnDemandPracticeAttendanceDetailViewModel_HiltModules.BindsModule.class,
      PosPaymentByTerminalViewModel_HiltModules.BindsModule.class,
      PosPaymentProcessViewModel_HiltModules.BindsModule.class,
      PracticeAddSwimmersViewModel_HiltModules.BindsModule.class,
      PracticeAttendanceDetailViewModel_HiltModules.BindsModule.class,
      PracticeAttendanceViewModel_HiltModules.BindsModule.class,
      RegistrationPackagesViewModel_HiltModules.BindsModule.class,
      ReportsViewModel_HiltModules.BindsModule.class,
      RescheduleAttendanceViewModel_HiltModules.BindsModule.class,
      RunMeetV2ViewModel_HiltModules.BindsModule.class,
      RunmeetEventAssignmentsViewModel_HiltModules.BindsModule.class,
      RunmeetMeetEventsViewModel_HiltModules.BindsModule.class,
      RunmeetMeetSwimmersViewModel_HiltModules.BindsModule.class,
      SizingClassesViewModel_HiltModules.BindsModule.class,
      SizingMembersViewModel_HiltModules.BindsModule.class,
      SizingToolViewModel_HiltModules.BindsModule.class,
      SlotAttendanceDetailViewModel_HiltModules.BindsModule.class,
      SwimmerBestTimesViewModel_HiltModules.BindsModule.class,
      SwimmerEventsResultsViewModel_HiltModules.BindsModule.class,
      SwimmerWorkoutsViewModel_HiltModules.BindsModule.class,
      USASCertificationViewModel_HiltModules.BindsModule.class,
      USASRunCertificationsViewModel_HiltModules.BindsModule.class,
      UserSendMessageViewModel_HiltModules.BindsModule.class,
      VideoProducerPracticeViewModel_HiltModules.BindsModule.class,
      VideoProducerSwimmeetViewModel_HiltModules.BindsModule.class,
      VideoProducerSwimmersViewModel_HiltModules.BindsModule.class,
      VideoRelatedClassViewModel_HiltModules.BindsModule.class
  })
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // The factory uses this builder to create a ViewModelC for a requested view model, supplying
    // that view model's SavedStateHandle before build, so state-handle injection is per view model
    // rather than per activity.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity scope: each activity whose injector interface is listed here becomes injectable, with
   * access to retained and singleton bindings. Its modules add the standard activity bindings, the
   * default view model factory wiring, and the builder modules that make FragmentC and ViewC its
   * children. Two listed activities share the simple name WebViewActivity, so the second injector
   * is written with its full package name to avoid an import clash. The entry points let Hilt's
   * activity code fetch the view model factory, the set of Hilt-managed view model keys, and the
   * builders for fragment and view components.
   */
  @Subcomponent(
      modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class
  })
  public abstract static class ActivityC implements SwimmingMotionMainActivity_GeneratedInjector,
      EditAccountInstructorHoursActivity_GeneratedInjector,
      MemberQuestionsActivity_GeneratedInjector,
      AttendanceSendMessageActivity_GeneratedInjector,
      UserSendMessageActivity_GeneratedInjector,
      FullscreenImageActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector,
      FinancePaymentActivity_GeneratedInjector,
      PaymentVerificationAuthenticationActivity_GeneratedInjector,
      MemberSizingWizardActivity_GeneratedInjector,
      com.elrafen.mainset.ui.activity.WebViewActivity_GeneratedInjector,
      MeetEntryManagementActivity_GeneratedInjector,
      ArchivedZipDownloadActivity_GeneratedInjector,
      RichTextEditor_GeneratedInjector,
      POSPaymentActivity_GeneratedInjector,
      AttendanceDetailActivity_GeneratedInjector,
      GomoMainActivity_GeneratedInjector,
      KioskModeActivity_GeneratedInjector,
      PracticeDetailActivity_GeneratedInjector,
      StandaloneSlotsAttendanceDetailActivity_GeneratedInjector,
      ShoppingCartActivity_GeneratedInjector,
      ForgotPasswordActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      TimeRaceResultsActivity_GeneratedInjector,
      BestTimeEventSwimmersActivity_GeneratedInjector,
      RunmeetEventAssignmentsActivity_GeneratedInjector,
      SwimmingMeetEntryManagementActivity_GeneratedInjector,
      MeetEntriesEventDetailSwimmersActivity_GeneratedInjector,
      MeetEntriesRelayEventTeamsActivity_GeneratedInjector,
      MeetEntriesSwimmerSchedulerActivity_GeneratedInjector,
      SwimmerRaceResultsActivity_GeneratedInjector,
      RunMeetV2Activity_GeneratedInjector,
      RaceTimingActivity_GeneratedInjector,
      RaceReviewActivity_GeneratedInjector,
      OnDemandNewAttendanceActivity_GeneratedInjector,
      OnDemandPracticeEditorActivity_GeneratedInjector,
      UpdateDetailActivity_GeneratedInjector,
      CameraActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager gets this builder from ActivityRetainedC's entry point and passes
    // in the Activity before build, so each activity component always hangs below the retained
    // component of that same activity.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Scope that survives configuration changes of one activity, created under SingletonC. Its
   * KeyModules contribute the keys naming which view model classes Hilt owns; the activity reads
   * them through its creator entry point, and a view model whose key is absent goes to the default
   * factory instead of ViewModelC. The lifecycle and saved-state wrapper modules add
   * retained-lifecycle and saved-state support at this level. The two builder modules mixed into
   * the list make ActivityC and ViewModelC its children; module order in the list has no effect.
   */
  @Subcomponent(
      modules = {
      AccountFinancePaymentViewModel_HiltModules.KeyModule.class,
      AppointmentAttendanceDetailViewModel_HiltModules.KeyModule.class,
      AssignJobsViewModel_HiltModules.KeyModule.class,
      AttendanceDetailViewModel_HiltModules.KeyModule.class,
      AttendanceSendMessageViewModel_HiltModules.KeyModule.class,
      BasePosViewModel_HiltModules.KeyModule.class,
      BestTimeEventSwimmersViewModel_HiltModules.KeyModule.class,
      BestTimeEventsViewModel_HiltModules.KeyModule.class,
      BestTimeSwimmersViewModel_HiltModules.KeyModule.class,
      BirthdayTrackerViewModel_HiltModules.KeyModule.class,
      BulkCreationViewModel_HiltModules.KeyModule.class,
      CancelingAttendanceViewModel_HiltModules.KeyModule.class,
      ClassAttendanceAddStudentViewModel_HiltModules.KeyModule.class,
      EditAccountViewModel_HiltModules.KeyModule.class,
      EditMemberViewModel_HiltModules.KeyModule.class,
      EventBestTimeSwimmerDetailViewModel_HiltModules.KeyModule.class,
      EventJobsListingViewModel_HiltModules.KeyModule.class,
      FillJobViewModel_HiltModules.KeyModule.class,
      FinancePaymentProcessViewModel_HiltModules.KeyModule.class,
      FinanceRefundResultViewModel_HiltModules.KeyModule.class,
      GMAccountDetailViewModel_HiltModules.KeyModule.class,
      GomoClassAttendanceViewModel_HiltModules.KeyModule.class,
      GomoMainActivityViewModel_HiltModules.KeyModule.class,
      GomoMemberDetailViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      HomePosViewModel_HiltModules.KeyModule.class,
      JobManagerViewModel_HiltModules.KeyModule.class,
      MeetResultsViewModel_HiltModules.KeyModule.class,
      MemberDetailDlgViewModel_HiltModules.KeyModule.class,
      MemberSizingWizardViewModel_HiltModules.KeyModule.class,
      MessageTypeSelectionViewModel_HiltModules.KeyModule.class,
      MoveLocationAttendanceViewModel_HiltModules.KeyModule.class,
      NewsViewModel_HiltModules.KeyModule.class,
      OnDemandPracticeAttendanceDetailViewModel_HiltModules.KeyModule.class,
      PosPaymentByTerminalViewModel_HiltModules.KeyModule.class,
      PosPaymentProcessViewModel_HiltModules.KeyModule.class,
      PracticeAddSwimmersViewModel_HiltModules.KeyModule.class,
      PracticeAttendanceDetailViewModel_HiltModules.KeyModule.class,
      PracticeAttendanceViewModel_HiltModules.KeyModule.class,
      RegistrationPackagesViewModel_HiltModules.KeyModule.class,
      ReportsViewModel_HiltModules.KeyModule.class,
      RescheduleAttendanceViewModel_HiltModules.KeyModule.class,
      RunMeetV2ViewModel_HiltModules.KeyModule.class,
      RunmeetEventAssignmentsViewModel_HiltModules.KeyModule.class,
      RunmeetMeetEventsViewModel_HiltModules.KeyModule.class,
      RunmeetMeetSwimmersViewModel_HiltModules.KeyModule.class,
      SizingClassesViewModel_HiltModules.KeyModule.class,
      SizingMembersViewModel_HiltModules.KeyModule.class,
      SizingToolViewModel_HiltModules.KeyModule.class,
      SlotAttendanceDetailViewModel_HiltModules.KeyModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      SwimmerBestTimesViewModel_HiltModules.KeyModule.class,
      SwimmerEventsResultsViewModel_HiltModules.KeyModule.class,
      SwimmerWorkoutsViewModel_HiltModules.KeyModule.class,
      USASCertificationViewModel_HiltModules.KeyModule.class,
      USASRunCertificationsViewModel_HiltModules.KeyModule.class,
      UserSendMessageViewModel_HiltModules.KeyModule.class,
      VideoProducerPracticeViewModel_HiltModules.KeyModule.class,
      VideoProducerSwimmeetViewModel_HiltModules.KeyModule.class,
      VideoProducerSwimmersViewModel_HiltModules.KeyModule.class,
      VideoRelatedClassViewModel_HiltModules.KeyModule.class
  })
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // The retained component manager gets this builder through SingletonC's entry point, and the
    // resulting component is reused when the same activity is recreated, so bindings scoped here
    // outlive a single Activity instance.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service scope, a sibling of ActivityRetainedC under SingletonC, created through
   * ServiceCBuilderModule. With no injector interfaces listed, no service class is injected from
   * it; a service needing injection has to have its injector added here.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceComponentManager fetches this builder through SingletonC's entry point and passes the
     * Service in before build.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, kept for the life of the application. Each module listed here is installed
   * once, and because every other component descends from this one, their bindings are visible at
   * all lower scopes. SportsMotionApplication_GeneratedInjector lets the application class itself
   * be injected, and the entry points let code outside injection fetch TrackerSetEntryPoint's
   * bindings, the fragment context flag, and the builders for the retained and service children.
   * Both the jakarta and the javax Singleton annotations mark it, so bindings scoped with either
   * annotation can attach to this component.
   */
  @Component(
      modules = {
      ApplicationContextModule.class,
      AttendanceDiModule.class,
      AttendanceServiceModule.class,
      DataCachingModule.class,
      DataSourceModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      RepositoryModule.class,
      ServiceProviderModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      TrackerModule.class,
      UseCaseModules.class
  })
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements TrackerSetEntryPoint, SportsMotionApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Listing ViewWithFragmentC under subcomponents lets the component that installs this module,
   * FragmentC, create it; each builder module below repeats this pattern for one parent-child
   * pair.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete builder under Hilt's generic builder type, the type
     * ViewComponentManager requests through FragmentC's entry point; without this binding that
     * entry point would have nothing to return.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC, which makes FragmentC a child of the activity scope rather than of any
   * other level.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Maps FragmentC's own builder to the generic FragmentComponentBuilder that
     * FragmentComponentManager asks ActivityC for.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed on ActivityC alongside FragmentCBuilderModule, so both fragment-free views and
   * fragments branch off the same activity component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Lets ActivityC's view builder entry point return ViewC's builder as the generic
     * ViewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, so view models see retained and singleton bindings but never
   * activity or fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Supplies ViewModelC's builder under the generic type HiltViewModelFactory uses when it
     * creates a component for a Hilt-managed view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, so each activity component is created beneath its retained
   * component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Lets ActivityRetainedC's entry point hand ActivityComponentManager the activity builder as
     * the generic ActivityComponentBuilder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed on SingletonC, which makes the retained level the first step below the root on the
   * activity side of the tree.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Gives SingletonC's retained-builder entry point a binding to return, typed as the generic
     * ActivityRetainedComponentBuilder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed on SingletonC, which places the service scope directly under the root, separate from
   * the activity branch.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Lets SingletonC's service builder entry point return ServiceC's builder as the generic
     * ServiceComponentBuilder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
