/*
 * Serializable key and name pair for a team affiliation network; either value may be null.
 */
package com.elrafen.ondeck.entities

import java.io.Serializable

data class TeamAffiliationNetwork (val key: String?, val name: String?): Serializable
