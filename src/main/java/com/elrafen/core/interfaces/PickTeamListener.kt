package com.elrafen.core.interfaces

import com.elrafen.ondeck.entities.TeamsLoginResult

/**
 * Told what the user did in the team picker: a team that still needs its password is joined with
 * the password typed in, a team already signed in is simply selected.
 */
interface PickTeamListener {
    fun joinTeam(data: TeamsLoginResult, password: String)
    fun onNewTeamSelected(newSelectedItem: TeamsLoginResult)
}
