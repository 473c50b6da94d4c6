/*
 * Wraps the OneTrust headless SDK in a process-wide singleton that loads consent settings, shows
 * the banner and preference center, and reacts to consent changes. loadTeamOneTrustSdk is the
 * entry point: it stores the config, wipes SDK data when the persisted region differs, then starts
 * the SDK on an IO coroutine through a suspended callback. Only on success is the instance
 * published to sdkHeadlessSDK, so until then the null-safe calls do nothing or return null or
 * false. Consent is read from the GPP string in default shared preferences for a US org region, or
 * from the SDK's group consent status otherwise. That result sets the Facebook data processing
 * flag, can unauthorize the Facebook source, and is summarised in a sticky EventBus post;
 * confirmChoiceUpdated reruns this chain after a delay.
 */
package com.elrafen.core.onetrust

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager

import androidx.fragment.app.FragmentActivity

import com.facebook.FacebookSdk
import com.iab.gpp.encoder.GppModel
import com.onetrust.otpublishers.headless.Public.DataModel.OTProfileSyncParams
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.elrafen.core.CoreAppService
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.utilities.CountryRegionUtils
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.utilities.LogUtils

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

private const val US_CONSENT_KEY = "IABGPP_String"
/**
 * Field name that getGPPConsentValue looks for in each GPP section.
 */
private const val US_SALE_OPT_OUT = "SaleOptOut"
private const val US_PRIVACY_STRING_KEY = "IABUSPrivacy_String"

object OneTrustService {
    // OT Category
    private const val OT_CATEGORY_SOCIAL_MEDIA = "8"

    // OTConsentKey
    private const val OTHER_CONSENT_KEY = "IABTCF_TCString"
    /**
     * Shared-preferences key whose GPP string isOptOutSocialMedia and notifyConsentValueUpdated
     * parse for a US org region.
     */
    private const val US_GPP_CONSENT_KEY = "IABGPP_HDR_GppString"

    // OT Preferences Key
    private const val CURRENT_REGION_KEY = "CURRENT_REGION_KEY"

    /**
     * Assigned only after startSDK succeeds; before that every ?. call on it in this object does
     * nothing.
     */
    internal var sdkHeadlessSDK: OTPublishersHeadlessSDK? = null

    /**
     * Reads true until a load runs with an empty key.
     */
    var onetrustEnable = true
        private set

    /**
     * Empty placeholder until a load; the SDK params, Facebook location codes and the consent
     * summary all read it.
     */
    private var config: OTConfig = OTConfig("", "", "", "")

    /**
     * SupervisorJob keeps a failed launch from cancelling the scope for later loads; load
     * completions run on an IO thread, not the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Has no effect before a successful load, because the SDK is still null.
     */
    fun setEventListener(listener: OTEventListener) {
        sdkHeadlessSDK?.addEventListener(listener)
    }

    fun loadTeamOneTrustSdk(
        context: Context,
        config: OTConfig,
        completion: OTLoadDataHandler? = null,
    ) {
        // An empty key disables OneTrust: completion receives false and no SDK instance is
        // created.
        this.onetrustEnable = config.key.isNotEmpty()

        if (!this.onetrustEnable) {
            completion?.onLoaded(false, "OneTrust was disable")
            return
        }

        // Not published until startSDK succeeds, so a failed load leaves any earlier instance in
        // sdkHeadlessSDK.
        val sdk = OTPublishersHeadlessSDK(context)
        this.config = config

        val currentRegion = PersistenceManager.getString(CURRENT_REGION_KEY)

        // Clear data when the region changes
        if (currentRegion.isEmpty() || currentRegion != config.region) {
            // Example: stored region "EU" with config.region "US" wipes SDK data and stores "US",
            // so a later load with "US" keeps the data.
            clearSdkData(context)
            PersistenceManager.putString(CURRENT_REGION_KEY, config.region)
        }

        // On success the SDK is published, given a fresh OTEventListener and a consent summary is
        // posted before completion is called.
        loadSdkData(sdk) { isSuccess, error ->
            if (isSuccess) {
                sdkHeadlessSDK = sdk
                sdk.addEventListener(OTEventListener())
                notifyConsentValueUpdated()
            }
            log("fetched: success / $isSuccess | error / $error")
            completion?.onLoaded(isSuccess, error)

        }
    }

    /**
     * isValidDomainData is false while the SDK is null, so the second check only runs once an SDK
     * is loaded.
     */
    val shouldShowBanner: Boolean
        get() = isValidDomainData() && sdkHeadlessSDK!!.shouldShowBanner()

    fun isValidDomainData(): Boolean {
        // A null SDK or null group data counts as length 0.
        return (sdkHeadlessSDK?.domainGroupData?.length() ?: 0) > 0
    }

