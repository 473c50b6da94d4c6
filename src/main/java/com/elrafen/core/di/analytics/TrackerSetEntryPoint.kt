package com.elrafen.core.di.analytics

import com.elrafen.core.analytics.ITracker

/**
 * Entry point for accessing the set of ITracker implementations
 */
interface TrackerSetEntryPoint {
    fun trackerSet(): Set<ITracker>
}
