/*
 * Lists the teams returned at login so the user can pick one. submit keeps the raw
 * TeamsLoginResult list and, in parallel, maps each entry to a TeamUIData wrapped in a BaseItem,
 * then refreshes the list. Binding styles each row by whether it is the cached current team and
 * whether it has a token. A click maps the row back to its TeamsLoginResult by team id and hands
 * it to pickTeamListener.
 */
package com.elrafen.sportsmotion.ui.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.R
import com.elrafen.databinding.TeamListViewItemBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.widgets.recyclerview.BaseAdapter
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Team
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.ui.helpers.UIHelper

class PickTeamAdapter(context: Context) : BaseAdapter(context) {
    /**
     * Read once when the adapter is built, so later changes to the cached team do not change which
     * row is marked current.
     */
    private val currentTeam: Team? = CacheDataManager.getCurrentTeam()?.firstTeam
    /**
     * Kept alongside items so a click can return the full login result rather than the display
     * data.
     */
    private var teamsResults = mutableListOf<TeamsLoginResult>()
    var pickTeamListener: ((team: TeamsLoginResult?) -> Unit)? = null

    fun submit(teams: List<TeamsLoginResult>) {
        teamsResults.apply {
            clear()
            addAll(teams)
        }
        // Every item is created with type 0, matching getItemViewType, so all rows use
        // TeamHolderItem.
        val list = teams.map { team -> createTeamUI(team) }.map { data -> BaseItem(0, data) }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    private fun createTeamUI(team: TeamsLoginResult): TeamUIData {
        // A team is current only if the id matches and type and alias match ignoring case, e.g. id
        // 12 "SWIM"/"abc" against 12 "swim"/"ABC" is current. When both sides lack these values,
        // the nulls compare equal, so the row is also marked current.
        val isCurrentTeam = team.firstTeam?.teamId == currentTeam?.teamId &&
                team.firstTeam?.teamType.equals(currentTeam?.teamType, true) &&
                team.firstTeam?.alias.equals(currentTeam?.alias, true)
        return TeamUIData(
            team.firstTeam?.name,
            team.token,
            isCurrentTeam,
            team.firstTeam?.teamId.safe().toLong()
        )
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return TeamHolderItem(
            TeamListViewItemBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = items[position] as BaseItem
        val team = item.data as? TeamUIData
        if (team != null && holder is TeamHolderItem) {
            holder.data = team
            holder.setOnItemClicked {
                // The first result with the same id wins if ids repeat; if none matches, the
                // listener receives null.
                val teamWillSelect = teamsResults.firstOrNull { it.firstTeam?.teamId.safe().toLong() == team.teamId }
                pickTeamListener?.invoke(teamWillSelect)
            }
        }
    }

    private class TeamHolderItem(val binding: TeamListViewItemBinding) :
        BaseViewHolder<TeamUIData>(binding.root) {

        override fun bind(item: TeamUIData?) {
            // A null item leaves the row as it was.
            item ?: return

            UIHelper.setControlOutlineProvider(context, binding.btnTeam, 25)
            binding.btnTeam.text = item.teamName
            val nextIcon = UIHelper.getDrawable(context, R.drawable.ic_next_circle_small)
            // Check current team
            val isCurrent = item.isActive.safe()
            if (isCurrent) {
                binding.btnTeam.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
            } else {
                binding.btnTeam.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            }
            // Rows without a token show the untoken icon and a next arrow; rows with a token show
            // the token icon, and the arrow is dropped for the current team.
            if (TextUtils.isEmpty(item.teamToken.safe())) {

                binding.btnTeam.setCompoundDrawablesWithIntrinsicBounds(
                    UIHelper.getDrawable(context, R.drawable.untoken_icon_green_small),
                    null,
                    nextIcon,
                    null
                )
            } else {
                binding.btnTeam.setCompoundDrawablesWithIntrinsicBounds(
                    UIHelper.getDrawable(context, R.drawable.token_icon_green_small),
                    null,
                    if (isCurrent) null else nextIcon,
                    null
                )
            }
            // Rows alternate backgrounds by position: 0 and 2 are white, 1 and 3 gray.
            val shouldHighlight = adapterPosition % 2 == 0
            binding.root.setBackgroundResource(if (shouldHighlight) R.drawable.button_select_team_white else R.drawable.button_select_team_gray)
            binding.btnTeam.setBackgroundResource(if (shouldHighlight) R.drawable.button_select_team_white else R.drawable.button_select_team_gray)
        }

        fun setOnItemClicked(handler: (item: TeamUIData) -> Unit) {
            binding.btnTeam.setOnClickListener { view ->
                data?.let {
                    UIHelper.onRippleControlClicked({
                        handler(it)
                    }, 50)
                }
            }
        }
    }

    /**
     * teamId defaults to 0 when not given.
     */
    private data class TeamUIData(val teamName: String?, val teamToken: String? , val isActive: Boolean?, val teamId: Long = 0L)
}
