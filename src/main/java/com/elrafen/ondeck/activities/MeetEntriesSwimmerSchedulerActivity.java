/*
 * Hosts one MeetEntriesSwimmerSchedulerFragment for a meet and swimmer that are read from a bundle
 * CoreAppService holds under this class's simple name. The activity finishes at once if that
 * bundle is missing. Back and toolbar-up let the current fragment handle the press first.
 * Otherwise they finish with RESULT_OK when the fragment says its data needs reloading.
 */
package com.elrafen.ondeck.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesSwimmerSchedulerFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class MeetEntriesSwimmerSchedulerActivity extends BaseActivity {
    private MEMeet meet;
    private Swimmer swimmer;
    private MeetEntriesSwimmerSchedulerFragment schedulerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super gets a fresh empty Bundle, so savedInstanceState is not passed on.
        super.onCreate(new Bundle());
        setContentView(R.layout.meet_entries_swimmer_scheduler_screen);

        Bundle bundle = CoreAppService.getInstance().getBundle(MeetEntriesSwimmerSchedulerActivity.class.getSimpleName());
        if (bundle == null) {
            finish();
            return;
        }

        initToolBar();

        // These keys must match the ones used when the bundle was stored.
        meet = (MEMeet) bundle.getSerializable("MEMeet");
        swimmer = (Swimmer) bundle.getSerializable("Swimmer");
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        ((ODTextView) findViewById(R.id.txtTitle)).setText(UIHelper.getResourceString(this, R.string.title_header_member_entry));
        addChildFragments();
    }

    @Override
    protected void onStart(){
        super.onStart();
        // The fragment is created in onCreate, so it exists here. Its data is shown again each
        // time the activity becomes visible.
        schedulerFragment.showData(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Add the MeetEntriesSwimmerSchedulerFragment to this activity
     */
    private void addChildFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        schedulerFragment = new MeetEntriesSwimmerSchedulerFragment(meet, null);
        schedulerFragment.setFragmentCodeRequest(0);
        schedulerFragment.setSwimmer(swimmer);
        // The fragment gets the selected swimmer plus the list MeetDataManager currently displays.
        schedulerFragment.setSwimmers(MeetDataManager.getDisplayingSwimmerList());
        ft.add(R.id.ltContent, schedulerFragment).commit();
        invalidateToolbarSingleFragment(UIHelper.getResourceString(this, R.string.title_header_member_entry));
    }

    /**
     * Handle onBackPressed
     */
    @Override
    public void onBackPressed() {
    	boolean isConsume = false;
    	Fragment curFragment = getCurrentFragment();
    	if(curFragment != null && curFragment instanceof BaseFragment) {
    		// The fragment's handler always runs first, even when the waiting view is then
    		// dismissed and the press ends there.
    		isConsume = ((BaseFragment) curFragment).handleBackPressed();
    	}
        if(dismissWaitingView()) return;

        if(!isConsume) {
            // RESULT_OK is returned only when the fragment needs reloading; otherwise the default
            // back handling runs.
            if(schedulerFragment.isNeedsLoadingData()){
                setResult(RESULT_OK);
                finish();
            }
            else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Handle onHomeAsUp
     */
    @Override
    protected void onHomeAsUpClicked() {
    	boolean isConsume = false;
    	Fragment curFragment = getCurrentFragment();
    	if(curFragment != null && curFragment instanceof BaseFragment) {
    		// The fragment is offered the press only if it enables home-as-up. Unlike back, this
    		// path does not check the waiting view and always finishes when the press is not
    		// handled.
    		if(((BaseFragment)curFragment).displayHomeAsUpEnabled()) {
    			isConsume = ((BaseFragment) curFragment).handleBackPressed();
    		}
    	}
        if(!isConsume) {
            if (schedulerFragment.isNeedsLoadingData()) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }
}
