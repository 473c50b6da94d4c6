/*
 * Builds FinanceRefundResultViewModel instances for Dagger. create wraps the two providers behind
 * a private constructor, so it is the only way to obtain a factory. Each get call reads both
 * providers and passes their values to newInstance, which calls the ViewModel constructor;
 * newInstance can also be called directly with ready objects.
 */
package com.elrafen.finance.dialog;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FinanceRefundResultViewModel_Factory implements Factory<FinanceRefundResultViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private final Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider;

  private FinanceRefundResultViewModel_Factory(Provider<AMARepository> aMARepositoryProvider,
      Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
    this.accountsMembersInfoUIStateMapperProvider = accountsMembersInfoUIStateMapperProvider;
  }

  @Override
  public FinanceRefundResultViewModel get() {
    // The providers are read on every call and newInstance always constructs a new ViewModel, so
    // repeated get calls never return the same instance.
    return newInstance(aMARepositoryProvider.get(), accountsMembersInfoUIStateMapperProvider.get());
  }

  public static FinanceRefundResultViewModel_Factory create(
      Provider<AMARepository> aMARepositoryProvider,
      Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider) {
    return new FinanceRefundResultViewModel_Factory(aMARepositoryProvider, accountsMembersInfoUIStateMapperProvider);
  }

  public static FinanceRefundResultViewModel newInstance(AMARepository aMARepository,
      AccountsMembersInfoUIStateMapper accountsMembersInfoUIStateMapper) {
    return new FinanceRefundResultViewModel(aMARepository, accountsMembersInfoUIStateMapper);
  }
}
