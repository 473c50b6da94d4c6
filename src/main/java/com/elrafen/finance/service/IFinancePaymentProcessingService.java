/*
 * Declares the finance engine's remote payment operations, registered as
 * financePaymentProcessingService. They read and change an account's saved cards and ACH entries,
 * attach a card from a payment method id, read payment settings and create card-reader payment
 * intents. Every argument is labelled by its @Param string; the two methods without arguments take
 * nothing from the caller.
 */
package com.elrafen.finance.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.finance.model.ACHInfo;
import com.elrafen.finance.model.AccountDetailWithPayment;
import com.elrafen.finance.model.PaymentSetting;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;

import java.util.List;
import java.util.Map;

/**
 * Cards and bank accounts on file, payment settings and card-reader payments of the finance
 * engine.
 */
@ApiService(name = "financePaymentProcessingService")
public interface IFinancePaymentProcessingService {
    /**
     * Takes the account id as a long, while getAccountWithPaymentInfo and getPaymentSettings take
     * an int, so a caller holding a long id must narrow it for those two.
     */
    List<CardInfo> listAccountCards(@Param("accountId") long accountId,
                                    @Param("withCC") boolean withCC,
                                    @Param("withACH") boolean withACH);

    AccountDetailWithPayment getAccountWithPaymentInfo(@Param("accountId") int accountId);

    /**
     * Names the entry by both the account id and its accountCardTokenId; the boolean result is the
     * only outcome signal this signature gives.
     */
    boolean deleteAccountCard(@Param("accountId") long accountId, @Param("accountCardTokenId") long accountCardTokenId);

    /**
     * Unlike editAccountCreditCardInfo, it addresses the entry by token id alone, with no account
     * id; month and year are plain ints with no range in the signature.
     */
    CardInfo editAccountCardInfo(@Param("accountCardTokenId") long accountCardTokenId,
                                 @Param("name") String name,
                                 @Param("expMonth") int expMonth,
                                 @Param("expYear") int expYear);

    ACHInfo editAccountAchInfo(@Param("accountCardTokenId") long accountCardTokenId, @Param("achInfo") ACHInfo achInfo);

    /**
     * A Stripe setup intent; returns its client secret.
     */
    String addSetupIntent();

    CardInfo addCardToAccount(@Param("accountId") long accountId,
                              @Param("paymentMethodId") String paymentMethodId,
                              @Param("metaData") Map<String, Object> metaData);

    CardInfo editAccountCreditCardInfo(@Param("accountId") long accountId,
                                       @Param("cardInfo") CardInfo cardInfo,
                                       @Param("isReplaced") boolean isReplaced);

    PaymentSetting getPaymentSettings(@Param("accountId") int accountId);

    TerminalPaymentIntentInfo createTerminalPaymentIntent(@Param("amount") double amount,
                                                          @Param("accountId") long accountId,
                                                          @Param("refId") String refId,
                                                          @Param("currency") String currency);

    /**
     * A connection token for the card reader (Stripe Terminal).
     */
    String getTerminalReaderConnectionToken();
}
