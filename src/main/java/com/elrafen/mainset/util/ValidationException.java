/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.elrafen.mainset.util;

public class ValidationException extends RuntimeException {
    public ValidationException(String msg){
        super(msg);
    }
}
