/*
 * An edit-account error that carries a string error code and an optional message, which is empty
 * by default.
 */
package com.elrafen.ama

class ConfirmableDataException(val errorCode: String, val optionalMessage: String = "") :
    EditAccountException(optionalMessage)