    fun showPreferenceCenter(fragmentActivity: FragmentActivity) {
        sdkHeadlessSDK?.showPreferenceCenterUI(fragmentActivity)
    }

    fun showBanner(fragmentActivity: FragmentActivity) {
        log("Show Banner : ${sdkHeadlessSDK?.shouldShowBanner() ?: false}")
        // The log reports shouldShowBanner, but setupUI is called whatever that value is.
        sdkHeadlessSDK?.setupUI(fragmentActivity, 0)
    }

    // OT Data
    private fun clearSdkData(context: Context) {
        // Uses a separate instance, so it can run before the instance being loaded is published.
        OTPublishersHeadlessSDK(context).clearOTSDKData()
    }

    private fun loadSdkData(
        sdkHeadlessSDK: OTPublishersHeadlessSDK,
        completion: (Boolean, String?) -> Unit
    ) {
        log("loadSdk by config $config")
        // Only OTException is caught, which is what onFailure resumes with.
        coroutineScope.launch {
            try {
                val response = suspendingFetching(sdkHeadlessSDK)
                log("success: ${response.responseMessage}")
                completion(true, null)
            } catch (e: OTException) {
                completion(false, e.message)
            }
        }
    }

    /**
     * Bridges the SDK callback to a suspend call: onSuccess resumes with the response, onFailure
     * posts a sticky failure event and then resumes with an OTException.
     */
    private suspend fun suspendingFetching(sdkHeadlessSDK: OTPublishersHeadlessSDK) =
        suspendCoroutine<OTResponse> { continuation ->
            val sdkPrams: OTSdkParams = initSdkParamBuilder(config).build()
            log("OT Config countryCode:${sdkPrams.otCountryCode} | countryRegion:${sdkPrams.otRegionCode}")

            sdkHeadlessSDK.startSDK(
                config.domainId,
                config.key,
                config.language,
                sdkPrams,
                object : OTCallback {
                    override fun onSuccess(response: OTResponse) {
                        continuation.resume(response)
                    }

                    override fun onFailure(response: OTResponse) {
                        // Reads the published SDK, which is still null during a first load, so
                        // email is null in that case.
                        val bus = OTEventBus(
                            email = this@OneTrustService.sdkHeadlessSDK?.otCache?.dataSubjectIdentifier,
                            consent = response.responseMessage,
                            facebookFlag = "Facebook flag: FAILED Initilize SDK"
                        )
                        EventBus.getDefault().postSticky(bus)
                        continuation.resumeWithException(OTException(response, response.responseMessage))
                    }
                })
        }

    fun log(message: String) {
        LogUtils.dLog("OneTrust ==> $message")
    }

    fun consentJSForWebView(): String? {
        // Logs an empty string when unset, yet returns null in that case.
        val conson = sdkHeadlessSDK?.otConsentJSForWebView ?: ""
        log("consentJSForWebView: $conson")
        return sdkHeadlessSDK?.otConsentJSForWebView
    }

    fun confirmChoiceUpdated() {
        // Runs on the main looper 5 * 1000 = 5000 ms after the call, then rereads consent.
        Handler(Looper.getMainLooper()).postDelayed({
            this.setLDUFlagForFacebook(isOptOutSocialMedia())
            notifyConsentValueUpdated()

            // isOptOutSocialMedia is evaluated again here, reading preferences or the SDK a second
            // time.
            if (isOptOutSocialMedia()) {
                optOutSocialMediaSources()
            }
        }, 5 * 1000)
    }

    fun isOptOutSocialMedia(): Boolean {
        // US org region: opted out only when the decisive GPP SaleOptOut value equals 1; a missing
        // field gives null, which is not opted out.
        if (OrgContextManager.isUSOrgRegion()) {

            val preferences = PreferenceManager.getDefaultSharedPreferences(CoreAppService.getInstance().applicationContext)
            val consentString = preferences.getString(US_GPP_CONSENT_KEY, "")

            return getGPPConsentValue(consentString) == 1
        }

        // Outside the US org region, opted out when the SDK reports status 0 for the group; a null
        // SDK gives null, which counts as not opted out.
        return getUKConsentValue() == 0
    }

    private fun setLDUFlagForFacebook(isLDU: Boolean) {
        log("OT_CATEGORY_SOCIAL_MEDIA: ${if (isLDU) " Opt Out" else " Opt In"}")
        // Opted out passes "LDU" plus country and state codes from config; otherwise only the
        // empty-string flag is passed, with no location.
        if (isLDU) {
            FacebookSdk.setDataProcessingOptions(
                arrayOf(facebookFlag(isLDU)),
                CountryRegionUtils.getCountryCodeId(config.countryCode),
                CountryRegionUtils.getFaceBookUSStateCode(config.countryCode, config.state)
            )
        } else {
            FacebookSdk.setDataProcessingOptions(
                arrayOf(facebookFlag(isLDU))
            )
        }

    }

