/*
 * Keeps one process-wide instance in a static field that stays null until initInstance or
 * setInstance runs, so getInstance must come after one of them. The four id getters all route
 * through getMergedResourceId, which returns its argument unchanged.
 */
package com.elrafen.core;

import com.elrafen.core.utilities.datetime.DateFormater;

import java.util.Locale;

import javax.annotation.Nullable;

public class CoreResourceUtils {
    private static CoreResourceUtils _instance;

    public static void initInstance() {
        _instance = new CoreResourceUtils();
    }

    public static void setInstance(CoreResourceUtils newInstance) {
        CoreResourceUtils._instance = newInstance;
    }

    public static CoreResourceUtils getInstance() {
        return _instance;
    }

    public int getStringId(int defaultResourceId) {
        return getMergedResourceId(defaultResourceId);
    }

    public int getLayoutId(int defaultResourceId) {
        return getMergedResourceId(defaultResourceId);
    }

    public int getDrawableId(int defaultResourceId) {
        return getMergedResourceId(defaultResourceId);
    }

    public int getColorResourceId(int defaultResourceId) {
        return getMergedResourceId(defaultResourceId);
    }

    public DateFormater getDateFormater(String processType, @Nullable Locale locale) {
        return new DateFormater(processType, locale);
    }

    /**
     * Because this method is not final, an instance passed to setInstance can override it to
     * change all four id lookups at once.
     */
    public int getMergedResourceId(int defaultResourceId) {
        return defaultResourceId;
    }

    public IStringResourceFilter getStringFilter() {
        return null;
    }
}
