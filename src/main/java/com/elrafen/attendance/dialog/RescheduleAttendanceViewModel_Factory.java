/*
 * Builds RescheduleAttendanceViewModel instances for Dagger from an attendance detail repository
 * provider and a state mapper provider. get resolves both providers at call time and passes them
 * to newInstance, which calls the constructor with the repository first and the mapper second.
 */
package com.elrafen.attendance.dialog;

import com.elrafen.attendance.datalayer.AttendanceDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RescheduleAttendanceViewModel_Factory implements Factory<RescheduleAttendanceViewModel> {
  private final Provider<AttendanceDetailRepository> attendanceDetailRepositoryProvider;

  private final Provider<RescheduleAttendanceStateMapper> uiStateMapperProvider;

  private RescheduleAttendanceViewModel_Factory(
      Provider<AttendanceDetailRepository> attendanceDetailRepositoryProvider,
      Provider<RescheduleAttendanceStateMapper> uiStateMapperProvider) {
    this.attendanceDetailRepositoryProvider = attendanceDetailRepositoryProvider;
    this.uiStateMapperProvider = uiStateMapperProvider;
  }

  @Override
  public RescheduleAttendanceViewModel get() {
    // The repository comes before the mapper here. That is the reverse of the Canceling and
    // MoveLocation factories, and it matches this constructor's parameter order.
    return newInstance(attendanceDetailRepositoryProvider.get(), uiStateMapperProvider.get());
  }

  public static RescheduleAttendanceViewModel_Factory create(
      Provider<AttendanceDetailRepository> attendanceDetailRepositoryProvider,
      Provider<RescheduleAttendanceStateMapper> uiStateMapperProvider) {
    return new RescheduleAttendanceViewModel_Factory(attendanceDetailRepositoryProvider, uiStateMapperProvider);
  }

  /**
   * Constructs the view model directly from resolved values, bypassing the providers.
   */
  public static RescheduleAttendanceViewModel newInstance(
      AttendanceDetailRepository attendanceDetailRepository,
      RescheduleAttendanceStateMapper uiStateMapper) {
    return new RescheduleAttendanceViewModel(attendanceDetailRepository, uiStateMapper);
  }
}
