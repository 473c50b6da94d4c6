package com.elrafen.mainset.ui.widget;

/**
 * A page of an MsTabLayout that is told which tab layout hosts it.
 */
public interface ITabLayoutAware {
    void setTabLayout(MsTabLayout tabLayout);
}
