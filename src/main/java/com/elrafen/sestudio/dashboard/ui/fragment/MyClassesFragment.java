package com.elrafen.sestudio.dashboard.ui.fragment;

/**
 * The shared my classes screen, with the home-as-up button turned on.
 */
public class MyClassesFragment extends com.elrafen.sestudio.ui.fragments.MyClassesFragment {
    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }
}
