/*
 * Receives OneTrust consent UI callbacks. Accept-all and reject-all from the banner and preference
 * center, plus the preference-center confirm, all forward to OneTrustService.confirmChoiceUpdated.
 * Banner and preference-center show and hide events are only logged. Vendor-list events and
 * individual purpose or vendor changes are ignored.
 */
package com.elrafen.core.onetrust

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.elrafen.ondeck.utilities.LogUtils

class OTEventListener : com.onetrust.otpublishers.headless.Public.OTEventListener() {
    override fun allSDKViewsDismissed(referrer: String) = Unit

    override fun onShowBanner(p0: OTUIDisplayReason?) {
        LogUtils.dLog("OneTrust showBanner")
    }

    override fun onHideBanner() {
        LogUtils.dLog("OneTrust hideBanner")
    }

    /**
     * Banner accept and reject are treated the same: either way the stored choice has changed, so
     * both forward the same update.
     */
    override fun onBannerClickedAcceptAll() {
        OneTrustService.confirmChoiceUpdated()
    }

    override fun onBannerClickedRejectAll() {
        OneTrustService.confirmChoiceUpdated()
    }

    override fun onShowPreferenceCenter(p0: OTUIDisplayReason?) {
        LogUtils.dLog("OneTrust onShowPreferenceCenter")
    }

    override fun onHidePreferenceCenter() {
        LogUtils.dLog("OneTrust onHidePreferenceCenter")
    }

    override fun onPreferenceCenterAcceptAll() {
        OneTrustService.confirmChoiceUpdated()
    }

    override fun onPreferenceCenterRejectAll() {
        OneTrustService.confirmChoiceUpdated()
    }

    override fun onPreferenceCenterConfirmChoices() {
       OneTrustService.confirmChoiceUpdated()
    }

    /**
     * Single purpose toggles are not forwarded, so only a final accept, reject or confirm action
     * signals that consent changed.
     */
    override fun onPreferenceCenterPurposeConsentChanged(categoryID: String?, consentStatus: Int) = Unit

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(categoryID: String?, value: Int) = Unit

    override fun onShowVendorList() {
    }

    override fun onHideVendorList() {
    }

    override fun onVendorListVendorConsentChanged(vendorId: String?, consentStatus: Int) = Unit

    override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, value: Int) = Unit

    /**
     * Vendor-list confirmation does nothing here, unlike the preference-center confirm, which
     * calls confirmChoiceUpdated.
     */
    override fun onVendorConfirmChoices() {
    }
}
