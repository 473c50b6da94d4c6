/*
 * Binds the bts_video_selection_options layout, a LinearLayout root with a scrollable content
 * area, a header with a title and subtitle, and four GMButton fields. inflate builds the tree and
 * passes it to bind, which looks up all nine children by id in a fixed order. bind then returns a
 * binding whose fields are all non-null, or throws a NullPointerException naming the first missing
 * id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BtsVideoSelectionOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, it is set once by the constructor and is non-null whenever
   * bind returns a binding.
   */
  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnChooseGallery;

  @NonNull
  public final GMButton btnFromVideoProducer;

  @NonNull
  public final GMButton btnTakeVideo;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final GMTextView tvSubTitle;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and every argument has passed its null
   * check.
   */
  private BtsVideoSelectionOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnChooseGallery,
      @NonNull GMButton btnFromVideoProducer, @NonNull GMButton btnTakeVideo,
      @NonNull LinearLayout content, @NonNull LinearLayout headerView,
      @NonNull NestedScrollView scrollView, @NonNull GMTextView tvSubTitle,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChooseGallery = btnChooseGallery;
    this.btnFromVideoProducer = btnFromVideoProducer;
    this.btnTakeVideo = btnTakeVideo;
    this.content = content;
    this.headerView = headerView;
    this.scrollView = scrollView;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtsVideoSelectionOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not apply the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtsVideoSelectionOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root, which bind needs for its
    // cast; attaching happens through addView when attachToParent is true, and that path requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.bts_video_selection_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtsVideoSelectionOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null result breaks here, so later ids are never
    // checked. For example, with every view present except tvSubTitle, seven lookups succeed, the
    // eighth breaks, and the message names R.id.tvSubTitle.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChooseGallery;
      GMButton btnChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseGallery == null) {
        break missingId;
      }

      id = R.id.btnFromVideoProducer;
      GMButton btnFromVideoProducer = ViewBindings.findChildViewById(rootView, id);
      if (btnFromVideoProducer == null) {
        break missingId;
      }

      id = R.id.btnTakeVideo;
      GMButton btnTakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeVideo == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headerView;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      GMTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new BtsVideoSelectionOptionsBinding((LinearLayout) rootView, btnCancel,
          btnChooseGallery, btnFromVideoProducer, btnTakeVideo, content, headerView, scrollView,
          tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
