/*
 * Creates AttendanceSendMessageViewModel instances for Dagger from two providers, one for a
 * SendMessageRepository and one for a SendMessageUIStateMapper. create stores both providers. get
 * asks each provider for a value on every call and passes the values to newInstance, which calls
 * the view model constructor. newInstance can also be called directly with objects that already
 * exist.
 */
package com.elrafen.core.messaging.attendance;

import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepository;
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceSendMessageViewModel_Factory implements Factory<AttendanceSendMessageViewModel> {
  private final Provider<SendMessageRepository> repositoryProvider;

  private final Provider<SendMessageUIStateMapper> uiStateMapperProvider;

  private AttendanceSendMessageViewModel_Factory(Provider<SendMessageRepository> repositoryProvider,
      Provider<SendMessageUIStateMapper> uiStateMapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.uiStateMapperProvider = uiStateMapperProvider;
  }

  @Override
  public AttendanceSendMessageViewModel get() {
    // The repository is fetched before the mapper, matching the constructor's parameter order of
    // repository, then mapper.
    return newInstance(repositoryProvider.get(), uiStateMapperProvider.get());
  }

  /**
   * Returns a new factory on each call, because this factory holds providers, unlike the stateless
   * ones.
   */
  public static AttendanceSendMessageViewModel_Factory create(
      Provider<SendMessageRepository> repositoryProvider,
      Provider<SendMessageUIStateMapper> uiStateMapperProvider) {
    return new AttendanceSendMessageViewModel_Factory(repositoryProvider, uiStateMapperProvider);
  }

  public static AttendanceSendMessageViewModel newInstance(SendMessageRepository repository,
      SendMessageUIStateMapper uiStateMapper) {
    return new AttendanceSendMessageViewModel(repository, uiStateMapper);
  }
}
