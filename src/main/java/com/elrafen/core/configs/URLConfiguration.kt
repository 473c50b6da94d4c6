/*
 * Builds absolute URLs for avatars, media, logos and admin pages by joining ServiceFactory.URL
 * with fixed REST paths and query parameters. Every method is a stateless companion function that
 * reads the current ServiceFactory.URL on each call, so results follow any change to that value.
 */
package com.elrafen.core.configs

import com.elrafen.mainset.remoting.ServiceFactory

class URLConfiguration {
    companion object {
        private const val LOGO_GOOGLE_LOCATION_DEFAULT =
            "v2/businesspublisher/images/logo-google-location-default.png"

        private const val BUSINESS_PUBLISHER_REVIEWS =
            "%s/team/%s/controller/cms/admin/index#/business-publisher/reviews"

        private const val IMG_WIDTH = 400
        private const val IMG_HEIGHT = 400
        private const val MEDIA = "rest/media/cdn"

        private const val AVATAR_MEMBER_PATH = "rest/ondeck/member/photo"

        private const val AVATAR_ACCOUNT_PATH = "rest/ondeck/account/photo"

        private const val AVATAR_MEMBER_CND = "rest/ondeck/member/photo/cdn"
        private const val AVATAR = "rest/accounts/avatar/cdn"

        fun getServerUrl(): String {
            // Maps a null URL to an empty string. The builders below interpolate
            // ServiceFactory.URL directly instead of going through this method.
            return ServiceFactory.URL ?: ""
        }

        /**
         * For example, id 5, width 100 and noDefault true give
         * "<URL>/rest/accounts/avatar/cdn/5?w=100&nodef".
         */
        fun getAvatarUrlById(id: Int, width: Int, noDefault: Boolean): String {
            return "${ServiceFactory.URL}/${AVATAR}/$id?w=${width}${
                if (noDefault) "&nodef" else ""
            }"
        }

        fun getAvatarUrlById(id: Int, width: Int, height: Int): String {
            return "${ServiceFactory.URL}/${AVATAR}/$id?w=${width}&h=${height}"
        }

        fun getAvatarMemberCDNUrl(memberId: Long, expectedWidth: Int): String {
            // Zero or negative widths fall back to 400.
            val width = if (expectedWidth > 0) expectedWidth else IMG_WIDTH
            return "${ServiceFactory.URL}/$AVATAR_MEMBER_CND/$memberId?w=$width"
        }

        fun getCDNURLSignature(): String {
            return ServiceFactory.URL + "/" + MEDIA
        }

        fun getLogoGoogleLocationDefault(): String {
            return ServiceFactory.URL + "/" + LOGO_GOOGLE_LOCATION_DEFAULT
        }

        fun getBusinessPublisherReviews(teamAlias: String): String {
            // The server URL fills the first %s and the team alias fills the second, in that
            // order.
            return String.format(
                BUSINESS_PUBLISHER_REVIEWS,
                ServiceFactory.URL,
                teamAlias
            )
        }

        fun getAvatarMember(memberId: Int): String {
            // Always requests a 400x400 image.
            return "${ServiceFactory.URL}/${AVATAR_MEMBER_PATH}/${memberId}?w=${IMG_WIDTH}&h=${IMG_HEIGHT}"
        }

        fun getAvatarAccount(accountId: Int): String {
            return "${ServiceFactory.URL}/${AVATAR_ACCOUNT_PATH}/${accountId}?w=${IMG_WIDTH}&h=${IMG_HEIGHT}"
        }


        fun getExecutableUrl(path: String?): String {
            // Null, empty or whitespace-only paths give an empty string rather than a bare server
            // URL.
            if (path.isNullOrBlank()) return ""
            if (path.startsWith("https://", true)) {
                return path
            }
            val serverUrl = Companion.getServerUrl()
            return "$serverUrl/$path"
        }
    }
}
