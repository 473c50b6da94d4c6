package com.elrafen.ondeck.utilities;

import java.util.List;

/**
 * Small callback types shared by the screens.
 */
public class CommonHandlers {

    /**
     * Receives a loaded list; isSuccess is false (and the list null) when loading failed.
     */
    public interface IListLoadHandler<T> {
        void onDidloadList(List<T> list, boolean isSuccess);
    }
}
