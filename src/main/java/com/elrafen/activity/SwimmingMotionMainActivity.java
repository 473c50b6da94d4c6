/*
 * Activity that adds swimming-specific navigation to the shared main activity. It opens the video
 * producer screen itself and hands every other menu type to the parent. It also builds the test
 * set times report with a request code taken from its arguments, suffixes the module name, and
 * always shows the menu.
 */
package com.elrafen.activity;

import android.os.Bundle;

import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.fragment.SwimmingVideoProducerFragment;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailFragment;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.swimcore.reports.testsetresult.TestSetTimesReportFragment;

public class SwimmingMotionMainActivity extends Hilt_SwimmingMotionMainActivity {

    @Override
    protected String getAccountDetailFragmentName() {
        return GMAccountDetailFragment.class.getSimpleName();
    }

    @Override
    public void gotoScreen(ActionMenuItem menuItem) {
        switch (menuItem.getType()) {
            case VIDEO_PRODUCER:
                // When the breadcrumb can be reset to this item, the existing fragment is reused
                // by popping back to its tag instead of creating a new one.
                if (resetBreadcrumbToItem(menuItem)) {
                    popBackStackToFragment("SwimmingVideoProducerFragment");
                } else {
                    SwimmingVideoProducerFragment fragment = new SwimmingVideoProducerFragment();
                    // The title falls back to the literal "Videos" when the Video_Video_Upload
                    // permission is not allowed.
                    String title = PermissionHelper.Companion.isAllow("Video_Video_Upload") ? getString(com.elrafen.core.R.string.title_menu_video_producer) : "Videos";
                    fragment.setTitle(title);
                    showView(fragment);
                }
                break;
            default:
                super.gotoScreen(menuItem);
                break;
        }
    }

    @Override
    public String getModuleName() {
        // For example, a parent module name of "Core" yields "Core_Swimming".
        return String.format("%s_%s", super.getModuleName(), "Swimming");
    }

    @Override
    public void showTestSetTimesReportView(Bundle args) {
        TestSetTimesReportFragment reportsFragment = new TestSetTimesReportFragment();
        // A null bundle and a missing RequestCode key both give 0.
        reportsFragment.setFragmentCodeRequest(args != null ? args.getInt("RequestCode", 0) : 0);
        menuBreadcrumb.add(createMenuItem(getString(com.elrafen.core.R.string.title_header_test_set_times_report), Constants.MENU_ITEMS.REPORTS));
        showView(args, reportsFragment);
    }

    @Override
    public boolean isShowMenu() {
        return true;
    }
}
