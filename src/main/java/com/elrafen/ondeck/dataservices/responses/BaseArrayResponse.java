package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;

import java.util.ArrayList;

/**
 * A reply whose body is a JSON array of T; callers use it as the list itself. A reply that was
 * parsed at all came back with a 2xx status (errors are raised by the invocation handler), so it
 * counts as successful unless marked otherwise.
 */
public class BaseArrayResponse<T> extends ArrayList<T> implements IRequestStatusProvider {
    private transient boolean success = true;

    @Override
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
