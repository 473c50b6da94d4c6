package com.elrafen.ondeck.ui.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Hands a screen the object it shows together with the list it belongs to (to step through),
 * e.g. in a bundle.
 */
public class UIObjectList<T> implements Serializable {
    private T object;
    private List<T> objects;
    /**
     * Any further data the receiver needs along with the list, e.g. the date range it was shown
     * for.
     */
    private Object extra;

    public UIObjectList() {
    }

    public UIObjectList(T object, List<T> objects) {
        this.object = object;
        this.objects = objects;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public List<T> getObjects() {
        return objects;
    }

    public void setObjects(List<T> objects) {
        this.objects = objects;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
