package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's answer to deleting canned messages: the ids it deleted.
 */
public class CannedMessageDelete implements Serializable {
    private static final long serialVersionUID = 1786402947712553811L;

    private ArrayList<Integer> listDelete;

    public ArrayList<Integer> getListDelete() {
        return listDelete;
    }
}
