/*
 * Works out the organisation region of the logged team and answers region questions from it. Each
 * OrgRegion constant is its own OrgContext. getOrgRegion returns a context stored with
 * setTeamContext, or otherwise derives a region from the current team, and every is...Region
 * helper goes through getOrgRegion. The public makeTeamOrgRegion also records on the chosen
 * constant whether the logged country is in the EU.
 */
package com.elrafen.core.managers

import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.configs.ServerLocator
import com.elrafen.core.entities.Country
import com.elrafen.core.utilities.CountryRegionUtils
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Team

class OrgContextManager {
    interface OrgContext {
        var region: OrgRegion

        val localeIso: String
            get() = region.localeIso

        fun isRegion(region: OrgRegion): Boolean {
            return this.region == region
        }

        fun isUKOrEURegion() = false

        fun smsAvailable() = true
    }

    /**
     * GB and IE always report UK/EU and have SMS off. The other constants take isUKOrEURegion from
     * isEuRegion, and Other and CA report a localeIso of US.
     */
    enum class OrgRegion : OrgContext {
        Other,
        CA,
        US {
            override val localeIso: String
                get() = "US"
        },
        GB {
            override val localeIso: String
                get() = "GB"
            override fun isUKOrEURegion(): Boolean = true
            override fun smsAvailable() = false
        },
        AU {
            override val localeIso: String
                get() = "AU"
        },
        IE {
            override val localeIso: String
                get() = "IE"
            override fun isUKOrEURegion(): Boolean = true
            override fun smsAvailable() = false
        };

        /**
         * Mutable state on an enum constant, so every user of that constant sees the last value
         * set; it is null until the public makeTeamOrgRegion sets it, and null reads as false.
         */
        var isEuRegion : Boolean? = null
        override fun isUKOrEURegion(): Boolean = isEuRegion.safe()

        override val localeIso: String
            get() = "US"

        // A region is its own context; assigning a region has no effect
        override var region: OrgRegion
            get() = this
            set(value) {}
    }

    companion object {
        private var teamOrgContext: OrgContext? = null
        fun getOrgRegion(): OrgContext {
            // For a non-specific organisation, any stored context is dropped on every call and the
            // region is derived again.
            if (CacheDataManager.getCurrentLoggedTeam().isNonSpecificOrg)
                clear()
            if (teamOrgContext != null) return teamOrgContext!!
            //region team
            val currentTeam = CacheDataManager.getCurrentLoggedTeam()
            // The derived region is not stored, so it is computed again on each call until
            // setTeamContext is used. This path passes no server locator and does not touch
            // isEuRegion.
            return makeTeamOrgRegion(currentTeam)
        }

        fun isUKOrgRegion(): Boolean = getOrgRegion().isUKOrEURegion()
        fun isAUOrgRegion(): Boolean = getOrgRegion().isRegion(OrgRegion.AU)
        /**
         * isDBSEnable and isEUOrgRegion both give the same answer as isUKOrgRegion.
         */
        fun isDBSEnable(): Boolean = getOrgRegion().isUKOrEURegion()
        fun isTeamEnableSms(): Boolean = getOrgRegion().smsAvailable()
        fun isOtherOrgRegion(): Boolean = getOrgRegion().isRegion(OrgRegion.Other)
        fun isUSOrgRegion(): Boolean = getOrgRegion().isRegion(OrgRegion.US)
        fun isEUOrgRegion():Boolean = getOrgRegion().isUKOrEURegion()

        /**
         * A server locator, when given, takes priority in the order UK, AU, North America;
         * otherwise the team's country code is used. The code is matched against constant names
         * ignoring case, so "gb" gives GB and "FR" gives Other.
         */
        private fun makeTeamOrgRegion(team: Team, serverLocator: ServerLocator? = null): OrgRegion {
            val countryCodeIso = if (serverLocator != null && serverLocator.isUKRegion()) "GB" //UK
            else if(serverLocator != null && serverLocator.isAURegion()) "AU"
            else if(serverLocator != null && serverLocator.isNorthAmericaRegion()) "US"
            else team.iOS3166Alpha2CountryCode
            for (r in OrgRegion.values()) {
                if (countryCodeIso.equals(r.name, true)) return r
            }
            return OrgRegion.Other
        }

        fun makeTeamOrgRegion(team: Team, loggedCountry: Country?): OrgRegion {
            // For teams where SportsTypeUtils.isGomoTeam is true, the server locator is skipped
            // and only the team's country code decides the region.
            val serverLocator = if (SportsTypeUtils.isGomoTeam(team.teamType)) null else EnvironmentConfig.serverLocator
            val orgRegion = makeTeamOrgRegion(team, serverLocator)
            orgRegion.isEuRegion = CountryRegionUtils.isEuCountry(loggedCountry)
            return orgRegion
        }

        fun setTeamContext(context: OrgContext) {
            teamOrgContext = context
        }

        fun clear() {
            teamOrgContext = null
        }

        /**
         * True when the current region equals any of the given regions; with no regions it returns
         * false.
         */
        fun isOneOfRegion(vararg regions: OrgRegion): Boolean {
            for (region in regions) {
                if (getOrgRegion().isRegion(region)) return true
            }
            return false
        }
    }
}
