package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: the credentials used, the login result of each team, the account and the
 * account PIN. An id below 0 marks a user the server did not know.
 */
public class User implements Serializable {
    private int id;
    private String username;
    private String password;
    private String accountPIN;
    private boolean ssoFirstLogin;
    private Account account;
    private List<TeamsLoginResult> teamsLoginResultList = new ArrayList<>();

    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccountPIN() {
        return accountPIN;
    }

    public void setAccountPIN(String accountPIN) {
        this.accountPIN = accountPIN;
    }

    public boolean isSsoFirstLogin() {
        return ssoFirstLogin;
    }

    public void setSsoFirstLogin(boolean ssoFirstLogin) {
        this.ssoFirstLogin = ssoFirstLogin;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public List<TeamsLoginResult> getTeamsLoginResultList() {
        return teamsLoginResultList;
    }

    public void setTeamsLoginResultList(List<TeamsLoginResult> teamsLoginResultList) {
        this.teamsLoginResultList = teamsLoginResultList;
    }

    /**
     * The cached login result equal to the given one (TeamsLoginResult equality is by token), or
     * null when none is cached.
     */
    public TeamsLoginResult getTeamLoginResult(TeamsLoginResult loginResult) {
        if (teamsLoginResultList == null || loginResult == null) {
            return null;
        }
        for (TeamsLoginResult result : teamsLoginResultList) {
            if (result.equals(loginResult)) {
                return result;
            }
        }
        return null;
    }

    public void appendAuthentication(TeamsLoginResult loginResult) {
        if (teamsLoginResultList == null) {
            teamsLoginResultList = new ArrayList<>();
        }
        teamsLoginResultList.add(loginResult);
    }
}
