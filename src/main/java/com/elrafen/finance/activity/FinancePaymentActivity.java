/*
 * Hosts the payment-processing screen. After its layout is inflated, it places one payment
 * fragment into the ltContent container. A permission check picks the plain or the account
 * variant, and the fragment receives the Bundle found in the launching Intent under
 * PaymentIntentDataKey. Back and up navigation both just finish the activity. Results for
 * permission request code 19 become a PERMISSION_REQUIRED MessageEvent on the default EventBus, so
 * subscribers learn whether the first permission was granted.
 */
package com.elrafen.finance.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.ui.payment.AccountFinancePaymentProcessFragment;
import com.elrafen.finance.ui.payment.FinancePaymentProcessFragment;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

@AndroidEntryPoint
public class FinancePaymentActivity extends Hilt_FinancePaymentActivity {
    /**
     * Intent extra key whose Bundle becomes the child fragment's arguments in addChildFragments.
     */
    public static String PaymentIntentDataKey = "PaymentIntentDataKey";

    /**
     * A null negativePaymentInfo throws NullPointerException when unboxed for putDouble. Readers
     * of this Bundle must use the keys "PaymentInfo" and "NegativePaymentInfo".
     */
    public static Bundle createBundle(PaymentInfo paymentInfo, Double negativePaymentInfo) {
        Bundle data = new Bundle();
        data.putSerializable("PaymentInfo", paymentInfo);
        data.putDouble("NegativePaymentInfo", negativePaymentInfo);
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUIControls, because addChildFragments adds the
        // fragment into R.id.ltContent from this layout.
        setContentView(R.layout.finance_payment_screen);
        initToolBar();
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on first creation, so the process-payment title is
        // reapplied after returning from another screen.
        invalidateToolbarSingleFragment(getResources().getString(R.string.pos_process_payment_title));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments() {
        // After recreation the fragment manager restores the earlier fragment into ltContent, so
        // returning here avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.ltContent) != null)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment financePaymentProcessFragment;
        // Without the permission the plain FinancePaymentProcessFragment is used; with it, the
        // account variant.
        if (!PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_Payment_Create"))
            financePaymentProcessFragment = new FinancePaymentProcessFragment();
        else {
            financePaymentProcessFragment = new AccountFinancePaymentProcessFragment();
        }
        financePaymentProcessFragment.setFragmentCodeRequest(0);
        // getBundleExtra returns null when the Intent lacks this extra, and the fragment then gets
        // no arguments.
        Bundle paymentInfoData = getIntent().getBundleExtra(PaymentIntentDataKey);
        financePaymentProcessFragment.setArguments(paymentInfoData);
        ft.add(R.id.ltContent, financePaymentProcessFragment).commit();
    }

    private void onBack() {
        finish();
    }

    @Override
    protected void onHomeAsUpClicked() {
        onBack();
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back finishes the activity exactly as up does, bypassing the
        // default back handling.
        onBack();
    }

    @Override
    public int getFragmentContainerResourceId() {
        return R.id.ltContent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 19 is handled here; every other code goes to the superclass.
        if (requestCode != 19) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        MessageEvent event = new MessageEvent("PERMISSION_REQUIRED");
        // An interrupted request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            event.setExtraData(true);
        } else {
            event.setExtraData(false);
        }
        EventBus.getDefault().post(event);
    }
}
