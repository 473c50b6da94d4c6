/*
 * Signals a conflict through BaseException, carrying either a given message or an empty one.
 */
package com.elrafen.mainset.service.exception;

import com.elrafen.mainset.remoting.exception.BaseException;

public class ConflictException extends BaseException {
    public ConflictException() {
        super("");
    }

    public ConflictException(String message) {
        super(message);
    }
}
