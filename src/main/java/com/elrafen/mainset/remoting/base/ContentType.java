/*
 * Enum pairing each request body kind with the content-type string it sends.
 */
package com.elrafen.mainset.remoting.base;

public enum ContentType {
    FORM_URL_ENCODED("application/x-www-form-urlencoded"),
    FORM_MULTIPART("multipart/form-data"),
    IMAGE("image/jpeg"),
    JSON("application/json"),
    XML("application/xml"),
    /**
     * This value includes a charset parameter, so it is a complete header value rather than a bare
     * MIME type.
     */
    JSON_UTF8("application/json;charset=UTF-8"),
    CUSTOM("");

    private String typeName;

    private ContentType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
