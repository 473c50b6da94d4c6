package com.elrafen.mainset.service;

/**
 * What failed in a service call handed to an IServiceListener: the call itself, a timeout, or the
 * save or share step of a workout or set operation.
 */
public enum ServiceError {
    SERVICE_ERROR,
    TIME_OUT,
    SAVE,
    SHARE
}
