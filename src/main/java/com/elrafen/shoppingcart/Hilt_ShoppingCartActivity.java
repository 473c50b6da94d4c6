package com.elrafen.shoppingcart;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elrafen.core.ui.activity.ListenerWebViewActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class for {@link ShoppingCartActivity}. Injection of the
 * {@link ShoppingCartActivity} is triggered once a context becomes available.
 */
public abstract class Hilt_ShoppingCartActivity extends ListenerWebViewActivity {
  private boolean injected = false;
  Hilt_ShoppingCartActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits until a context is available, which happens during the activity's onCreate,
    // so fields are set before subclass code in onCreate uses them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * {@inheritDoc}
   *
   * <p>Hilt injection is implemented by overriding this method.
   */
  @Override
  protected void inject() {
    // Makes injection happen at most once per instance, even if inject is called again.
    if (injected) {
      return;
    }
    injected = true;
    ((ShoppingCartActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectShoppingCartActivity(UnsafeCasts.<ShoppingCartActivity>unsafeCast(this));
  }
}
