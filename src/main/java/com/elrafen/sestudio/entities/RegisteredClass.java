/*
 * Serializable read-only value holder for an id and two makeup counters; it exposes only getters
 * and has no setters or constructor logic.
 */
package com.elrafen.sestudio.entities;

import java.io.Serializable;

public class RegisteredClass implements Serializable {
    private int id;
    private int makeups;
    private int makeupsAvailable;

    public int getId() {
        return id;
    }

    public int getMakeups() {
        return makeups;
    }

    public int getMakeupsAvailable() {
        return makeupsAvailable;
    }
}
