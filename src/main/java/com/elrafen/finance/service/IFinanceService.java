/*
 * Declares the remote finance API for an account ledger. It covers reading single charges,
 * credits, payments, refunds and reversals by numeric id, saving and deleting those items, issuing
 * credits, refunds, payments and charges singly or in bulk, calculating a processing fee, and
 * emailing accounts. Every argument is named through @Param, and every method carries the same
 * @Error declaration mapping code 400 to BaseException.
 */
package com.elrafen.finance.service;

import com.google.gson.JsonElement;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.ChargeBulkCreationParam;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.Credit;
import com.elrafen.finance.model.CreditBulkCreationParam;
import com.elrafen.finance.model.CreditInfo;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.PaymentBulkCreationParam;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentReversalInfo;
import com.elrafen.finance.model.ProcessingFeeResult;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Error;
import com.elrafen.mainset.remoting.exception.BaseException;

import java.util.List;

@ApiService(name = "financeService")
public interface IFinanceService {

    @Error(code = 400, clazz = BaseException.class)
    AccountLedgerInfo getAccountLedgerInfo(@Param("accountId") long accountId);

    @Error(code = 400, clazz = BaseException.class)
    ChargeInfo getCharge(@Param("id") long chargeId);

    @Error(code = 400, clazz = BaseException.class)
    CreditInfo getCredit(@Param("id") long creditId);

    /**
     * The Java parameter is called orderId, but its key is "id" like the other getters, and the
     * Java name is not part of the declared key.
     */
    @Error(code = 400, clazz = BaseException.class)
    PaymentInfo getPayment(@Param("id") long orderId);

    @Error(code = 400, clazz = BaseException.class)
    RefundInfo getRefund(@Param("id") long refundId);

    @Error(code = 400, clazz = BaseException.class)
    PaymentReversalInfo getPaymentReversal(@Param("id") long id);

    /**
     * Charges are the only type saved through a whole info object here. Credits and payments are
     * changed through updateCredit and updatePayment, which take a FinancialItem.
     */
    @Error(code = 400, clazz = BaseException.class)
    ChargeInfo saveCharge(@Param("charge") ChargeInfo charge);

    /**
     * Both sides are untyped: input is an Object and the result is a raw Gson JsonElement, so its
     * shape depends on the action string.
     */
    @Error(code = 400, clazz = BaseException.class)
    JsonElement getRequisiteData(@Param("action") String action,
                                 @Param("input") Object input);

    /**
     * Each delete returns the same info type as the matching getter rather than nothing.
     */
    @Error(code = 400, clazz = BaseException.class)
    ChargeInfo deleteCharge(@Param("id") long chargeId);

    @Error(code = 400, clazz = BaseException.class)
    CreditInfo deleteCredit(@Param("id") long creditId);

    @Error(code = 400, clazz = BaseException.class)
    PaymentInfo deletePayment(@Param("id") long paymentId);

    @Error(code = 400, clazz = BaseException.class)
    RefundInfo deleteRefund(@Param("id") long refundId);

    /**
     * appliedChargeAmounts is an Object here and in issueRefund but a List of FinancialItem in
     * calculateProcessingFee. One call can yield several CreditInfo entries.
     */
    @Error(code = 400, clazz = BaseException.class)
    List<CreditInfo> issueCredit(@Param("appliedChargeAmounts") Object appliedChargeAmounts,
                                  @Param("credit") Credit credit);

    /**
     * The bulk methods return a String, not the created items.
     */
    @Error(code = 400, clazz = BaseException.class)
    String bulkIssueCredits(@Param("creationParam") CreditBulkCreationParam creationParam);

    @Error(code = 400, clazz = BaseException.class)
    CreditInfo updateCredit(@Param("credit") FinancialItem credit);

    @Error(code = 400, clazz = BaseException.class)
    String bulkMakePayments(@Param("creationParam") PaymentBulkCreationParam creationParam);

    @Error(code = 400, clazz = BaseException.class)
    PaymentInfo updatePayment(@Param("payment") FinancialItem payment);

    @Error(code = 400, clazz = BaseException.class)
    String bulkNewCharges(@Param("creationParam") ChargeBulkCreationParam creationParam);

    @Error(code = 400, clazz = BaseException.class)
    List<RefundInfo> issueRefund(@Param("appliedChargeAmounts") Object appliedChargeAmounts,
                                 @Param("refund") RefundInfo refund);

    /**
     * Account ids are strings in both email methods, while getAccountLedgerInfo takes a long.
     */
    @Error(code = 400, clazz = BaseException.class)
    String sendPaymentSetupGuidelineViaEmail(@Param("accountIds") List<String> accountIds);

    @Error(code = 400, clazz = BaseException.class)
    String sendAccountStatementsViaEmail(@Param("accountIds") List<String> accountIds);

    /**
     * Only appliedChargeAmounts is typed; payment and processParams are plain Objects.
     */
    @Error(code = 400, clazz = BaseException.class)
    ProcessingFeeResult calculateProcessingFee(@Param("appliedChargeAmounts") List<FinancialItem> appliedChargeAmounts,
                                               @Param("payment") Object payment,
                                               @Param("processParams") Object processParams);

}
