/*
 * Binds the location_map layout, rooted in a LinearLayout, to typed fields for its thirteen named
 * child views, among them a WebView, a NestedScrollView, two GMButton controls and five GMTextView
 * labels. Callers either inflate the layout through one of the two inflate overloads or hand an
 * existing root to bind. Both routes end in bind, which looks up every child and builds the
 * instance. Either every field is set or bind throws, so no field of a returned instance is null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class LayoutLocationMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionView;

  @NonNull
  public final GMButton btnClose;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout desGroup;

  @NonNull
  public final View descDivider;

  @NonNull
  public final WebView mapView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final GMTextView tvAddress;

  @NonNull
  public final GMTextView tvDescription;

  @NonNull
  public final GMTextView tvLocName;

  @NonNull
  public final GMTextView tvPhone;

  @NonNull
  public final GMTextView tvTitle;

  private LayoutLocationMapBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionView, @NonNull GMButton btnClose, @NonNull GMButton btnDone,
      @NonNull LinearLayout content, @NonNull LinearLayout desGroup, @NonNull View descDivider,
      @NonNull WebView mapView, @NonNull NestedScrollView scrollView,
      @NonNull GMTextView tvAddress, @NonNull GMTextView tvDescription,
      @NonNull GMTextView tvLocName, @NonNull GMTextView tvPhone, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.content = content;
    this.desGroup = desGroup;
    this.descDivider = descDivider;
    this.mapView = mapView;
    this.scrollView = scrollView;
    this.tvAddress = tvAddress;
    this.tvDescription = tvDescription;
    this.tvLocName = tvLocName;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent gives the root layout params from
    // that parent; attaching is done separately, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_location_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationMapBinding bind(@NonNull View rootView) {
    // id holds the resource ID being looked up; when a lookup breaks out of the labeled block it
    // still names the view that failed, and the code after the block turns it into the error
    // message.
    int id;
    missingId: {
      id = R.id.actionView;
      // Lookups run in field order and stop at the first miss, so if both btnDone and tvTitle are
      // absent, the message names btnDone only.
      RelativeLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.btnClose;
      GMButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desGroup;
      LinearLayout desGroup = ViewBindings.findChildViewById(rootView, id);
      if (desGroup == null) {
        break missingId;
      }

      id = R.id.descDivider;
      View descDivider = ViewBindings.findChildViewById(rootView, id);
      if (descDivider == null) {
        break missingId;
      }

      id = R.id.mapView;
      WebView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      GMTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GMTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLocName;
      GMTextView tvLocName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      GMTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups found a view; the cast requires the layout root to
      // be a LinearLayout, otherwise a ClassCastException escapes.
      return new LayoutLocationMapBinding((LinearLayout) rootView, actionView, btnClose, btnDone,
          content, desGroup, descDivider, mapView, scrollView, tvAddress, tvDescription, tvLocName,
          tvPhone, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; a
    // NullPointerException is thrown rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
