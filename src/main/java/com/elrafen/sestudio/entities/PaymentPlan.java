package com.elrafen.sestudio.entities;

import com.elrafen.mainset.model.IdObject;

import java.io.Serializable;
import java.util.List;

/**
 * A class's payment plan: its name and the items that make up its charges.
 */
public class PaymentPlan extends IdObject implements Serializable {

    private String name;

    private List<PaymentPlanItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PaymentPlanItem> getItems() {
        return items;
    }

    public void setItems(List<PaymentPlanItem> items) {
        this.items = items;
    }
}
