/*
 * Relay team entry for one event: integer entry and best times, their formatted strings, and an
 * ordered member list. The team's ID is derived from its name the first time it is needed.
 * Position-based helpers give each member's avatar URL and name, with fallbacks for empty slots.
 * The nested PostRelayTeam holds the fields set when a team is sent, including its member legs.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class RelayTeam extends ODObject {
    private static final long serialVersionUID = 1846580936705335704L;

    //region Instance properties
    @Getter
    @Setter
    private int meetEntryId;

    @Getter
    @Setter
    private String bestTimeDisplay;

    @Getter
    @Setter
    private String entryTimeDisplay;

    @Setter
    private String bestTimeString;

    @Setter
    private String entryTimeString;

    @Getter
    @Setter
    private int entryTime;

    @Getter
    @Setter
    private int bestTime;

    @Getter
    @Setter
    private String eventNumber;

    @Getter
    @Setter
    private String teamName;

    @Getter
    @Setter
    private List<RelayTeamMember> members = new ArrayList<>();
    //endregion

    public String getBestTimeString() {
        // Formats from the integer bestTime on every call rather than from the bestTimeString
        // field. getEntryTimeString does the same with entryTime.
        return UIHelper.getRaceLapTimeString(new SplitTime(bestTime));
    }

    public String getEntryTimeString() {
        return UIHelper.getRaceLapTimeString(new SplitTime(entryTime));
    }

    /**
     * Runs only while no ID is set (0). An empty team name gets a random int. Otherwise the ID is
     * the numeric value of the first character, for example "A" → 10 or "3" → 3, and a character
     * with no numeric value gives -1.
     */
    public void generateTeamId() {
        if (super.getId() == 0) {
            if (TextUtils.isEmpty(teamName)) {
                setId(Utils.getRandomInt());
            } else {
                setId(Character.getNumericValue(teamName.charAt(0)));
            }
        }
    }

    /**
     * Uses the same rule as generateTeamId, so reading the ID assigns it on first use.
     */
    @Override
    public int getId() {
        if (super.getId() == 0) {
            if (TextUtils.isEmpty(teamName)) {
                setId(Utils.getRandomInt());
            } else {
                setId(Character.getNumericValue(teamName.charAt(0)));
            }
        }
        return super.getId();
    }

    /**
     * Positions past the end of the member list give an empty URL.
     */
    public String getMemberAvatarUrl(int memberPosition) {
        if (memberPosition < getMembers().size()) {
            return AMAUtilities.Companion.getMemberAvatarUrl(getMembers().get(memberPosition).getMemberId(), 0);
        }
        return "";
    }

    /**
     * The placeholder is 1-based: position 2 with only two members gives "Member 3".
     */
    public String getMemberFullName(int memberPosition) {
        if (memberPosition < getMembers().size()) {
            return getMembers().get(memberPosition).getName();
        }
        return "Member " + String.valueOf(memberPosition + 1);
    }

    /**
     * Fills a name only when the member's name is empty and the assignment has an entry with that
     * member ID; names already set are kept.
     */
    public void updateMissingMemberInfo(RelayTeamAssignment assignment) {
        for (int i = 0; i < getMembers().size(); i++) {
            RelayTeamMember athlete = getMembers().get(i);
            RelayTeamAssignment.RelayTeamMemberAssignment memberInfo = assignment.getMemberInfo(getMembers().get(i).getMemberId());
            if (memberInfo != null && TextUtils.isEmpty(athlete.getName())) {
                String fullName = AMAUtilities.Companion.fullNameInList(memberInfo);
                athlete.setName(fullName);
            }
        }
    }

    /**
     * Linear scan; a null member list returns false.
     */
    public boolean hasMember(int memberId) {
        if (members != null) {
            for (RelayTeamMember member : members) {
                if (member.getMemberId() == memberId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fields set when sending a team; the only readable member is the legs list.
     */
    public static class PostRelayTeam extends ODObject {
        // Name for team
        @Setter
        private String teamName;

        @Setter
        private String bestTime;

        @Setter
        private String entryTime;

        @Setter
        private int bestTimeValue;

        @Setter
        private String eventNumber;

        @Setter
        private int bestTimeCourse;

        // Entry Time course
        @Setter
        private int entryTimeCourse;

        @Setter
        private String entryTimeValue;

        // Current Heat to assign
        @Setter
        private int heat;

        // Current Lane to assign
        @Setter
        private int lane;

        @Setter
        private boolean isDelete;

        private List<RelaySwimmer.PostRelaySwimmer> members = new ArrayList<>();

        public List<RelaySwimmer.PostRelaySwimmer> getMembers() {
            return members;
        }

        /**
         * Overloads the String setter that Lombok generates. Non-positive values are stored as
         * "-1", so 0 becomes "-1" and 6543 becomes "6543".
         */
        public void setEntryTimeValue(int entryTimeValue) {
            this.entryTimeValue = (entryTimeValue > 0) ? String.valueOf(entryTimeValue) : "-1";
        }
    }
}
