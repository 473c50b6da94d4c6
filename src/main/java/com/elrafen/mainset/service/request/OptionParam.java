package com.elrafen.mainset.service.request;

/**
 * A team option to add or edit (location, roster group, billing group): its name, whether it is
 * free (1 or 0) and its option bits (the roster group type) as text.
 */
public final class OptionParam extends BaseParam {
    static {
        appendSupportKey("name", String.class);
        appendSupportKey("is_free", Integer.class);
        appendSupportKey("option_bits", String.class);
    }
}
