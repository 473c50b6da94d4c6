package com.vn.daltenor.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * An indicator (dots, tabs) that follows the pages of a ViewPager; the pager widget hands it its
 * inner pager.
 */
public interface PageIndicator {
    void setViewPager(ViewPager view);
}
