package com.elrafen.core.onetrust

/**
 * Sticky EventBus message with the current consent state (OneTrustService posts it, the debug
 * screen shows it): the data subject id, a summary of the consent values and the flag given to
 * Facebook.
 */
class OTEventBus(
    email: String?,
    consent: String?,
    val facebookFlag: String?
) {
    val dataSubjectId: String? = email
    val consentValue: String? = consent
}
