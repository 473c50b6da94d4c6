package com.elrafen.core.scrapbook

import com.elrafen.ondeck.entities.Scrapbook

/**
 * Callback through which the scrapbook detail editor reports back. ScrapbooksFragment's
 * implementation returns a non-null usedScrapbook to its own caller, and otherwise reloads the
 * list when content changed.
 */
interface IScrapbookEditResultHandler {
    /**
     * Handle scrapbook detail result from ui.
     * @param hasContentChanged true If any scrapbook has changes (create, edit or delete).
     * @param usedScrapbook a scrapbook should be used now (for pick up).
     */
    fun handleResult(hasContentChanged: Boolean, usedScrapbook: Scrapbook?)

    /**
     * if true, it will return usedScrapbook which saved via [handleResult] method.
     */
    fun alwaysReturnSavedScrapbook(): Boolean

    /**
     * Should use this scrapbook for other purpose (e.g add to a workout, copy workout ...)
     */
    fun useForPickup(): Boolean

    /**
     * On scrapbooks dialog closed.
     */
    fun onDismissed()
}
