package com.elrafen.ondeck.ui.entities;

import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a meet screen (run meet, test-set timing, entry management) is opened with: the meet, the
 * meets it can navigate between, and two indexes the opener chooses (the tab to show first and a
 * second index such as a button or filter). Passed in a Bundle, so Serializable.
 */
public class UIMeetDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private MEMeet meet;
    private List<MEMeet> meets;
    private int tabIndex;
    private int buttonIndex;

    public UIMeetDetailInfo(MEMeet meet, List<MEMeet> meets) {
        this(meet, meets, 0, 0);
    }

    public UIMeetDetailInfo(MEMeet meet, List<MEMeet> meets, int tabIndex, int buttonIndex) {
        this.meet = meet;
        this.meets = meets;
        this.tabIndex = tabIndex;
        this.buttonIndex = buttonIndex;
    }

    public MEMeet getMeet() {
        return meet;
    }

    public void setMeet(MEMeet meet) {
        this.meet = meet;
    }

    public List<MEMeet> getMeets() {
        return meets;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getButtonIndex() {
        return buttonIndex;
    }

    /**
     * The meets that can be run (MeetDataManager.isRunmeetEnabled), in list order; the current
     * meet is always kept so the navigator can show it.
     */
    public List<MEMeet> getRunMeetEnabledMeets() {
        List<MEMeet> result = new ArrayList<>();
        if (meets != null) {
            for (MEMeet item : meets) {
                if (item == null) continue;
                if ((meet != null && item.getId() == meet.getId()) || MeetDataManager.isRunmeetEnabled(item)) {
                    result.add(item);
                }
            }
        }
        if (result.isEmpty() && meet != null) result.add(meet);
        return result;
    }

    /**
     * The meets open for sign-up (not MEMeet.isSignUpDisabled), in list order; may be empty, in
     * which case the entry screen fills its header from the current meet.
     */
    public List<MEMeet> getSignUpEnabledMeets() {
        List<MEMeet> result = new ArrayList<>();
        if (meets != null) {
            for (MEMeet item : meets) {
                if (item != null && !item.isSignUpDisabled()) result.add(item);
            }
        }
        return result;
    }
}
