/*
 * Builds CancelingAttendanceViewModel instances for Dagger from a state mapper provider and an
 * attendance detail repository provider. get resolves both providers at call time and passes them
 * to newInstance, which calls the constructor with the mapper first and the repository second.
 */
package com.elrafen.attendance.dialog;

import com.elrafen.attendance.datalayer.AttendanceDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CancelingAttendanceViewModel_Factory implements Factory<CancelingAttendanceViewModel> {
  private final Provider<RescheduleAttendanceStateMapper> uiStateMapperProvider;

  private final Provider<AttendanceDetailRepository> attendanceDetailRepositoryProvider;

  private CancelingAttendanceViewModel_Factory(
      Provider<RescheduleAttendanceStateMapper> uiStateMapperProvider,
      Provider<AttendanceDetailRepository> attendanceDetailRepositoryProvider) {
    this.uiStateMapperProvider = uiStateMapperProvider;
    this.attendanceDetailRepositoryProvider = attendanceDetailRepositoryProvider;
  }

  @Override
  public CancelingAttendanceViewModel get() {
    // Argument order follows the constructor: mapper, then repository.
    // RescheduleAttendanceViewModel_Factory uses the opposite order for the same two types.
    return newInstance(uiStateMapperProvider.get(), attendanceDetailRepositoryProvider.get());
  }

  public static CancelingAttendanceViewModel_Factory create(
      Provider<RescheduleAttendanceStateMapper> uiStateMapperProvider,
      Provider<AttendanceDetailRepository> attendanceDetailRepositoryProvider) {
    return new CancelingAttendanceViewModel_Factory(uiStateMapperProvider, attendanceDetailRepositoryProvider);
  }

  /**
   * Constructs the view model directly from resolved values, bypassing the providers.
   */
  public static CancelingAttendanceViewModel newInstance(
      RescheduleAttendanceStateMapper uiStateMapper,
      AttendanceDetailRepository attendanceDetailRepository) {
    return new CancelingAttendanceViewModel(uiStateMapper, attendanceDetailRepository);
  }
}
