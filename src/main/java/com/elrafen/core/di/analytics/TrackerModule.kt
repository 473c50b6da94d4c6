/*
 * Adds DatadogTracker and FirebaseTracker to Dagger's multibound Set<ITracker>, so anything
 * injecting that set receives both trackers, each created through its own injectable constructor.
 */
package com.elrafen.core.di.analytics

import com.elrafen.core.analytics.ITracker
import com.elrafen.core.analytics.datadog.DatadogTracker
import com.elrafen.core.analytics.firebase.FirebaseTracker
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
abstract class TrackerModule {

    @Binds
    @IntoSet
    abstract fun bindDatadogTracker(tracker: DatadogTracker): ITracker

    @Binds
    @IntoSet
    abstract fun bindFirebaseTracker(tracker: FirebaseTracker): ITracker
}
