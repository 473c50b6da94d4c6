package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.BestTime;

/**
 * The swimmer's best time in the event before the meet result asked about.
 */
public class MeetSwimmerResultResponse extends Response {
    private BestTime previousBestTime;

    public BestTime getPreviousBestTime() {
        return previousBestTime;
    }

    public void setPreviousBestTime(BestTime previousBestTime) {
        this.previousBestTime = previousBestTime;
    }
}
