/*
 * Builds and wires the application's object graph as a tree of components that each keep
 * references to every ancestor. Builder creates SingletonCImpl, which hands out builders for
 * activity-retained and service components. A retained component builds activity components, and
 * those build fragment, view and ViewModel components; a fragment component builds
 * view-with-fragment components. ViewModels are created through ViewModelCImpl, whose class-keyed
 * map holds one SwitchingProvider per ViewModel; each get() call runs a switch on an index and
 * calls SingletonCImpl factory methods that construct new repositories, data sources, use cases
 * and mappers on every call. The one cached object is the activity-retained lifecycle, held by
 * DoubleCheck; the singleton must be built first, with its application context module set, before
 * any child component can exist.
 */
package com.elrafen.sportsmotion;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.ama.account.edit.EditAccountFragment;
import com.elrafen.ama.account.edit.EditAccountViewModel;
import com.elrafen.ama.account.edit.EditAccountViewModel_HiltModules;
import com.elrafen.ama.account.edit.EditAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.ama.account.edit.EditAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.ama.dialog.MemberDetailDialog;
import com.elrafen.ama.dialog.MemberDetailDlgViewModel;
import com.elrafen.ama.dialog.MemberDetailDlgViewModel_HiltModules;
import com.elrafen.ama.dialog.MemberDetailDlgViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.ama.dialog.MemberDetailDlgViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.ama.instructorhours.EditAccountInstructorHoursActivity;
import com.elrafen.ama.member.EditMemberFragment;
import com.elrafen.ama.member.EditMemberViewModel;
import com.elrafen.ama.member.EditMemberViewModel_HiltModules;
import com.elrafen.ama.member.EditMemberViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.ama.member.EditMemberViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.attendance.datalayer.AttendanceDetailRepositoryImpl;
import com.elrafen.attendance.datalayer.CalendarRemoteDataSourceImpl;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailFragment;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailViewModel;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailViewModel_HiltModules;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.attendance.di.AttendanceServiceModule;
import com.elrafen.attendance.di.AttendanceServiceModule_ProvideCalendarServerFactory;
import com.elrafen.attendance.dialog.CancelingAttendanceDialog;
import com.elrafen.attendance.dialog.CancelingAttendanceViewModel;
import com.elrafen.attendance.dialog.CancelingAttendanceViewModel_HiltModules;
import com.elrafen.attendance.dialog.CancelingAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.attendance.dialog.CancelingAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.attendance.dialog.MoveLocationAttendanceDialog;
import com.elrafen.attendance.dialog.MoveLocationAttendanceViewModel;
import com.elrafen.attendance.dialog.MoveLocationAttendanceViewModel_HiltModules;
import com.elrafen.attendance.dialog.MoveLocationAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.attendance.dialog.MoveLocationAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.attendance.dialog.RescheduleAttendanceDialog;
import com.elrafen.attendance.dialog.RescheduleAttendanceStateMapperImpl;
import com.elrafen.attendance.dialog.RescheduleAttendanceViewModel;
import com.elrafen.attendance.dialog.RescheduleAttendanceViewModel_HiltModules;
import com.elrafen.attendance.dialog.RescheduleAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.attendance.dialog.RescheduleAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel;
import com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel_HiltModules;
import com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerViewModel;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerViewModel_HiltModules;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.birthdaytracker.ui.BirthdayTrackerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.core.analytics.ITracker;
import com.elrafen.core.analytics.datadog.DatadogConfig;
import com.elrafen.core.analytics.datadog.DatadogTracker;
import com.elrafen.core.analytics.firebase.FirebaseTracker;
import com.elrafen.core.commonscreens.MemberQuestionsActivity;
import com.elrafen.core.datacaching.DataCaching;
import com.elrafen.core.datacaching.DataCachingModule;
import com.elrafen.core.datacaching.DataCachingModule_ProvideFileDataCachingImplFactory;
import com.elrafen.core.datacaching.FileCachingImpl;
import com.elrafen.core.datalayer.ServiceProviderModule;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideAttendanceServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideAttndMessagingServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideAttndServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideClassAttendanceServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideCoreServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideEmailServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideIAMAServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideIUserServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideLocationIntegrationServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideMeetServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvidePosServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvidePracticeServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideReportServiceFactory;
import com.elrafen.core.datalayer.ServiceProviderModule_ProvideWorkoutServiceFactory;
import com.elrafen.core.datalayer.datasource.dsinterface.AMALocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AMARemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AttndLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.AttndRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.MeetRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.NewsLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.NewsRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.PointOfSaleRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailRemoteDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.UserReportDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutLocalDataSourceImpl;
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutRemoteDataSourceImpl;
import com.elrafen.core.datalayer.repository.SuspendJobRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.AMARepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.AdditionClassMemberRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.AdditionSwimmerRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.AttndRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.MeetRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.NewsRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.PracticeRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.SlotAttendanceDetailRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepositoryImpl;
import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepositoryImpl;
import com.elrafen.core.datalayer.usecase.GetMemberDetailUseCaseImpl;
import com.elrafen.core.datalayer.usecase.PosPaymentUseCaseImpl;
import com.elrafen.core.datalayer.usecase.SearchAccountByIdsUseCaseImpl;
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCaseImpl;
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapperImpl;
import com.elrafen.core.mapper.mapperstate.AdditionStudentUIStateMapperImpl;
import com.elrafen.core.mapper.mapperstate.AttendeeUIStateMapperImpl;
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapperImpl;
import com.elrafen.core.messaging.attendance.AttendanceSendMessageActivity;
import com.elrafen.core.messaging.attendance.AttendanceSendMessageViewModel;
import com.elrafen.core.messaging.attendance.AttendanceSendMessageViewModel_HiltModules;
import com.elrafen.core.messaging.attendance.AttendanceSendMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.core.messaging.attendance.AttendanceSendMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionBTSFragment;
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionViewModel;
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionViewModel_HiltModules;
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.core.messaging.user.UserSendMessageActivity;
import com.elrafen.core.messaging.user.UserSendMessageViewModel;
import com.elrafen.core.messaging.user.UserSendMessageViewModel_HiltModules;
import com.elrafen.core.messaging.user.UserSendMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.core.messaging.user.UserSendMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.core.practice.addmember.PracticeAddSwimmersFragment;
import com.elrafen.core.practice.addmember.PracticeAddSwimmersViewModel;
import com.elrafen.core.practice.addmember.PracticeAddSwimmersViewModel_HiltModules;
import com.elrafen.core.practice.addmember.PracticeAddSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.core.practice.addmember.PracticeAddSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.core.ui.activity.FullscreenImageActivity;
import com.elrafen.core.ui.activity.WebViewActivity;
import com.elrafen.finance.activity.FinancePaymentActivity;
import com.elrafen.finance.dialog.FinanceRefundResultDialog;
import com.elrafen.finance.dialog.FinanceRefundResultViewModel;
import com.elrafen.finance.dialog.FinanceRefundResultViewModel_HiltModules;
import com.elrafen.finance.dialog.FinanceRefundResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.finance.dialog.FinanceRefundResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.finance.fragment.BulkCreationViewModel;
import com.elrafen.finance.fragment.BulkCreationViewModel_HiltModules;
import com.elrafen.finance.fragment.BulkCreationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.finance.fragment.BulkCreationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.finance.fragment.ChargeBulkCreationFragment;
import com.elrafen.finance.fragment.CreditBulkCreationFragment;
import com.elrafen.finance.fragment.PaymentBulkCreationFragment;
import com.elrafen.finance.ui.payment.AccountFinancePaymentProcessFragment;
import com.elrafen.finance.ui.payment.AccountFinancePaymentViewModel;
import com.elrafen.finance.ui.payment.AccountFinancePaymentViewModel_HiltModules;
import com.elrafen.finance.ui.payment.AccountFinancePaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.finance.ui.payment.AccountFinancePaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.finance.ui.payment.FinancePaymentProcessFragment;
import com.elrafen.finance.ui.payment.FinancePaymentProcessViewModel;
import com.elrafen.finance.ui.payment.FinancePaymentProcessViewModel_HiltModules;
import com.elrafen.finance.ui.payment.FinancePaymentProcessViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.finance.ui.payment.FinancePaymentProcessViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.finance.ui.verification.PaymentVerificationAuthenticationActivity;
import com.elrafen.fragment.SwimmingMemberDetailFragment;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailFragment;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailViewModel;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailViewModel_HiltModules;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailFragment;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailViewModel;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailViewModel_HiltModules;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassAttendanceViewModel;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassAttendanceViewModel_HiltModules;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassCalendarFragment;
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailFragment;
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailViewModel;
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailViewModel_HiltModules;
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentViewModel;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentViewModel_HiltModules;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentsFragment;
import com.elrafen.gomotion.costume.sizingtool.SizingClassesFragment;
import com.elrafen.gomotion.costume.sizingtool.SizingClassesViewModel;
import com.elrafen.gomotion.costume.sizingtool.SizingClassesViewModel_HiltModules;
import com.elrafen.gomotion.costume.sizingtool.SizingClassesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.costume.sizingtool.SizingClassesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.costume.sizingtool.SizingMembersFragment;
import com.elrafen.gomotion.costume.sizingtool.SizingMembersViewModel;
import com.elrafen.gomotion.costume.sizingtool.SizingMembersViewModel_HiltModules;
import com.elrafen.gomotion.costume.sizingtool.SizingMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.costume.sizingtool.SizingMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.costume.sizingtool.SizingToolFragment;
import com.elrafen.gomotion.costume.sizingtool.SizingToolViewModel;
import com.elrafen.gomotion.costume.sizingtool.SizingToolViewModel_HiltModules;
import com.elrafen.gomotion.costume.sizingtool.SizingToolViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.costume.sizingtool.SizingToolViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardActivity;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardFragment;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardViewModel;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardViewModel_HiltModules;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.gomotion.video.library.classes.VideoProducerClassesFragment;
import com.elrafen.gomotion.video.library.classes.VideoRelatedClassViewModel;
import com.elrafen.gomotion.video.library.classes.VideoRelatedClassViewModel_HiltModules;
import com.elrafen.gomotion.video.library.classes.VideoRelatedClassViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.gomotion.video.library.classes.VideoRelatedClassViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.jobmanager.assignjob.AssignJobsFragment;
import com.elrafen.jobmanager.assignjob.AssignJobsViewModel;
import com.elrafen.jobmanager.assignjob.AssignJobsViewModel_HiltModules;
import com.elrafen.jobmanager.assignjob.AssignJobsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.jobmanager.assignjob.AssignJobsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.jobmanager.events.JobManagerFragment;
import com.elrafen.jobmanager.events.JobManagerViewModel;
import com.elrafen.jobmanager.events.JobManagerViewModel_HiltModules;
import com.elrafen.jobmanager.events.JobManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.jobmanager.events.JobManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingFragment;
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingViewModel;
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingViewModel_HiltModules;
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.jobmanager.jobdetail.FillJobSlotsFragment;
import com.elrafen.jobmanager.jobdetail.FillJobViewModel;
import com.elrafen.jobmanager.jobdetail.FillJobViewModel_HiltModules;
import com.elrafen.jobmanager.jobdetail.FillJobViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.jobmanager.jobdetail.FillJobViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.meet.entries.MeetEntryManagementActivity;
import com.elrafen.news.NewsFragment;
import com.elrafen.news.NewsViewModel;
import com.elrafen.news.NewsViewModel_HiltModules;
import com.elrafen.news.NewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.news.NewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.ondeck.activities.ArchivedZipDownloadActivity;
import com.elrafen.ondeck.activities.RichTextEditor;
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesFragment;
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesViewModel;
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesViewModel_HiltModules;
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.ondeck.ui.fragments.RegistrationPackagesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.pos.activity.POSPaymentActivity;
import com.elrafen.pos.dialog.PosPaymentByTerminalViewModel;
import com.elrafen.pos.dialog.PosPaymentByTerminalViewModel_HiltModules;
import com.elrafen.pos.dialog.PosPaymentByTerminalViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.pos.dialog.PosPaymentByTerminalViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.pos.dialog.PosPaymentCreditCardDialog;
import com.elrafen.pos.fragment.BasePosViewModel;
import com.elrafen.pos.fragment.BasePosViewModel_HiltModules;
import com.elrafen.pos.fragment.BasePosViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.pos.fragment.BasePosViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.pos.fragment.HomeFragment;
import com.elrafen.pos.fragment.HomePosViewModel;
import com.elrafen.pos.fragment.HomePosViewModel_HiltModules;
import com.elrafen.pos.fragment.HomePosViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.pos.fragment.HomePosViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.pos.fragment.OrdersFragment;
import com.elrafen.pos.fragment.PosProductDetailFragment;
import com.elrafen.pos.fragment.SalesFragment;
import com.elrafen.pos.ui.payment.PosPaymentProcessFragment;
import com.elrafen.pos.ui.payment.PosPaymentProcessViewModel;
import com.elrafen.pos.ui.payment.PosPaymentProcessViewModel_HiltModules;
import com.elrafen.pos.ui.payment.PosPaymentProcessViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.pos.ui.payment.PosPaymentProcessViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.AttendanceDetailViewModel;
import com.elrafen.sestudio.ui.activities.AttendanceDetailViewModel_HiltModules;
import com.elrafen.sestudio.ui.activities.AttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.sestudio.ui.activities.AttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sestudio.ui.activities.GomoMainActivityViewModel;
import com.elrafen.sestudio.ui.activities.GomoMainActivityViewModel_HiltModules;
import com.elrafen.sestudio.ui.activities.GomoMainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.sestudio.ui.activities.GomoMainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.sestudio.ui.activities.KioskModeActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailFragment;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailViewModel;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailViewModel_HiltModules;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.StandaloneSlotsAttendanceDetailActivity;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.StandaloneSlotsAttendanceDetailFragment;
import com.elrafen.shoppingcart.ShoppingCartActivity;
import com.elrafen.sportsmotion.authentication.forgotpass.ForgotPasswordActivity;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.ui.activity.HomeActivity;
import com.elrafen.swimcore.activities.TimeRaceResultsActivity;
import com.elrafen.swimcore.besttime.BestTimesFragment;
import com.elrafen.swimcore.besttime.event.BestTimeEventsFragment;
import com.elrafen.swimcore.besttime.event.BestTimeEventsViewModel;
import com.elrafen.swimcore.besttime.event.BestTimeEventsViewModel_HiltModules;
import com.elrafen.swimcore.besttime.event.BestTimeEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.besttime.event.BestTimeEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailFragment;
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel;
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel_HiltModules;
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersActivity;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersFragment;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersViewModel;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersViewModel_HiltModules;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.besttime.member.BestTimeSwimmersFragment;
import com.elrafen.swimcore.besttime.member.BestTimeSwimmersViewModel;
import com.elrafen.swimcore.besttime.member.BestTimeSwimmersViewModel_HiltModules;
import com.elrafen.swimcore.besttime.member.BestTimeSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.besttime.member.BestTimeSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesFragment;
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesViewModel;
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesViewModel_HiltModules;
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.besttime.member.events.SwimmerBestTimeEventDetailFragment;
import com.elrafen.swimcore.certifications.USASCertificationFragment;
import com.elrafen.swimcore.certifications.USASCertificationViewModel;
import com.elrafen.swimcore.certifications.USASCertificationViewModel_HiltModules;
import com.elrafen.swimcore.certifications.USASCertificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.certifications.USASCertificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.certifications.run.USASRunCertificationsFragment;
import com.elrafen.swimcore.certifications.run.USASRunCertificationsViewModel;
import com.elrafen.swimcore.certifications.run.USASRunCertificationsViewModel_HiltModules;
import com.elrafen.swimcore.certifications.run.USASRunCertificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.certifications.run.USASRunCertificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsActivity;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsFragment;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsViewModel;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsViewModel_HiltModules;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.meet.entries.SwimmingMeetEntryManagementActivity;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity;
import com.elrafen.swimcore.meet.entries.relays.detail.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.meet.entries.schedule.MeetEntriesSwimmerSchedulerActivity;
import com.elrafen.swimcore.meet.results.MeetResultsFragment;
import com.elrafen.swimcore.meet.results.MeetResultsViewModel;
import com.elrafen.swimcore.meet.results.MeetResultsViewModel_HiltModules;
import com.elrafen.swimcore.meet.results.MeetResultsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.meet.results.MeetResultsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsFragment;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsViewModel;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsViewModel_HiltModules;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity;
import com.elrafen.swimcore.meet.runmeet.RunMeetV2Activity;
import com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel;
import com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel_HiltModules;
import com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsFragment;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsViewModel;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsViewModel_HiltModules;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersFragment;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersViewModel;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersViewModel_HiltModules;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.meet.swimmers.timerace.RaceTimingActivity;
import com.elrafen.swimcore.meet.swimmers.timerace.racereview.RaceReviewActivity;
import com.elrafen.swimcore.reports.ReportsFragment;
import com.elrafen.swimcore.reports.ReportsViewModel;
import com.elrafen.swimcore.reports.ReportsViewModel_HiltModules;
import com.elrafen.swimcore.reports.ReportsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.reports.ReportsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsFragment;
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsViewModel;
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsViewModel_HiltModules;
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailFragment;
import com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailViewModel;
import com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailViewModel_HiltModules;
import com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.swimmotion.ui.attendance.takeattendance.OnDemandNewAttendanceActivity;
import com.elrafen.swimmotion.ui.attendance.takeattendance.OnDemandPracticeEditorActivity;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoClassCalendarFragment;
import com.elrafen.updates.detail.UpdateDetailActivity;
import com.elrafen.video.library.practice.VideoProducerPracticeViewModel;
import com.elrafen.video.library.practice.VideoProducerPracticeViewModel_HiltModules;
import com.elrafen.video.library.practice.VideoProducerPracticeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.video.library.practice.VideoProducerPracticeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.video.library.practice.VideoProducerPracticesFragment;
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetViewModel;
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetViewModel_HiltModules;
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetsFragment;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersViewModel;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersViewModel_HiltModules;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.elrafen.video.record.CameraActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Top-level entry point for the component tree. It holds no state of its own; callers use
 * builder() to obtain a Builder, and every other nested type is private and reachable only through
 * objects that the singleton component returns.
 */
