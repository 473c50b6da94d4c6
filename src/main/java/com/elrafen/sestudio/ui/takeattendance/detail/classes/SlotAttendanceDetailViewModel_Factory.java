/*
 * A Dagger factory that builds SlotAttendanceDetailViewModel from three providers: a slot
 * attendance detail repository, an attendance repository and a member-by-ids use case. create
 * stores the providers. get asks each provider for a value on every call and passes the three to
 * newInstance, which calls the constructor directly.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes;

import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository;
import com.elrafen.core.datalayer.repository.repointerface.SlotAttendanceDetailRepository;
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SlotAttendanceDetailViewModel_Factory implements Factory<SlotAttendanceDetailViewModel> {
  private final Provider<SlotAttendanceDetailRepository> repositoryProvider;

  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private SlotAttendanceDetailViewModel_Factory(
      Provider<SlotAttendanceDetailRepository> repositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.memberByIdsUseCaseProvider = memberByIdsUseCaseProvider;
  }

  @Override
  public SlotAttendanceDetailViewModel get() {
    // The providers are read in the constructor's parameter order, so this call and newInstance
    // must keep that order matched.
    return newInstance(repositoryProvider.get(), attendanceRepositoryProvider.get(), memberByIdsUseCaseProvider.get());
  }

  public static SlotAttendanceDetailViewModel_Factory create(
      Provider<SlotAttendanceDetailRepository> repositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> memberByIdsUseCaseProvider) {
    return new SlotAttendanceDetailViewModel_Factory(repositoryProvider, attendanceRepositoryProvider, memberByIdsUseCaseProvider);
  }

  /**
   * Builds the view model from dependencies that are already available, without going through
   * providers.
   */
  public static SlotAttendanceDetailViewModel newInstance(
      SlotAttendanceDetailRepository repository, AttendanceRepository attendanceRepository,
      SearchMemberByIdsUseCase memberByIdsUseCase) {
    return new SlotAttendanceDetailViewModel(repository, attendanceRepository, memberByIdsUseCase);
  }
}
