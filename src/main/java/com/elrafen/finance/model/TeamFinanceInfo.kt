/*
 * Holds a team's mutable flag for whether auto-pay setup is required, false by default.
 */
package com.elrafen.finance.model

data class TeamFinanceInfo(var isAutoPaySetupRequired: Boolean = false)
