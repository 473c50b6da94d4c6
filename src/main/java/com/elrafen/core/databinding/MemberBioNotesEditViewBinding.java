/*
 * Holds typed references to the children of the member_bio_notes_edit_view layout: a LinearLayout
 * container, two GMTextView labels and an ODClickableWebView. Both inflate overloads end in bind.
 * bind finds all four children, casts the root to LinearLayout and passes everything to the
 * private constructor. After that, the instance only hands back these references and the root.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODClickableWebView;

public final class MemberBioNotesEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final GMTextView lblRTEditor;

  @NonNull
  public final ODClickableWebView noteWebView;

  /**
   * Called only from bind once all four views were found, so every field is non-null for the
   * object's whole life.
   */
  private MemberBioNotesEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull GMTextView lblNotes,
      @NonNull GMTextView lblRTEditor, @NonNull ODClickableWebView noteWebView) {
    this.rootView = rootView;
    this.container = container;
    this.lblNotes = lblNotes;
    this.lblRTEditor = lblRTEditor;
    this.noteWebView = noteWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBioNotesEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller receives a detached view and must add it to a
    // parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBioNotesEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. Attaching happens on the next lines
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.member_bio_notes_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBioNotesEditViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run container, lblNotes, lblRTEditor, noteWebView, and a break leaves id at the
    // failing view. For example, if container is found and lblNotes is missing, the message names
    // lblNotes and the last two are never searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblRTEditor;
      GMTextView lblRTEditor = ViewBindings.findChildViewById(rootView, id);
      if (lblRTEditor == null) {
        break missingId;
      }

      id = R.id.noteWebView;
      ODClickableWebView noteWebView = ViewBindings.findChildViewById(rootView, id);
      if (noteWebView == null) {
        break missingId;
      }

      // The root is cast here, after the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new MemberBioNotesEditViewBinding((LinearLayout) rootView, container, lblNotes,
          lblRTEditor, noteWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
