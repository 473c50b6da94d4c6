/*
 * Creates PracticeAddSwimmersViewModel instances for Dagger from two providers, one for the
 * swimmer-addition repository and one for the attendee UI state mapper. The constructor is
 * private, so create is the way to build the factory. newInstance builds a view model directly
 * from dependencies that are already resolved.
 */
package com.elrafen.core.practice.addmember;

import com.elrafen.core.datalayer.repository.repointerface.AdditionSwimmerRepository;
import com.elrafen.core.mapper.mapperstate.AttendeeUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PracticeAddSwimmersViewModel_Factory implements Factory<PracticeAddSwimmersViewModel> {
  private final Provider<AdditionSwimmerRepository> repositoryProvider;

  private final Provider<AttendeeUIStateMapper> mapperProvider;

  private PracticeAddSwimmersViewModel_Factory(
      Provider<AdditionSwimmerRepository> repositoryProvider,
      Provider<AttendeeUIStateMapper> mapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public PracticeAddSwimmersViewModel get() {
    // Both providers are asked for a value on every call, so each get builds a new view model from
    // whatever they return.
    return newInstance(repositoryProvider.get(), mapperProvider.get());
  }

  public static PracticeAddSwimmersViewModel_Factory create(
      Provider<AdditionSwimmerRepository> repositoryProvider,
      Provider<AttendeeUIStateMapper> mapperProvider) {
    return new PracticeAddSwimmersViewModel_Factory(repositoryProvider, mapperProvider);
  }

  public static PracticeAddSwimmersViewModel newInstance(
      AdditionSwimmerRepository repository, AttendeeUIStateMapper mapper) {
    return new PracticeAddSwimmersViewModel(repository, mapper);
  }
}
