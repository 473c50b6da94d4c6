// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.sort;

/** A cell model that can be sorted by its content. */
public interface ISortableModel {
    String getId();

    Object getContent();
}
