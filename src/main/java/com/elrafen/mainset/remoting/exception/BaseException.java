/*
 * Unchecked exception carrying an HTTP status, a code and an arbitrary extra payload. parseHeaders
 * copies response headers with the X-MainSet- prefix into public subclass fields annotated with
 * Param. getFeatureAccessDenied reads a JSONObject extra and returns the enabled feature named in
 * an access-denied message.
 */
package com.elrafen.mainset.remoting.exception;

import android.text.TextUtils;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.mainset.remoting.base.Param;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseException extends RuntimeException {
    private static final long serialVersionUID = 2587951205663175553L;
    private String code;

    public BaseException() {}

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    /**
     * Joins all values of a header with commas. Returns null when the header is absent or has no
     * values; the map lookup itself is case-sensitive.
     */
    protected static String getStringHeaderFromMap(Map<String, List<String>> headers, String key) {
        List<String> list = headers.get(key);
        if (list != null && !list.isEmpty()) {
            return StringUtils.join(list, ",");
        }
        return null;
    }

    public void parseHeaders(Map<String, List<String>> headers) {
        for (String key : headers.keySet()) {
            // The prefix check ignores case. A null key, which HttpURLConnection uses for the
            // status line, is skipped.
            if (key != null && key.toUpperCase().startsWith("X-MainSet-".toUpperCase())) {
                List<String> list = headers.get(key);

                if (list != null && !list.isEmpty()) {
                    System.out.printf("Header: '%s' = '%s'\n", key, StringUtils.join(list, ", "));
                    // Set value to variable
                    Field[] fields = this.getClass().getFields();

                    for (Field field : fields) {
                        Param annotation = field.getAnnotation(Param.class);
                        // The Param name is compared, ignoring case, with the whole header key
                        // including its prefix.
                        if (annotation != null && key.toUpperCase().equals(annotation.name().toUpperCase())) {
                            String value = StringUtils.join(list, ",");

                            field.setAccessible(true);

                            try {
                                if (field.getType().equals(int.class)) {
                                    // Parsed in base 10. A non-numeric value throws
                                    // NumberFormatException, which is not caught here and leaves
                                    // parseHeaders.
                                    field.set(this, Integer.parseInt(value, 10));
                                    break;
                                }

                                if (field.getType().equals(String.class)) {
                                    field.set(this, value);
                                    break;
                                }

                                // Fields of other types are left unchanged, and the first field
                                // that matches ends the search for this header.
                                break;
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                            break;
                        }
                    }
                }
            }
        }
    }

    private Object extra;

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private int httpCode;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    /**
     * Getting the name of the feature whose access is denied (if available)
     * @return Feature name, returns null if not available
     */
    public String getFeatureAccessDenied() {
        if (extra != null && extra instanceof JSONObject) {
            JSONObject extraObject = (JSONObject) extra;
            try {
                // Requires authenticated to be true and a code to be present. A missing message
                // makes getString throw JSONException, which is swallowed, so the result is null.
                if (extraObject.has("authenticated")
                        && extraObject.getBoolean("authenticated")
                        && extraObject.has("code")) {
                    String authCode = extraObject.getString("code");
                    String authMessage = extraObject.getString("message");
                    if (authCode.equalsIgnoreCase("ACCESS_DENIED") && !TextUtils.isEmpty(authMessage)) {
                        for (String feature: TeamFeaturesManager.shareInstance.getEnabledFeatures()) {
                            // Matches each enabled feature against the lowercased message and
                            // returns the first hit; for example "Access to reports denied" with
                            // feature "reports" returns "reports". A feature name containing
                            // uppercase letters can never match.
                            if (authMessage.toLowerCase().contains(feature)) {
                                return feature;
                            }
                        }
                    }
                }
            } catch (JSONException e) {}
        }
        return null;
    }

    public boolean isFeatureAccessDenied() {
        // True only when a non-empty feature name was found.
        return !TextUtils.isEmpty(getFeatureAccessDenied());
    }
}
