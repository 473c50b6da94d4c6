/*
 * Binds the content_text_item layout inside an existing parent rather than as a standalone tree.
 * inflate adds the layout's views to the given parent and then binds that parent. bind finds the
 * text view and its wrapper by ID, and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ContentTextItemBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whatever view bind searched; after inflate, that is the
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView contentTextTextView;

  @NonNull
  public final LinearLayout contentTextWrapper;

  private ContentTextItemBinding(@NonNull View rootView, @NonNull TextView contentTextTextView,
      @NonNull LinearLayout contentTextWrapper) {
    this.rootView = rootView;
    this.contentTextTextView = contentTextTextView;
    this.contentTextWrapper = contentTextWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: there is no overload without one, and this check fails fast with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the inflated views to it. That makes
    // parent the view that bind searches and that getRoot returns.
    inflater.inflate(R.layout.content_text_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentTextItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contentTextTextView;
      TextView contentTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextTextView == null) {
        break missingId;
      }

      id = R.id.contentTextWrapper;
      LinearLayout contentTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentTextWrapper == null) {
        break missingId;
      }

      // The stored root is the view that was searched, not a view from the layout itself.
      return new ContentTextItemBinding(rootView, contentTextTextView, contentTextWrapper);
    }
    // Example: if the wrapper is missing, the text view lookup has already succeeded, so id holds
    // R.id.contentTextWrapper and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
