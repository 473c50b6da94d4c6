/*
 * Dagger bindings: the unqualified DataCaching binding resolves to FileCachingImpl, and the one
 * qualified with @SharedPreferenceDataCaching resolves to SharedPreferenceCachingImpl.
 */
package com.elrafen.core.datacaching

import dagger.Module
import dagger.Provides

@Module
class DataCachingModule {
    @Provides
    fun provideFileDataCachingImpl(impl: FileCachingImpl): DataCaching = impl

    @Provides
    @SharedPreferenceDataCaching
    fun provideSharedPreferenceCachingImpl(impl: SharedPreferenceCachingImpl): DataCaching = impl
}
