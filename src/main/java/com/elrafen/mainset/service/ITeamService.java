package com.elrafen.mainset.service;

import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "teamService")
public interface ITeamService {
    /**
     * The sport of the logged-in team (e.g. "swimming").
     */
    String getSportType();
}
