package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Empty screen that holds the fragment container while no real screen is shown. Opening any other
 * fragment removes it (BaseActivity.openFragment, ViewNavigationImpl, CommonRouter).
 */
public class PlaceHolderFragment extends BaseFragment {
    public PlaceHolderFragment() {
        super();
        this.viewName = "PlaceHolderFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
