/*
 * Binds the swimmeet_event_list_item_view layout: a LinearLayout root with a CheckBox, a
 * RadioButton and three MsTextView labels. inflate builds the tree and passes it to bind. bind
 * resolves the five ids in field order and creates the binding only when all are present. Because
 * check and radio are both required, the layout must contain both controls, even if a caller shows
 * only one of them.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class SwimmeetEventListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null on every instance; a layout without this CheckBox makes bind throw rather than leave
   * the field empty.
   */
  @NonNull
  public final CheckBox check;

  @NonNull
  public final MsTextView eventCountTextView;

  @NonNull
  public final MsTextView eventNumberTextView;

  @NonNull
  public final MsTextView eventTitleTextView;

  @NonNull
  public final RadioButton radio;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private SwimmeetEventListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox check, @NonNull MsTextView eventCountTextView,
      @NonNull MsTextView eventNumberTextView, @NonNull MsTextView eventTitleTextView,
      @NonNull RadioButton radio) {
    this.rootView = rootView;
    this.check = check;
    this.eventCountTextView = eventCountTextView;
    this.eventNumberTextView = eventNumberTextView;
    this.eventTitleTextView = eventTitleTextView;
    this.radio = radio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmeetEventListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmeetEventListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching happens below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.swimmeet_event_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmeetEventListItemViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id that was not found, so only the
    // first missing view in field order is reported.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.eventCountTextView;
      // The generic lookup casts to MsTextView on assignment, so a plain TextView under this id
      // throws ClassCastException here instead of reaching the missing-id path.
      MsTextView eventCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventCountTextView == null) {
        break missingId;
      }

      id = R.id.eventNumberTextView;
      MsTextView eventNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNumberTextView == null) {
        break missingId;
      }

      id = R.id.eventTitleTextView;
      MsTextView eventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new SwimmeetEventListItemViewBinding((LinearLayout) rootView, check, eventCountTextView,
          eventNumberTextView, eventTitleTextView, radio);
    }
    // Example: if check and the three text views resolve but radio does not, id is R.id.radio and
    // the message ends with id/radio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
