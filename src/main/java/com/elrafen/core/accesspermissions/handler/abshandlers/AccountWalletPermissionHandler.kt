/*
 * Maps the two exact account-wallet key strings to abstract checks that subclasses implement.
 * Matching is case-sensitive, and any other key yields false.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class AccountWalletPermissionHandler : IPermissible {

    override fun allow(key: String) = when (key) {
        "acctwallet_view_account_card_list" -> canViewAccountCards()
        "acctwallet_add_account_card" -> canAddAccountCard()
        else -> false
    }

    protected abstract fun canViewAccountCards(): Boolean
    protected abstract fun canAddAccountCard(): Boolean
}
