/*
 * Lazily created single instance plus an enum of account sort choices, each carrying a fixed
 * integer code from 0 to 4 that matches its declaration order.
 */
package com.elrafen.sestudio.managers;

public class ResourceHolder {
    private static ResourceHolder _instance;
    public static ResourceHolder getInstance() {
        if (_instance == null) {
            _instance = new ResourceHolder();
        }
        return _instance;
    }
    public enum ACCOUNT_SORT_BY {
        ALPHABET(0),
        LAST_IN(1),
        LAST_JOINED(2),
        ROSTER_GROUP(3),
        LOCATION(4);

        private final int value;
        ACCOUNT_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
