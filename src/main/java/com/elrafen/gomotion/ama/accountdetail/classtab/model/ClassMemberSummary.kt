/*
 * Holds five mutable member counts in a Serializable data class.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab.model

import java.io.Serializable

data class ClassMemberSummary (
    var totalEntered: Int,
    var totalItems: Int,
    var totalWaiting: Int,
    var totalCanceled: Int,
    var totalFuture: Int
) : Serializable
