/*
 * Builds SwimmerBestTimesViewModel instances for Dagger. create keeps a GetMemberDetailUseCase
 * provider. Each get call fetches a use case from that provider and passes it to newInstance,
 * which calls the view model constructor.
 */
package com.elrafen.swimcore.besttime.member.detail;

import com.elrafen.core.datalayer.usecase.GetMemberDetailUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SwimmerBestTimesViewModel_Factory implements Factory<SwimmerBestTimesViewModel> {
  /**
   * Read on every get call rather than once, so no use case is cached here.
   */
  private final Provider<GetMemberDetailUseCase> getMemberDetailUseCaseProvider;

  private SwimmerBestTimesViewModel_Factory(
      Provider<GetMemberDetailUseCase> getMemberDetailUseCaseProvider) {
    this.getMemberDetailUseCaseProvider = getMemberDetailUseCaseProvider;
  }

  @Override
  public SwimmerBestTimesViewModel get() {
    // Produces a new view model on every call.
    return newInstance(getMemberDetailUseCaseProvider.get());
  }

  public static SwimmerBestTimesViewModel_Factory create(
      Provider<GetMemberDetailUseCase> getMemberDetailUseCaseProvider) {
    return new SwimmerBestTimesViewModel_Factory(getMemberDetailUseCaseProvider);
  }

  /**
   * Static so code holding a use case can build the view model without a provider.
   */
  public static SwimmerBestTimesViewModel newInstance(GetMemberDetailUseCase getMemberDetailUseCase) {
    return new SwimmerBestTimesViewModel(getMemberDetailUseCase);
  }
}
