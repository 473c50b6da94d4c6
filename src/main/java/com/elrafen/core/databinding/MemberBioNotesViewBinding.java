/*
 * Holds typed references to the children of the member_bio_notes_view layout: a FrameLayout
 * container, two GMTextView fields and a platform WebView. Callers get an instance only through
 * inflate or bind, and both resolve all four children before construction. As a result, no field
 * is null once an object exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberBioNotesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GMTextView noData;

  @NonNull
  public final GMTextView note;

  /**
   * Typed as the platform WebView, whereas the edit layout's binding holds its noteWebView as
   * ODClickableWebView.
   */
  @NonNull
  public final WebView noteWebView;

  private MemberBioNotesViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull GMTextView noData, @NonNull GMTextView note,
      @NonNull WebView noteWebView) {
    this.rootView = rootView;
    this.container = container;
    this.noData = noData;
    this.note = note;
    this.noteWebView = noteWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBioNotesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBioNotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added manually, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.member_bio_notes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws with the new view already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static MemberBioNotesViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Order is container, noData, note, noteWebView. If only noteWebView is absent, the three
    // earlier lookups succeed and id still holds R.id.noteWebView when the block is left.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.noData;
      GMTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.note;
      GMTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.noteWebView;
      WebView noteWebView = ViewBindings.findChildViewById(rootView, id);
      if (noteWebView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view message.
      return new MemberBioNotesViewBinding((LinearLayout) rootView, container, noData, note,
          noteWebView);
    }
    // getResourceName gives the id's full resource name, which is appended to the fixed prefix to
    // form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
