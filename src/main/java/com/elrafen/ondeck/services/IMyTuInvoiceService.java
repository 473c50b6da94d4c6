package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.InvoiceStatusInfo;

@ApiService(name = "myTuInvoiceService")
public interface IMyTuInvoiceService {
    /**
     * The team's overdue invoice, or null when nothing is past due.
     */
    InvoiceStatusInfo getCurrentInvoiceStatusInfo();
}
