/*
 * Wraps the app's Android Resources so that every string, text and typed-value lookup passes
 * through changeImpl, which swaps US wording for Australian or UK wording. Each override calls the
 * superclass lookup first, turns the result into a String, and returns the rewritten text.
 * getStringWithoutChangeByLocator skips this step. The region comes from EnvironmentConfig's
 * server locator on every call, so the rewritten text follows whatever locator is current.
 * changeImpl is public and static, so other code can apply the same wording rules to text that
 * does not come from resources.
 */
package com.elrafen.ondeck.managers;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.mainset.util.LogUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class OnDeckResources extends Resources {
    public OnDeckResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle) throws XmlPullParserException, IOException {
        super.parseBundleExtras(parser, outBundle);

    }

    @Override
    public void parseBundleExtra(String tagName, AttributeSet attrs, Bundle outBundle) throws XmlPullParserException {
        super.parseBundleExtra(tagName, attrs, outBundle);

    }

    @Override
    public String getString(int id) throws NotFoundException {
        return changeImpl(super.getString(id));
    }
    /**
     * Returns the resource text exactly as stored, for callers that need the US wording whatever
     * the region.
     */
    public String getStringWithoutChangeByLocator(int id) {
        return super.getString(id);
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return changeImpl(super.getString(id, formatArgs));
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        super.getValue(id, outValue, resolveRefs);
        changeTypedValue(outValue);
    }

    /**
     * Rewrites only the string slot of the TypedValue. A value with no string keeps null, because
     * changeImpl maps null to null.
     */
    private void changeTypedValue(TypedValue outValue) {
        outValue.string = changeImpl(outValue.string == null ? null : outValue.string.toString());
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        super.getValue(name, outValue, resolveRefs);
        changeTypedValue(outValue);
    }

    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        super.getValueForDensity(id, density, outValue, resolveRefs);
        changeTypedValue(outValue);
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        return changeImpl(super.getQuantityText(id, quantity).toString());
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        return changeImpl(super.getText(id).toString());
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        // Replaces each element in the array returned by the superclass. An element that is null
        // would fail at toString().
        CharSequence[] result = super.getTextArray(id);
        if (result != null) {
            for (int i = 0; i < result.length; i++) {
                result[i] = changeImpl(result[i].toString());
            }
        }
        return result;
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        String[] result = super.getStringArray(id);
        if (result != null) {
            for (int i = 0; i < result.length; i++) {
                result[i] = changeImpl(result[i]);
            }
        }
        return result;
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        return changeImpl(super.getQuantityString(id, quantity, formatArgs));
    }

    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        return changeImpl(super.getQuantityString(id, quantity));
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        return changeImpl(super.getText(id, def).toString());
    }

    /**
     * Applies the wording rules when the locator reports the AU or UK region. A null locator
     * counts as neither region, so the text comes back unchanged.
     */
    public static String changeImpl(String value) {
        if (value == null) {
            return null;
        } else if (value.startsWith("res/")) {
            return value;
        }

        ServerLocator locator = EnvironmentConfig.INSTANCE.getServerLocator();
        boolean isAURegion = locator == null ? false : locator.isAURegion();
        boolean isUKRegion = locator == null ? false : locator.isUKRegion();

        if (!isAURegion && !isUKRegion) return value;

        LogUtil.d("Locale = " + (locator == null ? "NULL" : locator.getId()) +
                  "\nfind change '" + value + "'");
        // Keeps the input text so the log call at the end runs only when a rule actually changed
        // something.
        String original = new String(value);
        // Order matters. "Roster Group" is matched before "Roster", so "Roster Group list" becomes
        // "Squad list" and not "Squad Group list". "Zip Code" is matched before "Zip", which
        // avoids "Postcode Code". The lowercase rule keeps the preceding character through $1 and
        // skips a "roster" that follows - or _. The selectedsquad rule then turns "selectedroster"
        // into "selected squad".
        value = value.replaceAll("Roster Group", "Squad")
                .replaceAll("Roster group", "Squad")
                .replaceAll("roster group", "squad")
                .replaceAll("ROSTER GROUP", "SQUAD")
                .replaceAll("[^-_]roster group", "squad")

                .replaceAll("Roster", "Squad")
                .replaceAll("ROSTER", "SQUAD")
                .replaceAll("([^-_])roster", "$1squad")
                .replaceAll("selectedsquad", "selected squad")

                .replaceAll("Zip Code", "Postcode")
                .replaceAll("ZIP CODE", "POSTCODE")

                .replaceAll("Zip", "Postcode")
                .replaceAll("ZIP", "POSTCODE")
                ;

        // The first group of rules applies to both regions. After that, AU changes City to Suburb,
        // and UK changes State, SMS, Best Time and Check. A region gets only its own branch.
        if (isAURegion) {
            value = value.replaceAll("City", "Suburb")
                    .replaceAll("CITY", "SUBURB")
                    .replaceAll("city", "suburb")
                    ;
        } else if (isUKRegion) {
            value = value.replaceAll("State", "County")
                    .replaceAll("STATE", "COUNTY")
                    .replaceAll("state", "county")

                    .replaceAll("SMS", "Mobile")
                    .replaceAll("sms", "mobile")

                    .replaceAll("Best Time", "Personal Best")
                    .replaceAll("BEST TIME", "PERSONAL BEST")
                    .replaceAll("Check", "Cheque")
            ;
        }

        // Logs only when the text differs from the input, which keeps the log to actual
        // substitutions.
        if (!value.equals(original)) LogUtil.d(String.format("Changed text from %s to: %s", original, value));
        return value;
    }
}
