package com.elrafen.core.utilities;

import java.util.List;

/**
 * Callbacks that the data managers hand their results to; a null error message means success.
 */
public class CommonServiceHandlers {

    public interface ISimpleProcessDataHandler<T> {
        void onDidProcessData(T data, String errorMessage);
    }

    public interface IListCompletion<T> {
        void onDidLoadList(List<T> list, String errorMessage);
    }
}
