/*
 * Defines a serializable pair of meet id and description, nested in an outer class that holds no
 * fields of its own.
 */
package com.elrafen.ondeck.dataservices.responses;

import java.io.Serializable;

/**
 * The descriptions of meets, one MeetDescription per meet id asked for.
 */
public class MeetDescriptionResponse implements Serializable {

    public static class MeetDescription implements Serializable {
        /**
         * Stays 0 until set, since an int field cannot be null.
         */
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
