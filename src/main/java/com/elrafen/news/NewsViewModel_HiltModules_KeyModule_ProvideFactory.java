/*
 * Dagger factory for KeyModule's boolean entry. create() returns one shared instance, and get()
 * delegates to the static provide(), which forwards to KeyModule.provide() and boxes its result.
 */
package com.elrafen.news;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewsViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class delays building the singleton until create() first reads INSTANCE.
  private static final class InstanceHolder {
    static final NewsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
