/*
 * Answers account-wallet permission checks for role-based access. Each check maps to one fixed
 * permission key, and the key is tested through the IRBACPermissible lookup.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.AccountWalletPermissionHandler

class AccountWalletRBACPermissionHandler : AccountWalletPermissionHandler(), IRBACPermissible{
    override fun canViewAccountCards(): Boolean {
        return containsPerm("AcctWallet_Account_ViewCardList")
    }

    override fun canAddAccountCard(): Boolean {
        return containsPerm("AcctWallet_Account_AddCard")
    }

    /**
     * The interface-qualified super call makes every key test in this class go through the
     * IRBACPermissible body.
     */
    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }
}
