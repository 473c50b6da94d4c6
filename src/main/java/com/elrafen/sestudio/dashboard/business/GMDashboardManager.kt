/*
 * Extends the shared dashboard manager with a variant that fetches data through
 * IUserDashboardService and refuses to load without a usable network. Each fetched GMDashboardData
 * is then enriched with team feature flags, the region flag and tile setup. A private
 * CoreDashboardData holder is replaced on every load, then filled in prepareDashboardData with
 * account members and registration links. The companion exposes that holder statically through the
 * shared instance, so its accessors yield null or an empty list until initInstance has run and a
 * load has created the holder.
 */
package com.elrafen.sestudio.dashboard.business

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.DashboardData
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.pos.business.POSManagerUtils
import com.elrafen.sestudio.dashboard.model.GMDashboardData
import com.elrafen.sestudio.dashboard.services.IUserDashboardService
import com.vn.daltenor.iinterface.IProgressWatcher

class GMDashboardManager private constructor() : DashboardManager() {
    private var core: CoreDashboardData? = null

    companion object {

        fun initInstance() {
            LogUtils.dLog("Start GMDashboardManager")
            _instance = GMDashboardManager()
        }

        /**
         * Returns the base shared instance as a DashboardManager, which is not necessarily a
         * GMDashboardManager.
         */
        fun getInstance(): DashboardManager = DashboardManager._instance

        var classRegistrationLink: String?
            get() = gmManager?.core?.classRegistrationLink
            set(value) {
                // This is a silent no-op when the shared instance is not a GMDashboardManager or
                // its core is still null before the first load.
                gmManager?.core?.classRegistrationLink = value
            }

        var bookingRegistrationLink: String?
            get() = gmManager?.core?.bookingRegistrationLink
            set(value) {
                gmManager?.core?.bookingRegistrationLink = value
            }

        /**
         * Only members whose isActive is exactly true pass, so a null flag counts as inactive.
         */
        val activeMembers: List<Member>
            get() = gmManager?.core?.accountMembers?.filter { it.isActive == true } ?: listOf()

        // Reads the shared instance directly so a missing instance yields null instead of failing
        private val gmManager: GMDashboardManager?
            get() = DashboardManager._instance as? GMDashboardManager
    }

    override fun initSupportDashboards() {
        super.initSupportDashboards()
        // This runs after the base mappings, so it replaces any base entry for BOOKING_MNG.
        mapMenuDashboard[HomeDashboardType.BOOKING_MNG] = Constants.MENU_ITEMS.BOOKINGS
    }

    override fun loadAllDashboardData(listener: BaseDataManager.DataManagerListener<DashboardData>?, watcher: IProgressWatcher?) {
        // Returning before core is reset keeps the previous members and links readable while
        // offline.
        if (!ConnectionManager.hasUsableNetworkConnection()) {
            listener?.onError("No Internet Connection")
            return
        }
        // A fresh holder stops members and links from an earlier load surviving into this one.
        core = CoreDashboardData()
        super.loadAllDashboardData(listener, watcher)
    }

    override fun fetchDashboardData(): DashboardData = ServiceFactory.get(IUserDashboardService::class.java).loadAllDashboardData()

    override fun getDashboardData(): GMDashboardData? = super.getDashboardData() as? GMDashboardData

    /**
     * Both checks must be true, so a null pointOfSale or a null flag makes POS unavailable.
     */
    override fun isPOSAvailable(): Boolean =
        POSManagerUtils.isPOSEnabled() && getDashboardData()?.pointOfSale?.isSuccess == true && getDashboardData()?.pointOfSale?.isPOSFullySetup == true

    override fun allowPOSSetupMessageDisplaying(): Boolean {
        val posData = getDashboardData()?.pointOfSale
        // The message applies only when POS data exists but setup is incomplete; null data gives
        // false.
        val allowSetupMessage = POSManagerUtils.isPOSEnabled() && posData != null && !posData.isPOSFullySetup
        return PermissionHelper.isAllow("pos_Allow_Account_Setup") && allowSetupMessage
    }

    override fun isDashboardTypeVisible(type: HomeDashboardType): Boolean = when (type) {
        HomeDashboardType.ATTENDANCE -> TeamFeaturesManager.isClassEnabled() || TeamFeaturesManager.isPracticeEnabled()
        // Classes also appears for bookings-only teams, whereas attendance needs classes or
        // practice.
        HomeDashboardType.CLASSES -> TeamFeaturesManager.isClassEnabled() || TeamFeaturesManager.isPracticeEnabled() || TeamFeaturesManager.isBookingsEnabled()
        else -> super.isDashboardTypeVisible(type)
    }

    override fun prepareDashboardData(dashboardData: DashboardData) {
        super.prepareDashboardData(dashboardData)
        // An unchecked cast, so any other DashboardData type throws ClassCastException here.
        val gmDashboardData = dashboardData as GMDashboardData

        // The lambda parameter shadows the companion property but refers to the core holder; if
        // core is null, no members are stored.
        core?.let { gmManager ->
            gmManager.accountMembers = gmDashboardData.memberDetailMap.values.map { memberDetail -> Member.create(memberDetail) }
        }

        gmDashboardData.setVideoEnable(TeamFeaturesManager.isVideoEnabled())
        gmDashboardData.setClassEnable(TeamFeaturesManager.isClassEnabled())
        gmDashboardData.setPracticeEnable(TeamFeaturesManager.isPracticeEnabled())
        gmDashboardData.setBookingEnable(TeamFeaturesManager.isBookingsEnabled())
        gmDashboardData.setUK(OrgContextManager.isUKOrgRegion())
        if (isDashboardTypeVisible(HomeDashboardType.ATTENDANCE)) {
            gmDashboardData.getTile(HomeDashboardType.ATTENDANCE)
        }
        if (isDashboardTypeVisible(HomeDashboardType.MY_MEMBER_SIZES)) {
            gmDashboardData.updateSizingModels()
        }
        gmDashboardData.myUpcomingSessions?.let {
            // These go through the companion setters into the shared instance's core, and a null
            // session group stores a null link.
            classRegistrationLink = it.classSessions()?.registrableLink()
            bookingRegistrationLink = it.bookingSessions()?.registrableLink()
        }
    }

    /**
     * The defaults give an empty member list and null links until prepareDashboardData fills them.
     */
    private data class CoreDashboardData(
            var accountMembers: List<Member> = listOf(),
            var classRegistrationLink: String? = null,
            var bookingRegistrationLink: String? = null
    )
}
