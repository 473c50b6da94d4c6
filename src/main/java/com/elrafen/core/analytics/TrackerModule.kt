/*
 * Hilt module that adds DatadogTracker and FirebaseTracker to the Set<ITracker> multibinding in
 * the singleton component. Each contributes one entry to the set that AnalyticsService sends calls
 * to.
 */
package com.elrafen.core.analytics

import com.elrafen.core.analytics.datadog.DatadogTracker
import com.elrafen.core.analytics.firebase.FirebaseTracker
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
abstract class TrackerModule {

    @Binds
    @IntoSet
    abstract fun bindDatadogTracker(tracker: DatadogTracker): ITracker

    @Binds
    @IntoSet
    abstract fun bindFirebaseTracker(tracker: FirebaseTracker): ITracker
}
