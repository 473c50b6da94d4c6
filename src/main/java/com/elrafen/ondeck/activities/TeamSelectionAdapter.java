/*
 * Lists the user's team login results as buttons and reports taps through a listener. The adapter
 * keeps its own list and overrides getItem and getCount, so ArrayAdapter's internal storage is
 * never used; setTeams swaps that list and triggers a redraw. getView styles each row from its
 * item and from the team cached as current. The current team gets green text, rows alternate white
 * and gray, and the left icon shows whether the item already has a token.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;

import java.util.ArrayList;
import java.util.List;

public class TeamSelectionAdapter extends ArrayAdapter<TeamsLoginResult> {

    /**
     * Starts empty, so getCount is 0 until setTeams runs. setTeams replaces the reference rather
     * than copying it, and getTeams returns this same list object.
     */
    private List<TeamsLoginResult> teamsLoginResultList;
    private TeamSelectionAdapterListener listener;

    public TeamSelectionAdapter(Activity context) {
        super(context, R.layout.team_list_view_item);
        teamsLoginResultList = new ArrayList<>();
    }

    @Override
    public TeamsLoginResult getItem(int position) {
        return teamsLoginResultList.get(position);
    }

    @Override
    public int getCount() {
        return teamsLoginResultList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are recycled, so everything below is set on every call, including the default
            // colours and backgrounds.
            convertView = View.inflate(getContext(), R.layout.team_list_view_item, null);
        }

        View v = convertView.findViewById(R.id.dividerView);
        // The divider is hidden only on the last row. With 3 items, positions 0 and 1 show it and
        // position 2 hides it.
        v.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);

        TeamsLoginResult result = teamsLoginResultList.get(position);
        ODButton btnView = convertView.findViewById(R.id.btnTeam);
        UIHelper.setControlOutlineProvider(getContext(), btnView, 25);
        btnView.setText(result.getFirstTeam().getName());
        // The listener call is handed to UIHelper.onRippleControlClicked with the value 50. While
        // no listener has been set, taps do nothing.
        btnView.setOnClickListener(view -> UIHelper.onRippleControlClicked(() -> {
            if (listener != null)
                listener.onItemClicked(position, result);
        }, 50));


        TeamsLoginResult currentTeamResult = CacheDataManager.getCurrentTeam();
        // A null cached result means no team counts as current, so every row gets black text.
        Team currentTeam = currentTeamResult==null?null:currentTeamResult.getFirstTeam();
        Drawable right = UIHelper.getDrawable(getContext(), R.drawable.ic_next_circle_small);

        //override name style for current team
        boolean currentSelected = currentTeam != null && currentTeam.equals(result.getFirstTeam());
        if (currentSelected) {
            btnView.setTextColor(UIHelper.getResourceColor(R.color.dark_green));
        }
        else {
            btnView.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }

        // With no token, a row always shows the untoken icon on the left and the next arrow on the
        // right. With a token, the arrow is dropped only on the current team's row.
        if(TextUtils.isEmpty(result.getToken())) {
            //need load token
            btnView.setCompoundDrawablesWithIntrinsicBounds(
                    UIHelper.getDrawable(getContext(), R.drawable.untoken_icon_green_small),
                    null,
                    right,
                    null);
        }
        else {
            btnView.setCompoundDrawablesWithIntrinsicBounds(
                    UIHelper.getDrawable(getContext(), R.drawable.token_icon_green_small),
                    null,
                    currentSelected ? null : right,
                    null);
        }
        // Row parity picks the background: even positions are white and odd positions gray. Both
        // the row and its button are set so a recycled view never keeps the other colour.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.button_select_team_white);
            btnView.setBackgroundResource(R.drawable.button_select_team_white);
        } else {
            convertView.setBackgroundResource(R.drawable.button_select_team_gray);
            btnView.setBackgroundResource(R.drawable.button_select_team_gray);
        }

        ImageView icTeamType = convertView.findViewById(R.id.icTeamType);
        // The type logo comes from the first team's team type.
        icTeamType.setImageDrawable(UIHelper.getDrawable(SportsTypeUtils.Companion.teamAppLogoDrawable(result.getFirstTeam().getTeamType())));

        return convertView;
    }

    public void setListener(TeamSelectionAdapterListener listener) {
        this.listener = listener;
    }

    public List<TeamsLoginResult> getTeams() {
        return teamsLoginResultList;
    }

    /**
     * notifyDataSetChanged makes the list view call getCount and getView again over the new list.
     */
    public void setTeams(List<TeamsLoginResult> teamsLoginResultList) {
        this.teamsLoginResultList = teamsLoginResultList;
        this.notifyDataSetChanged();
    }

    public interface TeamSelectionAdapterListener {
        void onItemClicked(int position, TeamsLoginResult data);
    }
}
