/*
 * Sign-in reply that turns either a multi-team result list or the single-team top-level fields
 * into a list of login results with one team each. getTeamsLoginResult builds that list and stores
 * it back into the same field, and getTeamLoginResult and isSsoFirstLogin both read through it.
 * isSsoFirstLogin also clears the SSO flags it reads.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SignInResponse extends Response {

    private String accountPIN;
    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    @SerializedName("multiTeamsloginResults")
    private List<TeamsLoginResult> multiTeamsloginResults = new ArrayList<>();

    public List<TeamsLoginResult> getTeamsLoginResult() {
        // A single-team style reply has no multi-team list, so one result is built from the
        // top-level fields, but only when an authorization is present; otherwise the list stays
        // empty.
        if(multiTeamsloginResults.isEmpty() && !CollectionUtils.isEmpty(teams)){
            TeamsLoginResult firstResult = new TeamsLoginResult();
            if(getAuthorization() != null) {
                firstResult.setAuthorization(getAuthorization());
                // The first team is set only when exactly one team came back.
                firstResult.setFirstTeam(teams != null && teams.size() == 1 ? teams.get(0) : null);
                firstResult.setStatusCode(getStatusCode());
                firstResult.setTeams(teams);
                firstResult.setToken(getToken());
                firstResult.setTimeZone(getTimeZone());
                firstResult.setTimeZoneOffset(getTimeZoneOffset());
                firstResult.setTeamClassEnabled(teamClassEnabled);
                firstResult.setSsoFirstLogin(ssoFirstLogin);
                firstResult.setLockoutOnInvoiceOverdue(lockoutOnInvoiceOverdue);
                firstResult.setOneTrustJwt(oneTrustJwt);
                if (socials != null) {
                    firstResult.setSocials(socials);
                }

                multiTeamsloginResults.add(firstResult);
            }
        }
        List<TeamsLoginResult> newList = new ArrayList<>();
        // Results without teams are dropped and those with one team are kept as they are, while a
        // result with teams A and B becomes two copies holding [A] and [B].
        for(TeamsLoginResult r : multiTeamsloginResults){
           if(CollectionUtils.isEmpty(r.getTeams())){
               continue;
           }
            if(r.getTeams().size() < 2){
                newList.add(r);
            } else{
                for(Team t : r.getTeams()){
                    TeamsLoginResult newTeamResult = new TeamsLoginResult();
                    newTeamResult.updateLoginResult(r);
                    newTeamResult.setTeams(new ArrayList<>());
                    newTeamResult.getTeams().add(t);
                    // Each split copy takes the lockout flag and JWT from the top-level reply
                    // rather than from its source result.
                    newTeamResult.setLockoutOnInvoiceOverdue(lockoutOnInvoiceOverdue);
                    newTeamResult.setOneTrustJwt(oneTrustJwt);
                    newList.add(newTeamResult);
                }
            }
        }
        // The list is replaced in place, so later calls see results that are already split and
        // keep them unchanged.
        multiTeamsloginResults.clear();
        multiTeamsloginResults.addAll(newList);
        return multiTeamsloginResults;
    }


    public TeamsLoginResult getTeamLoginResult(String alias) {
        for(TeamsLoginResult r : getTeamsLoginResult()){
            // The alias comparison ignores case, and results whose first team is unset never
            // match.
            if(r.getFirstTeam() != null && alias.equalsIgnoreCase(r.getFirstTeam().getAlias())){
                return r;
            }
        }
        return null;
    }

    public String getAccountPIN() {
        return accountPIN;
    }

    public boolean isSsoFirstLogin() {
        boolean first = false;
        for (TeamsLoginResult r : getTeamsLoginResult()) {
            if (r.isSsoFirstLogin()) {
                first = true;
            }
            // Flags are cleared on the stored results, so a second call returns false.
            r.setSsoFirstLogin(false);
        }
        return first;
    }

    private boolean ssoFirstLogin;

    private boolean teamClassEnabled;
    private String oneTrustJwt;
    private Boolean lockoutOnInvoiceOverdue;
    private TeamsLoginResult.SocialLinkedAccount socials;

    public Boolean getLockoutOnInvoiceOverdue() {
        return lockoutOnInvoiceOverdue;
    }
}
