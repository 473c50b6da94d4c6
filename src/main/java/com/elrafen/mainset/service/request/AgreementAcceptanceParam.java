package com.elrafen.mainset.service.request;

import com.elrafen.ondeck.entities.Authorization;
import com.elrafen.ondeck.entities.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The type Agreement acceptance param.
 */
public class AgreementAcceptanceParam {
    private List<TeamEntity> teams;

    /**
     * Instantiates a new Agreement acceptance param.
     *
     * @param tenantTeams      the tenant teams
     * @param selectedTeamId the selected team id
     */
    public AgreementAcceptanceParam(Collection<Team> tenantTeams, int selectedTeamId) {
        // With no teams, teams stays null rather than an empty list.
        if (tenantTeams == null || tenantTeams.size() < 1) return;
        teams = new ArrayList<>(1);

        // Teams without an authorization are skipped. Only the team whose authorization id equals
        // selectedTeamId is added, flagged selected, and the loop stops there. So teams holds at
        // most one entry, and none if nothing matches.
        for (Team team : tenantTeams) {
            TeamEntity entity = new TeamEntity();
            Authorization auth = team.getAuthorization();
            if (auth == null) continue;
            int teamId = auth.getTeamId();

            entity.accountID = auth.getAccountID();
            entity.teamId = teamId;
            entity.team = auth.getTeam();
            entity.finalAgreementVersion = team.getFinalAgreementVersion();
            if (selectedTeamId == teamId) {
                entity.isSelected = true;
                teams.add(entity);
                break;
            }
        }
    }

    class TeamEntity {
        /**
         * The Is selected.
         */
        public Boolean isSelected;
        /**
         * The Account id.
         */
        public int accountID;
        /**
         * The Team.
         */
        public String team;
        /**
         * The Team id.
         */
        public int teamId;
        /**
         * The Final agreement version.
         */
        public String finalAgreementVersion;
    }
}
