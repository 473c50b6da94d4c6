package com.elrafen.dataviews.livedata;

import com.elrafen.dataviews.models.SavedView;

/**
 * Holds the saved view (filters, sort, columns) that a screen currently shows, so that it outlives
 * configuration changes and the screen can observe it.
 */
public class SavedViewModel extends LiveDataViewModel<SavedView> {
}
