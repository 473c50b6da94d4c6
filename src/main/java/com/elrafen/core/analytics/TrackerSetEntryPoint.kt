/*
 * Lets code outside Hilt injection fetch the Set<ITracker> from the singleton component. This is
 * the same type that AnalyticsService.initialize takes.
 */
package com.elrafen.core.analytics

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TrackerSetEntryPoint {
    fun trackerSet(): Set<ITracker>
}
