/*
 * Runs a meet timing screen with two pages, events and swimmers, and a navigator across the
 * run-meet-enabled meets. onCreate reads a UIMeetDetailInfo from the intent bundle into a static
 * field and registers it with MeetDataManager. initUIControls then builds both fragments, links a
 * ViewPager to the TabLayout and creates the navigator. Picking a meet in the navigator makes it
 * the current meet in meetInfo, posts it on the default EventBus and asks MeetDataManager for
 * entry limits, relay teams and race history. Successful results from the timing and race-results
 * screens switch to the swimmers page and reload its swimmers after a short delay, and a back
 * press goes to the fragment on the current page.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.swimcore.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsFragment;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersFragment;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;

import org.greenrobot.eventbus.EventBus;

public class TestSetTimingActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {
    /**
     * Created lazily by setupEventsFragment. instantiateItem overwrites it with the fragment the
     * pager actually holds, which may be one the FragmentManager restored.
     */
    private BaseFragment eventsFragment;
    /**
     * Created lazily by setupSwimmersFragment and overwritten by instantiateItem for page 1.
     * Several callers cast it to RunmeetMeetSwimmersFragment.
     */
    private BaseFragment swimmersFragment;
    private ODTextView lblScreenTitle;

    /**
     * The {@link AppSectionsPagerAdapter} that will provide fragments for each of the
     * sections. We use a {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory.
     */
    private AppSectionsPagerAdapter mAppSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;

    /**
     * The tab layout
     */
    private TabLayout tabLayout;

    /**
     * The process-wide default bus, so any subscriber registered on it receives the EBMeetEntry
     * posts.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Static, so it outlives this instance and other code can read it. onStart finishes the
     * activity when it is null.
     */
    public static UIMeetDetailInfo meetInfo;
    /**
     * Its items are meetInfo's run-meet-enabled meets, set in onStart. Positions it reports index
     * that same list.
     */
    private SimpleNavigationView<MEMeet> meetNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_set_timing_screen);

        initToolBar();

        // retrieve passed in parameters
        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // The parameters bundle must be present and must hold the info under its simple class
        // name.
        meetInfo = (UIMeetDetailInfo)bundle.getSerializable(UIMeetDetailInfo.class.getSimpleName());
        MeetDataManager.setMeetDetailInfo(meetInfo);
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        // Both fragments read meetInfo.getMeet(), so meetInfo must be set first, as onCreate does
        // before calling this method.
        setupSwimmersFragment();
        setupEventsFragment();

        // Create the adapter that will return a fragment for each of the two sections.
        mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager, attaching the adapter.
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(mAppSectionsPagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        lblScreenTitle = (ODTextView) findViewById(R.id.lblScreenTitle);
        // Opens on the page index carried in meetInfo, which can differ from the default first
        // page.
        viewPager.setCurrentItem(meetInfo.getTabIndex());

        meetNavigator = new SimpleNavigationView<MEMeet>(this) {
            @Override
            protected void showHeaderContentView(MEMeet data, LinearLayout ltContent) {
                // On the swimmers tab (position 1), the header is left untouched while the
                // swimmers fragment reports navigation as disabled. The same check guards
                // onNavigateTo below.
                if (tabLayout.getSelectedTabPosition() == 1) {
                    if(!((RunmeetMeetSwimmersFragment)swimmersFragment).isNavigationEnabled())
                        return;
                }

                MsTextView lblTitle = ltContent.findViewById(R.id.navTitle);
                if (lblTitle != null && data != null) {
                    lblTitle.setText(data.getEventTitle());
                    lblTitle.setGravity(Gravity.CENTER);
                    lblTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xxLargeFontSize));
                    lblTitle.setTypeface(UIHelper.defaultAppBoldFont);
                }
            }

            @Override
            protected void onNavigateTo(int position, MEMeet data) {
                if (tabLayout.getSelectedTabPosition() == 1) {
                    if(!((RunmeetMeetSwimmersFragment)swimmersFragment).isNavigationEnabled())
                        return;
                }
                // The position indexes getRunMeetEnabledMeets(), the same list onStart passes to
                // setItems, so navigator positions line up with it.
                MEMeet item = meetInfo.getRunMeetEnabledMeets().get(position);
                if (item != null)
                    onShowData(item);
            }
        };

        ViewGroup navContainerView = (ViewGroup) findViewById(R.id.ltNavigation);
        // The navigator is attached only when the layout has the ltNavigation container.
        if (navContainerView != null)
            navContainerView.addView(meetNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        ODIconButton btnSettings = (ODIconButton) findViewById(R.id.btnRunmeetSettings);
        btnSettings.setButtonBackgroundResource(R.drawable.ic_setting_black_24dp);
        btnSettings.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // The settings button opens the split-distance dialog. OK shows a confirmation
                // message, and Cancel does nothing.
                OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(TestSetTimingActivity.this, new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        DialogHelper.displayInfoDialog(TestSetTimingActivity.this, "Split Distance Config has been saved successfully.");
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
    }

    /**
     * The meet is stored in meetInfo first, so the bus payload and all three MeetDataManager
     * requests use the new meet and its id.
     */
    protected void onShowData(MEMeet meet) {
        meetInfo.setMeet(meet);
        eventBus.post(new EBMeetEntry(meetInfo.getMeet()));

        MeetDataManager.getMeetMaxEntryInfo(meetInfo.getMeet().getId(), null);
        MeetDataManager.getAllRelayTeams(meetInfo.getMeet().getId(), false, null, null);
        MeetDataManager.getRacesHistory(meetInfo.getMeet().getId(), true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The static meetInfo being null ends the activity before any code below can read it.
        if(meetInfo == null) {
            finish();
            return;
        }
        // The NAA-user check picks between the swim-meet and meet-event titles. The result is set
        // on both the screen label and the activity title.
        lblScreenTitle.setText(UIHelper.getResourceString(this, CacheDataManager.isNAAUser() ? R.string.title_menu_swim_meet : R.string.title_menu_meet_event));
        this.setTitle(UIHelper.getResourceString(this, CacheDataManager.isNAAUser() ? R.string.title_menu_swim_meet : R.string.title_menu_meet_event));

        Bundle bundle = getIntent().getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS);
        // onStart runs on every return to this activity, so a true IsFutureMeet flag reselects the
        // swimmers tab each time.
        if (bundle.getBoolean("IsFutureMeet", false))
            tabLayout.getTabAt(1).select();

        // The items are reloaded from meetInfo on every start, then the navigator is pointed at
        // the current meet, which onShowData may have changed.
        if (meetNavigator!=null) {
            meetNavigator.setItems(meetInfo.getRunMeetEnabledMeets());
            meetNavigator.navigateTo(meetInfo.getMeet());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Registers this activity as the tab listener and gives each tab a custom view inflated from
     * meet_entry_custom_tab. Tab 0 starts in the blue selected style and tab 1 with the plain
     * member icon.
     */
    private void setupTabIcons() {
        tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        tabLayout.setOnTabSelectedListener(this);

        View tabView = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        TextView title = tabView.findViewById(R.id.txtTitle);
        title.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        title.setText("EVENTS");
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
        title.setCompoundDrawablePadding(5);

        tabLayout.getTabAt(0).setCustomView(tabView);
        tabView = LayoutInflater.from(this).inflate(R.layout.meet_entry_custom_tab, null);
        title = tabView.findViewById(R.id.txtTitle);
        title.setText(" " + UIHelper.getResourceString(R.string.label_members));
        title.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawableId(com.elrafen.swimcore.R.drawable.ic_brand_member_small), 0, 0, 0);
        title.setCompoundDrawablePadding(5);

        tabLayout.getTabAt(1).setCustomView(tabView);

        // Depends on TabLayout's internal hierarchy: child 0 is the strip and each of its children
        // is one tab's LinearLayout, whose padding is cleared here.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // get the tabLayout Strip
            LinearLayout tabContainer = (LinearLayout) tabLayout.getChildAt(0);

            // get the specific view (actually linearLayout)
            LinearLayout tabStrip =  (LinearLayout) tabContainer.getChildAt(i);

            // clear the padding
            tabStrip.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Only creates the fragment when the field is null, so the calls from initUIControls and
     * getItem share one instance. The meet is passed under the key "Meet".
     */
    private void setupSwimmersFragment() {
        if (swimmersFragment == null) {
            swimmersFragment = new RunmeetMeetSwimmersFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("Meet", meetInfo.getMeet());
            swimmersFragment.setArguments(bundle);

            swimmersFragment.setFragmentCodeRequest(0);
        }
    }

    private void setupEventsFragment() {
        if (eventsFragment == null) {
            eventsFragment = new RunmeetMeetEventsFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("Meet", meetInfo.getMeet());
            eventsFragment.setArguments(bundle);

            eventsFragment.setFragmentCodeRequest(0);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewGroup tabView = (ViewGroup) tab.getCustomView();
        // The casts assume the custom view's root is a ViewGroup whose first child is the title
        // TextView, as inflated in setupTabIcons.
        TextView title = (TextView) tabView.getChildAt(0);
        title.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
        // The swimmers tab is found by identity with getTabAt(1); any other tab gets the events
        // icon.
        if (tabLayout.getTabAt(1) == tab) {
            title.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawableId(com.elrafen.swimcore.R.drawable.ic_brand_member_blue_small), 0, 0, 0);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_blue_small, 0, 0, 0);
        }

        // Keeps the pager on the page of the tab that was just selected.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ViewGroup tabView = (ViewGroup) tab.getCustomView();
        TextView title = (TextView) tabView.getChildAt(0);
        title.setTextColor(UIHelper.getResourceColor(this, R.color.primary_black));

        if (tabLayout.getTabAt(1) == tab) {
            title.setCompoundDrawablesWithIntrinsicBounds(UIHelper.getDrawableId(com.elrafen.swimcore.R.drawable.ic_brand_member_small), 0, 0, 0);
        } else {
            // An unselected events tab gets the gray icon and a selected one the blue icon. The
            // text colour switches between black and blue the same way.
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mr_event_gray_small, 0, 0, 0);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private class AppSectionsPagerAdapter extends FragmentPagerAdapter {

        public AppSectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Any position other than 1 yields the events fragment. Both branches refresh the
            // toolbar with the same swim-meet title.
            if (i != 1) {
                setupEventsFragment();
                invalidateToolbarSingleFragment(getResources().getString(R.string.title_menu_swim_meet));
                return eventsFragment;
            } else {
                setupSwimmersFragment();
                // Fragment # 1 - This will show SwimmerFragment
                invalidateToolbarSingleFragment(getResources().getString(R.string.title_menu_swim_meet));
                return swimmersFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the fields on the fragments the pager actually shows, including restored ones.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Position 1 maps to the swimmers field and every other position to the events field,
            // the same split getItem uses.
            if (position == 1)
                swimmersFragment = (BaseFragment) fragment;
            else
                eventsFragment = (BaseFragment) fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages: 0 for events and 1 for swimmers. Code throughout this class relies on
            // that numbering.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same split as getItem: position 1 is SWIMMERS and every other position is
            // EVENTS.
            if(position == 1)
                return "SWIMMERS";
            return "EVENTS";
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Either request code with RESULT_OK switches to the swimmers page, then
                    // reloads that fragment's swimmers for the current meet 100 ms later, passing
                    // true. Other request codes and cancelled results change nothing.
                    case Constants.RACE_TIMING_REQUEST_CODE:
                    case Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE:
                        viewPager.setCurrentItem(1);

                        // The 100 ms delay lets the page switch take effect before the swimmers
                        // fragment is asked to reload.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((RunmeetMeetSwimmersFragment)swimmersFragment).loadEventSwimmers(meetInfo.getMeet(), true);
                                    }
                                });
                            }
                        }, 100);
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(dismissWaitingView())
            return;

        // The press goes to the fragment on the current page and is treated as consumed whatever
        // handleBackPressed returns. super.onBackPressed runs only when that page's fragment field
        // is still null.
        if(viewPager.getCurrentItem() == 0 && eventsFragment!=null) {
            eventsFragment.handleBackPressed();
            return;
        }
        else if(viewPager.getCurrentItem() == 1 && swimmersFragment!=null) {
            swimmersFragment.handleBackPressed();
            return;
        }

        super.onBackPressed();
    }
}
