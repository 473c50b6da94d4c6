/*
 * Decides which account tabs a member detail screen may show and whether member sizing can be
 * viewed, by combining team feature flags, permission keys and whether the member is a logged kid.
 * It also answers whether an account can send messages to a class instructor, by asking the
 * classes service. Tab checks read the loaded member and full detail held by the base view model,
 * so results change once those are loaded.
 */
package com.elrafen.gomotion.ama.memberdetail

import com.elrafen.ama.member.MemberDetailViewModel
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.gomotion.booking.BookingAccessLevelUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.Constants
import com.elrafen.sestudio.services.IClassesService
import javax.inject.Inject

class GomoMemberDetailViewModel @Inject constructor(
    repository: AMARepository
): MemberDetailViewModel(repository) {
    /**
     * Starts from the team's account tab setting. Notes, bookings, videos, best times, meet
     * results and custom fields replace it outright, sizes narrows it with sizing access, classes
     * reads it again and adds an access check, and any other tab keeps it.
     */
    fun checkTabVisible(tab: Constants.ACCOUNT_TABS): Boolean {
        var isVisible = TeamFeaturesManager.isVisibleAccountTab(tab)
        when(tab){
            Constants.ACCOUNT_TABS.MEMBER_NOTE ->{
                isVisible = PermissionHelper.isAllow("ama_CAN_VIEW_ALL_ACCOUNT_INFO")
            }
            Constants.ACCOUNT_TABS.MEMBER_BOOKINGS ->{
                // Uses the loaded member's account id, passed through safe() for the case where no
                // member is loaded.
                isVisible = BookingAccessLevelUtils.canShowAccountBooking(member?.accountId.safe())
            }
            Constants.ACCOUNT_TABS.MEMBER_SIZES -> {
                isVisible=isVisible && canViewMemberSizing()
            }
            Constants.ACCOUNT_TABS.MEMBER_VIDEOS -> {
                val canViewVideo = TeamFeaturesManager.isVideoEnabled() &&
                        (isLoggedKids(memberId) ||
                                PermissionHelper.isAllow("Video_MemberVideo_View"))
                isVisible = canViewVideo
            }
            Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES, Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS ->{
                // The swim meet flag gates both the logged-kids path and the permission path.
                // With swim meet disabled, the tab stays hidden.
                val canViewSwimMeet = (TeamFeaturesManager.isSwimMeetEnabled() && (isLoggedKids(memberId) || PermissionHelper.isAllow("swimmeet_MemberBestTimeMeetResult_View")))
                isVisible = canViewSwimMeet
            }
            Constants.ACCOUNT_TABS.MEMBER_CLASSES ->{
                val canViewClasses = (TeamFeaturesManager.isVisibleAccountTab(tab) && (isLoggedKids(memberId) || PermissionHelper.isAllow("class_ClassMember_View")))
                isVisible = canViewClasses
            }
            Constants.ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS -> {
                // Visible only when the full detail is loaded with at least one custom field; a
                // null detail or null list hides the tab.
                isVisible = memberFullDetail?.customeFields?.isNotEmpty() == true
            }
            else -> {}
        }
        return isVisible
    }

    fun canViewMemberSizing(): Boolean {
       // A logged kid member passes without needing the sizing permission.
       return isLoggedKids(memberId) || PermissionHelper.isAllow("costumes_Can_View_Member_Sizing")
    }

    override fun loadSendingToInstructorCapability(accountId: Int): Boolean {
        // Sends the account id under the key classAccountId and returns the service's answer
        // directly.
        return ServiceFactory.get(IClassesService::class.java).isInstructorEmailSendable(
            mapOf("classAccountId" to accountId)
        )
    }
}
