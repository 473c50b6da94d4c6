package com.elrafen.ondeck;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.vn.daltenor.iinterface.IProgressWatcher;

/**
 * Contract every host activity gives its screens: opening a fragment with the menu item it belongs
 * to, going back to the screen that opened it, and the progress watchers shown while data loads.
 * BaseActivity holds the implementation of each method.
 */
public interface IBaseActivity {
    ActionMenuItem createMenuItem(String actionTitle, Constants.MENU_ITEMS menuItem);

    void openFragment(Bundle bundle, Fragment fragment, boolean isBackStack, ActionMenuItem item);

    void showView(Bundle argument, Fragment fragment);

    void showView(Fragment fragment);

    void back();

    void back(int requestCode, int resultCode);

    void backToParent();

    void backToParent(int requestCode, int resultCode);

    void backToParent(int requestCode, int resultCode, Bundle bundle);

    IProgressWatcher getDefaultProgressWatcher();

    IProgressWatcher getDefaultProgressWatcher(boolean isCancellable);

    IProgressWatcher getDefaultProgressWatcher(String message);

    IProgressWatcher getSnackBarProgressWatcher(String message, Runnable doWhenShow);

    void gotoScreen(ActionMenuItem item);

    boolean popBackStackToFragment(String tag);
}
