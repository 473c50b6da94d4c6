/*
 * Screen that hosts a feedback view reached from navigation. The constructor sets the view name
 * and title and calls the business-review check with null arguments. initUIControls binds the
 * ProvideFeedBackView, sets this fragment as its callback, and tags its analytics with the label
 * "navigation". Both callbacks have empty bodies, so hiding or ending the feedback flow leaves
 * this screen as it is. The screen view is tracked in viewFirstShown.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;

public class FeedbacksFragment extends BaseFragment implements ProvideFeedBackView.ProvideFeedbackInterface {
    private ProvideFeedBackView feedbackView;

    public FeedbacksFragment() {
        viewName = "FeedbacksFragment";
        setTitle(UIHelper.getResourceString(R.string.title_menu_provide_feedback));
        BusinessReviewDataManager.Companion.checkBusinessReviewEnabled(null, null);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        AnalyticsService.INSTANCE.trackScreenView("Provide Feedback");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.feedback_fm, container, false);
        // initUIControls runs before the view is returned, so feedbackView and its callback are
        // set before the view can call back.
        initUIControls(fragmentView);
        return fragmentView;

    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        feedbackView = (ProvideFeedBackView) rootView.findViewById(R.id.feedbackView);
        // This fragment is passed as the callback, so the view's hide and end-of-flow calls land
        // in the two empty methods below.
        feedbackView.setAnInterface(this);
        feedbackView.setAnalyticsLabel("navigation");
    }

    @Override
    public void hideFeedback() {

    }

    @Override
    public void endFlowProvideFeedback() {

    }


}
