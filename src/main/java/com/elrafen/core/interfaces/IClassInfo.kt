/*
 * Declares a nullable list of skills for any type that implements it.
 */
package com.elrafen.core.interfaces

import com.elrafen.core.entities.Skill

interface IClassInfo {
    val skills: List<Skill>?
}
