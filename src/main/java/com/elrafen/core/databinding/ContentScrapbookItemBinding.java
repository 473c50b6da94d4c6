/*
 * Holds typed references to the views of the content_scrapbook_item layout, including a nested
 * binding for its view-more section. inflate builds the tree from the layout and calls bind. bind
 * looks up nine children by ID in a fixed order. For the view-more child, it finds the view and
 * wraps it with PartialFeedItemViewMoreViewBinding.bind instead of storing it directly. The first
 * outer lookup that finds nothing ends binding with a NullPointerException naming that ID, so
 * callers never receive a partly filled binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ContentScrapbookItemBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind fills it by casting its argument rather than by
   * searching.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final GMTextView contentScrapbookDescription;

  @NonNull
  public final FrameLayout contentScrapbookImageFrame;

  @NonNull
  public final ImageView contentScrapbookPreview;

  @NonNull
  public final GMTextView contentScrapbookTitle;

  /**
   * A nested binding rather than a view: the inner views of the view-more section are reached
   * through this object, built in bind from the child found by ID.
   */
  @NonNull
  public final PartialFeedItemViewMoreViewBinding contentScrapbookViewMoreText;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final GMTextView generatingInprogressMessageView;

  @NonNull
  public final LinearLayout generatingInprogressPane;

  private ContentScrapbookItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull GMTextView contentScrapbookDescription, @NonNull FrameLayout contentScrapbookImageFrame,
      @NonNull ImageView contentScrapbookPreview, @NonNull GMTextView contentScrapbookTitle,
      @NonNull PartialFeedItemViewMoreViewBinding contentScrapbookViewMoreText,
      @NonNull ImageButton editButton, @NonNull GMTextView generatingInprogressMessageView,
      @NonNull LinearLayout generatingInprogressPane) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentScrapbookDescription = contentScrapbookDescription;
    this.contentScrapbookImageFrame = contentScrapbookImageFrame;
    this.contentScrapbookPreview = contentScrapbookPreview;
    this.contentScrapbookTitle = contentScrapbookTitle;
    this.contentScrapbookViewMoreText = contentScrapbookViewMoreText;
    this.editButton = editButton;
    this.generatingInprogressMessageView = generatingInprogressMessageView;
    this.generatingInprogressPane = generatingInprogressPane;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentScrapbookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScrapbookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. It receives the view below only when
    // attachToParent is true, and then it must be non-null.
    View root = inflater.inflate(R.layout.content_scrapbook_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrapbookItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID being sought. A break therefore leaves id naming the
    // view that was missing, and no later lookups run.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentScrapbookDescription;
      GMTextView contentScrapbookDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookDescription == null) {
        break missingId;
      }

      id = R.id.contentScrapbookImageFrame;
      FrameLayout contentScrapbookImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookImageFrame == null) {
        break missingId;
      }

      id = R.id.contentScrapbookPreview;
      ImageView contentScrapbookPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookPreview == null) {
        break missingId;
      }

      id = R.id.contentScrapbookTitle;
      GMTextView contentScrapbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookTitle == null) {
        break missingId;
      }

      id = R.id.contentScrapbookViewMoreText;
      // Found as a plain View because it is passed straight to the nested binding's bind below,
      // not kept.
      View contentScrapbookViewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (contentScrapbookViewMoreText == null) {
        break missingId;
      }
      // Runs before the edit button and the two generating-in-progress lookups. If any of those is
      // then missing, this nested binding is discarded along with everything else.
      PartialFeedItemViewMoreViewBinding binding_contentScrapbookViewMoreText = PartialFeedItemViewMoreViewBinding.bind(contentScrapbookViewMoreText);

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ContentScrapbookItemBinding((FrameLayout) rootView, closeButton,
          contentScrapbookDescription, contentScrapbookImageFrame, contentScrapbookPreview,
          contentScrapbookTitle, binding_contentScrapbookViewMoreText, editButton,
          generatingInprogressMessageView, generatingInprogressPane);
    }
    // Example: if editButton is absent, the first six lookups and the nested bind have succeeded.
    // id then holds R.id.editButton, and the message ends with that ID's resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
