/*
 * Pairs a locally held ("ME") attendee record with the server copy of the same record, along with
 * a chosen side. Callers can read either version, check whether the two disagree, and show a
 * display name. Subclasses decide which version to compare and what counts as a conflict.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

public abstract class BaseCompareAttendeeModel<T extends IAttendeeUIViewModel> {
    private Constants.SELECT_COM_ATTENDANCE sttState;

    public Constants.SELECT_COM_ATTENDANCE getSttState() {
        return sttState;
    }

    public void setSttState(Constants.SELECT_COM_ATTENDANCE sttState) {
        this.sttState = sttState;
    }

    private T dataOffline;
    private T dataOnline;

    public T getDataOffline() {
        return dataOffline;
    }

    public void setDataOffline(T dataOffline) {
        this.dataOffline = dataOffline;
    }

    public T getDataOnline() {
        return dataOnline;
    }

    public void setDataOnline(T dataOnline) {
        this.dataOnline = dataOnline;
    }

    /**
     * Prefers the server copy and falls back to the local one; returns null only when both are
     * missing.
     */
    public T getDataInfo() {
        return dataOnline != null ? dataOnline : dataOffline;
    }

    /**
     * SERVER maps to the online copy and ME to the offline copy; any other value, including null,
     * yields null.
     */
    public T getSelectDataInfo(Constants.SELECT_COM_ATTENDANCE sttTime) {
        if (sttTime == Constants.SELECT_COM_ATTENDANCE.SERVER) {
            return getDataOnline();
        } else if (sttTime == Constants.SELECT_COM_ATTENDANCE.ME) {
            return getDataOffline();
        }
        return null;
    }

    public abstract T getDataCompareInfo();

    public abstract boolean isConflict();
    /**
     * A missing side counts as a conflict. For example, states 1 and 2 conflict, while two equal
     * states do not.
     */
    public boolean isConflictState() {
        return (getDataOnline() == null || getDataOffline() == null || getDataOnline().getState() != getDataOffline().getState());
    }
    /**
     * Returns "" rather than null when neither copy exists.
     */
    public String getFullNameInList() {
        T info = getDataInfo();
        return info != null ? info.getFullNameInList() : "";
    }
}
