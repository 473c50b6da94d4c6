package com.elrafen.mainset.service.request;

import com.elrafen.mainset.remoting.base.JsonBody;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request body given as ready JSON: a JSONObject, or an entity (e.g. a PostEntities class)
 * written with the serializing Gson. The handler posts toString() as it is.
 */
@JsonBody
public class JSONStringParam {
    private final transient String data;

    public JSONStringParam() {
        this.data = "{}";
    }

    public JSONStringParam(JSONObject json) {
        this.data = json == null ? "{}" : json.toString();
    }

    public JSONStringParam(Object entity) {
        this.data = entity == null ? "{}" : RemoteInvocationHandler.createSerializingGson().toJson(entity);
    }

    /**
     * The body as a JSONObject; null when it is not a JSON object (e.g. an array).
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return data;
    }
}
