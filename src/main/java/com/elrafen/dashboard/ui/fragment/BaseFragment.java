package com.elrafen.dashboard.ui.fragment;

/**
 * Base of the dashboard package's Java fragments (MenuFragment, DashboardMyClassFragment). It is
 * the ondeck BaseFragment under this package's name, as DashboardBaseFragment is for the Kotlin ones.
 */
public class BaseFragment extends com.elrafen.ondeck.ui.fragments.BaseFragment {
}
