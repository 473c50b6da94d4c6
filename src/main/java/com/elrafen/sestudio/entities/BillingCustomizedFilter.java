package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.RemoteFilterOption;

/**
 * A billing filter whose categories are the billing system's remote ones (BillingFilterCategory,
 * keyed by field name).
 */
public class BillingCustomizedFilter extends CustomizedFilter {
    private static final long serialVersionUID = 1L;

    public BillingCustomizedFilter() {
        super();
        setFilterType(Constants.FILTER_TYPE.BILLING_FILTER);
    }

    public BillingCustomizedFilter(String name) {
        super(name);
        setFilterType(Constants.FILTER_TYPE.BILLING_FILTER);
    }

    /**
     * The starting billing filter: selected, holding only the "Active" account status (id 20)
     * under the billing system's account status field.
     */
    public static BillingCustomizedFilter createDefaultFilter() {
        BillingCustomizedFilter filter = new BillingCustomizedFilter();
        BillingFilterCategory category = new BillingFilterCategory("Account Status", BillingFilterCategory.KEY_FILTER_ACCOUNTSTATUS);
        category.setTitle("Account Status");
        RemoteFilterOption status = new RemoteFilterOption(20, "Active");
        filter.setSelected(true);
        filter.addFilter(category, status);
        return filter;
    }
}
