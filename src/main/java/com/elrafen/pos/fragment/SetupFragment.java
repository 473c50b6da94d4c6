/*
 * Shows a setup screen from the pos_setup_fm layout inside the app's base fragment. Its lifecycle
 * overrides only call through to the superclass, except the first showing, which starts analytics
 * screen tracking under the fragment's class name. Back goes through the main activity.
 */
package com.elrafen.pos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

/**
 * viewName takes the simple class name, "SetupFragment", in the constructor so it is set before
 * the first showing reads it.
 */
public class SetupFragment extends BaseFragment {
    public SetupFragment() {
        viewName = SetupFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setup_fm, container, false);

        initUIControls(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        // Reports this screen under its own name, so analytics can tell it apart from ItemsFragment.
        startGoogleAnalyticsScreenTracking(viewName);
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();

    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

    }

    @Override
    public boolean handleBackPressed() {
        // Back goes through the main activity's own navigation, and returning true stops any other
        // back handling from running.
        getMainActivity().back();
        return true;
    }
}
