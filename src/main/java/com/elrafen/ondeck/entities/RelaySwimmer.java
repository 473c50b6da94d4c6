/*
 * Relay-specific swimmer holding per-meet best times, the assigned leg and the eligibility flags.
 * The best-time lookups scan the list and return the first entry whose meet ID matches.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class RelaySwimmer extends Swimmer {
    private static final long serialVersionUID = -7358709755792823575L;
    private List<AthleteBestTime> bestTimes = new ArrayList<>();
    private boolean maxEvents;
    private boolean maxRelays;
    private boolean willOverflow;

    private String midName;
    @Setter
    private int leg;

    private String fullName;
    private String gender;

    @Setter
    private AthleteBestTime swimmerBestTime;

    @Override
    public boolean hasBestTime() {
        return bestTimes != null && bestTimes.size() > 0;
    }

    /**
     * Returns the numeric best time for the meet, or 0 when the list is null or has no entry for
     * that meet.
     */
    public int getBestTimeByMeet(int meetId) {
        if (bestTimes == null) {
            return 0;
        }
        for (AthleteBestTime bestTime : bestTimes) {
            if (bestTime.getBestTimeMeetId() == meetId) {
                return bestTime.getBestTimeValue();
            }
        }
        return 0;
    }

    /**
     * String form of the same lookup; it falls back to "NT" when nothing matches.
     */
    public String getBestTimeByMeetId(int meetId) {
        if (bestTimes == null) {
            return "NT";
        }
        for (AthleteBestTime bestTime : bestTimes) {
            if (bestTime.getBestTimeMeetId() == meetId) {
                return bestTime.getBestTime();
            }
        }
        return "NT";
    }

    /**
     * The comparison is exact and case-sensitive, so a null status or one written in other casing
     * returns false.
     */
    public boolean isCommittedSwimmer() {
        return "committed".equals(getCommittedStatus());
    }

    /**
     * Payload that pairs a member ID with a leg and a best time. Its fields have setters only.
     */
    public static class PostRelaySwimmer extends ODObject {
        @Setter
        private int memberId;

        @Setter
        private int leg;

        @Setter
        private AthleteBestTime bestTime;
    }
}
