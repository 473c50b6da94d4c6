/*
 * Holds typed references to the views of the content_audio_item layout, so callers reach each view
 * through a field instead of looking it up. The inflate overloads build the view tree from that
 * layout and pass it to bind. bind can also be called on a view that is already inflated. It finds
 * each required child by ID, in field order, and fills an immutable holder. If a child is missing,
 * bind throws a NullPointerException that names that ID, so a layout that loses or renames one of
 * these views fails at bind time rather than when the view is first used.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ContentAudioItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in
   * audioRootView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar audioProgressBar;

  /**
   * Not found by ID: bind casts the root itself into this field, so it refers to the same
   * FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout audioRootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final GMTextView contentAudioDuration;

  @NonNull
  public final ImageButton muteButton;

  @NonNull
  public final ImageButton playAudioButton;

  private ContentAudioItemBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar audioProgressBar, @NonNull FrameLayout audioRootView,
      @NonNull ImageView closeButton, @NonNull GMTextView contentAudioDuration,
      @NonNull ImageButton muteButton, @NonNull ImageButton playAudioButton) {
    this.rootView = rootView;
    this.audioProgressBar = audioProgressBar;
    this.audioRootView = audioRootView;
    this.closeButton = closeButton;
    this.contentAudioDuration = contentAudioDuration;
    this.muteButton = muteButton;
    this.playAudioButton = playAudioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters. Attaching happens through addView below, and only when attachToParent is
    // true; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.content_audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAudioItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. When a check breaks out of this block, id
    // still names the view that was absent. Lookups stop at the first missing view, so later views
    // are never searched.
    missingId: {
      id = R.id.audioProgressBar;
      ProgressBar audioProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressBar == null) {
        break missingId;
      }

      // The root is taken as it is rather than searched for; the cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      FrameLayout audioRootView = (FrameLayout) rootView;

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentAudioDuration;
      GMTextView contentAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (contentAudioDuration == null) {
        break missingId;
      }

      id = R.id.muteButton;
      ImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.playAudioButton;
      ImageButton playAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (playAudioButton == null) {
        break missingId;
      }

      return new ContentAudioItemBinding((FrameLayout) rootView, audioProgressBar, audioRootView,
          closeButton, contentAudioDuration, muteButton, playAudioButton);
    }
    // Example: if the mute button is absent, the earlier lookups have succeeded and id holds
    // R.id.muteButton here. The message then ends with that ID's full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
