package com.vn.daltenor.widget;

/**
 * What a filter source is asked to match (IFilterSource.accept / filter): the text typed by the
 * user.
 */
public class Filter {
    private String keyword;

    public Filter() {
    }

    public Filter(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
