/*
 * Serializable wrapper around a single lesson class id, compared by value.
 */
package com.elrafen.sestudio.entities

import java.io.Serializable

data class ProjectedInfo(val lessonClassInId: Int): Serializable
