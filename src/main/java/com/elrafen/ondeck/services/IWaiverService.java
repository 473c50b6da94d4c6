/*
 * Remote waiver service contract: reads a member's signed agreement by key, saves a signature and
 * returns the updated agreement, and counts an account's required agreements still unsigned.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.entities.SignedData;

@ApiService(name = "waiverService")
public interface IWaiverService {
    Agreement getMemberSignedAgreementDetail(@Param("agreementKey") String agreementKey, @Param("memberId") int memberId);

    Agreement updateSignedWaiver(@Param("signedData") SignedData signedData);

    Integer countRequiredUnsignedAgreements(@Param("accountId") int accountId);
}
