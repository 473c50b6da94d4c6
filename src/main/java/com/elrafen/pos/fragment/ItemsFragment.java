/*
 * Shows a screen from the pos_items_fm layout inside the app's base fragment. Its lifecycle
 * overrides only call through to the superclass. The first time the view is shown it starts
 * analytics screen tracking, and Back sends the user back through the main activity.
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
 * viewName is set in the constructor so it is ready before any lifecycle callback reads it.
 */
public class ItemsFragment extends BaseFragment {
    public ItemsFragment() {
        viewName = ItemsFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_items_fm, container, false);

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

        startGoogleAnalyticsScreenTracking("POSHomeFragment");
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
        // Returning true marks Back as handled, so the default back handling does not also run.
        getMainActivity().back();
        return true;
    }
}