    private fun facebookFlag(isLDU: Boolean): String {
        return if (isLDU) "LDU" else ""
    }

    private fun optOutSocialMediaSources() {
        // Reached only from confirmChoiceUpdated, and only when opted out.
        FacebookSource.unAuthorize()
    }

    /**
     * Builds a readable consent summary, held in the variable named email, and posts it sticky so
     * a subscriber that registers later still receives the latest one.
     */
    private fun notifyConsentValueUpdated() {
        val flag = facebookFlag(isOptOutSocialMedia())

        val prefs = PreferenceManager.getDefaultSharedPreferences(CoreAppService.getInstance().applicationContext)
        val email = if (OrgContextManager.isUSOrgRegion()) {
            log("IABGPP_String string: ${consentString("IABGPP_String")}")
            log("IABUSPrivacy_String string: ${consentString("IABUSPrivacy_String")}")
            log("SUBJECT_ID GUID string: ${sdkHeadlessSDK?.otCache?.dataSubjectIdentifier}")
            // State code is derived from the stored country code and state.
            val stateCode = CountryRegionUtils.getFaceBookUSStateCode(config.countryCode, config.state)
            "Country: ${config.countryCode} - ${config.state} ($stateCode) " +
                    "\nIABGPP_HDR_GppString: ${prefs.getString("IABGPP_HDR_GppString", "")}" +
                    "\nCategory: 8" +
                    "\nConsent: ${getGPPConsentValue(prefs.getString("IABGPP_HDR_GppString", ""))}"
        } else {
            log("consent string: ${consentString("IABTCF_TCString")}")
            "Country: ${config.countryCode}" +
                    "\nCategory: 8" +
                    "\nConsent: ${getUKConsentValue()}"
        }

        val bus = OTEventBus(
            email = sdkHeadlessSDK?.otCache?.dataSubjectIdentifier,
            consent = email,
            facebookFlag = "Facebook flag: $flag"
        )

        log("$email")
        EventBus.getDefault().postSticky(bus)
    }

    private fun consentString(key: String): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(CoreAppService.getInstance().applicationContext)
        return prefs.getString(key, "") ?: ""
    }

    /**
     * Returns null when no section carries the field, or when the field value is not an Int (the
     * as? cast). Example: sections [7, 8] where only 8 has SaleOptOut returns section 8's value.
     */
    private fun getGPPConsentValue(consentString: String?): Int? {
        val gppModel = GppModel(consentString)

        // The first section that carries the sale opt-out field decides the value
        for (i in gppModel.sectionIds) {
            val hasTargetSection = gppModel.hasSection(i) && gppModel.hasField(i, US_SALE_OPT_OUT)
            if (hasTargetSection) {
                return gppModel.getFieldValue(i, US_SALE_OPT_OUT) as? Int
            }
        }
        return null
    }

    /**
     * Null while no SDK is loaded.
     */
    private fun getUKConsentValue() =
        sdkHeadlessSDK?.getConsentStatusForGroupId(OT_CATEGORY_SOCIAL_MEDIA)

    private fun initSdkParamBuilder(config: OTConfig): OTSdkParams.SdkParamsBuilder {
        // Profile sync uses the stored JWT and the logged-in account's seuuid, each replaced by an
        // empty string when absent.
        val otProfileSyncParamsBuilder: OTProfileSyncParams = OTProfileSyncParams.OTProfileSyncParamsBuilder.newInstance()
            .setSyncProfile("true")
            .setSyncProfileAuth(UserDataManager.getOneTrustJWTToken() ?: "")
            .setIdentifier(
                CacheDataManager.getCurrentLoggedInAccount()?.detailInfo?.seuuid ?: "")
            .build()

        // Reads this.config, which is also the object suspendingFetching passes in, so both refer
        // to the same config.
        val otSdkParamsBuilder = OTSdkParams.SdkParamsBuilder.newInstance()
            .setProfileSyncParams(otProfileSyncParamsBuilder)
            .setOTCountryCode(this.config.countryCode)
            .shouldCreateProfile("true")

        // Region code is set only for a US org region with a non-blank state; a null or blank
        // state leaves it unset.
        config.state?.let { region ->
            if (OrgContextManager.isUSOrgRegion() && region.isNotBlank()) {
                otSdkParamsBuilder.setOTRegionCode(region)
            }
        }

        return otSdkParamsBuilder
    }
}
