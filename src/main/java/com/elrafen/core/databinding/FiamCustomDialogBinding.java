/*
 * Binds the fiam_custom_dialog layout: a RelativeLayout root with two ODButtons, a LinearLayout,
 * images, and title and content text views in two sets, a plain set and one whose IDs end in
 * Banner, along with the ltBanner layout. Construction always passes through bind, reached
 * directly or from inflate. bind returns a binding only when all ten children are found, and
 * otherwise throws with the first missing ID's name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FiamCustomDialogBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ODButton btnAction;

  @NonNull public final ODButton btnDismiss;

  @NonNull public final LinearLayout content;

  /**
   * Both image and imageBanner must exist in the layout for bind to succeed, no matter which one
   * the caller later shows.
   */
  @NonNull public final ImageView image;

  @NonNull public final ImageView imageBanner;

  @NonNull public final RelativeLayout ltBanner;

  @NonNull public final ODTextView txtFiamContent;

  @NonNull public final ODTextView txtFiamContentBanner;

  @NonNull public final ODTextView txtFiamTitle;

  @NonNull public final ODTextView txtFiamTitleBanner;

  /**
   * Four ODTextView parameters sit side by side, so their order here must match the arguments in
   * bind; swapping two would still compile.
   */
  private FiamCustomDialogBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ODButton btnAction,
      @NonNull ODButton btnDismiss,
      @NonNull LinearLayout content,
      @NonNull ImageView image,
      @NonNull ImageView imageBanner,
      @NonNull RelativeLayout ltBanner,
      @NonNull ODTextView txtFiamContent,
      @NonNull ODTextView txtFiamContentBanner,
      @NonNull ODTextView txtFiamTitle,
      @NonNull ODTextView txtFiamTitleBanner) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnDismiss = btnDismiss;
    this.content = content;
    this.image = image;
    this.imageBanner = imageBanner;
    this.ltBanner = ltBanner;
    this.txtFiamContent = txtFiamContent;
    this.txtFiamContentBanner = txtFiamContentBanner;
    this.txtFiamTitle = txtFiamTitle;
    this.txtFiamTitleBanner = txtFiamTitleBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiamCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_* attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiamCustomDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the returned view is the layout root that bind needs;
    // parent, if given, only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fiam_custom_dialog, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiamCustomDialogBinding bind(@NonNull View rootView) {
    // Resolves each required child in order; the first missing ID is reported below.
    int id;
    missingId:
    {
      // Lookups run in field order, and id is overwritten before each one, so a failing lookup
      // leaves its own ID for the message. Example: if btnAction, btnDismiss and content are found
      // but image is not, id is R.id.image, and imageBanner and the views after it are never
      // searched.
      id = R.id.btnAction;
      ODButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      ODButton btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.ltBanner;
      RelativeLayout ltBanner = ViewBindings.findChildViewById(rootView, id);
      if (ltBanner == null) {
        break missingId;
      }

      id = R.id.txtFiamContent;
      ODTextView txtFiamContent = ViewBindings.findChildViewById(rootView, id);
      if (txtFiamContent == null) {
        break missingId;
      }

      id = R.id.txtFiamContentBanner;
      ODTextView txtFiamContentBanner = ViewBindings.findChildViewById(rootView, id);
      if (txtFiamContentBanner == null) {
        break missingId;
      }

      id = R.id.txtFiamTitle;
      ODTextView txtFiamTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFiamTitle == null) {
        break missingId;
      }

      id = R.id.txtFiamTitleBanner;
      ODTextView txtFiamTitleBanner = ViewBindings.findChildViewById(rootView, id);
      if (txtFiamTitleBanner == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other class throws ClassCastException here,
      // after all ten lookups have already succeeded.
      return new FiamCustomDialogBinding(
          (RelativeLayout) rootView,
          btnAction,
          btnDismiss,
          content,
          image,
          imageBanner,
          ltBanner,
          txtFiamContent,
          txtFiamContentBanner,
          txtFiamTitle,
          txtFiamTitleBanner);
    }
    // getResourceName gives the "package:type/entry" form of the failed ID, or throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
