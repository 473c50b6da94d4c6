/*
 * Builds ClassAttendanceAddStudentViewModel instances for Dagger from an
 * AdditionClassMemberRepository and two UI state mappers. create stores the three providers. get
 * draws one value from each provider on every call, and newInstance passes them to the constructor
 * in the order repository, mapper, searchMapper.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes.addstudent;

import com.elrafen.core.datalayer.repository.repointerface.AdditionClassMemberRepository;
import com.elrafen.core.mapper.mapperstate.AdditionStudentUIStateMapper;
import com.elrafen.core.mapper.mapperstate.AttendeeUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassAttendanceAddStudentViewModel_Factory implements Factory<ClassAttendanceAddStudentViewModel> {
  private final Provider<AdditionClassMemberRepository> repositoryProvider;

  // The two mapper providers have different types, so passing one in the other's place fails to
  // compile, but newInstance must still keep the constructor's order.
  private final Provider<AttendeeUIStateMapper> mapperProvider;

  private final Provider<AdditionStudentUIStateMapper> searchMapperProvider;

  private ClassAttendanceAddStudentViewModel_Factory(
      Provider<AdditionClassMemberRepository> repositoryProvider,
      Provider<AttendeeUIStateMapper> mapperProvider,
      Provider<AdditionStudentUIStateMapper> searchMapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
    this.searchMapperProvider = searchMapperProvider;
  }

  // Each call builds a separate ViewModel, since the factory caches nothing.
  @Override
  public ClassAttendanceAddStudentViewModel get() {
    return newInstance(repositoryProvider.get(), mapperProvider.get(), searchMapperProvider.get());
  }

  public static ClassAttendanceAddStudentViewModel_Factory create(
      Provider<AdditionClassMemberRepository> repositoryProvider,
      Provider<AttendeeUIStateMapper> mapperProvider,
      Provider<AdditionStudentUIStateMapper> searchMapperProvider) {
    return new ClassAttendanceAddStudentViewModel_Factory(repositoryProvider, mapperProvider, searchMapperProvider);
  }

  // Used by get, and usable directly when all three dependencies are already at hand.
  public static ClassAttendanceAddStudentViewModel newInstance(
      AdditionClassMemberRepository repository, AttendeeUIStateMapper mapper,
      AdditionStudentUIStateMapper searchMapper) {
    return new ClassAttendanceAddStudentViewModel(repository, mapper, searchMapper);
  }
}
