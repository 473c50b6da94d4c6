/*
 * Holds string keys for finance values carried in argument Bundles; AddCreditCardDialog reads its
 * account name under one of them.
 */
package com.elrafen.finance.business

class FinanceConstants {
    companion object {
        const val KEY_FINANCE_ACCOUNT_IDS = "accountIds"
        const val KEY_FINANCE_ACCOUNT_NAME_WL = "kWLAccountName"
        const val KEY_FINANCE_CREATE_PAY = "createAndPay"
        const val KEY_FINANCE_BULK_RESULT = "bulkCreationResult"
        const val KEY_FINANCE_REQUISITE_DATA = "requisiteData"
    }
}
