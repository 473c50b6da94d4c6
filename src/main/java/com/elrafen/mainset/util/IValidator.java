package com.elrafen.mainset.util;

/**
 * Checks a value before it is accepted; throws ValidationException with the message to show.
 */
public interface IValidator<T> {
    void validate(T obj) throws ValidationException;
}
