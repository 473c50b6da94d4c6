/*
 * Dagger factory for NewsViewModel: create wraps a repository provider, and each get() asks that
 * provider for a repository before building a new view model.
 */
package com.elrafen.news;

import com.elrafen.core.datalayer.repository.repointerface.NewsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds the repository provider, so each get() builds a new view model with a fresh lookup.
 */
public final class NewsViewModel_Factory implements Factory<NewsViewModel> {
  private final Provider<NewsRepository> repositoryProvider;

  private NewsViewModel_Factory(Provider<NewsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static NewsViewModel_Factory create(Provider<NewsRepository> repositoryProvider) {
    return new NewsViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model straight from a given repository, without going through a provider.
   */
  public static NewsViewModel newInstance(NewsRepository repository) {
    return new NewsViewModel(repository);
  }
}
