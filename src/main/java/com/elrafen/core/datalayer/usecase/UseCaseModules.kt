/*
 * Dagger module that binds each use case interface to its implementation, so injecting an
 * interface such as PosPaymentUseCase supplies the implementation built through its @Inject
 * constructor. The @Binds methods stay abstract because Dagger generates the wiring, and a second
 * binding for the same interface in one component fails at build time.
 */
package com.elrafen.core.datalayer.usecase

import dagger.Binds
import dagger.Module

@Module
abstract class UseCaseModules {
    @Binds
    abstract fun provideGetAccountInfosByIdUseCase(impl: GetAccountInfosByIdUseCaseImpl): GetAccountInfosByIdUseCase

    @Binds
    abstract fun provideGetMemberInfosByIdUseCase(impl: GetMemberInfosByIdUseCaseImpl): GetMemberInfosByIdUseCase

    @Binds
    abstract fun providePosPaymentUseCase(impl: PosPaymentUseCaseImpl): PosPaymentUseCase

    @Binds
    abstract fun provideGetMemberDetail(impl: GetMemberDetailUseCaseImpl): GetMemberDetailUseCase

    @Binds
    abstract fun provideSearchAccountByIdsUseCase(impl: SearchAccountByIdsUseCaseImpl): SearchAccountByIdsUseCase

    @Binds
    abstract fun provideSearchMemberByIdsUseCase(impl: SearchMemberByIdsUseCaseImpl): SearchMemberByIdsUseCase

}
