/*
 * Fragment that only inflates the my-class dashboard layout. It passes false for attaching to the
 * container, leaving that to the fragment system.
 */
package com.elrafen.sestudio.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.fragment.BaseFragment;

public class DashboardMyClassFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard_my_class_fm, container, false);
    }
}
