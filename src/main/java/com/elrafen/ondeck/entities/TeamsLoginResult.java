/*
 * The result of a login: session token, status code, the user's teams, authorization, time zone,
 * linked social accounts and several flags. Two results are the same login when their tokens
 * match. The teams list belongs to the instance; setters copy into it instead of replacing it.
 * updateLoginResult merges a newer result into this one, and isSameTeam compares the first teams
 * of two results.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.SocialTokenInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TeamsLoginResult implements Serializable{
	private static final long serialVersionUID = -3963855213090008630L;
	private String token;
	private String statusCode;
	private boolean isChecked;
	/**
	 * This list is created once and never replaced, so a list obtained from getTeams sees later
	 * setTeams calls.
	 */
	private List<Team> teams = new ArrayList<>();
	private Authorization authorization;
	private String timeZone;
	private int timeZoneOffset;
	private SocialLinkedAccount socials;
	private boolean teamClassEnabled;
	private boolean didRegisterClass;
	private Boolean lockoutOnInvoiceOverdue;
	private String oneTrustJwt;
	private boolean ssoFirstLogin;

	public void setSocials(SocialLinkedAccount socials) {
		this.socials = socials;
	}

	public SocialLinkedAccount getSocials() {
		return socials;
	}

	/**
	 * A non-static inner class, so each instance holds a reference to its enclosing result, and
	 * Java serialization writes that result too.
	 */
	public class SocialLinkedAccount implements Serializable {
		SocialTokenInfo facebook;
		SocialTokenInfo twitter;

		public SocialTokenInfo getFacebook() {
			return facebook;
		}
	}

	/**
	 * Starts with no teams and a new Authorization, so getAuthorization is not null on a freshly
	 * built result.
	 */
	public TeamsLoginResult(){
		setTeams(new ArrayList<Team>());
		setAuthorization(new Authorization());
	}

	/**
	 * Returns null when there are no teams.
	 */
	public Team getFirstTeam() {
		if (CollectionUtils.isEmpty(teams)) {
			return null;
		}
		return teams.get(0);
	}

	/**
	 * Replaces the first team, or adds it when the list is empty.
	 */
	public void setFirstTeam(Team team) {
		if (teams.size() > 0) {
			teams.set(0, team);
		} else {
			teams.add(team);
		}
	}

	/**
	 * Equal only when both results have the same non-null token, so a result without a token is
	 * not even equal to itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		String objToken = o instanceof TeamsLoginResult ? ((TeamsLoginResult) o).getToken() : null;
		String thisToken = getToken();
		return thisToken != null && thisToken.equals(objToken);
	}

	@Override
	public int hashCode() {
		String thisToken = getToken();
		// A null token hashes to 0; this is consistent with equals, because such results are never
		// equal.
		return thisToken == null ? 0 : thisToken.hashCode();
	}

	public List<Team> getTeams() {
		return teams;
	}
	
	/**
	 * Clears the owned list and copies the given teams into it; null or empty input leaves the
	 * list empty.
	 */
	public void setTeams(List<Team> teams) {
		this.teams.clear();
		if (!CollectionUtils.isEmpty(teams)) {
			this.teams.addAll(teams);
		}
	}
	
	public Authorization getAuthorization() {
		return authorization;
	}
	
	public void setAuthorization(Authorization authorization) {
		this.authorization = authorization;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public int getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public void setTimeZoneOffset(int timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}

	public boolean isTeamClassEnabled() {
		return teamClassEnabled;
	}

	public void setTeamClassEnabled(boolean teamClassEnabled) {
		this.teamClassEnabled = teamClassEnabled;
	}

	public boolean isDidRegisterClass() {
		return didRegisterClass;
	}

	public Boolean isLockoutOnInvoiceOverdue() {
		return lockoutOnInvoiceOverdue;
	}

	public void setLockoutOnInvoiceOverdue(Boolean lockoutOnInvoiceOverdue) {
		this.lockoutOnInvoiceOverdue = lockoutOnInvoiceOverdue;
	}

	public String getOneTrustJwt() {
		return oneTrustJwt;
	}

	public void setOneTrustJwt(String oneTrustJwt) {
		this.oneTrustJwt = oneTrustJwt;
	}

	public boolean isSsoFirstLogin() {
		return ssoFirstLogin;
	}

	public void setSsoFirstLogin(boolean ssoFirstLogin) {
		this.ssoFirstLogin = ssoFirstLogin;
	}

	/**
	 * Copies authorization (the same object), teams, status, token, time zone, offset, class and
	 * SSO flags. Social accounts are replaced only when the new result has them. isChecked,
	 * didRegisterClass, lockoutOnInvoiceOverdue and oneTrustJwt are left unchanged.
	 */
	public void updateLoginResult(TeamsLoginResult newResult) {
		setAuthorization(newResult.getAuthorization());
		setTeams(newResult.getTeams());
		setStatusCode(newResult.getStatusCode());
		setToken(newResult.getToken());

		setTimeZone(newResult.getTimeZone());
		setTimeZoneOffset(newResult.getTimeZoneOffset());
		setTeamClassEnabled(newResult.teamClassEnabled);
		setSsoFirstLogin(newResult.ssoFirstLogin);
		if (newResult.socials != null) {
			setSocials(newResult.socials);
		}
	}

	/**
	 * Matches first teams by id, and by type and alias ignoring case. Both results must have a
	 * first team with a non-null type and alias, or this throws a NullPointerException.
	 */
	public boolean isSameTeam(TeamsLoginResult other) {
		Team team1 = getFirstTeam();
		Team team2 = other.getFirstTeam();
		return team1.getTeamId() == team2.getTeamId() && team1.getTeamType().equalsIgnoreCase(team2.getTeamType()) && team1.getAlias().equalsIgnoreCase(team2.getAlias());
	}
}
