/*
 * Serializable pair of an integer id and a name for a dashboard location.
 */
package com.elrafen.sestudio.dashboard.model

import java.io.Serializable

data class KDasboardLocation(val id: Int, val name: String) : Serializable
