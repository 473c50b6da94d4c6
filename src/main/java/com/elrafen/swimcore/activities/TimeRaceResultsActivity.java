/*
 * Shows a time race's results in one fragment inside the ltContent container. The fragment is
 * built from the UITimeRaceResultsInfo object in the launching intent's parameter bundle. Every
 * way out returns RESULT_OK with an Action code in a parameter bundle: next race when the fragment
 * asks for it, exit otherwise. The Home label and the back button both go through onQuitScreen. If
 * the results are unsaved, it first asks whether to save them.
 */
package com.elrafen.swimcore.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.TimeRaceResultsFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class TimeRaceResultsActivity extends Hilt_TimeRaceResultsActivity {

    /**
     * Set in addChildFragments to either the restored fragment or a new one. onQuitScreen reads
     * it, so initUIControls must have run before any quit.
     */
    private TimeRaceResultsFragment resultsFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_race_results_screen);
        // setContentView must come first, because initUIControls looks up txtHome and the
        // ltContent container in this layout.
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        findViewById(R.id.txtHome).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onQuitScreen();
                    }
                });
        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments(){
        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        resultsFragment = (TimeRaceResultsFragment) fragmentManager.findFragmentById(R.id.ltContent);
        // After the activity is recreated, the fragment manager has already re-added the fragment,
        // so adding it again would stack a second copy. The restored flag skips both building a
        // new fragment and the add.
        boolean restored = resultsFragment != null;
        if (!restored) resultsFragment = new TimeRaceResultsFragment((UITimeRaceResultsInfo) bundle.getSerializable("UITimeRaceResultsInfo"));
        // The request code and listener are set on both paths, so a restored fragment also reports
        // to this activity instance.
        resultsFragment.setFragmentCodeRequest(0);
        resultsFragment.setListener(new TimeRaceResultsFragment.TimeRaceResultsFragmentListener() {
            @Override
            public void onNextRace() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // This marks "go to next race"; the caller can tell it apart from
                // TIME_RACE_ACTION_EXIT only by this value, since both return RESULT_OK.
                bundle.putInt("Action", Constants.TIME_RACE_ACTION_NEXT_RACE);
                intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The transaction is committed only when a new fragment is added. On restore it is begun
        // but never committed.
        if (!restored) fragmentTransaction.add(R.id.ltContent, resultsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back uses the same save prompt as the Home label instead of finishing right away.
        onQuitScreen();
    }

    private void onQuitScreen(){
        // Unsaved results open a Save/Discard dialog, while saved results exit at once.
        if(!resultsFragment.isResultSaved()){
            DialogHelper.displayConfirmDialog(this, "Save To Meet Results"
                    , "Do you want to save this Meet Result?"
                        , UIHelper.getResourceString(TimeRaceResultsActivity.this, R.string.label_save).toUpperCase()
                            , UIHelper.getResourceString(TimeRaceResultsActivity.this, R.string.label_discard)
                    , new ConfirmDialog.ConfirmDialogListener() {

                        @Override
                        public void onOKButtonClicked() {
                            // Saving does not call finish, so the screen stays open after the
                            // save.
                            resultsFragment.saveMeetResultChanges();
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            // Discarding ends with the same TIME_RACE_ACTION_EXIT result as
                            // leaving after the results were already saved.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("Action", Constants.TIME_RACE_ACTION_EXIT);
                            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
        else{
            // The results are already saved, so it leaves without asking.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("Action", Constants.TIME_RACE_ACTION_EXIT);
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
