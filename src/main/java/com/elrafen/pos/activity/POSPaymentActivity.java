/*
 * A screen that hosts the payment-processing fragment for one sale account. onCreate reads the
 * "Account" extra, then builds the toolbar and controls, which adds the fragment once with that
 * account in its arguments. Back press closes the screen. The result of permission request 19 is
 * posted on the default EventBus as a "PERMISSION_REQUIRED" event that carries whether it was
 * granted.
 */
package com.elrafen.pos.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.compatibility.IntentCompat;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;
import com.elrafen.pos.ui.payment.PosPaymentProcessFragment;

import org.greenrobot.eventbus.EventBus;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class POSPaymentActivity  extends Hilt_POSPaymentActivity {
    private DataViewSaleAccount account;
    private View appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_payment_screen);
        // The account must be read before initUIControls, because addChildFragments copies this
        // field into the fragment's arguments.
        account = IntentCompat.Companion.getSerializableExtra(getIntent(), "Account",
                DataViewSaleAccount.class);
        initToolBar();
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        appBarLayout = findViewById(R.id.mainAppBarLayout);
        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is set on every start, not only on creation.
        invalidateToolbarSingleFragment(getResources().getString(R.string.pos_process_payment_title));
    }

    private void  addChildFragments() {
        // After recreation the fragment manager restores the existing fragment into ltContent, so
        // adding another here would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.ltContent) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = getProcessPaymentFragment();
        fragment.setFragmentCodeRequest(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Account", account);
        fragment.setArguments(bundle);
        ft.add(R.id.ltContent, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back press ends the activity through onQuitScreen, which calls finish.
        onQuitScreen(() -> { });
    }

    private void onQuitScreen(Runnable onAccepted) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode){
            // Location permission request
            case 19:
                MessageEvent messageEvent = new MessageEvent("PERMISSION_REQUIRED");
                // The result counts as granted only when at least one result came back and the
                // first is PERMISSION_GRANTED. An empty array, as for a cancelled request, posts
                // false.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    messageEvent.setExtraData(true);
                } else {
                    messageEvent.setExtraData(false);
                }
                // Subscribers on the default EventBus act on the outcome; this activity does not
                // handle it itself.
                EventBus.getDefault().post(messageEvent);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private BaseFragment getProcessPaymentFragment() {
        return new PosPaymentProcessFragment();
    }
}
