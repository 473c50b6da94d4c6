/*
 * Wraps either a relay team or a single relay swimmer as one row of a relay list, keeping a deep
 * clone of the object it was built from. Team rows keep only the members whose alternate flag
 * matches the row's, and swimmer rows copy their team name onto the cloned swimmer. Rows group by
 * team name plus alternate flag, compare equal by id alone, and report a SWIMMER or TEAM item type
 * by ordinal.
 */
package com.elrafen.swimcore.ui.models

import com.rits.cloning.Cloner
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.meet.entries.relays.detail.MeetEntriesEventDetailTeamListView

class RelayBuilderUIModel : ODObject {

    /**
     * The team who this swimmer belongs to,
     * this will be used to group a team with the swimmers that belong to it
     * */
    var teamName: String? = null
        get() {
            // A swimmer row answers with its stored name; a team row reads the name from its team,
            // so with no team the result is null.
            return if (swimmer != null)
                field
            else team?.teamName
        }
        set(value) {
            field = value
            // Keeps the cloned swimmer's team name in step with the row's.
            swimmer?.teamName = value
        }

    var team: RelayTeamModel? = null
        private set

    var swimmer: RelaySwimmerModel? = null
    var isHandedEntryTime = false
    var isAlternateTeam = false

    constructor(id: Int) {
        this.id = id
    }

    constructor(swimmer: RelaySwimmerModel?, teamName: String?, isAlternate: Boolean) {
        initData(swimmer, teamName, isAlternate)
    }

    constructor(swimmer: RelaySwimmerModel?, teamName: String?) {
        initData(swimmer, teamName, swimmer?.isAlternatedMember == true)
    }

    constructor(team: RelayTeamModel?, isAlternate: Boolean) {
        // The filter below reads the passed-in team, so the kept members are the caller's own
        // objects placed into the clone.
        this.team = Cloner.standard().deepClone(team);
        val members = mutableListOf<RelaySwimmerModel>()
        team?.let {
            // filter main and alternate members data list by isAlternate field
            it.members?.forEach { model ->
                if ((model.isAlternatedMember == true && isAlternate) || (model.isAlternatedMember == false && !isAlternate)) {
                    members.add(model)
                }
            }
        }
        // With a null team the clone is null and nothing is assigned.
        this.team?.members = members
        this.isAlternateTeam = isAlternate;
        teamName = team?.teamName
        // Each row gets its id from Utils.getRandomInt, and equals compares only ids.
        this.id = Utils.getRandomInt();

    }

    private fun initData(swimmer: RelaySwimmerModel?, teamName: String?, isAlternate: Boolean) {
        this.swimmer = Cloner.standard().deepClone(swimmer);
        this.swimmer?.apply {
            this.teamName = teamName
        }
        this.teamName = teamName;
        this.id = Utils.getRandomInt();
        this.isAlternateTeam = isAlternate;
    }

    fun isSameTeamGroup(target: RelayBuilderUIModel?) : Boolean {
        // False for a null target even when this row's name is null; otherwise name and alternate
        // flag must both match.
        return (this.teamName == target?.teamName && (target != null && this.isAlternateTeam == target.isAlternateTeam));
    }

    override fun equals(other: Any?): Boolean {
        return other is RelayBuilderUIModel && this.id == other.id;
    }

    fun isSwimmerItemModel(): Boolean {
        return swimmer != null
    }

    // this method helps us checking if the current model is alternated member or not
    fun recheckAlternation(){
        swimmer?.let {
            // A null isAlternatedMember counts as not alternate.
            this.isAlternateTeam = it.isAlternatedMember == true;
        }
    }

    fun getItemType(): Int {
        val type = if (isSwimmerItemModel())
            MeetEntriesEventDetailTeamListView.RELAY_UI_ITEM_TYPE.SWIMMER
        else
            MeetEntriesEventDetailTeamListView.RELAY_UI_ITEM_TYPE.TEAM
        // Callers see the ordinal, so reordering RELAY_UI_ITEM_TYPE changes the values returned.
        return type.ordinal;
    }

    fun isMarkedAsDeleted() : Boolean {
        return team?.isMarkAsDeleted == true || swimmer?.isMarkAsDeleted == true;
    }

    fun markedAsDeleted() {
        // A team row only flags its team and keeps the name; a swimmer row is flagged and both
        // names become empty, moving it out of its old team group.
        if (team != null) {
            team?.isMarkAsDeleted = true;
        } else if (swimmer != null) {
            swimmer?.isMarkAsDeleted = true;
            swimmer?.teamName = "";
            this.teamName = "";
        }
    }
}
