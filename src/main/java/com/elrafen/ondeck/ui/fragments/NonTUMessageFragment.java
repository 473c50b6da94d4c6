/*
 * Inflates its layout and wires the learn-more button to send an analytics event and then open a
 * fixed web page. The title is applied from the inherited title field in each onStart. The status
 * bar tint set in onResume is undone in onPause through the main activity.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Information screen with a learn-more button that opens a web page. It tints the status bar while
 * resumed.
 */
public class NonTUMessageFragment extends BaseFragment {
    public NonTUMessageFragment() {
        super();
        this.viewName = "NonTUMessageFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.non_tu_message_fm, container, false);
        initUIControls(fragmentView);
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        rootView.findViewById(R.id.btnLearnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is sent before the browser opens, so the click is recorded
                // even though the user then leaves the app.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("ymca", "learn_more", "click");
                openUrlInBrowser("http://info.example/learn-more");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the title field inherited from BaseFragment and applies it again on every start.
        setTitle(this.title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume and reset in onPause.
        getMainActivity().setStatusBarColor(UIHelper.getResourceColor(this.getContext(), R.color.ymca_color_status_code_not_submitted));
    }

    @Override
    public void onPause() {
        super.onPause();
        IMainActivity mainActivity = getMainActivity();
        // If no main activity is available, onPause returns early and the status bar colour is
        // left as it is.
        if(mainActivity == null) {
            return;
        }
        mainActivity.resetStatusBarColor();
    }

}
