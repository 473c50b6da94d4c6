package com.elrafen.mainset.service;

/**
 * Callback of the mainset service helpers (impl.*Service, BaseSetService, CalendarDataManger):
 * onSuccess gets the loaded data, onError what failed and why.
 */
public interface IServiceListener {
    void onSuccess(Object data);

    void onError(ServiceError error, Throwable throwable);
}
