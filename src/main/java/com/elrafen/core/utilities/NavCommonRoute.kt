/*
 * Starts MemberQuestionsActivity with the member list, target ids and audience target packed as
 * Intent extras under fixed string keys.
 */
package com.elrafen.core.utilities

import android.content.Context
import android.content.Intent
import com.elrafen.core.commonscreens.MemberQuestionsActivity
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.UIObjectList

class NavCommonRoute {
    companion object {
        fun openMembersQuestions(
            context: Context,
            members: List<Member>?,
            targetIds: ArrayList<Long>,
            audienceTarget: QUESTION_AUDIENCE
        ) {
            Intent(context, MemberQuestionsActivity::class.java).apply {
                putExtra(
                    "KEY_MEMBER_LIST",
                    UIObjectList(null, members)
                )
                // The cast only widens the element type to nullable Long; the same list object is
                // wrapped, not copied.
                putExtra(
                    "KEY_TARGET_LIST",
                    UIObjectList(null, targetIds as List<Long?>)
                )
                putExtra(
                    "KEY_AUDIENCE_TARGET",
                    audienceTarget
                )
            }.run { context.startActivity(this) }
        }
    }
}
