/*
 * Declares authenticated REST calls under "rest" that save a test set result for a given test set
 * id and read a result back, both with JSON content.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.TestSetParam;

@Api(uri="rest")
@AuthenticatedApi
public interface ITestSetService {
    @EndPoint(
            method = ApiMethod.POST,
            uri = "mainset/practice/testset/$testsetId"
    )
    @RequestContentType(contentType = ContentType.JSON)
    TestSetResult saveTestSetResult(@Param(name = "testsetId") int testSetId, @Param(name = "", postBody = true) PostEntities.TestSetResult testSetResult);

    /**
     * A GET whose TestSetParam is marked postBody, with no placeholder in its uri.
     */
    @EndPoint(
            method = ApiMethod.GET,
            uri = "mainset/practice/testset/result"
    )
    @RequestContentType(contentType = ContentType.JSON)
    TestSetResult getTestSetResult(@Param(name = "", postBody = true)TestSetParam testSetParam);
}
