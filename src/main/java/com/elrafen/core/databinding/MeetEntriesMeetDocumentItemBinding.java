/*
 * Wraps the layout for one document row, exposing a type indicator view and a name text view over
 * a LinearLayout root. Both inflate overloads inflate detached and hand the result to bind, which
 * fails with the name of the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesMeetDocumentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View icnType;

  @NonNull
  public final ODTextView txtName;

  private MeetEntriesMeetDocumentItemBinding(@NonNull LinearLayout rootView, @NonNull View icnType,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.icnType = icnType;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root rather than parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.meet_entries_meet_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetDocumentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked before txtName, so if both are absent only icnType is named in the error.
      id = R.id.icnType;
      View icnType = ViewBindings.findChildViewById(rootView, id);
      if (icnType == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise a ClassCastException
      // is thrown here.
      return new MeetEntriesMeetDocumentItemBinding((LinearLayout) rootView, icnType, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
