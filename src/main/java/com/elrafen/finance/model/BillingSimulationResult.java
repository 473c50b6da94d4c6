package com.elrafen.finance.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The result of a billing simulation job: per account, its ledger as it would stand on the
 * simulated date, and the totals of the run under "summary" (totalGeneratedCharges,
 * displayTotalGeneratedPayments, totalBalance, totalOverdue).
 */
public class BillingSimulationResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<Integer, SimulatedAccountLedger> accountLedgerMap;
    private Map<String, Object> summary;

    public Map<Integer, SimulatedAccountLedger> getAccountLedgerMap() {
        return accountLedgerMap;
    }

    public void setAccountLedgerMap(Map<Integer, SimulatedAccountLedger> accountLedgerMap) {
        this.accountLedgerMap = accountLedgerMap;
    }

    public Map<String, Object> getSummary() {
        return summary;
    }

    public void setSummary(Map<String, Object> summary) {
        this.summary = summary;
    }

    /**
     * One account's simulated ledger: the items it already had and the items the simulation
     * generated.
     */
    public static class SimulatedAccountLedger implements Serializable {
        private static final long serialVersionUID = 1L;

        private double unappliedPaymentAmount;
        private List<SimulatedAccountLedgerItem<?>> items;
        private List<SimulatedAccountLedgerItem<?>> simulatedItems;

        public double getUnappliedPaymentAmount() {
            return unappliedPaymentAmount;
        }

        public List<SimulatedAccountLedgerItem<?>> getItems() {
            return items;
        }

        public List<SimulatedAccountLedgerItem<?>> getSimulatedItems() {
            return simulatedItems;
        }

        /**
         * The existing items followed by the generated ones.
         */
        public List<SimulatedAccountLedgerItem<?>> getCombinedSimulatedItems() {
            List<SimulatedAccountLedgerItem<?>> combined = new ArrayList<>();
            if (items != null) combined.addAll(items);
            if (simulatedItems != null) combined.addAll(simulatedItems);
            return combined;
        }
    }
}
