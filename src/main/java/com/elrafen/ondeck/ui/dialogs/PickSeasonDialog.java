/*
 * Offers the seasons from CacheDataManager's select options as a single-choice list and passes the
 * chosen Season to PickSeasonDialogListener. The rows are rebuilt on each start, and the
 * onOptionSelected override records the picked row. Done closes the dialog only once a season has
 * been picked; otherwise it shows a warning and the dialog stays open. Cancel closes the dialog
 * without a result.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Season;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class PickSeasonDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    /**
     * It starts as null and is set only by onOptionSelected.
     */
    private Season selectedSeason;

    private PickSeasonDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.pick_season_dlg, container, false);
        ltContainer = parentView.findViewById(R.id.ltContainer);
        btnDone = parentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning leaves this dialog open, so the listener is never called with null.
                if (selectedSeason == null) {
                    DialogHelper.displayWarningDialog(PickSeasonDialog.this.getActivity(), UIHelper.getResourceString(getContext(), R.string.message_season_status_required));
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.onDoneButtonClicked(selectedSeason);
                    }
                }
            }
        });
        Button btnCancel = parentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByWidth(parentView);

        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on each start, so the list follows the current cache.
        loadSeasons();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = PickSeasonDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public PickSeasonDialogListener getListener() {
        return listener;
    }

    public void setListener(PickSeasonDialogListener listener) {
        this.listener = listener;
    }

    private void loadSeasons() {
        // Clearing first keeps rows from being added twice when onStart runs again.
        ltContainer.removeAllViews();
        for (Season season : CacheDataManager.getSelectOptions().getSeasons()) {
            this.ltContainer.addView(createFilterListItem(ltContainer, season, false));
        }
    }

    public interface PickSeasonDialogListener {
        void onDoneButtonClicked(Season season);

        void onCancelButtonClicked();
    }

    @Override
    protected void onOptionSelected(FilterOption selectedOption) {
        // The cast holds because loadSeasons builds rows only from Season objects.
        this.selectedSeason = (Season) selectedOption;
    }
}
