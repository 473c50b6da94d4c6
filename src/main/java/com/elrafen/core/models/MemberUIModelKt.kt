/*
 * Builds a member's avatar URL, returning an empty string when none comes back.
 */
package com.elrafen.core.models

import com.elrafen.ama.AMAUtilities

fun MemberUIModel.avatarUrl(size: Int): String {
    return AMAUtilities.getMemberAvatarUrl(id, size) ?:""
}
