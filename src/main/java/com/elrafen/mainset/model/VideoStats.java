package com.elrafen.mainset.model;

/**
 * How many videos an item (practice, meet, swimmer, class) has. The id is the item's id.
 */
public class VideoStats extends IdObject {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
