/*
 * Routes the base team-feed screen's two navigation hooks, opening notification settings and
 * opening an item's detail, through the Jetpack Navigation controller hosting this fragment,
 * looking the controller up once and reusing it.
 */
package com.elrafen.dashboard.ui.fragment.teamfeed;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.ondeck.entities.TeamFeedItem;

public class TeamFeedsFragment extends com.elrafen.ondeck.ui.fragments.TeamFeedsFragment {
    private NavController navController;
    /**
     * Resolves the controller on first use and caches it; the lookup needs the fragment to sit
     * inside a NavHostFragment.
     */
    private NavController getCurrentNavController(){
        if (navController == null){
            navController = NavHostFragment.findNavController(this);
        }
        return navController;
    }

    @Override
    protected void openNotificationSetting() {
        getCurrentNavController().navigate(R.id.tf_notification_setting);
    }

    @Override
    protected void openFeedItemDetail(TeamFeedItem pItem, ContentItemBaseModel pModelFocused) {
        Bundle bundle = new Bundle();
        // Both objects travel as Serializable under fixed keys, so the receiving screen must read
        // the same key strings.
        bundle.putSerializable("k_ITEMDETAIL", pItem);
        bundle.putSerializable("k_MODELFOCUSED", pModelFocused);
        getCurrentNavController().navigate(R.id.tf_item_detail, bundle);
    }
}
