/*
 * Creates MessageTypeSelectionViewModel instances for Dagger from a SendMessageRepository provider
 * and a SendMessageUIStateMapper provider. create stores the two providers in a new factory. Each
 * get pulls one value from each provider and passes them to newInstance, which calls the view
 * model constructor, so every get yields a separate view model. newInstance can also be used on
 * its own with ready objects.
 */
package com.elrafen.core.messaging.messagetype;

import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepository;
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessageTypeSelectionViewModel_Factory implements Factory<MessageTypeSelectionViewModel> {
  private final Provider<SendMessageRepository> sendMessageRepositoryProvider;

  private final Provider<SendMessageUIStateMapper> uiStateMapperProvider;

  private MessageTypeSelectionViewModel_Factory(
      Provider<SendMessageRepository> sendMessageRepositoryProvider,
      Provider<SendMessageUIStateMapper> uiStateMapperProvider) {
    this.sendMessageRepositoryProvider = sendMessageRepositoryProvider;
    this.uiStateMapperProvider = uiStateMapperProvider;
  }

  @Override
  public MessageTypeSelectionViewModel get() {
    // Argument order must match the constructor, with the repository first and the mapper second.
    return newInstance(sendMessageRepositoryProvider.get(), uiStateMapperProvider.get());
  }

  /**
   * Each call builds a new factory around the given providers, with no caching here.
   */
  public static MessageTypeSelectionViewModel_Factory create(
      Provider<SendMessageRepository> sendMessageRepositoryProvider,
      Provider<SendMessageUIStateMapper> uiStateMapperProvider) {
    return new MessageTypeSelectionViewModel_Factory(sendMessageRepositoryProvider, uiStateMapperProvider);
  }

  public static MessageTypeSelectionViewModel newInstance(
      SendMessageRepository sendMessageRepository, SendMessageUIStateMapper uiStateMapper) {
    return new MessageTypeSelectionViewModel(sendMessageRepository, uiStateMapper);
  }
}
