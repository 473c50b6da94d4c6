/*
 * Holds the extra block of a paginated response, which PaginatedExtraResponse.getExtra builds with
 * Gson, together with the totals objects used as its summary. Most fields have no setter, so their
 * values come from deserialization. TotalExtra derives sales and sales tax when the stored totals
 * are zero.
 */
package com.elrafen.dataviews.services;

/**
 * Bound for the extra type of PaginatedExtraResponse; SummaryExtra and BaseSummaryExtra extend it,
 * while TotalExtra and FinancialExtra do not.
 */
public class ExtraResult {
    private String description;

    public String getDescription() {
        return description;
    }

    public static class TotalExtra {
        private double totalSales;
        private double totalReturned;
        private double totalTaxAmount;
        private double totalProfit;
        private double totalAmount;
        private double totalRefundTaxAmount;
        private double totalCredits;
        private double totalSalesTax;
        private double totalCharges;
        private double totalPayments;

        public double getTotalPayments() {
            return totalPayments;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getTotalProfit() {
            return totalProfit;
        }

        public double getTotalReturned() {
            return totalReturned;
        }

        public double getTotalTaxAmount() {
            return totalTaxAmount;
        }

        public double getTotalCredits() {
            return totalCredits;
        }

        /**
         * Uses totalSalesTax when it is above zero, otherwise tax minus refunded tax. For example,
         * totalSalesTax 0, totalTaxAmount 12.5 and totalRefundTaxAmount 2.5 give 10.
         */
        public double getSalesTaxTotal() {
            return totalSalesTax > 0 ? totalSalesTax : (totalTaxAmount - totalRefundTaxAmount);
        }

        /**
         * Only an exact zero triggers the fallback of amount minus returned, floored at zero:
         * amount 100 with returned 30 gives 70, and amount 20 with returned 50 gives 0. Any other
         * stored value, even a negative one, is returned as is.
         */
        public double getTotalSales() {
            return totalSales == 0 ? Math.max(0, (totalAmount - totalReturned)) : totalSales;
        }

        public void setTotalSales(double totalSales) {
            this.totalSales = totalSales;
        }

        public double getTotalCharges() {
            return totalCharges;
        }
    }


    public static class SummaryExtra extends ExtraResult {
        private TotalExtra summary;

        public TotalExtra getSummary() {
            return summary;
        }
    }

    /**
     * Generic form of SummaryExtra, for a summary of any type T rather than TotalExtra.
     */
    public static class BaseSummaryExtra<T> extends ExtraResult {
        protected T summary;

        public T getSummary() {
            return summary;
        }
    }

    public static class FinancialExtra {
        private int totalAccounts;
        private double totalBalanceAmount;
        private double totalOverdueAmount;
        private double totalChargeAmount;
        private double totalPaymentAmount;
        private double totalCreditAmount;
        private double displayTotalCreditAmount;
        private double displayTotalPaymentAmount;

        public double getTotalBalanceAmount() {
            return totalBalanceAmount;
        }

        public double getTotalOverdueAmount() {
            return totalOverdueAmount;
        }

        public double getTotalChargeAmount() {
            return totalChargeAmount;
        }

        public double getTotalCreditAmount() {
            return totalCreditAmount;
        }

        public int getTotalAccounts() {
            return totalAccounts;
        }

        public void setTotalAccounts(int totalAccounts) {
            this.totalAccounts = totalAccounts;
        }

        public double getDisplayTotalCreditAmount() {
            return displayTotalCreditAmount;
        }

        public double getDisplayTotalPaymentAmount() {
            return displayTotalPaymentAmount;
        }
    }
}
