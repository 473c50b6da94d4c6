/*
 * Decides whether the signed-in account may add or edit practices, using the access level that the
 * account held by LocalDataManager reports for the "W_P_PRACTICE" key. EDIT_ALL allows adding and
 * editing any practice, VIEW_ALL_EDIT_SELF allows adding and editing only practices the account
 * authored, and no signed-in account is treated as NONE.
 */
package com.elrafen.ondeck.utilities

import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.AccessLevel

class PracticeAccessLevelUtils {
    companion object {
        fun canAddNewPractice(): Boolean {
            return canEditAll() || canViewAllEditSelf()
        }
        fun canEditPractice(practiceAuthorId: Int): Boolean {
            if(canEditAll()){
                return true
            }
            if(canViewAllEditSelf()) {
                val dm = LocalDataManager.getInstance()
                val session = dm
                // Without account info this falls through to false, even under VIEW_ALL_EDIT_SELF.
                session.accountInfo?.let { account ->
                   if(account.id == practiceAuthorId) {
                       return true
                   }
                }
            }
            return false
        }

        private fun canEditAll(): Boolean {
            return currentPracticeAccess() == AccessLevel.EDIT_ALL
        }

        private fun canViewAllEditSelf(): Boolean {
            return currentPracticeAccess() == AccessLevel.VIEW_ALL_EDIT_SELF
        }

        private fun currentPracticeAccess(): AccessLevel {
            val dm = LocalDataManager.getInstance()
            dm.accountInfo?.let { account ->
                return account.getAccessLevel("W_P_PRACTICE")
            }

            return AccessLevel.NONE
        }
    }
}
