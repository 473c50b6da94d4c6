/*
 * Signals a sharing failure through BaseException; getMessage ignores the constructor message and
 * always returns the localized cant_share_more_workouts string.
 */
package com.elrafen.mainset.service.exception;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SharingQuotaExceededException extends BaseException {
    public SharingQuotaExceededException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        return UIHelper.getResourceString(R.string.cant_share_more_workouts);
    }
}
