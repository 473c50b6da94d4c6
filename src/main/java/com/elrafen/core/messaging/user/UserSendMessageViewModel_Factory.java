/*
 * Creates UserSendMessageViewModel instances for Dagger from two providers, one for the
 * send-message repository and one for the UI state mapper. The constructor is private, so create
 * is the way to build the factory. newInstance builds a view model directly from dependencies that
 * are already resolved.
 */
package com.elrafen.core.messaging.user;

import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepository;
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserSendMessageViewModel_Factory implements Factory<UserSendMessageViewModel> {
  private final Provider<SendMessageRepository> repositoryProvider;

  private final Provider<SendMessageUIStateMapper> uiStateMapperProvider;

  private UserSendMessageViewModel_Factory(Provider<SendMessageRepository> repositoryProvider,
      Provider<SendMessageUIStateMapper> uiStateMapperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.uiStateMapperProvider = uiStateMapperProvider;
  }

  @Override
  public UserSendMessageViewModel get() {
    // Both providers are asked for a value on every call, so each get builds a new view model from
    // whatever they return.
    return newInstance(repositoryProvider.get(), uiStateMapperProvider.get());
  }

  public static UserSendMessageViewModel_Factory create(
      Provider<SendMessageRepository> repositoryProvider,
      Provider<SendMessageUIStateMapper> uiStateMapperProvider) {
    return new UserSendMessageViewModel_Factory(repositoryProvider, uiStateMapperProvider);
  }

  public static UserSendMessageViewModel newInstance(SendMessageRepository repository,
      SendMessageUIStateMapper uiStateMapper) {
    return new UserSendMessageViewModel(repository, uiStateMapper);
  }
}
