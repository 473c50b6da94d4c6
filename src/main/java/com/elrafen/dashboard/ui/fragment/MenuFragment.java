/*
 * Builds the side navigation drawer. It inflates a NavigationView, ties it to the fragment's
 * NavController with the drawer ids as top-level destinations, sets each item's label and icon,
 * and routes taps itself. A tap on help opens the remotely configured help link through
 * UIHelper.openWebLink. Other taps are turned by getAction into an ActionMenuItem and handed to
 * MainActivity as a serialized extra under MENU_KEY. The static id array drives the top-level set,
 * the labelling loop and isNavigationFromHamburgerMenu, so every id in it must also exist in the
 * drawer's menu.
 */
package com.elrafen.dashboard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.FirebaseAnalyticsService;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MenuFragment extends BaseFragment {

    /**
     * Ids of the drawer items; modifyMenuItem walks them in this order.
     */
    private static final Integer[] arrayNavigationId = new Integer[] {
            R.id.navigation_my_class,
            R.id.navigation_class_registration,
            R.id.navigation_event,
            R.id.navigation_job_sign_up,
            R.id.navigation_news,
            R.id.navigation_help,
            R.id.navigation_contact_us,
            R.id.navigation_settings_and_privacy,
            R.id.navigation_logout
    };

    /**
     * Extra key under which the chosen ActionMenuItem reaches MainActivity; HomeFragment uses the
     * same literal.
     */
    public static final String MENU_KEY = "MenuKey";

    /**
     * Check if navigation from hamburger menu
     */
    public static boolean isNavigationFromHamburgerMenu(int navigationId) {
        // The int is autoboxed to Integer, so contains compares it by equals against the array
        // entries; any id outside the array returns false.
        return Arrays.asList(arrayNavigationId).contains(navigationId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_menu, container, false);
        NavigationView navigationView = view.findViewById(R.id.navigationView);
        // My Classes is left out of this set when the current team has not registered a class.
        Set<Integer> topLevelDestinations = getSetMenu();
        // AppBarConfiguration is needed to properly handle the drawer arrow
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations)
                .build();

        // The NavController comes from the enclosing NavHostFragment, so this fragment must be
        // hosted inside one.
        NavController navController = NavHostFragment.findNavController(this);

        // Top-level destinations show the drawer icon instead of an up arrow; the cast requires
        // the host activity to be an AppCompatActivity.
        NavigationUI.setupActionBarWithNavController((AppCompatActivity) getActivity(), navController, appBarConfiguration);

        // This is needed to manage selection state of NavigationView items
        NavigationUI.setupWithNavController(navigationView, navController);
        modifyMenuItem(navigationView);

        // Replaces the listener that setupWithNavController installed, so taps go to onNavigation
        // instead of NavController navigation; returning true marks the item as selected.
        navigationView.setNavigationItemSelectedListener(item -> {
            onNavigation(item.getItemId());
            return true;
        });

        return view;
    }

    /**
     * Get Set menu item
     */
    private Set<Integer> getSetMenu() {
        // The set only feeds the top-level destinations, so leaving an id out changes that item's
        // action-bar behavior, not whether it is in the drawer.
        Set<Integer> set = new HashSet<>();
        for (int id : arrayNavigationId) {
            // Hide My Classes
            if(R.id.navigation_my_class == id && !CacheDataManager.getCurrentTeam().isDidRegisterClass()) {
                continue;
            }
            set.add(id);
        }

        return set;
    }

    /**
     * On navigation
     */
    protected void onNavigation(int itemId) {
        //Check if click help item
        if(R.id.navigation_help == itemId) {
            // The click is logged and the help interaction flag is saved before the URL check, so
            // both happen even when no help URL is configured.
            FirebaseAnalyticsService.INSTANCE.logClickViewHelpEvent(false);
            PersistenceManager.putBoolean("KEY_HELP_INTERACTION", true);
            String url = FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl();
            // An empty remote help URL ends the tap with nothing opened.
            if(TextUtils.isEmpty(url)) {
                return;
            }
            UIHelper.openWebLink(getContext(), url, UIHelper.getResourceString(getContext(),R.string.help), null, null);
            return;
        }
        //Get action menu from item id
        ActionMenuItem menu = getAction(itemId);
        // My Classes, class registration, settings and privacy, and logout all map to null in
        // getAction, so tapping them starts no activity.
        if(menu != null) {
            Intent intent = new Intent(getActivity(), CoreAppService.getInstance().getTUViewHelper().getClass(MainActivity.class));
            Bundle bundle = new Bundle();
            bundle.putSerializable(MENU_KEY, menu);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Get ActionMenuItem form item menu
     */
    protected ActionMenuItem getAction(int itemId) {
        ActionMenuItem actionMenuItem = null;
        // Events and Jobs Signup share the job-manager title and the EVENTS_JOBS parent type; only
        // the menu type differs, MEETS_ENTRIES versus JOB_MANAGER.
        if (R.id.navigation_event == itemId) {
            actionMenuItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.MEETS_ENTRIES);
            actionMenuItem.setParentType(Constants.MENU_ITEMS.EVENTS_JOBS);
        }
        else if (R.id.navigation_job_sign_up == itemId) {
            actionMenuItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
            actionMenuItem.setParentType(Constants.MENU_ITEMS.EVENTS_JOBS);
        }
        else if (R.id.navigation_news == itemId) {
            actionMenuItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_news), Constants.MENU_ITEMS.NEWS);

        }
        else if (R.id.navigation_contact_us == itemId) {
            // The contact title depends on CacheDataManager.isNAAUser: title_menu_contact_us when
            // true, title_menu_contact_team otherwise.
            String contactTitle = UIHelper.getResourceString(getContext(),CacheDataManager.isNAAUser()?R.string.title_menu_contact_us:R.string.title_menu_contact_team);
            actionMenuItem = new ActionMenuItem(Utils.getRandomInt(), contactTitle, Constants.MENU_ITEMS.CONTACT);
        }
        else  if (R.id.navigation_settings_and_privacy == itemId) {

        }
        else if(R.id.navigation_logout == itemId) {

        }

        return actionMenuItem;
    }

    /**
     * Set title, icon or add more text for the label
     */
    private void modifyMenuItem(NavigationView navigationView) {
        Integer[] ids = arrayNavigationId;
        for (int id : ids) {
            // Each id in the array must be found in the menu; an item with no action view stops
            // the whole loop, so later items keep their default look.
            View menuView = navigationView.getMenu().findItem(id).getActionView();
            if(menuView == null)
                return;

            // Every item except the last two gets the divider background.
            if(id != R.id.navigation_settings_and_privacy && id != R.id.navigation_logout) {
                menuView.setBackgroundResource(R.drawable.hamburger_menu_divider_margin);
            }

            ImageButton imgIcon = menuView.findViewById(R.id.icon);
            TextView textView = menuView.findViewById(R.id.text);
            if(id == R.id.navigation_my_class) {
                textView.setText("My Classes");
                imgIcon.setBackgroundResource(R.drawable.ic_tf_class);
                continue;
            }
            if(id == R.id.navigation_class_registration) {
                textView.setText("Classes Registration");
                imgIcon.setBackgroundResource(R.drawable.ic_tf_class);
                continue;
            }
            if(id == R.id.navigation_event) {
                textView.setText("Events");
                imgIcon.setBackgroundResource(R.drawable.ic_tf_class);
                continue;
            }
            if(id == R.id.navigation_job_sign_up) {
                textView.setText("Jobs Signup");
                imgIcon.setBackgroundResource(R.drawable.ic_tf_class);
                continue;
            }
            if(id == R.id.navigation_news) {
                textView.setText("News");
                imgIcon.setBackgroundResource(R.drawable.ic_tf_class);
                continue;
            }
            if(id == R.id.navigation_help) {
                ImageButton imageButton = menuView.findViewById(R.id.iconHelp);
                continue;
            }
            if(id == R.id.navigation_contact_us) {
                textView.setText("Contact Us");
                imgIcon.setBackgroundResource(R.drawable.ic_tf_class);
                continue;
            }
            if(id == R.id.navigation_settings_and_privacy) {
                textView.setText("Settings Privacy");
                imgIcon.setBackgroundResource(R.drawable.ic_tf_class);
                continue;
            }
            // The logout item shows the build version in its extra text view, and its label is
            // left untouched.
            if(id == R.id.navigation_logout) {
                TextView textVersion = menuView.findViewById(R.id.textVersion);
                textVersion.setText(CoreAppService.getBuildVersion());
            }
        }
    }
}
