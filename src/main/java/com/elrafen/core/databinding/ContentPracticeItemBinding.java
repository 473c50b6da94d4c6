/*
 * Holds typed references to the views of the content_practice_item layout, including one nested
 * binding for the view-more section. inflate builds the tree from the layout and calls bind, which
 * looks up nine children by ID in a fixed order. For the view-more section, bind finds the child
 * view and passes it to PartialFeedItemViewMoreViewBinding.bind, so that section is reached
 * through its own binding class. If any outer lookup finds nothing, bind throws a
 * NullPointerException naming that ID. A caller therefore gets either a fully populated binding or
 * an exception.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ContentPracticeItemBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind fills it by casting the view it was given, not
   * by a lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout containerWorkoutFrame;

  @NonNull
  public final GMTextView contentPracticeDate;

  @NonNull
  public final FrameLayout contentPracticeImageFrame;

  @NonNull
  public final ImageView contentPracticeScrapbookPreview;

  @NonNull
  public final GMTextView contentPracticeTitle;

  /**
   * A nested binding rather than a plain view. bind wraps the found child with
   * PartialFeedItemViewMoreViewBinding, so the views inside that section are reached through this
   * object.
   */
  @NonNull
  public final PartialFeedItemViewMoreViewBinding contentPracticeViewMoreText;

  @NonNull
  public final GMTextView generatingInprogressMessageView;

  @NonNull
  public final LinearLayout generatingInprogressPane;

  private ContentPracticeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull FrameLayout containerWorkoutFrame, @NonNull GMTextView contentPracticeDate,
      @NonNull FrameLayout contentPracticeImageFrame,
      @NonNull ImageView contentPracticeScrapbookPreview,
      @NonNull GMTextView contentPracticeTitle,
      @NonNull PartialFeedItemViewMoreViewBinding contentPracticeViewMoreText,
      @NonNull GMTextView generatingInprogressMessageView,
      @NonNull LinearLayout generatingInprogressPane) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.containerWorkoutFrame = containerWorkoutFrame;
    this.contentPracticeDate = contentPracticeDate;
    this.contentPracticeImageFrame = contentPracticeImageFrame;
    this.contentPracticeScrapbookPreview = contentPracticeScrapbookPreview;
    this.contentPracticeTitle = contentPracticeTitle;
    this.contentPracticeViewMoreText = contentPracticeViewMoreText;
    this.generatingInprogressMessageView = generatingInprogressMessageView;
    this.generatingInprogressPane = generatingInprogressPane;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The view is attached below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.content_practice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPracticeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID being sought. A break therefore leaves id naming the
    // first missing view, and later views are never searched.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.containerWorkoutFrame;
      FrameLayout containerWorkoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerWorkoutFrame == null) {
        break missingId;
      }

      id = R.id.contentPracticeDate;
      GMTextView contentPracticeDate = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeDate == null) {
        break missingId;
      }

      id = R.id.contentPracticeImageFrame;
      FrameLayout contentPracticeImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeImageFrame == null) {
        break missingId;
      }

      id = R.id.contentPracticeScrapbookPreview;
      ImageView contentPracticeScrapbookPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeScrapbookPreview == null) {
        break missingId;
      }

      id = R.id.contentPracticeTitle;
      GMTextView contentPracticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeTitle == null) {
        break missingId;
      }

      id = R.id.contentPracticeViewMoreText;
      // Kept as a plain View because it is handed straight to the nested binding's bind below
      // rather than stored.
      View contentPracticeViewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (contentPracticeViewMoreText == null) {
        break missingId;
      }
      // The section is bound here, in the middle of the outer lookups. Its result is used only if
      // the last two lookups also succeed.
      PartialFeedItemViewMoreViewBinding binding_contentPracticeViewMoreText = PartialFeedItemViewMoreViewBinding.bind(contentPracticeViewMoreText);

      id = R.id.generatingInprogressMessageView;
      GMTextView generatingInprogressMessageView = ViewBindings.findChildViewById(rootView, id);
      if (generatingInprogressMessageView == null) {
        break missingId;
      }

      id = R.id.generatingInprogressPane;
      LinearLayout generatingInprogressPane = ViewBindings.findChildViewById(rootView, id);
      if (generatingInprogressPane == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new ContentPracticeItemBinding((FrameLayout) rootView, closeButton,
          containerWorkoutFrame, contentPracticeDate, contentPracticeImageFrame,
          contentPracticeScrapbookPreview, contentPracticeTitle, binding_contentPracticeViewMoreText,
          generatingInprogressMessageView, generatingInprogressPane);
    }
    // Example: if generatingInprogressPane is absent, every earlier lookup, including the nested
    // bind, has already run. id then holds R.id.generatingInprogressPane, and the message ends
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
