// Stand-in for the Twitter Kit SDK (models.User): the fields the app reads.
package com.twitter.sdk.android.core.models;

public class User {
    public long id;
    public String name;
    public String screenName;
    public String profileImageUrl;
    public String profileImageUrlHttps;
}
