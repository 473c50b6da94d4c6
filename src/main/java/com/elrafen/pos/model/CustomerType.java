/*
 * Customer kinds with fixed indexes exposed through IIndexed: Account is 0 and Guest is 1.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.interfaces.IIndexed;

public enum CustomerType implements IIndexed {
    Account(0),
    Guest(1);
    private int index;
    @Override
    public int getIndex() {
        return index;
    }
    CustomerType(int index){
        this.index = index;
    }
}
