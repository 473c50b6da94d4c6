package com.elrafen.mainset.iiterface;

import java.util.List;

/**
 * Gives the items a page or list currently holds (read when they are needed, so it reflects the
 * list as it is at that moment).
 */
public interface IListProvider<T> {
    List<T> getList();
}
