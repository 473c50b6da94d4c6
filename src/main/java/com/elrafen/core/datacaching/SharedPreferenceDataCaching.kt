/*
 * Dagger qualifier that picks the SharedPreferenceCachingImpl binding of DataCaching in
 * DataCachingModule.
 */
package com.elrafen.core.datacaching

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SharedPreferenceDataCaching
