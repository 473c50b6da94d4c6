/*
 * Records, per team name, the member ids of a relay's regular swimmers and, in a separate map, its
 * alternates, each id kept as its decimal string in a set. buildData fills an instance from the
 * relay builder rows, and the lookups then scan every team, checking regular members before
 * alternates.
 */
package com.elrafen.swimcore.ui.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UIRelayTeamMembers implements Serializable {

    /**
     * Team name to the regular member ids of that team; mapAlternateMember has the same shape for
     * alternates.
     */
    Map<String, Set<String>> mapTeamMembers;
    Map<String, Set<String>> mapAlternateMember;

    public UIRelayTeamMembers() {
        mapTeamMembers = new HashMap<>();
        mapAlternateMember = new HashMap<>();
    }

    /**
     * The team's set is created on first use. Adding an id that is already present leaves the set
     * unchanged, so a repeated call has no effect.
     */
    public void appendMember(String teamName, int memberId, boolean isAlternate) {
        if (isAlternate) {
            if (mapAlternateMember.get(teamName) == null) {
                mapAlternateMember.put(teamName, new HashSet<String>());
            }

            if (!mapAlternateMember.get(teamName).contains(String.valueOf(memberId))) {
                mapAlternateMember.get(teamName).add(String.valueOf(memberId));
            }
        } else {
            if (mapTeamMembers.get(teamName) == null) {
                mapTeamMembers.put(teamName, new HashSet<String>());
            }

            if (!mapTeamMembers.get(teamName).contains(String.valueOf(memberId))) {
                mapTeamMembers.get(teamName).add(String.valueOf(memberId));
            }
        }
    }

    /**
     * Only alternate sets are searched, so a member who is regular on every team gives false.
     */
    public boolean isAlternateMember(int memberId) {
        for (String teamName : mapAlternateMember.keySet()) {
            if (mapAlternateMember.get(teamName).contains(String.valueOf(memberId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Teams with an empty name are skipped. If a member appears in several teams, HashMap
     * iteration order decides which name is returned. When no team matches, the result is "" and
     * not null.
     */
    public String getTeamNameFromMember(int memberId) {
        for (String teamName : mapTeamMembers.keySet()) {
            if (!TextUtils.isEmpty(teamName) && mapTeamMembers.get(teamName).contains(String.valueOf(memberId))) {
                return teamName;
            }
        }

        for (String teamName : mapAlternateMember.keySet()) {
            if (!TextUtils.isEmpty(teamName) && mapAlternateMember.get(teamName).contains(String.valueOf(memberId))) {
                return teamName;
            }
        }
        return "";
    }

    /**
     * Only swimmer rows that are not marked deleted, have a member id above zero and have a
     * non-empty team name are added. For example, a row with member id 0 is dropped.
     */
    public static UIRelayTeamMembers buildData(List<RelayBuilderUIModel> relayOrderDataList) {
        UIRelayTeamMembers relayTeamMembers = new UIRelayTeamMembers();
        for (RelayBuilderUIModel item : relayOrderDataList) {
            if (item.isSwimmerItemModel() && !item.isMarkedAsDeleted()
                    && item.getSwimmer().getMemberId() > 0 && !TextUtils.isEmpty(item.getTeamName())) {
                relayTeamMembers.appendMember(item.getTeamName(), item.getSwimmer().getMemberId(), item.isAlternateTeam());
            }
        }
        return relayTeamMembers;
    }
}
