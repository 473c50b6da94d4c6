package com.elrafen.mainset.remoting;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;

import java.util.List;

/**
 * Posted on the default EventBus when a meet entries button is pressed: the meet, the meets shown
 * with it and the function chosen; the display mode travels as extra data.
 */
public class MeetEntriesMessageAction extends MessageEvent {
    private MEMeet meet;
    private List<MEMeet> meets;
    private Constants.MEET_FUNCTIONS meetFuntion;

    public MeetEntriesMessageAction() {
        super(null);
    }

    public MEMeet getMeet() {
        return meet;
    }

    public MeetEntriesMessageAction setMeet(MEMeet meet) {
        this.meet = meet;
        return this;
    }

    public List<MEMeet> getMeets() {
        return meets;
    }

    public MeetEntriesMessageAction setMeets(List<MEMeet> meets) {
        this.meets = meets;
        return this;
    }

    public Constants.MEET_FUNCTIONS getMeetFuntion() {
        return meetFuntion;
    }

    public MeetEntriesMessageAction setMeetFuntion(Constants.MEET_FUNCTIONS meetFuntion) {
        this.meetFuntion = meetFuntion;
        return this;
    }
}
