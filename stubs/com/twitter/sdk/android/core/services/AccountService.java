// Stand-in for the Twitter Kit SDK (services.AccountService): verifyCredentials gives a call that fails, as no request
// can be made.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

public class AccountService {
    public ServiceCall<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new ServiceCall<>();
    }
}
