package com.elrafen.mainset.integrate;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Member;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Joins the OnDeck side (members, teams) to the Mainset side (swimmers, workouts, videos): turns
 * OnDeck members into Mainset swimmers and drops Mainset's cached team data when the team changes.
 */
public class OnDeckManager {

    /**
     * The Mainset swimmer for an OnDeck member; the reverse of Swimmer.createMemberFromSwimmer.
     * A null member gives null.
     */
    public static Swimmer toSwimmer(Member member) {
        if (member == null) {
            return null;
        }
        Swimmer swimmer = new Swimmer();
        swimmer.setId(member.getId());
        swimmer.setFirstName(member.getFirstName());
        swimmer.setLastName(member.getLastName());
        swimmer.setPreferredName(member.getPreferredName());
        swimmer.setFullName(member.getFullName());
        // The sex code of the member's gender type, as PersonDisplayUtils.getGender reads it.
        swimmer.setSex(member.getSex() != null ? member.getSex() : 0);
        swimmer.setDob(member.getBirthday());
        swimmer.setMemberStatusId(member.getStatus());
        swimmer.setTeamGroupId(member.getBillingGroupID());
        swimmer.setLocationId(member.getLocationID());
        swimmer.setRosterGroupId(member.getRosterGroupID());
        swimmer.setAccountId(member.getAccountId());
        swimmer.setEmail(member.getEmailAddress());
        return swimmer;
    }

    /**
     * When the current team changes, the rosters, locations, practices and videos cached for the
     * old team are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.isMe(MessageEvent.CURRENT_TEAM_CHANGED)) {
            LogUtil.d("Current team changed, clearing local Mainset data");
            LocalDataManager.getInstance().clear();
        }
    }
}
