/*
 * Binds the scrap_book_header layout: a LinearLayout root holding a divider, two TextViews and an
 * ImageView, each exposed as a public final field. The inflate overloads build the view tree and
 * pass its root to bind. bind resolves all four children before the private constructor stores
 * them, so a returned instance never holds a null child.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ScrapBookHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView scrapbookItemCount;

  @NonNull
  public final TextView scrapbookTitleTextView;

  @NonNull
  public final ImageView shareIconView;

  private ScrapBookHeaderBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull TextView scrapbookItemCount, @NonNull TextView scrapbookTitleTextView,
      @NonNull ImageView shareIconView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.scrapbookItemCount = scrapbookItemCount;
    this.scrapbookTitleTextView = scrapbookTitleTextView;
    this.shareIconView = shareIconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrapBookHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrapBookHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding by hand keeps the parent's layout params
    // on the root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.scrap_book_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrapBookHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is declared outside the labeled block so it still holds the last id tried after a break.
    // If dividerView and shareIconView are both absent, the break happens at dividerView, so only
    // that name is reported.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.scrapbookItemCount;
      TextView scrapbookItemCount = ViewBindings.findChildViewById(rootView, id);
      if (scrapbookItemCount == null) {
        break missingId;
      }

      id = R.id.scrapbookTitleTextView;
      TextView scrapbookTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (scrapbookTitleTextView == null) {
        break missingId;
      }

      id = R.id.shareIconView;
      ImageView shareIconView = ViewBindings.findChildViewById(rootView, id);
      if (shareIconView == null) {
        break missingId;
      }

      return new ScrapBookHeaderBinding((LinearLayout) rootView, dividerView, scrapbookItemCount,
          scrapbookTitleTextView, shareIconView);
    }
    // Converting the numeric id to its resource name makes the NullPointerException name the
    // missing view rather than show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
