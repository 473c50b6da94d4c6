/*
 * Gives typed access to the note-picking dialog: a title label, a notes edit field, a content
 * container and an included button bar. inflate builds the views and calls bind. bind checks each
 * child id in turn, wraps the button bar in its own binding, and throws a NullPointerException
 * when a child is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PracticePickNoteDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the included bar's binding object rather than its raw View; callers reach the bar's
   * children through it.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblTitle;

  @NonNull
  public final GMEditText txtNotes;

  private PracticePickNoteDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull LinearLayout content,
      @NonNull GMTextView lblTitle, @NonNull GMEditText txtNotes) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.content = content;
    this.lblTitle = lblTitle;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticePickNoteDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticePickNoteDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the dialog root rather than the parent. Attaching follows
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.practice_pick_note_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticePickNoteDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id always holds the resource being looked up, so on any break the exception names exactly
    // the view that was missing.
    missingId: {
      id = R.id.bottomButtons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // The found view is bound right away, before content is looked up; only the resulting
      // binding is passed on, not the raw view.
      PartialDlgActionButtons2Binding bottomButtons2 = PartialDlgActionButtons2Binding.bind(bottomButtons);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      GMTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new PracticePickNoteDlgBinding((RelativeLayout) rootView, bottomButtons2, content,
          lblTitle, txtNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
