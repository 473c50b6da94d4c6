/*
 * Hooks Hilt member injection into the activity's lifecycle. The constructor registers a
 * context-available listener, and when a context arrives inject() gets the generated component's
 * injector and passes this activity to it.
 */
package com.elrafen.finance.ui.verification;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elrafen.mainset.ui.activity.WebViewActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PaymentVerificationAuthenticationActivity
        extends WebViewActivity {
  private boolean injected = false;

  Hilt_PaymentVerificationAuthenticationActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag limits injection to one run per instance, even if inject() is also reached through
    // the superclass.
    if (!injected) {
      injected = true;
      ((PaymentVerificationAuthenticationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPaymentVerificationAuthenticationActivity(UnsafeCasts.<PaymentVerificationAuthenticationActivity>unsafeCast(this));
    }
  }
}
