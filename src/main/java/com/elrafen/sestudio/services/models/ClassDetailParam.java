package com.elrafen.sestudio.services.models;

import com.elrafen.mainset.service.request.BaseParam;

/**
 * Parameter set for the class look-ups and the message to coaches: the member or account, the
 * class and slot, the class status and recent months, or the coaches' account ids and message.
 */
public final class ClassDetailParam extends BaseParam {
    static {
        for (String key : new String[]{"memberId", "accountId", "classId", "slot", "classStatus", "recentMonths"}) {
            appendSupportKey(key, Integer.class);
        }
        appendSupportKey("accountIds", Object[].class);
        appendSupportKey("message", String.class);
    }
}
