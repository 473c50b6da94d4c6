/*
 * Chooses the warning text shown when declaring for a meet, based on the meet's financial
 * requirement flags. It returns null when the meet has no requirement object, and an empty string
 * when a requirement exists but no restriction applies. Otherwise it returns the first matching
 * message, checking balance, then balance age, then credit card, then ACH. Each check needs both
 * its isMeets flag and its isRestrict flag to be true.
 */
package com.elrafen.core.ui.events

import android.content.Context

import com.elrafen.core.R
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.helpers.UIHelper

class EventMessageUtil {
    companion object {
        fun restrictedDeclarationMessage(context: Context, meet: MEMeet): String? {
            val jsonMeetFinancialRequirement = meet.jsonMeetFinancialRequirement
            if (jsonMeetFinancialRequirement != null) {
                // The order sets priority: if both the balance pair and the credit-card pair are
                // true, only the balance message is returned.
                if (jsonMeetFinancialRequirement.isMeetsBalanceRestriction && jsonMeetFinancialRequirement.isRestrictMaxInvBalance) {
                    return UIHelper.getResourceString(
                        context,
                        R.string.message_declare_restricted_balance
                    )
                } else if (jsonMeetFinancialRequirement.isMeetsBalanceAgeRestriction && jsonMeetFinancialRequirement.isRestrictBalanceAge) {
                    // Age tiers are tried in the order 30, 60, 90, so if isRestrictAge60 and
                    // isRestrictAge90 are both set, the 60-day text wins. If none of the three is
                    // set, the 91-day text is the fallback.
                    return if (jsonMeetFinancialRequirement.isRestrictAge30) {
                        UIHelper.getResourceString(
                            context,
                            R.string.message_declare_restricted_age_balance_30day
                        )
                    } else if (jsonMeetFinancialRequirement.isRestrictAge60) {
                        UIHelper.getResourceString(
                            context,
                            R.string.message_declare_restricted_age_balance_60day
                        )
                    } else if (jsonMeetFinancialRequirement.isRestrictAge90) {
                        UIHelper.getResourceString(
                            context,
                            R.string.message_declare_restricted_age_balance_90day
                        )
                    } else {
                        UIHelper.getResourceString(
                            context,
                            R.string.message_declare_restricted_age_balance_91day
                        )
                    }
                } else if (jsonMeetFinancialRequirement.isMeetsCCRestriction && jsonMeetFinancialRequirement.isRestrictCC) {
                    return UIHelper.getResourceString(
                        context,
                        R.string.message_declare_restricted_credit_card
                    )
                } else if (jsonMeetFinancialRequirement.isMeetsACHRestriction && jsonMeetFinancialRequirement.isRestrictACH) {
                    return UIHelper.getResourceString(
                        context,
                        R.string.message_declare_restricted_ach
                    )
                }
                // An empty string marks a requirement with no active restriction, which keeps it
                // distinct from the null returned when no requirement exists.
                return ""
            }
            return null
        }
    }
}
