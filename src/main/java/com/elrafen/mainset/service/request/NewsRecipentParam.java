/*
 * Turns a saved CustomizedFilter into recipient selection fields and serializes them with Gson for
 * a news request. getParamFromSavedFilter chooses between all active accounts and a per-category
 * filter; setFilter then walks the four category aliases, and for each one setDataFied derives a
 * mode value and an id array that setValueField and setIdsField store in the matching fields.
 */
package com.elrafen.mainset.service.request;

import com.google.gson.Gson;
import com.elrafen.ondeck.entities.CustomizedFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsRecipentParam extends JSONStringParam {
    private boolean allActiveAccounts = true;
    private Integer[] billingGroupIds;
    /**
     * A mode value of -1 means the category was not set, 0 means all entries, and 1 means only the
     * ids in the matching array.
     */
    private int billingGroup = -1;

    private Integer[] subBillingGroupIds;
    private int subBillingGroup = -1;

    private Integer[] locationIds;
    private int location = -1;

    private Integer[] rosterGroupIds;
    private int rosterGroup = -1;

    private void setFilter(CustomizedFilter filter) {
        setDataFied(filter, "billingGroups");
        setDataFied(filter, "subBillingGroups");
        setDataFied(filter, "locations");
        setDataFied(filter, "rosterGroups");
    }

    private void setDataFied(CustomizedFilter filter, String aliases) {
        Integer[] entries = filter.getEntriesFilterIdByAlias(aliases);
        if (entries != null && entries.length > 0) {
            List<Integer> entriesFilterId = new ArrayList<>(Arrays.asList(entries));
            // A -1 among the entries stands for all: entries {-1, 4} give mode 0 and leave the ids
            // unset, while {3, 5} give mode 1 and ids {3, 5}.
            boolean containAll = entriesFilterId.contains(-1);
            // Boxing -1 makes this List.remove(Object), which removes the first -1 value rather
            // than an element at index -1.
            entriesFilterId.remove(new Integer(-1));
            setValueField(aliases, containAll ? 0 : 1);
            if (!containAll) {
                setIdsField(aliases, entriesFilterId.toArray(new Integer[0]));
            }
        }
    }

    private void setIdsField(String aliases, Integer[] ids) {
        // An alias that matches no case changes nothing.
        switch (aliases) {
            case "billingGroups":
                this.billingGroupIds = ids;
                break;
            case "locations":
                this.locationIds = ids;
                break;
            case "rosterGroups":
                this.rosterGroupIds = ids;
                break;
            case "subBillingGroups":
                this.subBillingGroupIds = ids;
                break;
        }
    }

    private void setValueField(String aliases, int value) {
        switch (aliases) {
            case "billingGroups":
                this.billingGroup = value;
                break;
            case "locations":
                this.location = value;
                break;
            case "rosterGroups":
                this.rosterGroup = value;
                break;
            case "subBillingGroups":
                this.subBillingGroup = value;
                break;
        }
    }

    public static NewsRecipentParam getParamFromSavedFilter(CustomizedFilter filter) {
        NewsRecipentParam param = new NewsRecipentParam();
        if (filter == null || filter.getFilters() == null || filter.getFilters().size() == 0) {
            param.allActiveAccounts = true;
            return param;
        }

        Integer[] filterValues = filter.getEntriesFilterIdByAlias("allActiveAccounts");
        // allActiveAccounts stays true only when its entry is exactly {0}; any other value, or no
        // entry, selects the per-category filter.
        param.allActiveAccounts = filterValues != null && filterValues.length == 1 && filterValues[0] == 0;
        if (!param.allActiveAccounts) {
            param.setFilter(filter);
        }
        return param;
    }

    @Override
    public JSONObject toJson() {
        // Gson writes the instance fields and by default omits null id arrays; if JSONObject
        // cannot parse the text, toJson returns null.
        String jsonData = new Gson().toJson(this);
        try {
            return new JSONObject(jsonData);
        } catch (JSONException e) {
            return null;
        }
    }
}
