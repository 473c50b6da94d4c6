package com.elrafen.mainset.iiterface;

/**
 * A reply or model that tells whether the request that produced it succeeded.
 */
public interface IRequestStatusProvider {
    boolean isSuccess();
}
