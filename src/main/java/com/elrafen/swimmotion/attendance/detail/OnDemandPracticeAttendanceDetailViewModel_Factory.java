/*
 * Dagger factory that builds OnDemandPracticeAttendanceDetailViewModel from four providers: the
 * attendance repository, the member-by-ids search use case, the practice repository and the
 * workout repository. create stores the providers without resolving them. Each get() asks every
 * provider for a value at call time and passes the results to newInstance, which calls the view
 * model constructor with them in a fixed order.
 */
package com.elrafen.swimmotion.attendance.detail;

import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository;
import com.elrafen.core.datalayer.repository.repointerface.PracticeRepository;
import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepository;
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class OnDemandPracticeAttendanceDetailViewModel_Factory implements Factory<OnDemandPracticeAttendanceDetailViewModel> {
  // Providers are held instead of instances, so dependency lookup is put off until get() is
  // called.
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider;

  private final Provider<PracticeRepository> practiceRepositoryProvider;

  private final Provider<WorkoutRepository> workoutRepositoryProvider;

  // Private, so instances come only from create.
  private OnDemandPracticeAttendanceDetailViewModel_Factory(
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
  public OnDemandPracticeAttendanceDetailViewModel get() {
    // The argument order must match newInstance and the view model constructor; two repository
    // types swapped here would fail to compile, so order errors surface early.
    return newInstance(attendanceRepositoryProvider.get(), memberByIdsUseCaseProvider.get(), practiceRepositoryProvider.get(), workoutRepositoryProvider.get());
  }

  public static OnDemandPracticeAttendanceDetailViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider,
      Provider<PracticeRepository> practiceRepositoryProvider,
      Provider<WorkoutRepository> workoutRepositoryProvider) {
    return new OnDemandPracticeAttendanceDetailViewModel_Factory(attendanceRepositoryProvider, memberByIdsUseCaseProvider, practiceRepositoryProvider, workoutRepositoryProvider);
  }

  // Builds the view model straight from ready instances, skipping the providers; get() also
  // funnels through here.
  public static OnDemandPracticeAttendanceDetailViewModel newInstance(
      AttendanceRepository attendanceRepository, SearchMemberByIdsUseCase memberByIdsUseCase,
      PracticeRepository practiceRepository, WorkoutRepository workoutRepository) {
    return new OnDemandPracticeAttendanceDetailViewModel(attendanceRepository, memberByIdsUseCase, practiceRepository, workoutRepository);
  }
}
