/*
 * Declares the shared callback contracts the data managers use to report progress, results and
 * failures, plus a simple lock flag.
 */
package com.elrafen.ondeck.businesses;

import java.lang.reflect.Type;

public class BaseDataManager {
    /**
     * Only a flag: setting it never blocks, so callers must check isLocked themselves.
     */
    public static class LockObject {
        private boolean isLocked = false;

        public synchronized boolean isLocked() {
            return isLocked;
        }

        public synchronized void unlock() {
            isLocked = false;
        }

        public synchronized void lock() {
            isLocked = true;
        }
    }

    public interface DataManagerListener<T> {
        void onPrepare();

        void onResponse(final T data);

        void onError(final String message);
    }

    public interface DataManagerExceptionListener<T> {
        void onPrepare();

        void onResponse(final T data);

        void onError(final Throwable throwable);
    }

    public interface DataTypeManagerListener<T> extends DataManagerListener<T> {
        Class<T> getType();

        /**
         * Returns null by default, so implementations need only supply getType.
         */
        default Type getTokenType() {
            return null;
        }
    }
}
