/*
 * Gson-mapped nested data of an API error, carrying one authentication flag.
 */
package com.elrafen.mainset.remoting.handler

data class ApiErrorData(val permissionInvalidAuthenticated : Boolean)
