/*
 * Produces the INewsRepository binding from a NewsRepositoryImpl taken from its provider, passing
 * the conversion to a RepositoryModule object held by the factory rather than to a shared
 * singleton.
 */
package com.elrafen.core.di.datalayer.repository;

import com.elrafen.news.datalayer.INewsRepository;
import com.elrafen.news.datalayer.NewsRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepositoryModule_ProvideNewsRepositoryFactory implements Factory<INewsRepository> {
  /**
   * Held so get() can call provideNewsRepository on the same module object every time.
   */
  private final RepositoryModule module;

  private final Provider<NewsRepositoryImpl> repositoryProvider;

  private RepositoryModule_ProvideNewsRepositoryFactory(RepositoryModule module,
      Provider<NewsRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public INewsRepository get() {
    return provideNewsRepository(module, repositoryProvider.get());
  }

  public static RepositoryModule_ProvideNewsRepositoryFactory create(RepositoryModule module,
      Provider<NewsRepositoryImpl> repositoryProvider) {
    return new RepositoryModule_ProvideNewsRepositoryFactory(module, repositoryProvider);
  }

  public static INewsRepository provideNewsRepository(RepositoryModule instance,
      NewsRepositoryImpl repository) {
    // The module's return value is checked for null, and a NullPointerException is thrown in its
    // place.
    return Preconditions.checkNotNullFromProvides(instance.provideNewsRepository(repository));
  }
}
