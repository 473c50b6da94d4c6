/*
 * Runs the start-up work after a team's info loads: it logs build details, restores saved privacy
 * settings, resolves the team's country, refreshes the team profile and starts OneTrust loading
 * for that country. Other entry points check the SafeSport and affiliate curriculum features for
 * the menu, and fetch class locations on the IO dispatcher into shared storage. Results reach the
 * UI through two single-shot events: one when the affiliate menu check finishes and one when
 * OneTrust loads successfully. Shared state lives in singleton managers such as CacheDataManager,
 * ApplicationDataManager and ClassDataStorage, not in this class.
 */
package com.elrafen.ondeck.activities

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.elrafen.core.CoreAppService
import com.elrafen.core.managers.AffFeaturesManager
import com.elrafen.core.managers.ClassDataStorage
import com.elrafen.core.models.classes.LessonLoc
import com.elrafen.core.onetrust.OTConfig
import com.elrafen.core.onetrust.OTLoadDataHandler
import com.elrafen.core.onetrust.OneTrustService
import com.elrafen.core.services.repository.ClassMetaServiceRepo
import com.elrafen.core.utilities.CountryRegionUtils
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel
import com.elrafen.ondeck.utilities.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


open class MainActivityViewModel : AuthenticationViewModel() {

    /**
     * Starts true and becomes false only after a successful OneTrust load.
     */
    private var checkingData = true
    val onLoadMenuConfigSuccess: SingleLiveEvent<Unit> by lazy {
        SingleLiveEvent()
    }
    var currentMenuItem: ActionMenuItem? = null
    /**
     * Only ever fires with true, because a failed load returns before this event is set.
     */
    val onOneTrustDoneChecking by lazy { SingleLiveEvent<Boolean>() }

    fun onTeamInfoLoaded(context: Context) {
        LogUtils.dLog("App Version ${CoreAppService.getBuildVersion()}")
        LogUtils.dLog("App Build number ${CoreAppService.getBuildNumber()}")
        loadAppDashboardSettings()
        val country = CacheDataManager.getCurrentLoggedTeam().iOS3166Alpha2CountryCode
        // Set to null if the team has no two-letter country code. teamCountry must be set before
        // initOTService, which skips loading when it is null.
        CacheDataManager.teamCountry = country?.let { CountryRegionUtils.getCountryByAlpha2Code(it) }
        initTeamConfig()
        initOTService(context)
    }

    private fun loadAppDashboardSettings() {
        // A null result from the restore, for example when nothing is stored under this key, falls
        // back to a default model.
        val appSettingsPrivacyModel = ApplicationDataManager.restorePreferenceData("AppSettingsPrivacy", AppSettingsPrivacyModel::class.java)
        ApplicationDataManager.AppSettingsPrivacyModel = appSettingsPrivacyModel
                ?: AppSettingsPrivacyModel()

    }

    private fun initTeamConfig() {
        CoreAppService.getInstance().onChangedTeamProfile()
    }

    private fun initOTService(context: Context) {
        // With no resolved country, OneTrust is not loaded and onOneTrustDoneChecking never fires.
        val teamCountry = CacheDataManager.teamCountry ?: return
        val regionStateCode = CacheDataManager.getCurrentLoggedTeam().state
        // The key becomes empty when null, and a missing team state is passed as an empty string.
        val config = OTConfig(
            CoreAppService.BuildConfig.ONETRUST_KEY.orEmpty(), teamCountry.alpha2,
            teamCountry.regionCode.name, regionStateCode.orEmpty()
        )
        OneTrustService.loadTeamOneTrustSdk(
            context, config, object : OTLoadDataHandler {
                override fun onLoaded(success: Boolean, failedMessage: String?) {
                    // A null state means success; on failure the state holds the message, or
                    // "Unknown" if there is none.
                    val state = if (success) {
                        null
                    } else {
                        failedMessage ?: "Unknown"
                    }
                    // On failure the message is logged and the callback returns, so observers get
                    // no event and checkingData stays true.
                    state?.let {
                        OneTrustService.log(it)
                        return
                    }
                    onOneTrustDoneChecking.value = success
                    checkingData = false
                }
            })
    }

    open fun loadFeaturesList() {
        validateSafeSportEnabled()
        // SafeSport is checked on every call, but the curriculum menu check runs only on affiliate
        // networks.
        if (AffFeaturesManager.isAffiliateNetwork()) {
            validateAffUpdateMenuItem()
        }
    }

    protected fun validateSafeSportEnabled() {

        ApplicationDataManager.checkIsSafeSportEnabled(object : BaseDataManager.DataManagerListener<Boolean?> {
            override fun onResponse(response: Boolean?) {
                // A false or null response does nothing; only true goes on to fetch the SafeSport
                // URL.
                if (response == true) {
                    ApplicationDataManager.getSafeSportUrl(SafeSportUrlListener(this@MainActivityViewModel), null)
                }
            }

            override fun onError(message: String) {

            }

            override fun onPrepare() {

            }

        }, null)


    }

    protected fun validateAffUpdateMenuItem() {
        // The curriculum check runs on IO, and the event is fired on Main so observers are
        // notified on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            AffFeaturesManager.validateCurriculumFeature()
            withContext(Dispatchers.Main) {
                onLoadMenuConfigSuccess.call()
            }
        }

    }

    fun loadClassLocations() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val repo = ClassMetaServiceRepo()
                val locationsResponse = repo.getAllClassLocations()
                // A null response stores null locations, while an exception stores an empty list,
                // so readers can see either value.
                val locations = locationsResponse?.result
                ClassDataStorage.classLocations = locations
            } catch (e: Exception) {
                ClassDataStorage.classLocations = emptyList<LessonLoc>()
                e.printStackTrace()
            }
        }
    }

    open fun loadFinanceLayerTeam() {

    }

    fun isShowReviewPrompt(): Boolean {
        // Always returns false, so the review prompt is never requested here.
        return false
    }


    /**
     * Wraps a single lambda as a DataManagerListener; only onResponse forwards anything, prepare
     * and error are ignored, and a null handler drops the response.
     */
    class DataSuccessFullListener<T> constructor(val completionHandler: ((T) -> Unit)?) : BaseDataManager.DataManagerListener<T> {
        override fun onResponse(response: T) {

            completionHandler?.invoke(response)

        }

        override fun onPrepare() {
        }

        override fun onError(message: String?) {

        }

    }
}
