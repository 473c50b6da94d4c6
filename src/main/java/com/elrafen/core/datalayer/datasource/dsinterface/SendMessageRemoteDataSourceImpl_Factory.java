/*
 * Builds SendMessageRemoteDataSourceImpl objects for Dagger from five providers covering
 * IAMAService, IEmailService, IAttndService, IAttndMessagingService and IUserService. create
 * stores them in a new factory without querying any of them. get resolves every provider on each
 * call, and newInstance passes the five services to the constructor in field order.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.services.IAttndMessagingService;
import com.elrafen.core.services.IAttndService;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.services.IEmailService;
import com.elrafen.ondeck.services.IUserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendMessageRemoteDataSourceImpl_Factory implements Factory<SendMessageRemoteDataSourceImpl> {
  private final Provider<IAMAService> amaServiceProvider;

  private final Provider<IEmailService> emailServiceProvider;

  private final Provider<IAttndService> attndServiceProvider;

  private final Provider<IAttndMessagingService> attndMessagingServiceProvider;

  private final Provider<IUserService> userServiceProvider;

  private SendMessageRemoteDataSourceImpl_Factory(Provider<IAMAService> amaServiceProvider,
      Provider<IEmailService> emailServiceProvider, Provider<IAttndService> attndServiceProvider,
      Provider<IAttndMessagingService> attndMessagingServiceProvider,
      Provider<IUserService> userServiceProvider) {
    this.amaServiceProvider = amaServiceProvider;
    this.emailServiceProvider = emailServiceProvider;
    this.attndServiceProvider = attndServiceProvider;
    this.attndMessagingServiceProvider = attndMessagingServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SendMessageRemoteDataSourceImpl get() {
    // Java evaluates arguments left to right, so providers are read in the order AMA, email,
    // attnd, attnd messaging, user; if one throws, the later ones are not read and no object is
    // built.
    return newInstance(amaServiceProvider.get(), emailServiceProvider.get(), attndServiceProvider.get(), attndMessagingServiceProvider.get(), userServiceProvider.get());
  }

  public static SendMessageRemoteDataSourceImpl_Factory create(
      Provider<IAMAService> amaServiceProvider, Provider<IEmailService> emailServiceProvider,
      Provider<IAttndService> attndServiceProvider,
      Provider<IAttndMessagingService> attndMessagingServiceProvider,
      Provider<IUserService> userServiceProvider) {
    return new SendMessageRemoteDataSourceImpl_Factory(amaServiceProvider, emailServiceProvider, attndServiceProvider, attndMessagingServiceProvider, userServiceProvider);
  }

  /**
   * Parameters run in the same order as the fields and the constructor call, letting callers build
   * the object from services they already hold.
   */
  public static SendMessageRemoteDataSourceImpl newInstance(IAMAService amaService,
      IEmailService emailService, IAttndService attndService,
      IAttndMessagingService attndMessagingService, IUserService userService) {
    return new SendMessageRemoteDataSourceImpl(amaService, emailService, attndService, attndMessagingService, userService);
  }
}
