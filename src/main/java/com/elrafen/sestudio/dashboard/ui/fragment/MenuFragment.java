/*
 * Customizes the shared menu with a class sign-up action that opens an external web page, and with
 * a my-classes menu item. All other actions fall through to the parent.
 */
package com.elrafen.sestudio.dashboard.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

public class MenuFragment extends com.elrafen.dashboard.ui.fragment.MenuFragment {

    @Override
    protected void onNavigation(int actionId) {
        if (R.id.navigation_class_registration == actionId) {
            AnalyticsService.INSTANCE.trackScreenView("CLASS_SIGN_UP");
            // The URL template is filled in order with the service base URL and then the team
            // alias, so it needs two string placeholders.
            String formattedUrl = String.format(UIHelper.getResourceString(R.string.url_class_signup), ServiceFactory.URL, CacheDataManager.getTeamAlias());
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(formattedUrl));
            startActivity(i);
            // Returns early so the parent does not also handle this action.
            return;
        }
        super.onNavigation(actionId);
    }

    @Override
    protected ActionMenuItem getAction(int actionId) {
        if ( actionId == R.id.navigation_my_class) {
            // Uses a random id rather than the action id, and places the item under the class and
            // calendar parent group.
            ActionMenuItem item = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_my_classes), Constants.MENU_ITEMS.MY_CLASS);
            item.setParentType(Constants.MENU_ITEMS.CLASS_AND_CALENDAR );
            return item;
        }
        return super.getAction(actionId);
    }
}
