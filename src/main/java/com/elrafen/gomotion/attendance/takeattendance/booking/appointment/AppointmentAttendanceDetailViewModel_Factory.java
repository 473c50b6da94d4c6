/*
 * Builds AppointmentAttendanceDetailViewModel instances for Dagger from an AttendanceRepository
 * and a SearchMemberByIdsUseCase. create wraps the two providers once. Each get call then pulls a
 * value from both providers and hands them to newInstance, which calls the constructor directly.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment;

import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository;
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppointmentAttendanceDetailViewModel_Factory implements Factory<AppointmentAttendanceDetailViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider;

  private AppointmentAttendanceDetailViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.memberByIdsUseCaseProvider = memberByIdsUseCaseProvider;
  }

  // Returns a new ViewModel on every call because the factory keeps no instance; whether the
  // repository and use case are shared depends only on what the providers return.
  @Override
  public AppointmentAttendanceDetailViewModel get() {
    return newInstance(attendanceRepositoryProvider.get(), memberByIdsUseCaseProvider.get());
  }

  public static AppointmentAttendanceDetailViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider) {
    return new AppointmentAttendanceDetailViewModel_Factory(attendanceRepositoryProvider, memberByIdsUseCaseProvider);
  }

  // The one constructor call, shared by get and by callers that already hold both dependencies, so
  // the argument order lives in one place.
  public static AppointmentAttendanceDetailViewModel newInstance(
      AttendanceRepository attendanceRepository, SearchMemberByIdsUseCase memberByIdsUseCase) {
    return new AppointmentAttendanceDetailViewModel(attendanceRepository, memberByIdsUseCase);
  }
}
