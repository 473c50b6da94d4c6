package com.elrafen.core.onetrust

/**
 * Told when OneTrustService.loadTeamOneTrustSdk has finished: whether the consent data loaded,
 * and why not when it did not.
 */
interface OTLoadDataHandler {
    fun onLoaded(success: Boolean, failedMessage: String?)
}
