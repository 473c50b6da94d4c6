/*
 * Models a named option with a code, a value, a team id and a few display flags. Gson reads it
 * from JSON, keying teamId as "team_id". Equality first asks the inherited check and, when that
 * fails, falls back to comparing codes. So two options that the inherited check tells apart are
 * still equal when their codes match. The two Boolean flags are lazily defaulted to false by their
 * getters.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

public class BaseOption extends IdObject {

    private String name;
    private String code;
    private String value;
    @SerializedName("team_id")
    private int teamId;

    String stringValue;

    String color;

    Boolean hasBeenUsed;

    @SerializedName("hideWorkouts")
    Boolean hideWorkouts;

    public BaseOption(int id){
        setId(id);
    }
    public BaseOption() {

    }
    /**
     * Uses the name as the name, code and value alike, and val as the id. For example ("Free", 2)
     * gives code "Free" and id 2.
     */
    public BaseOption(String name, int val) {
        this.setName(name);
        this.setCode(name);
        this.setValue(name);
        setId(val);
    }

    public BaseOption(String name, String code, String value, int val) {
        this.setName(name);
        this.setCode(code);
        this.setValue(value);
        setId(val);
    }

    public BaseOption(String name, String code, String value) {
        this.setName(name);
        this.setCode(code);
        this.setValue(value);
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || (!(obj instanceof BaseOption))) {
            return false;
        }
        boolean idEq = super.equals(obj);
        if (idEq)
            return idEq;
        else {
            String cd = ((BaseOption) obj).getCode();
            // If this option's code is null the result is false, even when the other option's code
            // is also null.
            if (this.getCode() != null)
                return getCode().equals(cd);
        }
        return false;
    }

    public String getColor(){
        return color;
    }

    public void setColor(String value){
        this.color = value;
    }

    /**
     * A null flag, such as one whose key was missing from the JSON, is replaced by false and kept,
     * so the field and later calls agree. getHideWorkouts below works the same way.
     */
    public Boolean getHasBeenUsed(){
        if(hasBeenUsed == null)
            hasBeenUsed = false;
        return hasBeenUsed;

    }
    public void setHasBeenUsed(Boolean value){
        this.hasBeenUsed = value;
    }

    public void setHideWorkouts(Boolean hideWorkouts) {
        this.hideWorkouts = hideWorkouts;
    }

    public Boolean getHideWorkouts() {
        if(hideWorkouts == null) {
            hideWorkouts = false;
        }
        return hideWorkouts;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
