/*
 * Extends the shared vertical dashboard list with this app's tile holders, chosen by view type,
 * and falls back to the base class for other types. It also acts as the feedback holder's callback
 * target: finishing feedback refreshes the type-10 tile, and dismissing feedback removes that tile
 * and stores a dismiss flag. When a tile is dragged to a new position, onItemsOrderChanged
 * rewrites the index fields of the matching settings models and persists them.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.ui.view.HomeDashboardFeedbackViewHolder;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.entities.DashboardSettingModel;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;

import java.util.List;

public class VerticalHomeDashboardListView extends com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView
        implements ProvideFeedBackView.ProvideFeedbackInterface {

    public VerticalHomeDashboardListView(Context context) {
        super(context);
    }

    public VerticalHomeDashboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalHomeDashboardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Only the listed view types get holders from this class; every other type is handled by
        // super.getListItemHolder.
        switch (viewType) {
            case 4:
                return new HomeDashboardAttendanceViewHolder(getContext());
            case 13:
                return new KHomeDashboardClassAttendanceViewHolder(getContext());
            case 8:
                return new HomeDashboardSocialViewHolder(getContext());
            case 10:
                HomeDashboardFeedbackViewHolder holder = new HomeDashboardFeedbackViewHolder(getContext());
                // Hands this list to the feedback holder as its ProvideFeedbackInterface.
                holder.setAnInterface(this);
                return holder;
            case 3:
                return new HomeDashboardClassesViewHolder(getContext());
            case 12:
                return new HomeDashboardBusinessPublisherViewHolder(getContext());
            case 14:
                return new KHomeDashboardPOSViewHolder(getContext());
            default:
                return super.getListItemHolder(viewType);
        }
    }

    @Override
    public void endFlowProvideFeedback() {
        // Finds the position of the type-10 tile and refreshes only that item.
        notifyDataChanged(getPositionFromHomeDashboardTypeId(10));
    }
    @Override
    public void hideFeedback() {
        removePositionHomeDashboard(getPositionFromHomeDashboardTypeId(10));
        // After the tile is removed, the dismiss flag is stored under a key built by
        // ProvideFeedBackView.getTimeProvideFeedbackKey.
        PersistenceManager.putBoolean(ProvideFeedBackView.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), true);
    }

    @Override
    protected void onItemsOrderChanged(View view, int fromPos, int toPos) {
        List<DashboardSettingModel> models = ApplicationDataManager.AppSettingsPrivacyModel.getDashboardSettingsModelList();
        HomeDashboardObject fromObj = getItemAt(fromPos);
        HomeDashboardObject toObj = getItemAt(toPos);
        // Both default to 0, which is kept when no settings model matches a tile's type; when
        // several models match, the last one in the list wins.
        int fromIndex = 0;
        int toIndex = 0;
        for (int i = 0; i < models.size(); i++) {
            DashboardSettingModel item = models.get(i);
            if (item.getType() == fromObj.getType()) fromIndex = i;
            if (item.getType() == toObj.getType()) toIndex = i;
        }

        // Shift the indexes of the tiles between the moved tile's old and new place
        if (fromIndex < toIndex) {
            // Trace with model indexes 0,1,2,3 and a move from model position 1 to 3: model 3
            // takes index 1, then models 1 and 2 become 2 and 3, giving 0,2,3,1.
            models.get(toIndex).setIndex(models.get(fromIndex).getIndex());
            for (int i = fromIndex; i < toIndex; i++) {
                models.get(i).setIndex(models.get(i).getIndex() + 1);
            }
        } else {
            // Trace for a move from position 3 to 1 with indexes 0,1,2,3: model 1 takes index 3,
            // then models 2 and 3 become 1 and 2, giving 0,3,1,2. Equal positions also land here
            // and leave every index unchanged.
            models.get(toIndex).setIndex(models.get(fromIndex).getIndex());
            for (int i = toIndex + 1; i <= fromIndex; i++) {
                models.get(i).setIndex(models.get(i).getIndex() - 1);
            }
        }

        // The list is written back before updateTileOrder runs, and the whole settings model is
        // then persisted under "AppSettingsPrivacy".
        ApplicationDataManager.AppSettingsPrivacyModel.setDashboardSettingsModelList(models);
        ApplicationDataManager.AppSettingsPrivacyModel.updateTileOrder();
        ApplicationDataManager.persistPreferenceData("AppSettingsPrivacy", ApplicationDataManager.AppSettingsPrivacyModel);
    }
}