public final class DaggerSportsMotionApplication_HiltComponents_SingletonC {
  /**
   * Private so the class is never instantiated; builder() is the only way in from outside.
   */
  private DaggerSportsMotionApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a fresh Builder whose four module fields all start null, so modules set on one Builder
   * never leak into another; an application normally calls this once and keeps the resulting
   * SingletonC for its whole run.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the module instances the singleton component needs, then build() checks the required
   * one and fills in defaults for the rest before constructing SingletonCImpl.
   */
  public static final class Builder {
    /**
     * The only module with no fallback: build() throws if it was never set, and every Context
     * passed into trackers, file caching and mappers is read through it by
     * ApplicationContextModule_ProvideContextFactory.provideContext.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional; if left null, build() substitutes a no-arg instance. SingletonCImpl reads it only
     * in calendarRemoteDataSourceImpl().
     */
    private AttendanceServiceModule attendanceServiceModule;

    /**
     * Optional; defaulted in build(). Every local data source that caches to files reaches it
     * through fileDataCachingDataCaching().
     */
    private DataCachingModule dataCachingModule;

    /**
     * Optional; defaulted in build(). Supplies every remote service object passed into the data
     * sources, one provide call per use.
     */
    private ServiceProviderModule serviceProviderModule;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException from checkNotNull, so the mistake
     * surfaces at the call site instead of later in build(); calling the setter again simply
     * replaces the earlier module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Same null rule as the other setters; passing a module here replaces the default that build()
     * would otherwise create.
     */
    public Builder attendanceServiceModule(AttendanceServiceModule attendanceServiceModule) {
      this.attendanceServiceModule = Preconditions.checkNotNull(attendanceServiceModule);
      return this;
    }

    /**
     * Null is rejected at once; a caller can swap in a subclass of DataCachingModule, since the
     * module's provide method is called on whatever instance is stored.
     */
    public Builder dataCachingModule(DataCachingModule dataCachingModule) {
      this.dataCachingModule = Preconditions.checkNotNull(dataCachingModule);
      return this;
    }

    /**
     * Null is rejected at once; the stored instance is the receiver for every
     * ServiceProviderModule_*Factory provide call inside SingletonCImpl.
     */
    public Builder serviceProviderModule(ServiceProviderModule serviceProviderModule) {
      this.serviceProviderModule = Preconditions.checkNotNull(serviceProviderModule);
      return this;
    }

