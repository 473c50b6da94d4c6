/*
 * Builds PracticeAttendanceDetailViewModel instances for Dagger from four dependency providers.
 * create stores the providers once. Each get call then pulls a value from every provider and hands
 * them to newInstance, which calls the constructor in a fixed order: attendance repository, member
 * search use case, practice repository, workout repository. Whether repeated get calls share
 * dependency instances depends on how each Provider is scoped, not on this class.
 */
package com.elrafen.attendance.detail.practice;

import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository;
import com.elrafen.core.datalayer.repository.repointerface.PracticeRepository;
import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepository;
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PracticeAttendanceDetailViewModel_Factory implements Factory<PracticeAttendanceDetailViewModel> {
  /**
   * The factory holds Providers rather than values, so each dependency is resolved at get time
   * instead of when the factory is built.
   */
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider;

  private final Provider<PracticeRepository> practiceRepositoryProvider;

  private final Provider<WorkoutRepository> workoutRepositoryProvider;

  private PracticeAttendanceDetailViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider,
      Provider<PracticeRepository> practiceRepositoryProvider,
      Provider<WorkoutRepository> workoutRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.memberByIdsUseCaseProvider = memberByIdsUseCaseProvider;
    this.practiceRepositoryProvider = practiceRepositoryProvider;
    this.workoutRepositoryProvider = workoutRepositoryProvider;
  }

  @Override
  public PracticeAttendanceDetailViewModel get() {
    // Argument order mirrors newInstance's parameters, and all four types differ, so a mismatch
    // here would fail to compile.
    return newInstance(attendanceRepositoryProvider.get(), memberByIdsUseCaseProvider.get(), practiceRepositoryProvider.get(), workoutRepositoryProvider.get());
  }

  public static PracticeAttendanceDetailViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider,
      Provider<PracticeRepository> practiceRepositoryProvider,
      Provider<WorkoutRepository> workoutRepositoryProvider) {
    return new PracticeAttendanceDetailViewModel_Factory(attendanceRepositoryProvider, memberByIdsUseCaseProvider, practiceRepositoryProvider, workoutRepositoryProvider);
  }

  /**
   * Static entry point that builds the view model from dependencies that are already resolved,
   * without going through providers.
   */
  public static PracticeAttendanceDetailViewModel newInstance(
      AttendanceRepository attendanceRepository, SearchMemberByIdsUseCase memberByIdsUseCase,
      PracticeRepository practiceRepository, WorkoutRepository workoutRepository) {
    return new PracticeAttendanceDetailViewModel(attendanceRepository, memberByIdsUseCase, practiceRepository, workoutRepository);
  }
}
