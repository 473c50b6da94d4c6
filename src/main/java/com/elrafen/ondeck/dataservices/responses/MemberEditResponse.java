package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.Member;
import com.google.gson.JsonElement;

/**
 * The member as saved (its id is 0 when it was not saved), handed on to the screens as the
 * member itself, with the errors: an array or an object holding an "items" array.
 */
public class MemberEditResponse extends Member {
    private JsonElement errors;

    public JsonElement getErrors() {
        return errors;
    }

    public void setErrors(JsonElement errors) {
        this.errors = errors;
    }
}