    /**
     * Validates and assembles the singleton component; nothing is constructed beyond the module
     * defaults until a factory method is later called on the result.
     */
    public SportsMotionApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when the setter was never
      // called, because no Context would otherwise be available to any dependency.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The default is written back into the Builder's own field, so calling build() twice on one
      // Builder gives two SingletonCImpl objects that share the same default
      // AttendanceServiceModule instance.
      if (attendanceServiceModule == null) {
        this.attendanceServiceModule = new AttendanceServiceModule();
      }
      // Same write-back pattern: a second build() on this Builder reuses this DataCachingModule
      // rather than creating another.
      if (dataCachingModule == null) {
        this.dataCachingModule = new DataCachingModule();
      }
      // Same write-back pattern for ServiceProviderModule; a module set explicitly before build()
      // is never replaced.
      if (serviceProviderModule == null) {
        this.serviceProviderModule = new ServiceProviderModule();
      }
      // Arguments are positional and must follow the SingletonCImpl constructor's parameter order
      // (context, attendance, data caching, service provider), which differs from the order in
      // which that constructor assigns its fields.
      return new SingletonCImpl(applicationContextModule, attendanceServiceModule, dataCachingModule, serviceProviderModule);
    }
  }

  /**
   * Builder for the component that lives across activity configuration changes; SingletonCImpl
   * creates one per request, already bound to itself, and the caller supplies the saved-state
   * holder.
   */
  private static final class ActivityRetainedCBuilder implements SportsMotionApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Starts null and must be set before build(); it is passed to the ActivityRetainedCImpl
     * constructor.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected at once; a repeated call replaces the earlier holder.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public SportsMotionApplication_HiltComponents.ActivityRetainedC build() {
      // Fails with IllegalStateException if the holder was never supplied, so a retained component
      // can't be created without saved-state support.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each build() returns a new retained component with its own lifecycle cache, even when
      // called twice on the same builder.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builder for a per-activity component; it is created by
   * ActivityRetainedCImpl.activityComponentBuilder() with both ancestors already filled in, and
   * the caller only supplies the Activity.
   */
  private static final class ActivityCBuilder implements SportsMotionApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required before build(); left null, build() throws.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected at once; only the last Activity passed before build() is used.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public SportsMotionApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity when no activity was set.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new activity component keeps the same singleton and retained references, so all
      // activities under one retained component share that component's lifecycle object.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for a per-fragment component; created by ActivityCImpl.fragmentComponentBuilder() with
   * three ancestors bound, so the caller supplies only the Fragment.
   */
  private static final class FragmentCBuilder implements SportsMotionApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Required; build() throws if it is still null.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is rejected immediately with NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public SportsMotionApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException naming Fragment when no fragment was given.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Passes all three ancestors down so the fragment component can later hand the same chain to
      // view-with-fragment builders and delegate ViewModel lookups to the activity component.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for a component tied to a View hosted inside a fragment; it carries four ancestors,
   * the deepest chain in this tree, and is created only by
   * FragmentCImpl.viewWithFragmentComponentBuilder().
   */
  private static final class ViewWithFragmentCBuilder implements SportsMotionApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Required before build(); null fails there with IllegalStateException.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null is rejected at once; the last View set wins.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SportsMotionApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for a View attached directly to an activity rather than a fragment; it lacks the
   * fragment ancestor and comes from ActivityCImpl.viewComponentBuilder().
   */
  private static final class ViewCBuilder implements SportsMotionApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Required; build() throws when it is null.
     */
    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Null is rejected at once with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SportsMotionApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException naming View if unset.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for the per-ViewModel component; it hangs off the activity-retained component rather
   * than the activity, and needs both a SavedStateHandle and a ViewModelLifecycle before build().
   */
  private static final class ViewModelCBuilder implements SportsMotionApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required; checked first in build().
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Required; checked second in build().
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected at once; the two setters may be called in either order since both are
      // checked only in build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Null is rejected at once with NullPointerException.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public SportsMotionApplication_HiltComponents.ViewModelC build() {
      // Checked before the lifecycle, so when both are missing the reported error names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Every build() creates a new ViewModelCImpl, which in turn creates all of its
      // SwitchingProvider objects from scratch.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for a per-service component; it is bound to the singleton alone because services are
   * not children of any activity here.
   */
  private static final class ServiceCBuilder implements SportsMotionApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Required; build() throws if still null.
     */
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null is rejected at once.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public SportsMotionApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service when no service was set.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Component for a View inside a fragment; it records its four ancestors and declares no
   * injection methods or child builders of its own.
   */
  private static final class ViewWithFragmentCImpl extends SportsMotionApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * Stores the ancestor chain; the View argument is accepted to complete construction but is not
     * kept in a field.
     */
    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Per-fragment component: fragment injection methods, ViewModel factory lookup by delegation to
   * the activity component, and the builder for view-with-fragment children.
   */
  private static final class FragmentCImpl extends SportsMotionApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference under a fixed name so child builders can be handed this component the same
     * way ancestors are handed down.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Keeps only the ancestor references; the Fragment argument is not stored in a field.
     */
    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component, so a fragment's ViewModels come from the same key map
     * and are built against the same activity-retained component as the host activity's
     * ViewModels.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder already bound to this fragment component and its three
     * ancestors.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Fragment injection methods in this class have empty bodies, so no field on any of these
     * fragments is set here; they exist to satisfy the FragmentC interface, and the fragments
     * obtain their dependencies through ViewModels instead.
     */
    @Override
    public void injectAccountFinancePaymentProcessFragment(
        AccountFinancePaymentProcessFragment accountFinancePaymentProcessFragment) {
    }

    @Override
    public void injectAppointmentAttendanceDetailFragment(
        AppointmentAttendanceDetailFragment appointmentAttendanceDetailFragment) {
    }

    @Override
    public void injectAssignJobsFragment(AssignJobsFragment assignJobsFragment) {
    }

    @Override
    public void injectBestTimeEventSwimmersFragment(
        BestTimeEventSwimmersFragment bestTimeEventSwimmersFragment) {
    }

    @Override
    public void injectBestTimeEventsFragment(BestTimeEventsFragment bestTimeEventsFragment) {
    }

    @Override
    public void injectBestTimeSwimmersFragment(
        BestTimeSwimmersFragment bestTimeSwimmersFragment) {
    }

    @Override
    public void injectBestTimesFragment(BestTimesFragment bestTimesFragment) {
    }

    @Override
    public void injectBirthdayTrackerFragment(BirthdayTrackerFragment birthdayTrackerFragment) {
    }

    @Override
    public void injectCancelingAttendanceDialog(
        CancelingAttendanceDialog cancelingAttendanceDialog) {
    }

    @Override
    public void injectChargeBulkCreationFragment(
        ChargeBulkCreationFragment chargeBulkCreationFragment) {
    }

    @Override
    public void injectClassAttendanceAddStudentsFragment(
        ClassAttendanceAddStudentsFragment classAttendanceAddStudentsFragment) {
    }

    @Override
    public void injectCreditBulkCreationFragment(
        CreditBulkCreationFragment creditBulkCreationFragment) {
    }

    @Override
    public void injectEditAccountFragment(EditAccountFragment editAccountFragment) {
    }

    @Override
    public void injectEditMemberFragment(EditMemberFragment editMemberFragment) {
    }

    @Override
    public void injectEventBestTimeSwimmerDetailFragment(
        EventBestTimeSwimmerDetailFragment eventBestTimeSwimmerDetailFragment) {
    }

    @Override
    public void injectEventJobsListingFragment(EventJobsListingFragment eventJobsListingFragment) {
    }

    @Override
    public void injectFillJobSlotsFragment(FillJobSlotsFragment fillJobSlotsFragment) {
    }

    @Override
    public void injectFinancePaymentProcessFragment(
        FinancePaymentProcessFragment financePaymentProcessFragment) {
    }

    @Override
    public void injectFinanceRefundResultDialog(
        FinanceRefundResultDialog financeRefundResultDialog) {
    }

    @Override
    public void injectGMAccountDetailFragment(GMAccountDetailFragment gMAccountDetailFragment) {
    }

    @Override
    public void injectGomoClassCalendarFragment(
        GomoClassCalendarFragment gomoClassCalendarFragment) {
    }

    @Override
    public void injectGomoMemberDetailFragment(GomoMemberDetailFragment gomoMemberDetailFragment) {
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }

    @Override
    public void injectJobManagerFragment(JobManagerFragment jobManagerFragment) {
    }

    @Override
    public void injectMeetResultsFragment(MeetResultsFragment meetResultsFragment) {
    }

    @Override
    public void injectMemberDetailDialog(MemberDetailDialog memberDetailDialog) {
    }

    @Override
    public void injectMemberSizingWizardFragment(
        MemberSizingWizardFragment memberSizingWizardFragment) {
    }

    @Override
    public void injectMessageTypeSelectionBTSFragment(
        MessageTypeSelectionBTSFragment messageTypeSelectionBTSFragment) {
    }

    @Override
    public void injectMoveLocationAttendanceDialog(
        MoveLocationAttendanceDialog moveLocationAttendanceDialog) {
    }

    @Override
    public void injectNewsFragment(NewsFragment newsFragment) {
    }

    @Override
    public void injectOnDemandPracticeAttendanceDetailFragment(
        OnDemandPracticeAttendanceDetailFragment onDemandPracticeAttendanceDetailFragment) {
    }

    @Override
    public void injectOrdersFragment(OrdersFragment ordersFragment) {
    }

    @Override
    public void injectPaymentBulkCreationFragment(
        PaymentBulkCreationFragment paymentBulkCreationFragment) {
    }

    @Override
    public void injectPosPaymentCreditCardDialog(
        PosPaymentCreditCardDialog posPaymentCreditCardDialog) {
    }

    @Override
    public void injectPosPaymentProcessFragment(
        PosPaymentProcessFragment posPaymentProcessFragment) {
    }

    @Override
    public void injectPosProductDetailFragment(PosProductDetailFragment posProductDetailFragment) {
    }

    @Override
    public void injectPracticeAddSwimmersFragment(
        PracticeAddSwimmersFragment practiceAddSwimmersFragment) {
    }

    @Override
    public void injectPracticeAttendanceDetailFragment(
        PracticeAttendanceDetailFragment practiceAttendanceDetailFragment) {
    }

    @Override
    public void injectPracticeFragment(PracticeFragment practiceFragment) {
    }

    @Override
    public void injectRegistrationPackagesFragment(
        RegistrationPackagesFragment registrationPackagesFragment) {
    }

    @Override
    public void injectReportsFragment(ReportsFragment reportsFragment) {
    }

    @Override
    public void injectRescheduleAttendanceDialog(
        RescheduleAttendanceDialog rescheduleAttendanceDialog) {
    }

    @Override
    public void injectRunmeetEventAssignmentsFragment(
        RunmeetEventAssignmentsFragment runmeetEventAssignmentsFragment) {
    }

    @Override
    public void injectRunmeetMeetEventsFragment(
        RunmeetMeetEventsFragment runmeetMeetEventsFragment) {
    }

    @Override
    public void injectRunmeetMeetSwimmersFragment(
        RunmeetMeetSwimmersFragment runmeetMeetSwimmersFragment) {
    }

    @Override
    public void injectSalesFragment(SalesFragment salesFragment) {
    }

    @Override
    public void injectSizingClassesFragment(SizingClassesFragment sizingClassesFragment) {
    }

    @Override
    public void injectSizingMembersFragment(SizingMembersFragment sizingMembersFragment) {
    }

    @Override
    public void injectSizingToolFragment(SizingToolFragment sizingToolFragment) {
    }

    @Override
    public void injectSlotAttendanceDetailFragment(
        SlotAttendanceDetailFragment slotAttendanceDetailFragment) {
    }

    @Override
    public void injectStandaloneSlotsAttendanceDetailFragment(
        StandaloneSlotsAttendanceDetailFragment standaloneSlotsAttendanceDetailFragment) {
    }

    @Override
    public void injectSwimmerBestTimeEventDetailFragment(
        SwimmerBestTimeEventDetailFragment swimmerBestTimeEventDetailFragment) {
    }

    @Override
    public void injectSwimmerBestTimesFragment(SwimmerBestTimesFragment swimmerBestTimesFragment) {
    }

    @Override
    public void injectSwimmerEventsResultsFragment(
        SwimmerEventsResultsFragment swimmerEventsResultsFragment) {
    }

    @Override
    public void injectSwimmerWorkoutsFragment(SwimmerWorkoutsFragment swimmerWorkoutsFragment) {
    }

    @Override
    public void injectSwimmingGomoClassCalendarFragment(
        SwimmingGomoClassCalendarFragment swimmingGomoClassCalendarFragment) {
    }

    @Override
    public void injectSwimmingMemberDetailFragment(
        SwimmingMemberDetailFragment swimmingMemberDetailFragment) {
    }

    @Override
    public void injectUSASCertificationFragment(
        USASCertificationFragment uSASCertificationFragment) {
    }

    @Override
    public void injectUSASRunCertificationsFragment(
        USASRunCertificationsFragment uSASRunCertificationsFragment) {
    }

    @Override
    public void injectVideoProducerClassesFragment(
        VideoProducerClassesFragment videoProducerClassesFragment) {
    }

    @Override
    public void injectVideoProducerPracticesFragment(
        VideoProducerPracticesFragment videoProducerPracticesFragment) {
    }

    @Override
    public void injectVideoProducerSwimmeetsFragment(
        VideoProducerSwimmeetsFragment videoProducerSwimmeetsFragment) {
    }

    @Override
    public void injectVideoProducerSwimmersFragment(
        VideoProducerSwimmersFragment videoProducerSwimmersFragment) {
    }
  }

  /**
   * Component for a View attached directly to an activity; it records three ancestors and declares
   * no injection methods of its own.
   */
  private static final class ViewCImpl extends SportsMotionApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    /**
     * Keeps only the ancestor references; the View argument is not stored.
     */
    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-activity component: it supplies the ViewModel factory ingredients, builders for fragment,
   * view and ViewModel children, and empty injection methods for each activity type.
   */
  private static final class ActivityCImpl extends SportsMotionApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference passed into FragmentCBuilder and ViewCBuilder as their activity ancestor.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * The Activity argument is not kept; only the singleton and retained ancestors are stored.
     */
    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Combines the key map with a new ViewModelCBuilder bound to this activity's retained
     * component; each call recomputes the key map and creates a fresh builder, so callers that
     * need a stable factory should keep the returned object.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Builds, on every call, a map from ViewModel class-name strings to the Boolean that each
     * KeyModule.provide() returns. LazyClassKeyMap looks entries up by a Class's name, so asking
     * for EditAccountViewModel.class matches the string stored from
     * EditAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName. The expected
     * size 59 is only a presizing hint; ImmutableMap's build() throws IllegalArgumentException on
     * a repeated key, so a new ViewModel needs exactly one entry here and a matching one in
     * getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(59)
          .put(AccountFinancePaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AccountFinancePaymentViewModel_HiltModules.KeyModule.provide())
          .put(AppointmentAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppointmentAttendanceDetailViewModel_HiltModules.KeyModule.provide())
          .put(AssignJobsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AssignJobsViewModel_HiltModules.KeyModule.provide())
          .put(AttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AttendanceDetailViewModel_HiltModules.KeyModule.provide())
          .put(AttendanceSendMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AttendanceSendMessageViewModel_HiltModules.KeyModule.provide())
          .put(BasePosViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BasePosViewModel_HiltModules.KeyModule.provide())
          .put(BestTimeEventSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BestTimeEventSwimmersViewModel_HiltModules.KeyModule.provide())
          .put(BestTimeEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BestTimeEventsViewModel_HiltModules.KeyModule.provide())
          .put(BestTimeSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BestTimeSwimmersViewModel_HiltModules.KeyModule.provide())
          .put(BirthdayTrackerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BirthdayTrackerViewModel_HiltModules.KeyModule.provide())
          .put(BulkCreationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BulkCreationViewModel_HiltModules.KeyModule.provide())
          .put(CancelingAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CancelingAttendanceViewModel_HiltModules.KeyModule.provide())
          .put(ClassAttendanceAddStudentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ClassAttendanceAddStudentViewModel_HiltModules.KeyModule.provide())
          .put(EditAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditAccountViewModel_HiltModules.KeyModule.provide())
          .put(EditMemberViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditMemberViewModel_HiltModules.KeyModule.provide())
          .put(EventBestTimeSwimmerDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EventBestTimeSwimmerDetailViewModel_HiltModules.KeyModule.provide())
          .put(EventJobsListingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EventJobsListingViewModel_HiltModules.KeyModule.provide())
          .put(FillJobViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FillJobViewModel_HiltModules.KeyModule.provide())
          .put(FinancePaymentProcessViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FinancePaymentProcessViewModel_HiltModules.KeyModule.provide())
          .put(FinanceRefundResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FinanceRefundResultViewModel_HiltModules.KeyModule.provide())
          .put(GMAccountDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GMAccountDetailViewModel_HiltModules.KeyModule.provide())
          .put(GomoClassAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GomoClassAttendanceViewModel_HiltModules.KeyModule.provide())
          .put(GomoMainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GomoMainActivityViewModel_HiltModules.KeyModule.provide())
          .put(GomoMemberDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GomoMemberDetailViewModel_HiltModules.KeyModule.provide())
          .put(HomePosViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomePosViewModel_HiltModules.KeyModule.provide())
          .put(JobManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, JobManagerViewModel_HiltModules.KeyModule.provide())
          .put(MeetResultsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MeetResultsViewModel_HiltModules.KeyModule.provide())
          .put(MemberDetailDlgViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MemberDetailDlgViewModel_HiltModules.KeyModule.provide())
          .put(MemberSizingWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MemberSizingWizardViewModel_HiltModules.KeyModule.provide())
          .put(MessageTypeSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MessageTypeSelectionViewModel_HiltModules.KeyModule.provide())
          .put(MoveLocationAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MoveLocationAttendanceViewModel_HiltModules.KeyModule.provide())
          .put(NewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewsViewModel_HiltModules.KeyModule.provide())
          .put(OnDemandPracticeAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OnDemandPracticeAttendanceDetailViewModel_HiltModules.KeyModule.provide())
          .put(PosPaymentByTerminalViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PosPaymentByTerminalViewModel_HiltModules.KeyModule.provide())
          .put(PosPaymentProcessViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PosPaymentProcessViewModel_HiltModules.KeyModule.provide())
          .put(PracticeAddSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PracticeAddSwimmersViewModel_HiltModules.KeyModule.provide())
          .put(PracticeAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PracticeAttendanceDetailViewModel_HiltModules.KeyModule.provide())
          .put(PracticeAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PracticeAttendanceViewModel_HiltModules.KeyModule.provide())
          .put(RegistrationPackagesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RegistrationPackagesViewModel_HiltModules.KeyModule.provide())
          .put(ReportsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReportsViewModel_HiltModules.KeyModule.provide())
          .put(RescheduleAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RescheduleAttendanceViewModel_HiltModules.KeyModule.provide())
          .put(RunMeetV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RunMeetV2ViewModel_HiltModules.KeyModule.provide())
          .put(RunmeetEventAssignmentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RunmeetEventAssignmentsViewModel_HiltModules.KeyModule.provide())
          .put(RunmeetMeetEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RunmeetMeetEventsViewModel_HiltModules.KeyModule.provide())
          .put(RunmeetMeetSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RunmeetMeetSwimmersViewModel_HiltModules.KeyModule.provide())
          .put(SizingClassesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SizingClassesViewModel_HiltModules.KeyModule.provide())
          .put(SizingMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SizingMembersViewModel_HiltModules.KeyModule.provide())
          .put(SizingToolViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SizingToolViewModel_HiltModules.KeyModule.provide())
          .put(SlotAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SlotAttendanceDetailViewModel_HiltModules.KeyModule.provide())
          .put(SwimmerBestTimesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SwimmerBestTimesViewModel_HiltModules.KeyModule.provide())
          .put(SwimmerEventsResultsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SwimmerEventsResultsViewModel_HiltModules.KeyModule.provide())
          .put(SwimmerWorkoutsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SwimmerWorkoutsViewModel_HiltModules.KeyModule.provide())
          .put(USASCertificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, USASCertificationViewModel_HiltModules.KeyModule.provide())
          .put(USASRunCertificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, USASRunCertificationsViewModel_HiltModules.KeyModule.provide())
          .put(UserSendMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UserSendMessageViewModel_HiltModules.KeyModule.provide())
          .put(VideoProducerPracticeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoProducerPracticeViewModel_HiltModules.KeyModule.provide())
          .put(VideoProducerSwimmeetViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoProducerSwimmeetViewModel_HiltModules.KeyModule.provide())
          .put(VideoProducerSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoProducerSwimmersViewModel_HiltModules.KeyModule.provide())
          .put(VideoRelatedClassViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoRelatedClassViewModel_HiltModules.KeyModule.provide())
          .build());
    }

    /**
     * Returns a new ViewModel component builder on each call, bound to the same singleton and
     * retained components as the builder inside getHiltInternalFactoryFactory().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * A new fragment component builder per call, already carrying this activity component as the
     * fragment's parent.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * A new builder for views attached straight to this activity, with no fragment in the chain.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Activity injection methods in this class have empty bodies, so they set nothing on the
     * activity; they satisfy the ActivityC interface while the activities reach their dependencies
     * through ViewModels.
     */
    @Override
    public void injectArchivedZipDownloadActivity(
        ArchivedZipDownloadActivity archivedZipDownloadActivity) {
    }

    @Override
    public void injectAttendanceDetailActivity(AttendanceDetailActivity attendanceDetailActivity) {
    }

    @Override
    public void injectAttendanceSendMessageActivity(
        AttendanceSendMessageActivity attendanceSendMessageActivity) {
    }

    @Override
    public void injectBestTimeEventSwimmersActivity(
        BestTimeEventSwimmersActivity bestTimeEventSwimmersActivity) {
    }

    @Override
    public void injectCameraActivity(CameraActivity cameraActivity) {
    }

    @Override
    public void injectEditAccountInstructorHoursActivity(
        EditAccountInstructorHoursActivity editAccountInstructorHoursActivity) {
    }

    @Override
    public void injectFinancePaymentActivity(FinancePaymentActivity financePaymentActivity) {
    }

    @Override
    public void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity) {
    }

    @Override
    public void injectFullscreenImageActivity(FullscreenImageActivity fullscreenImageActivity) {
    }

    @Override
    public void injectGomoMainActivity(GomoMainActivity gomoMainActivity) {
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
    }

    @Override
    public void injectKioskModeActivity(KioskModeActivity kioskModeActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectMeetEntriesEventDetailSwimmersActivity(
        MeetEntriesEventDetailSwimmersActivity meetEntriesEventDetailSwimmersActivity) {
    }

    @Override
    public void injectMeetEntriesRelayEventTeamsActivity(
        MeetEntriesRelayEventTeamsActivity meetEntriesRelayEventTeamsActivity) {
    }

    @Override
    public void injectMeetEntriesSwimmerSchedulerActivity(
        MeetEntriesSwimmerSchedulerActivity meetEntriesSwimmerSchedulerActivity) {
    }

    @Override
    public void injectMeetEntryManagementActivity(
        MeetEntryManagementActivity meetEntryManagementActivity) {
    }

    @Override
    public void injectMemberQuestionsActivity(MemberQuestionsActivity memberQuestionsActivity) {
    }

    @Override
    public void injectMemberSizingWizardActivity(
        MemberSizingWizardActivity memberSizingWizardActivity) {
    }

    @Override
    public void injectOnDemandNewAttendanceActivity(
        OnDemandNewAttendanceActivity onDemandNewAttendanceActivity) {
    }

    @Override
    public void injectOnDemandPracticeEditorActivity(
        OnDemandPracticeEditorActivity onDemandPracticeEditorActivity) {
    }

    @Override
    public void injectPOSPaymentActivity(POSPaymentActivity pOSPaymentActivity) {
    }

    @Override
    public void injectPaymentVerificationAuthenticationActivity(
        PaymentVerificationAuthenticationActivity paymentVerificationAuthenticationActivity) {
    }

    @Override
    public void injectPracticeDetailActivity(PracticeDetailActivity practiceDetailActivity) {
    }

    @Override
    public void injectRaceReviewActivity(RaceReviewActivity raceReviewActivity) {
    }

    @Override
    public void injectRaceTimingActivity(RaceTimingActivity raceTimingActivity) {
    }

    @Override
    public void injectRichTextEditor(RichTextEditor richTextEditor) {
    }

    @Override
    public void injectRunMeetV2Activity(RunMeetV2Activity runMeetV2Activity) {
    }

    @Override
    public void injectRunmeetEventAssignmentsActivity(
        RunmeetEventAssignmentsActivity runmeetEventAssignmentsActivity) {
    }

    @Override
    public void injectShoppingCartActivity(ShoppingCartActivity shoppingCartActivity) {
    }

    @Override
    public void injectStandaloneSlotsAttendanceDetailActivity(
        StandaloneSlotsAttendanceDetailActivity standaloneSlotsAttendanceDetailActivity) {
    }

    @Override
    public void injectSwimmerRaceResultsActivity(
        SwimmerRaceResultsActivity swimmerRaceResultsActivity) {
    }

    @Override
    public void injectSwimmingMeetEntryManagementActivity(
        SwimmingMeetEntryManagementActivity swimmingMeetEntryManagementActivity) {
    }

    @Override
    public void injectSwimmingMotionMainActivity(
        SwimmingMotionMainActivity swimmingMotionMainActivity) {
    }

    @Override
    public void injectTimeRaceResultsActivity(TimeRaceResultsActivity timeRaceResultsActivity) {
    }

    @Override
    public void injectUpdateDetailActivity(UpdateDetailActivity updateDetailActivity) {
    }

    @Override
    public void injectUserSendMessageActivity(UserSendMessageActivity userSendMessageActivity) {
    }

    /**
     * Overloaded with the next method: the two WebViewActivity parameters are distinct classes in
     * different packages, so Java picks the overload by the argument's static type.
     */
    @Override
    public void injectWebViewActivity(WebViewActivity webViewActivity) {
    }

    /**
     * The fully qualified type keeps this overload apart from the imported WebViewActivity of the
     * same simple name.
     */
    @Override
    public void injectWebViewActivity(
        com.elrafen.mainset.ui.activity.WebViewActivity webViewActivity) {
    }
  }

  /**
   * Per-ViewModel component holding one provider for each ViewModel type; getHiltViewModelMap
   * exposes them by class name, and each provider builds a fresh instance on every get().
   */
  private static final class ViewModelCImpl extends SportsMotionApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference passed into every SwitchingProvider so each one is tied to this exact
     * ViewModel component.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Provider fields are package-private, non-final and null until the constructor's initialize
     * calls assign them; each one holds the SwitchingProvider whose id selects the matching case
     * in SwitchingProvider.get().
     */
    Provider<AccountFinancePaymentViewModel> accountFinancePaymentViewModelProvider;

    Provider<AppointmentAttendanceDetailViewModel> appointmentAttendanceDetailViewModelProvider;

    Provider<AssignJobsViewModel> assignJobsViewModelProvider;

    Provider<AttendanceDetailViewModel> attendanceDetailViewModelProvider;

    Provider<AttendanceSendMessageViewModel> attendanceSendMessageViewModelProvider;

    Provider<BasePosViewModel> basePosViewModelProvider;

    Provider<BestTimeEventSwimmersViewModel> bestTimeEventSwimmersViewModelProvider;

    Provider<BestTimeEventsViewModel> bestTimeEventsViewModelProvider;

    Provider<BestTimeSwimmersViewModel> bestTimeSwimmersViewModelProvider;

    Provider<BirthdayTrackerViewModel> birthdayTrackerViewModelProvider;

    Provider<BulkCreationViewModel> bulkCreationViewModelProvider;

    Provider<CancelingAttendanceViewModel> cancelingAttendanceViewModelProvider;

    Provider<ClassAttendanceAddStudentViewModel> classAttendanceAddStudentViewModelProvider;

    Provider<EditAccountViewModel> editAccountViewModelProvider;

    Provider<EditMemberViewModel> editMemberViewModelProvider;

    Provider<EventBestTimeSwimmerDetailViewModel> eventBestTimeSwimmerDetailViewModelProvider;

    Provider<EventJobsListingViewModel> eventJobsListingViewModelProvider;

    Provider<FillJobViewModel> fillJobViewModelProvider;

    Provider<FinancePaymentProcessViewModel> financePaymentProcessViewModelProvider;

    Provider<FinanceRefundResultViewModel> financeRefundResultViewModelProvider;

    Provider<GMAccountDetailViewModel> gMAccountDetailViewModelProvider;

    Provider<GomoClassAttendanceViewModel> gomoClassAttendanceViewModelProvider;

    Provider<GomoMainActivityViewModel> gomoMainActivityViewModelProvider;

    Provider<GomoMemberDetailViewModel> gomoMemberDetailViewModelProvider;

    Provider<HomePosViewModel> homePosViewModelProvider;

    Provider<JobManagerViewModel> jobManagerViewModelProvider;

    Provider<MeetResultsViewModel> meetResultsViewModelProvider;

    Provider<MemberDetailDlgViewModel> memberDetailDlgViewModelProvider;

    Provider<MemberSizingWizardViewModel> memberSizingWizardViewModelProvider;

    Provider<MessageTypeSelectionViewModel> messageTypeSelectionViewModelProvider;

    Provider<MoveLocationAttendanceViewModel> moveLocationAttendanceViewModelProvider;

    Provider<NewsViewModel> newsViewModelProvider;

    Provider<OnDemandPracticeAttendanceDetailViewModel> onDemandPracticeAttendanceDetailViewModelProvider;

    Provider<PosPaymentByTerminalViewModel> posPaymentByTerminalViewModelProvider;

    Provider<PosPaymentProcessViewModel> posPaymentProcessViewModelProvider;

    Provider<PracticeAddSwimmersViewModel> practiceAddSwimmersViewModelProvider;

    Provider<PracticeAttendanceDetailViewModel> practiceAttendanceDetailViewModelProvider;

    Provider<PracticeAttendanceViewModel> practiceAttendanceViewModelProvider;

    Provider<RegistrationPackagesViewModel> registrationPackagesViewModelProvider;

    Provider<ReportsViewModel> reportsViewModelProvider;

    Provider<RescheduleAttendanceViewModel> rescheduleAttendanceViewModelProvider;

    Provider<RunMeetV2ViewModel> runMeetV2ViewModelProvider;

    Provider<RunmeetEventAssignmentsViewModel> runmeetEventAssignmentsViewModelProvider;

    Provider<RunmeetMeetEventsViewModel> runmeetMeetEventsViewModelProvider;

    Provider<RunmeetMeetSwimmersViewModel> runmeetMeetSwimmersViewModelProvider;

    Provider<SizingClassesViewModel> sizingClassesViewModelProvider;

    Provider<SizingMembersViewModel> sizingMembersViewModelProvider;

    Provider<SizingToolViewModel> sizingToolViewModelProvider;

    Provider<SlotAttendanceDetailViewModel> slotAttendanceDetailViewModelProvider;

    Provider<SwimmerBestTimesViewModel> swimmerBestTimesViewModelProvider;

    Provider<SwimmerEventsResultsViewModel> swimmerEventsResultsViewModelProvider;

    Provider<SwimmerWorkoutsViewModel> swimmerWorkoutsViewModelProvider;

    Provider<USASCertificationViewModel> uSASCertificationViewModelProvider;

    Provider<USASRunCertificationsViewModel> uSASRunCertificationsViewModelProvider;

    Provider<UserSendMessageViewModel> userSendMessageViewModelProvider;

    Provider<VideoProducerPracticeViewModel> videoProducerPracticeViewModelProvider;

    Provider<VideoProducerSwimmeetViewModel> videoProducerSwimmeetViewModelProvider;

    Provider<VideoProducerSwimmersViewModel> videoProducerSwimmersViewModelProvider;

    Provider<VideoRelatedClassViewModel> videoRelatedClassViewModelProvider;

    /**
     * Assigns the ancestors, then runs all three initialize methods; all of them must finish
     * before getHiltViewModelMap is called, because ImmutableMap rejects a null value with
     * NullPointerException, so a provider field left unassigned would break the whole map.
     */
    ViewModelCImpl(final SingletonCImpl singletonCImpl,
        final ActivityRetainedCImpl activityRetainedCImpl,
        final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // The three initialize steps share no state and assign disjoint fields, so their relative
      // order does not change the result.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Assigns ids 0 through 24. Each id must equal the case label of the ViewModel the field is
     * typed for: id 13 reaches case 13, which constructs EditAccountViewModel. Because the cast in
     * get() is unchecked, a mismatched id fails only later, with ClassCastException where the
     * caller uses the value.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.accountFinancePaymentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.appointmentAttendanceDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.assignJobsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.attendanceDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.attendanceSendMessageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.basePosViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.bestTimeEventSwimmersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.bestTimeEventsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.bestTimeSwimmersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.birthdayTrackerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.bulkCreationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.cancelingAttendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.classAttendanceAddStudentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.editAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.editMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.eventBestTimeSwimmerDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.eventJobsListingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.fillJobViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.financePaymentProcessViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.financeRefundResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.gMAccountDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.gomoClassAttendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.gomoMainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.gomoMemberDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.homePosViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Continues the same numbering with ids 25 through 49; the numbers follow the alphabetical
     * order of the field names.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.jobManagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.meetResultsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.memberDetailDlgViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.memberSizingWizardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.messageTypeSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.moveLocationAttendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.newsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.onDemandPracticeAttendanceDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.posPaymentByTerminalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.posPaymentProcessViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.practiceAddSwimmersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.practiceAttendanceDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.practiceAttendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.registrationPackagesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.reportsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.rescheduleAttendanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.runMeetV2ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.runmeetEventAssignmentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.runmeetMeetEventsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.runmeetMeetSwimmersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.sizingClassesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.sizingMembersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.sizingToolViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.slotAttendanceDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.swimmerBestTimesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
    }

    /**
     * Finishes with ids 50 through 58; 58 is the highest case in SwitchingProvider.get(), so a new
     * ViewModel would take 59 and need a new case.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.swimmerEventsResultsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.swimmerWorkoutsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.uSASCertificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.uSASRunCertificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.userSendMessageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.videoProducerPracticeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.videoProducerSwimmeetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.videoProducerSwimmersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.videoRelatedClassViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
    }

    /**
     * Builds, on every call, the map from ViewModel class-name string to provider that the
     * ViewModel factory consults. The raw (Provider) cast is needed because a Provider of a
     * concrete ViewModel is not a Provider<ViewModel> under Java's invariant generics. Since the
     * providers do not cache, calling get() twice on the same entry yields two distinct
     * ViewModels, each with its own dependency objects.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(59)
          .put(AccountFinancePaymentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) accountFinancePaymentViewModelProvider))
          .put(AppointmentAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appointmentAttendanceDetailViewModelProvider))
          .put(AssignJobsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) assignJobsViewModelProvider))
          .put(AttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) attendanceDetailViewModelProvider))
          .put(AttendanceSendMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) attendanceSendMessageViewModelProvider))
          .put(BasePosViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) basePosViewModelProvider))
          .put(BestTimeEventSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bestTimeEventSwimmersViewModelProvider))
          .put(BestTimeEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bestTimeEventsViewModelProvider))
          .put(BestTimeSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bestTimeSwimmersViewModelProvider))
          .put(BirthdayTrackerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) birthdayTrackerViewModelProvider))
          .put(BulkCreationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) bulkCreationViewModelProvider))
          .put(CancelingAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cancelingAttendanceViewModelProvider))
          .put(ClassAttendanceAddStudentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) classAttendanceAddStudentViewModelProvider))
          .put(EditAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) editAccountViewModelProvider))
          .put(EditMemberViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) editMemberViewModelProvider))
          .put(EventBestTimeSwimmerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) eventBestTimeSwimmerDetailViewModelProvider))
          .put(EventJobsListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) eventJobsListingViewModelProvider))
          .put(FillJobViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fillJobViewModelProvider))
          .put(FinancePaymentProcessViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) financePaymentProcessViewModelProvider))
          .put(FinanceRefundResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) financeRefundResultViewModelProvider))
          .put(GMAccountDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gMAccountDetailViewModelProvider))
          .put(GomoClassAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gomoClassAttendanceViewModelProvider))
          .put(GomoMainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gomoMainActivityViewModelProvider))
          .put(GomoMemberDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gomoMemberDetailViewModelProvider))
          .put(HomePosViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homePosViewModelProvider))
          .put(JobManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) jobManagerViewModelProvider))
          .put(MeetResultsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) meetResultsViewModelProvider))
          .put(MemberDetailDlgViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) memberDetailDlgViewModelProvider))
          .put(MemberSizingWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) memberSizingWizardViewModelProvider))
          .put(MessageTypeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) messageTypeSelectionViewModelProvider))
          .put(MoveLocationAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) moveLocationAttendanceViewModelProvider))
          .put(NewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) newsViewModelProvider))
          .put(OnDemandPracticeAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) onDemandPracticeAttendanceDetailViewModelProvider))
          .put(PosPaymentByTerminalViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) posPaymentByTerminalViewModelProvider))
          .put(PosPaymentProcessViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) posPaymentProcessViewModelProvider))
          .put(PracticeAddSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) practiceAddSwimmersViewModelProvider))
          .put(PracticeAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) practiceAttendanceDetailViewModelProvider))
          .put(PracticeAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) practiceAttendanceViewModelProvider))
          .put(RegistrationPackagesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) registrationPackagesViewModelProvider))
          .put(ReportsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) reportsViewModelProvider))
          .put(RescheduleAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) rescheduleAttendanceViewModelProvider))
          .put(RunMeetV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) runMeetV2ViewModelProvider))
          .put(RunmeetEventAssignmentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) runmeetEventAssignmentsViewModelProvider))
          .put(RunmeetMeetEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) runmeetMeetEventsViewModelProvider))
          .put(RunmeetMeetSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) runmeetMeetSwimmersViewModelProvider))
          .put(SizingClassesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sizingClassesViewModelProvider))
          .put(SizingMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sizingMembersViewModelProvider))
          .put(SizingToolViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sizingToolViewModelProvider))
          .put(SlotAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) slotAttendanceDetailViewModelProvider))
          .put(SwimmerBestTimesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) swimmerBestTimesViewModelProvider))
          .put(SwimmerEventsResultsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) swimmerEventsResultsViewModelProvider))
          .put(SwimmerWorkoutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) swimmerWorkoutsViewModelProvider))
          .put(USASCertificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) uSASCertificationViewModelProvider))
          .put(USASRunCertificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) uSASRunCertificationsViewModelProvider))
          .put(UserSendMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) userSendMessageViewModelProvider))
          .put(VideoProducerPracticeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) videoProducerPracticeViewModelProvider))
          .put(VideoProducerSwimmeetViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) videoProducerSwimmeetViewModelProvider))
          .put(VideoProducerSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) videoProducerSwimmersViewModelProvider))
          .put(VideoRelatedClassViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) videoRelatedClassViewModelProvider))
          .build());
    }

    /**
     * Always an empty map: no ViewModel here takes assisted arguments, so each one is built from
     * its provider alone.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One provider class serves every ViewModel type in this component; the int id chosen at
     * construction decides which constructor get() runs.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed index into the switch in get(); valid values are 0 through 58.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Builds a new instance on every call, with nothing cached, by running the case chosen by
       * id; every SingletonCImpl method it calls also constructs new objects, so one get() can
       * create a whole chain of repositories, data sources and service references.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.elrafen.finance.ui.payment.AccountFinancePaymentViewModel
          // The mapper is created with new here instead of through SingletonCImpl, since it takes
          // no constructor arguments.
          return (T) new AccountFinancePaymentViewModel(singletonCImpl.aMARepositoryImpl(), new AccountsMembersInfoUIStateMapperImpl());

          case 1: // com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailViewModel
          // The two arguments are built independently: searchMemberByIdsUseCaseImpl() constructs
          // its own AMARepositoryImpl and AttndRepositoryImpl, so this ViewModel ends up with one
          // AttendanceRepositoryImpl plus those two.
          return (T) new AppointmentAttendanceDetailViewModel(singletonCImpl.attendanceRepositoryImpl(), singletonCImpl.searchMemberByIdsUseCaseImpl());

          case 2: // com.elrafen.jobmanager.assignjob.AssignJobsViewModel
          return (T) new AssignJobsViewModel(singletonCImpl.aMARepositoryImpl());

          case 3: // com.elrafen.sestudio.ui.activities.AttendanceDetailViewModel
          // No dependencies; the constructor takes no arguments.
          return (T) new AttendanceDetailViewModel();

          case 4: // com.elrafen.core.messaging.attendance.AttendanceSendMessageViewModel
          // The mapper is obtained from SingletonCImpl rather than with new because it needs the
          // application Context.
          return (T) new AttendanceSendMessageViewModel(singletonCImpl.sendMessageRepositoryImpl(), singletonCImpl.sendMessageUIStateMapperImpl());

          case 5: // com.elrafen.pos.fragment.BasePosViewModel
          // Receives a PointOfSaleRepositoryImpl whose only data source is remote, wired with
          // three services and the file cache.
          return (T) new BasePosViewModel(singletonCImpl.pointOfSaleRepositoryImpl());

          case 6: // com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersViewModel
          // Cases 6, 7 and 8 each get their own UserReportRepositoryImpl on every get(); nothing
          // is shared between them.
          return (T) new BestTimeEventSwimmersViewModel(singletonCImpl.userReportRepositoryImpl());

          case 7: // com.elrafen.swimcore.besttime.event.BestTimeEventsViewModel
          return (T) new BestTimeEventsViewModel(singletonCImpl.userReportRepositoryImpl());

          case 8: // com.elrafen.swimcore.besttime.member.BestTimeSwimmersViewModel
          return (T) new BestTimeSwimmersViewModel(singletonCImpl.userReportRepositoryImpl());

          case 9: // com.elrafen.birthdaytracker.ui.BirthdayTrackerViewModel
          return (T) new BirthdayTrackerViewModel(singletonCImpl.aMARepositoryImpl());

          case 10: // com.elrafen.finance.fragment.BulkCreationViewModel
          return (T) new BulkCreationViewModel(singletonCImpl.aMARepositoryImpl());

          case 11: // com.elrafen.attendance.dialog.CancelingAttendanceViewModel
          // Mapper first, repository second; case 40 takes the same two types in the opposite
          // order, and each call follows its own constructor's parameter order.
          return (T) new CancelingAttendanceViewModel(new RescheduleAttendanceStateMapperImpl(), singletonCImpl.attendanceDetailRepositoryImpl());

          case 12: // com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentViewModel
          // Two separate mapper objects are passed, one for attendees and one for added students,
          // next to a repository with both a remote and a file-cached local source.
          return (T) new ClassAttendanceAddStudentViewModel(singletonCImpl.additionClassMemberRepositoryImpl(), new AttendeeUIStateMapperImpl(), new AdditionStudentUIStateMapperImpl());

          case 13: // com.elrafen.ama.account.edit.EditAccountViewModel
          return (T) new EditAccountViewModel(singletonCImpl.aMARepositoryImpl());

          case 14: // com.elrafen.ama.member.EditMemberViewModel
          // The mapper comes before the repository here, the reverse of cases 0, 18 and 19, which
          // put the repository first.
          return (T) new EditMemberViewModel(new AccountsMembersInfoUIStateMapperImpl(), singletonCImpl.aMARepositoryImpl());

          case 15: // com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel
          // Builds two AMA-backed paths: the user report repository, plus a search use case that
          // constructs its own AMARepositoryImpl and AttndRepositoryImpl.
          return (T) new EventBestTimeSwimmerDetailViewModel(singletonCImpl.userReportRepositoryImpl(), singletonCImpl.searchMemberByIdsUseCaseImpl());

          case 16: // com.elrafen.jobmanager.events.jobslisting.EventJobsListingViewModel
          // No dependencies; nothing from the singleton is used.
          return (T) new EventJobsListingViewModel();

          case 17: // com.elrafen.jobmanager.jobdetail.FillJobViewModel
          return (T) new FillJobViewModel(singletonCImpl.aMARepositoryImpl());

          case 18: // com.elrafen.finance.ui.payment.FinancePaymentProcessViewModel
          return (T) new FinancePaymentProcessViewModel(singletonCImpl.aMARepositoryImpl(), new AccountsMembersInfoUIStateMapperImpl());

          case 19: // com.elrafen.finance.dialog.FinanceRefundResultViewModel
          return (T) new FinanceRefundResultViewModel(singletonCImpl.aMARepositoryImpl(), new AccountsMembersInfoUIStateMapperImpl());

          case 20: // com.elrafen.gomotion.ama.accountdetail.GMAccountDetailViewModel
          return (T) new GMAccountDetailViewModel(singletonCImpl.aMARepositoryImpl());

          case 21: // com.elrafen.gomotion.attendance.takeattendance.GomoClassAttendanceViewModel
          return (T) new GomoClassAttendanceViewModel();

          case 22: // com.elrafen.sestudio.ui.activities.GomoMainActivityViewModel
          return (T) new GomoMainActivityViewModel(singletonCImpl.pointOfSaleRepositoryImpl());

          case 23: // com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailViewModel
          return (T) new GomoMemberDetailViewModel(singletonCImpl.aMARepositoryImpl());

          case 24: // com.elrafen.pos.fragment.HomePosViewModel
          return (T) new HomePosViewModel();

          case 25: // com.elrafen.jobmanager.events.JobManagerViewModel
          return (T) new JobManagerViewModel(singletonCImpl.aMARepositoryImpl());

          case 26: // com.elrafen.swimcore.meet.results.MeetResultsViewModel
          // Worked count of what one get() builds: aMARepositoryImpl() is called directly and
          // again inside searchMemberByIdsUseCaseImpl(), so this ViewModel holds two separate
          // AMARepositoryImpl objects, one AttndRepositoryImpl and one MeetRepositoryImpl.
          return (T) new MeetResultsViewModel(singletonCImpl.aMARepositoryImpl(), singletonCImpl.meetRepositoryImpl(), singletonCImpl.searchMemberByIdsUseCaseImpl(), new AccountsMembersInfoUIStateMapperImpl());

          case 27: // com.elrafen.ama.dialog.MemberDetailDlgViewModel
          return (T) new MemberDetailDlgViewModel(singletonCImpl.aMARepositoryImpl());

          case 28: // com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardViewModel
          // The use case is passed before the repository; together they construct two
          // AMARepositoryImpl objects, one direct and one inside the use case.
          return (T) new MemberSizingWizardViewModel(singletonCImpl.searchMemberByIdsUseCaseImpl(), singletonCImpl.aMARepositoryImpl());

          case 29: // com.elrafen.core.messaging.messagetype.MessageTypeSelectionViewModel
          return (T) new MessageTypeSelectionViewModel(singletonCImpl.sendMessageRepositoryImpl(), singletonCImpl.sendMessageUIStateMapperImpl());

          case 30: // com.elrafen.attendance.dialog.MoveLocationAttendanceViewModel
          // Same argument order and types as case 11: a new mapper first, then a new
          // AttendanceDetailRepositoryImpl.
          return (T) new MoveLocationAttendanceViewModel(new RescheduleAttendanceStateMapperImpl(), singletonCImpl.attendanceDetailRepositoryImpl());

          case 31: // com.elrafen.news.NewsViewModel
          // The news repository pairs a remote source built with no arguments and a file-cached
          // local source.
          return (T) new NewsViewModel(singletonCImpl.newsRepositoryImpl());

          case 32: // com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailViewModel
          // Same four dependency kinds, in the same order, as case 36; the attendance, practice
          // and workout repositories each bring a remote source and a file-cached local source.
          return (T) new OnDemandPracticeAttendanceDetailViewModel(singletonCImpl.attendanceRepositoryImpl(), singletonCImpl.searchMemberByIdsUseCaseImpl(), singletonCImpl.practiceRepositoryImpl(), singletonCImpl.workoutRepositoryImpl());

          case 33: // com.elrafen.pos.dialog.PosPaymentByTerminalViewModel
          // Cases 33 and 34 each receive their own PosPaymentUseCaseImpl, each wrapping a separate
          // PointOfSaleRepositoryImpl.
          return (T) new PosPaymentByTerminalViewModel(singletonCImpl.posPaymentUseCaseImpl());

          case 34: // com.elrafen.pos.ui.payment.PosPaymentProcessViewModel
          return (T) new PosPaymentProcessViewModel(singletonCImpl.posPaymentUseCaseImpl());

          case 35: // com.elrafen.core.practice.addmember.PracticeAddSwimmersViewModel
          // The swimmer repository's remote source is created with no arguments; only its local
          // source uses the file cache.
          return (T) new PracticeAddSwimmersViewModel(singletonCImpl.additionSwimmerRepositoryImpl(), new AttendeeUIStateMapperImpl());

          case 36: // com.elrafen.attendance.detail.practice.PracticeAttendanceDetailViewModel
          // Matches case 32 argument for argument, so a change to one of these constructors likely
          // needs the same change here.
          return (T) new PracticeAttendanceDetailViewModel(singletonCImpl.attendanceRepositoryImpl(), singletonCImpl.searchMemberByIdsUseCaseImpl(), singletonCImpl.practiceRepositoryImpl(), singletonCImpl.workoutRepositoryImpl());

          case 37: // com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel
          return (T) new PracticeAttendanceViewModel();

          case 38: // com.elrafen.ondeck.ui.fragments.RegistrationPackagesViewModel
          return (T) new RegistrationPackagesViewModel();

          case 39: // com.elrafen.swimcore.reports.ReportsViewModel
          // Takes the account search use case, not the member one; both are built from an
          // AMARepositoryImpl and an AttndRepositoryImpl.
          return (T) new ReportsViewModel(singletonCImpl.userReportRepositoryImpl(), singletonCImpl.searchAccountByIdsUseCaseImpl());

          case 40: // com.elrafen.attendance.dialog.RescheduleAttendanceViewModel
          // Repository first, mapper second, the reverse of cases 11 and 30.
          return (T) new RescheduleAttendanceViewModel(singletonCImpl.attendanceDetailRepositoryImpl(), new RescheduleAttendanceStateMapperImpl());

          case 41: // com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel
          return (T) new RunMeetV2ViewModel();

          case 42: // com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsViewModel
          return (T) new RunmeetEventAssignmentsViewModel();

          case 43: // com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsViewModel
          return (T) new RunmeetMeetEventsViewModel();

          case 44: // com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersViewModel
          return (T) new RunmeetMeetSwimmersViewModel();

          case 45: // com.elrafen.gomotion.costume.sizingtool.SizingClassesViewModel
          return (T) new SizingClassesViewModel();

          case 46: // com.elrafen.gomotion.costume.sizingtool.SizingMembersViewModel
          return (T) new SizingMembersViewModel();

          case 47: // com.elrafen.gomotion.costume.sizingtool.SizingToolViewModel
          return (T) new SizingToolViewModel();

          case 48: // com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailViewModel
          // Gets two repositories that each build their own remote source:
          // slotAttendanceDetailRepositoryImpl() creates a
          // SlotAttendanceDetailRemoteDataSourceImpl, and the attendance repository creates
          // separate attendance sources.
          return (T) new SlotAttendanceDetailViewModel(singletonCImpl.slotAttendanceDetailRepositoryImpl(), singletonCImpl.attendanceRepositoryImpl(), singletonCImpl.searchMemberByIdsUseCaseImpl());

          case 49: // com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesViewModel
          // Worked count: getMemberDetailUseCaseImpl() builds one AMARepositoryImpl directly and a
          // search use case that builds a second AMARepositoryImpl and one AttndRepositoryImpl.
          return (T) new SwimmerBestTimesViewModel(singletonCImpl.getMemberDetailUseCaseImpl());

          case 50: // com.elrafen.swimcore.meet.results.swimmers.SwimmerEventsResultsViewModel
          // The search use case and a new mapper; no repository is passed directly.
          return (T) new SwimmerEventsResultsViewModel(singletonCImpl.searchMemberByIdsUseCaseImpl(), new AccountsMembersInfoUIStateMapperImpl());

          case 51: // com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsViewModel
          // Workout repository plus account search use case, each built fresh for this instance.
          return (T) new SwimmerWorkoutsViewModel(singletonCImpl.workoutRepositoryImpl(), singletonCImpl.searchAccountByIdsUseCaseImpl());

          case 52: // com.elrafen.swimcore.certifications.USASCertificationViewModel
          return (T) new USASCertificationViewModel();

          case 53: // com.elrafen.swimcore.certifications.run.USASRunCertificationsViewModel
          return (T) new USASRunCertificationsViewModel();

          case 54: // com.elrafen.core.messaging.user.UserSendMessageViewModel
          // Same dependency pair as cases 4 and 29: a message repository and a Context-backed
          // mapper, each new per call.
          return (T) new UserSendMessageViewModel(singletonCImpl.sendMessageRepositoryImpl(), singletonCImpl.sendMessageUIStateMapperImpl());

          case 55: // com.elrafen.video.library.practice.VideoProducerPracticeViewModel
          return (T) new VideoProducerPracticeViewModel();

          case 56: // com.elrafen.video.library.swimmeets.VideoProducerSwimmeetViewModel
          return (T) new VideoProducerSwimmeetViewModel();

          case 57: // com.elrafen.video.library.swimmer.VideoProducerSwimmersViewModel
          return (T) new VideoProducerSwimmersViewModel();

          case 58: // com.elrafen.gomotion.video.library.classes.VideoRelatedClassViewModel
          return (T) new VideoRelatedClassViewModel();

          // Reached only when id lies outside 0 to 58; the AssertionError carries the bad id,
          // which points to a mismatch between an initialize method and these cases.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component that outlives an activity's configuration changes; it caches one
   * ActivityRetainedLifecycle and builds activity components that share it.
   */
  private static final class ActivityRetainedCImpl extends SportsMotionApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self reference handed to activity builders and to this component's SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned once in initialize(); a DoubleCheck wrapper, so every get() after the first returns
     * the same lifecycle object.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The saved-state holder is passed into initialize, but only the singleton reference is kept
     * in a field.
     */
    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck.provider wraps the switching provider with double-checked locking, so the
      // factory method runs once per retained component even when get() races across threads, and
      // later calls return the cached object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new activity builder per call; all activity components built from it share this retained
      // component and its lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same lifecycle object on every call for this component; a different
      // ActivityRetainedCImpl holds a different one.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Switching provider with a single case; the id is fixed at 0 by initialize().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Only 0 is valid; any other value reaches the AssertionError.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Runs at most once per retained component because the DoubleCheck wrapper caches the
        // first result.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Only id 0 is ever passed in, so this branch is not reached from initialize().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component; it keeps only the singleton reference and declares no injection
   * methods.
   */
  private static final class ServiceCImpl extends SportsMotionApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * The Service argument is not stored; only the singleton is kept.
     */
    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root component. It stores the four modules and exposes non-caching factory methods; every
   * method below builds new objects on each call, so callers that need one shared repository must
   * keep it themselves.
   */
  private static final class SingletonCImpl extends SportsMotionApplication_HiltComponents.SingletonC {
    /**
     * Read by every method that needs a Context; set by Builder and never null, because build()
     * refuses to proceed without it.
     */
    private final ApplicationContextModule applicationContextModule;

    private final ServiceProviderModule serviceProviderModule;

    private final DataCachingModule dataCachingModule;

    private final AttendanceServiceModule attendanceServiceModule;

    /**
     * Self reference passed into the retained and service builders as their root ancestor.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Stores the modules as given; nothing else is constructed until a factory method is called.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        AttendanceServiceModule attendanceServiceModuleParam,
        DataCachingModule dataCachingModuleParam,
        ServiceProviderModule serviceProviderModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.serviceProviderModule = serviceProviderModuleParam;
      this.dataCachingModule = dataCachingModuleParam;
      this.attendanceServiceModule = attendanceServiceModuleParam;


    }

    @Override
    public Set<ITracker> trackerSet() {
      // Returns a two-element set built on each call, holding a new FirebaseTracker and a new
      // DatadogTracker; callers that log often should keep the set rather than request it again.
      return ImmutableSet.<ITracker>of(firebaseTracker(), datadogTracker());
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Always an empty set; nothing in this graph contributes a value.
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Empty body: the application object receives no field injection here.
     */
    @Override
    public void injectSportsMotionApplication(SportsMotionApplication sportsMotionApplication) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new retained-component builder per call, bound to this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new service-component builder per call, bound to this singleton.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Built with the application Context from the required context module.
     */
    FirebaseTracker firebaseTracker() {
      return new FirebaseTracker(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Each tracker gets its own DatadogConfig, created by datadogConfig() on the same call.
     */
    DatadogTracker datadogTracker() {
      return new DatadogTracker(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), datadogConfig());
    }

    /**
     * A new config per call, built from the application Context only.
     */
    DatadogConfig datadogConfig() {
      return new DatadogConfig(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Takes two service objects from ServiceProviderModule, each obtained by its own provide call;
     * sendMessageRemoteDataSourceImpl() asks for the same two service types separately.
     */
    AMARemoteDataSourceImpl aMARemoteDataSourceImpl() {
      return new AMARemoteDataSourceImpl(ServiceProviderModule_ProvideIAMAServiceFactory.provideIAMAService(serviceProviderModule), ServiceProviderModule_ProvideIUserServiceFactory.provideIUserService(serviceProviderModule));
    }

    /**
     * Wraps the file-backed cache returned by fileDataCachingDataCaching(), like every other local
     * data source here.
     */
    AMALocalDataSourceImpl aMALocalDataSourceImpl() {
      return new AMALocalDataSourceImpl(fileDataCachingDataCaching());
    }

    /**
     * Passes a newly built FileCachingImpl to the module's provide method on every call; all local
     * data sources reach their cache this way, along with PointOfSaleRemoteDataSourceImpl.
     */
    DataCaching fileDataCachingDataCaching() {
      return DataCachingModule_ProvideFileDataCachingImplFactory.provideFileDataCachingImpl(dataCachingModule, fileCachingImpl());
    }

    /**
     * New file cache implementation per call, built with the application Context.
     */
    FileCachingImpl fileCachingImpl() {
      return new FileCachingImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The most widely used repository: called directly by many ViewModels and by all three use
     * cases, each call building a new remote and local source pair.
     */
    AMARepositoryImpl aMARepositoryImpl() {
      return new AMARepositoryImpl(aMARemoteDataSourceImpl(), aMALocalDataSourceImpl());
    }

    AttendanceRemoteDataSourceImpl attendanceRemoteDataSourceImpl() {
      return new AttendanceRemoteDataSourceImpl(ServiceProviderModule_ProvideAttendanceServiceFactory.provideAttendanceService(serviceProviderModule));
    }

    AttendanceLocalDataSourceImpl attendanceLocalDataSourceImpl() {
      return new AttendanceLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    /**
     * Remote source first, local second, the same order as AMARepositoryImpl.
     */
    AttendanceRepositoryImpl attendanceRepositoryImpl() {
      return new AttendanceRepositoryImpl(attendanceRemoteDataSourceImpl(), attendanceLocalDataSourceImpl());
    }

    AttndRemoteDataSourceImpl attndRemoteDataSourceImpl() {
      return new AttndRemoteDataSourceImpl(ServiceProviderModule_ProvideAttndServiceFactory.provideAttndService(serviceProviderModule));
    }

    AttndLocalDataSourceImpl attndLocalDataSourceImpl() {
      return new AttndLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    /**
     * Built anew inside both search use cases and nowhere else.
     */
    AttndRepositoryImpl attndRepositoryImpl() {
      return new AttndRepositoryImpl(attndRemoteDataSourceImpl(), attndLocalDataSourceImpl());
    }

    /**
     * Combines an AMA repository and an Attnd repository, both new per call;
     * getMemberDetailUseCaseImpl() also calls this.
     */
    SearchMemberByIdsUseCaseImpl searchMemberByIdsUseCaseImpl() {
      return new SearchMemberByIdsUseCaseImpl(aMARepositoryImpl(), attndRepositoryImpl());
    }

    SendMessageRemoteDataSourceImpl sendMessageRemoteDataSourceImpl() {
      // The one data source here that needs five services; three of them (IAMA, IUser, Attnd) are
      // also requested by other data sources, each through its own provide call.
      return new SendMessageRemoteDataSourceImpl(ServiceProviderModule_ProvideIAMAServiceFactory.provideIAMAService(serviceProviderModule), ServiceProviderModule_ProvideEmailServiceFactory.provideEmailService(serviceProviderModule), ServiceProviderModule_ProvideAttndServiceFactory.provideAttndService(serviceProviderModule), ServiceProviderModule_ProvideAttndMessagingServiceFactory.provideAttndMessagingService(serviceProviderModule), ServiceProviderModule_ProvideIUserServiceFactory.provideIUserService(serviceProviderModule));
    }

    SendMessageLocalDataSourceImpl sendMessageLocalDataSourceImpl() {
      // Local side of the send-message repository, backed by the file cache.
      return new SendMessageLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    SendMessageRepositoryImpl sendMessageRepositoryImpl() {
      return new SendMessageRepositoryImpl(sendMessageRemoteDataSourceImpl(), sendMessageLocalDataSourceImpl());
    }

    SendMessageUIStateMapperImpl sendMessageUIStateMapperImpl() {
      // Needs the application Context; the other mappers are created with new and no arguments.
      return new SendMessageUIStateMapperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    PointOfSaleRemoteDataSourceImpl pointOfSaleRemoteDataSourceImpl() {
      // The only remote data source that also receives the file cache, since the point-of-sale
      // repository has no separate local source.
      return new PointOfSaleRemoteDataSourceImpl(ServiceProviderModule_ProvideCoreServiceFactory.provideCoreService(serviceProviderModule), ServiceProviderModule_ProvidePosServiceFactory.providePosService(serviceProviderModule), ServiceProviderModule_ProvideLocationIntegrationServiceFactory.provideLocationIntegrationService(serviceProviderModule), fileDataCachingDataCaching());
    }

    PointOfSaleRepositoryImpl pointOfSaleRepositoryImpl() {
      // Wraps the remote source alone; both posPaymentUseCaseImpl() and several ViewModels call
      // this.
      return new PointOfSaleRepositoryImpl(pointOfSaleRemoteDataSourceImpl());
    }

    UserReportDataSourceImpl userReportDataSourceImpl() {
      // Three services and no local cache; the user report repository is purely remote.
      return new UserReportDataSourceImpl(ServiceProviderModule_ProvideIUserServiceFactory.provideIUserService(serviceProviderModule), ServiceProviderModule_ProvideMeetServiceFactory.provideMeetService(serviceProviderModule), ServiceProviderModule_ProvideReportServiceFactory.provideReportService(serviceProviderModule));
    }

    UserReportRepositoryImpl userReportRepositoryImpl() {
      return new UserReportRepositoryImpl(userReportDataSourceImpl());
    }

    SlotAttendanceDetailRemoteDataSourceImpl slotAttendanceDetailRemoteDataSourceImpl() {
      // Called by both attendanceDetailRepositoryImpl() and slotAttendanceDetailRepositoryImpl(),
      // each getting its own instance.
      return new SlotAttendanceDetailRemoteDataSourceImpl(ServiceProviderModule_ProvideClassAttendanceServiceFactory.provideClassAttendanceService(serviceProviderModule));
    }

    CalendarRemoteDataSourceImpl calendarRemoteDataSourceImpl() {
      // The only place attendanceServiceModule is read; the calendar server comes from it, not
      // from ServiceProviderModule.
      return new CalendarRemoteDataSourceImpl(AttendanceServiceModule_ProvideCalendarServerFactory.provideCalendarServer(attendanceServiceModule));
    }

    AttendanceDetailRepositoryImpl attendanceDetailRepositoryImpl() {
      // Three parts: the slot remote source, the calendar remote source and a new
      // SuspendJobRepositoryImpl created with no arguments; there is no local cache.
      return new AttendanceDetailRepositoryImpl(slotAttendanceDetailRemoteDataSourceImpl(), calendarRemoteDataSourceImpl(), new SuspendJobRepositoryImpl());
    }

    AdditionClassMemberRemoteDataSourceImpl additionClassMemberRemoteDataSourceImpl() {
      // Uses two services, the class attendance service and the Attnd service, each from its own
      // provide call.
      return new AdditionClassMemberRemoteDataSourceImpl(ServiceProviderModule_ProvideClassAttendanceServiceFactory.provideClassAttendanceService(serviceProviderModule), ServiceProviderModule_ProvideAttndServiceFactory.provideAttndService(serviceProviderModule));
    }

    AdditionClassMemberLocalDataSourceImpl additionClassMemberLocalDataSourceImpl() {
      return new AdditionClassMemberLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    AdditionClassMemberRepositoryImpl additionClassMemberRepositoryImpl() {
      // Remote first, local second.
      return new AdditionClassMemberRepositoryImpl(additionClassMemberRemoteDataSourceImpl(), additionClassMemberLocalDataSourceImpl());
    }

    MeetRemoteDataSourceImpl meetRemoteDataSourceImpl() {
      // Remote only, with the meet service.
      return new MeetRemoteDataSourceImpl(ServiceProviderModule_ProvideMeetServiceFactory.provideMeetService(serviceProviderModule));
    }

    MeetRepositoryImpl meetRepositoryImpl() {
      // Has no local source, so meet data is not cached through the file cache here.
      return new MeetRepositoryImpl(meetRemoteDataSourceImpl());
    }

    NewsLocalDataSourceImpl newsLocalDataSourceImpl() {
      return new NewsLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    NewsRepositoryImpl newsRepositoryImpl() {
      // The remote source is created with no arguments, so it receives no service from
      // ServiceProviderModule.
      return new NewsRepositoryImpl(new NewsRemoteDataSourceImpl(), newsLocalDataSourceImpl());
    }

    PracticeLocalDataSourceImpl practiceLocalDataSourceImpl() {
      return new PracticeLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    PracticeRemoteDataSourceImpl practiceRemoteDataSourceImpl() {
      return new PracticeRemoteDataSourceImpl(ServiceProviderModule_ProvidePracticeServiceFactory.providePracticeService(serviceProviderModule));
    }

    PracticeRepositoryImpl practiceRepositoryImpl() {
      // Local source first, then remote: the reverse of the AMA and attendance repositories, so
      // the arguments must follow this constructor's order.
      return new PracticeRepositoryImpl(practiceLocalDataSourceImpl(), practiceRemoteDataSourceImpl());
    }

    WorkoutLocalDataSourceImpl workoutLocalDataSourceImpl() {
      return new WorkoutLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    WorkoutRemoteDataSourceImpl workoutRemoteDataSourceImpl() {
      return new WorkoutRemoteDataSourceImpl(ServiceProviderModule_ProvideWorkoutServiceFactory.provideWorkoutService(serviceProviderModule));
    }

    WorkoutRepositoryImpl workoutRepositoryImpl() {
      // Same local-first order as PracticeRepositoryImpl.
      return new WorkoutRepositoryImpl(workoutLocalDataSourceImpl(), workoutRemoteDataSourceImpl());
    }

    PosPaymentUseCaseImpl posPaymentUseCaseImpl() {
      // Wraps a new point-of-sale repository; cases 33 and 34 each receive a separate one.
      return new PosPaymentUseCaseImpl(pointOfSaleRepositoryImpl());
    }

    AdditionPracticeSwimmerLocalDataSourceImpl additionPracticeSwimmerLocalDataSourceImpl() {
      return new AdditionPracticeSwimmerLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    AdditionSwimmerRepositoryImpl additionSwimmerRepositoryImpl() {
      // The remote source takes no arguments; only the local source reaches the file cache.
      return new AdditionSwimmerRepositoryImpl(new AdditionPracticeSwimmerRemoteDataSourceImpl(), additionPracticeSwimmerLocalDataSourceImpl());
    }

    SearchAccountByIdsUseCaseImpl searchAccountByIdsUseCaseImpl() {
      // Same dependency pair as searchMemberByIdsUseCaseImpl(); the two use cases differ only in
      // the class constructed.
      return new SearchAccountByIdsUseCaseImpl(aMARepositoryImpl(), attndRepositoryImpl());
    }

    SlotAttendanceDetailLocalDataSourceImpl slotAttendanceDetailLocalDataSourceImpl() {
      // Local side for the slot repository, file-backed like the others.
      return new SlotAttendanceDetailLocalDataSourceImpl(fileDataCachingDataCaching());
    }

    SlotAttendanceDetailRepositoryImpl slotAttendanceDetailRepositoryImpl() {
      // Remote first, local second; the remote source here is separate from the one inside
      // attendanceDetailRepositoryImpl().
      return new SlotAttendanceDetailRepositoryImpl(slotAttendanceDetailRemoteDataSourceImpl(), slotAttendanceDetailLocalDataSourceImpl());
    }

    GetMemberDetailUseCaseImpl getMemberDetailUseCaseImpl() {
      // Builds one AMA repository directly and a search use case that builds another, so each call
      // creates two AMARepositoryImpl objects and one AttndRepositoryImpl.
      return new GetMemberDetailUseCaseImpl(aMARepositoryImpl(), searchMemberByIdsUseCaseImpl());
    }
  }
}
