/*
 * Activity that resolves a Firebase Dynamic Link from the intent that launched it and passes the
 * link on. onCreate sets a blank layout, shows a waiting screen and starts resolution. The success
 * listener forwards any link it finds as an ACTION_VIEW intent, and both listeners dismiss the
 * waiting screen and finish the activity.
 */
package com.elrafen.ondeck.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.elrafen.ondeck.utilities.LogUtils;

public class FBDeepLinkingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare RelativeLayout becomes the content view, so nothing but the waiting screen shows
        // while the link resolves.
        RelativeLayout rootView = new RelativeLayout(this);
        setContentView(rootView);
        displayWaitingScreen("Parsing deep link");
        handleDeepLink();
    }

    private void handleDeepLink() {
        // Both listeners are registered with this activity, so the Tasks API drops them when it
        // stops; if the user leaves before resolution ends, neither callback runs and finish is
        // not called from here.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        dismissWaitingScreen();
                        // Get deep link from result (may be null if no link is found)
                        LogUtils.i("OnDeck getDynamicLink:pendingDynamicLinkData=" + pendingDynamicLinkData);
                        // A null result means no link was found. The activity then finishes without
                        // forwarding.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            LogUtils.i("OnDeck getDynamicLink:deepLink=" + deepLink.toString());
                            try {
                                // finish() is reached whether or not some activity accepted the intent.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.toString() ) ));
                                finish();
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The failure path dismisses the screen and finishes before logging, and
                        // forwards nothing.
                        dismissWaitingScreen();
                        finish();
                        LogUtils.i("OnDeck getDynamicLink:onFailure" + e.getMessage());
                    }
                });

    }
}
