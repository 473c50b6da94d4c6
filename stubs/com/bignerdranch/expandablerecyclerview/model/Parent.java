// Stand-in for bignerdranch ExpandableRecyclerView's Parent model (written from the app's callers):
// a row of the list that holds child rows and may start expanded.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
