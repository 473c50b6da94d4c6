/*
 * Binds the swimmer_entry_vertical_bars layout to typed fields. inflate builds the view tree from
 * the layout resource and passes its root to bind, which looks up each required child by id and
 * throws as soon as one is absent. The finished object holds the root LinearLayout and three
 * EntryVerticalBar children, so callers reach them without their own lookups. The root is held
 * twice, as rootView and as container.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.EntryVerticalBar;

public final class SwimmerEntryVerticalBarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EntryVerticalBar comboBar;

  /**
   * This is the same object that getRoot returns, not a separate child; bind assigns it by casting
   * the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EntryVerticalBar individualBar;

  @NonNull
  public final EntryVerticalBar relayBar;

  private SwimmerEntryVerticalBarsBinding(@NonNull LinearLayout rootView,
      @NonNull EntryVerticalBar comboBar, @NonNull LinearLayout container,
      @NonNull EntryVerticalBar individualBar, @NonNull EntryVerticalBar relayBar) {
    this.rootView = rootView;
    this.comboBar = comboBar;
    this.container = container;
    this.individualBar = individualBar;
    this.relayBar = relayBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerEntryVerticalBarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerEntryVerticalBarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asks to, so parent only supplies
    // layout params here. The view is added with addView below, so attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.swimmer_entry_vertical_bars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerEntryVerticalBarsBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup failed, so the message names the first
    // missing view in lookup order: comboBar, then individualBar, then relayBar.
    int id;
    missingId: {
      id = R.id.comboBar;
      EntryVerticalBar comboBar = ViewBindings.findChildViewById(rootView, id);
      if (comboBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it runs only
      // once comboBar has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.individualBar;
      EntryVerticalBar individualBar = ViewBindings.findChildViewById(rootView, id);
      if (individualBar == null) {
        break missingId;
      }

      id = R.id.relayBar;
      EntryVerticalBar relayBar = ViewBindings.findChildViewById(rootView, id);
      if (relayBar == null) {
        break missingId;
      }

      return new SwimmerEntryVerticalBarsBinding((LinearLayout) rootView, comboBar, container,
          individualBar, relayBar);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
