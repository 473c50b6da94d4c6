/*
 * Decides whether the logged-in user may see or edit a member's annual fee. It combines two
 * things: whether the member is attached to the current cached account, and named PermissionHelper
 * checks. Both public checks narrow the Long member id to Int before asking the account.
 */
package com.elrafen.core.utilities.accesslevels

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager

class AMAPermissionUtils {
    companion object {
        fun canViewAnnualFeeViewForMember(memberId: Long): Boolean {
            val isMyMember =
                CacheDataManager.getCurrentLoggedInAccount()?.isAttachedMember(memberId.toInt())
                    .safe()
            // Viewing needs the client module's student annual fee setting switched on, and then
            // either an attached member or the standard-info view permission.
            return UserDataManager.getClientModuleData()?.annualFeeKitSetting?.studentAnnualFeeEnabled.safe() &&
                ( isMyMember
                        || PermissionHelper.isAllow("ama_View_Standard_Info"))
        }

        fun canEditAnnualRegFeeForMember(memberId: Long): Boolean{
            val isMyMember =
                CacheDataManager.getCurrentLoggedInAccount()?.isAttachedMember(memberId.toInt()).safe()
             // For an attached member, any one of three permissions is enough; any other member
             // needs both the standard-info view permission and the annual fee edit permission.
             return if (isMyMember) getHasAnnualFeeUpdatePermissionForMyMember() else
                 PermissionHelper.isAllow("ama_View_Standard_Info") &&
                        PermissionHelper.isAllow( "ama_Can_Edit_Annual_Fee" )
        }

        private fun getHasAnnualFeeUpdatePermissionForMyMember(): Boolean{
            return PermissionHelper.isAllow("ama_View_Standard_Info") ||
                            PermissionHelper.isAllow("ama_Can_Edit_Annual_Fee") ||
                            PermissionHelper.isAllow("class_ClassMember_View")
            }
    }
}
