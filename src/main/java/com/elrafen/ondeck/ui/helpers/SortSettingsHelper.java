/*
 * Saves and restores sort choices for each screen in PersistenceManager under the key "<team user
 * key>_<screen name>", so each team user has separate settings. Readers split the stored string on
 * '_' into a sort value and a boolean, so "3_true" gives value 3 and a true direction flag; a
 * missing or malformed string leaves the defaults.
 */
package com.elrafen.ondeck.ui.helpers;

import android.text.TextUtils;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SaveSortSetting;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.managers.PersistenceManager;

public class SortSettingsHelper {
    /**
     * Starts from defaultIsDescending; if the first part parses but the second is missing, the
     * sort value is kept and the default direction stays.
     */
    public static SortSettings getSortSettingsByScreenName(String screenName, boolean defaultIsDescending) {
        SortSettings result = new SortSettings();
        result.setScreenName(screenName);
        result.setDescending(defaultIsDescending);

        String settingString = PersistenceManager.getString(CacheDataManager.getTeamUserKey() + "_" + screenName);
        if(!TextUtils.isEmpty(settingString)) {
            try {
                String[] parts = settingString.split("_");
                result.setSortValue(Integer.parseInt(parts[0]));
                result.setDescending(Boolean.parseBoolean(parts[1]));
            } catch (Exception e) {

            }
        }


        return result;
    }

    /**
     * Same parsing without a default, so when nothing is stored the direction is whatever a new
     * SortSettings holds.
     */
    public static SortSettings getSortSettingsByScreenName(String screenName) {
        SortSettings result = new SortSettings();
        result.setScreenName(screenName);


        String settingString = PersistenceManager.getString(CacheDataManager.getTeamUserKey() + "_" + screenName);
        if(!TextUtils.isEmpty(settingString)) {
            try {
                String[] parts = settingString.split("_");
                result.setSortValue(Integer.parseInt(parts[0]));
                result.setDescending(Boolean.parseBoolean(parts[1]));
            } catch (Exception e) {

            }
        }


        return result;
    }

    public static void saveSortSettingsByScreenName(String screenName, SortSettings settings) {
        settings.setScreenName(screenName);
        PersistenceManager.putString(CacheDataManager.getTeamUserKey() + "_" + screenName, settings.getSettingsStringValue());
    }

    /**
     * Writes the same key as the SortSettings overload, so whichever is saved last replaces the
     * other.
     */
    public static void saveSortSettingsByScreenName(String screenName, SaveSortSetting settings) {
        settings.setScreenKey(screenName);
        PersistenceManager.putString(CacheDataManager.getTeamUserKey() + "_" + screenName, settings.toString());
    }

    /**
     * Returns null when nothing is stored or the string has no second part; Boolean.parseBoolean
     * gives false for anything but "true", ignoring case.
     */
    public static SaveSortSetting getSavedSortSettingsByScreenName(String screenName) {
        SaveSortSetting result = null;
        String settingString = PersistenceManager.getString(CacheDataManager.getTeamUserKey() + "_" + screenName);
        if(!TextUtils.isEmpty(settingString)) {
            try {
                result = new SaveSortSetting("", "", false);
                result.setScreenKey(screenName);
                String[] parts = settingString.split("_");
                result.setKey(parts[0]);
                result.setAsc(Boolean.parseBoolean(parts[1]));
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }
}
