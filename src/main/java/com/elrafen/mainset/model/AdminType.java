/*
 * Maps fixed admin levels to int ids (90, 60, 30, 0) and back through a static lookup built once
 * when the enum loads, and get returns null for any other id. Each constant also carries a display
 * name that setName may change until lock is called on that constant.
 */
package com.elrafen.mainset.model;

import java.util.HashMap;
import java.util.Map;

public enum  AdminType {
    SUPER (90), WEB(60), EPC(30), NAA(0);

    private int id;
    private String name;
    private boolean locked;

    AdminType(int id) {
        this.id = id;
    }

    public void lock(){
        this.locked = true;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (locked)
            return;

        this.name = name;
    }

    private static final Map<Integer, AdminType> map;

    static {
        AdminType[] types = AdminType.values();
        map = new HashMap<>(types.length);
        for (AdminType type : types) {
            map.put(type.getId(), type);
        }
    }

    public static AdminType get(int id) {
        return map.get(id);
    }
}
