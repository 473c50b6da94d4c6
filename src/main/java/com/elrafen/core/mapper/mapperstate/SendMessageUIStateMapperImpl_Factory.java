/*
 * Builds SendMessageUIStateMapperImpl objects that need an Android Context. create wraps a Context
 * provider, and each get pulls a Context from it and passes it through newInstance to the mapper
 * constructor.
 */
package com.elrafen.core.mapper.mapperstate;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendMessageUIStateMapperImpl_Factory implements Factory<SendMessageUIStateMapperImpl> {
  private final Provider<Context> contextProvider;

  private SendMessageUIStateMapperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SendMessageUIStateMapperImpl get() {
    // The Context is read at each get rather than when the factory is made, so whatever the
    // provider returns at that moment is used.
    return newInstance(contextProvider.get());
  }

  public static SendMessageUIStateMapperImpl_Factory create(Provider<Context> contextProvider) {
    return new SendMessageUIStateMapperImpl_Factory(contextProvider);
  }

  public static SendMessageUIStateMapperImpl newInstance(Context context) {
    return new SendMessageUIStateMapperImpl(context);
  }
}
