/*
 * Collects typed references to every view in the content_photo_item layout: media views, a play
 * button, a close button, and several caption views for showing and editing text. inflate creates
 * the view tree from that layout and passes it to bind. bind finds eleven children by ID in a
 * fixed order, then takes the root as it is. The first child that cannot be found stops binding
 * with a NullPointerException naming its ID, so a caller gets either every reference or none.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.vn.daltenor.widget.imagezoom.ImageViewTouch;

public final class ContentPhotoItemBinding implements ViewBinding {
  /**
   * Backs getRoot; bind stores the same root LinearLayout here and in the public rootView field
   * below.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final GMEditText contentPhotoCaptionEditText;

  @NonNull
  public final TextView contentPhotoCaptionTextView;

  @NonNull
  public final TextView contentPhotoCaptionTheaterModeEditCaptionTextView;

  @NonNull
  public final LinearLayout contentPhotoCaptionTheaterModeTextContainer;

  @NonNull
  public final TextView contentPhotoCaptionTheaterModeTextView;

  @NonNull
  public final ImageButton contentPhotoSaveCaptionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageViewTouch imageViewTouch;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final ImageButton playButton;

  /**
   * Exposes the layout root under its own name. It holds the same object as rootView_, so both
   * fields point at one view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Argument order matters: the first LinearLayout becomes rootView_ and the last becomes the
   * public rootView. bind passes the same root view in both positions.
   */
  private ContentPhotoItemBinding(@NonNull LinearLayout rootView_, @NonNull ImageView closeButton,
      @NonNull GMEditText contentPhotoCaptionEditText,
      @NonNull TextView contentPhotoCaptionTextView,
      @NonNull TextView contentPhotoCaptionTheaterModeEditCaptionTextView,
      @NonNull LinearLayout contentPhotoCaptionTheaterModeTextContainer,
      @NonNull TextView contentPhotoCaptionTheaterModeTextView,
      @NonNull ImageButton contentPhotoSaveCaptionButton, @NonNull ImageView imageView,
      @NonNull ImageViewTouch imageViewTouch, @NonNull FrameLayout mediaContainer,
      @NonNull ImageButton playButton, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.closeButton = closeButton;
    this.contentPhotoCaptionEditText = contentPhotoCaptionEditText;
    this.contentPhotoCaptionTextView = contentPhotoCaptionTextView;
    this.contentPhotoCaptionTheaterModeEditCaptionTextView = contentPhotoCaptionTheaterModeEditCaptionTextView;
    this.contentPhotoCaptionTheaterModeTextContainer = contentPhotoCaptionTheaterModeTextContainer;
    this.contentPhotoCaptionTheaterModeTextView = contentPhotoCaptionTheaterModeTextView;
    this.contentPhotoSaveCaptionButton = contentPhotoSaveCaptionButton;
    this.imageView = imageView;
    this.imageViewTouch = imageViewTouch;
    this.mediaContainer = mediaContainer;
    this.playButton = playButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ContentPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The view is added to it below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.content_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPhotoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID being searched for. A break out of this block
    // therefore leaves id naming the first absent view, and the views after it are not searched.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionEditText;
      GMEditText contentPhotoCaptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionEditText == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionTextView;
      TextView contentPhotoCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionTextView == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionTheaterModeEditCaptionTextView;
      TextView contentPhotoCaptionTheaterModeEditCaptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionTheaterModeEditCaptionTextView == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionTheaterModeTextContainer;
      LinearLayout contentPhotoCaptionTheaterModeTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionTheaterModeTextContainer == null) {
        break missingId;
      }

      id = R.id.contentPhotoCaptionTheaterModeTextView;
      TextView contentPhotoCaptionTheaterModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoCaptionTheaterModeTextView == null) {
        break missingId;
      }

      id = R.id.contentPhotoSaveCaptionButton;
      ImageButton contentPhotoSaveCaptionButton = ViewBindings.findChildViewById(rootView, id);
      if (contentPhotoSaveCaptionButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewTouch;
      ImageViewTouch imageViewTouch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTouch == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // The cast happens only after all eleven lookups succeed; it throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // The root goes in twice: cast inline as the first argument for getRoot, and as rootView_ in
      // the last position for the public rootView field.
      return new ContentPhotoItemBinding((LinearLayout) rootView, closeButton,
          contentPhotoCaptionEditText, contentPhotoCaptionTextView,
          contentPhotoCaptionTheaterModeEditCaptionTextView,
          contentPhotoCaptionTheaterModeTextContainer, contentPhotoCaptionTheaterModeTextView,
          contentPhotoSaveCaptionButton, imageView, imageViewTouch, mediaContainer, playButton,
          rootView_);
    }
    // Example: if only playButton is absent, the ten earlier lookups succeed and id still holds
    // R.id.playButton. The message therefore ends with that ID's resource name in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
