package com.elrafen.pos.model.dataview;

import android.text.TextUtils;

import com.elrafen.pos.model.SaleOrder;

import java.io.Serializable;

public class SalesOrderDataView extends SaleOrder implements Serializable {

    /**
     * "Ann Lee" gives "Ann L.". A single word gets a dot, e.g. "Ann" gives "Ann.". A run of
     * spaces counts as a single separator.
     */
    public String getSortCreateByAccountName(){
        String createdByAccountName = getCreatedByAccountName();
        if (TextUtils.isEmpty(createdByAccountName))
            return "";
        String[] names = createdByAccountName.split(" +");
        if (names.length==1)
            return getCreatedByAccountName()+".";
        return names[0]+" "+names[1].toCharArray()[0]+".";
    }

    @Override
    public Comparable getFieldDataBy(String fieldName) {
        if (fieldName.equalsIgnoreCase("createdByAccountName"))
            return getSortCreateByAccountName();
        return super.getFieldDataBy(fieldName);
    }
}
