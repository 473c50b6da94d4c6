package com.elrafen.ondeck.dataservices.responses;

import java.util.List;
import java.util.Map;

/**
 * The result of rebuilding USA Swimming member ids: the new id of each old one, and the errors.
 */
public class SwimmerRebuildResponse extends Response {
    private Map<String, String> members;
    private List<String> errors;

    public Map<String, String> getMembers() {
        return members;
    }

    public void setMembers(Map<String, String> members) {
        this.members = members;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }
}
