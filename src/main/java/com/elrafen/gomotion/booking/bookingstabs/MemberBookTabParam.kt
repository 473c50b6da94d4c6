/*
 * Holds an account flag and a mutable selected id, defaulting to false and -1.
 */
package com.elrafen.gomotion.booking.bookingstabs

class MemberBookTabParam(val isAccount: Boolean = false, var selectedId: Int = -1)
