/*
 * Wraps a JSONObject as a JSONStringParam marked @JsonBody, adding no behaviour of its own.
 */
package com.elrafen.mainset.service.request;

import com.elrafen.mainset.remoting.base.JsonBody;

import org.json.JSONObject;

@JsonBody
public final class FilterParam extends JSONStringParam {

    public FilterParam(JSONObject data) {
        super(data);
    }
}
