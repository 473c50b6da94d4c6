/*
 * Event assignment for a relay team, read from JSON that carries its own team name and its member
 * records. The name is resolved from that JSON name first, then the inherited team name, then the
 * base name. Member records can be looked up by ID so that other code can fill in missing names.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.interfaces.IPerson;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class RelayTeamAssignment extends EventAssignment {
    /**
     * The JSON key "teamName" is mapped here, apart from the inherited teamName field.
     */
    @SerializedName("teamName")
    private String assignmentTeamName;

    @Getter
    private List<RelayTeamMemberAssignment> members;

    @Override
    public String getTeamName() {
        return getName();
    }

    /**
     * Empty or null candidates are skipped in order, so the base name is used only when both team
     * names are empty.
     */
    @Override
    public String getName() {
        if (!TextUtils.isEmpty(assignmentTeamName)) {
            return assignmentTeamName;
        }
        if (!TextUtils.isEmpty(teamName)) {
            return teamName;
        }
        return super.getName();
    }

    @Override
    public String getName2Lines() {
        return getName();
    }

    /**
     * Compares against each record's ODObject ID and returns the first match, or null. The members
     * list must not be null.
     */
    public RelayTeamMemberAssignment getMemberInfo(int memberId) {
        for (RelayTeamMemberAssignment item : members) {
            if (item.getId() == memberId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Member record from the assignment JSON. Its IPerson methods return the raw name fields
     * unchanged.
     */
    public static class RelayTeamMemberAssignment extends ODObject implements IPerson {
        @Getter
        @Setter
        private String firstName;

        @Getter
        @Setter
        private String lastName;

        @Getter
        private String preferredName;

        private String swimmerOrgId;

        private int memberStatus;

        private int locationId;

        private int leg;

        private int age;

        private int rosterGroupId;

        private boolean isSwimUp;

        @Override
        public String getPersonFirstName() {
            return firstName;
        }

        @Override
        public String getPersonPreferredName() {
            return preferredName;
        }

        @Override
        public String getPersonLastName() {
            return lastName;
        }
    }
}
