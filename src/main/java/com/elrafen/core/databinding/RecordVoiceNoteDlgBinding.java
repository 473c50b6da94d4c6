/*
 * Binds the record_voice_note_dlg layout: a RelativeLayout root holding the content LinearLayout
 * and a RecordVoiceNoteView. inflate builds the tree and passes it to bind, and bind requires both
 * children before it creates the binding.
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
import com.elrafen.ondeck.ui.views.RecordVoiceNoteView;

public final class RecordVoiceNoteDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Stored as is and never configured here, so any recording setup on this view is done by the
   * caller.
   */
  @NonNull
  public final RecordVoiceNoteView recordView;

  private RecordVoiceNoteDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull RecordVoiceNoteView recordView) {
    this.rootView = rootView;
    this.content = content;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordVoiceNoteDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordVoiceNoteDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back, and it is added to parent only on
    // request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.record_voice_note_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordVoiceNoteDlgBinding bind(@NonNull View rootView) {
    int id;
    // content is looked up before recordView, so if both are absent the exception names only
    // content.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recordView;
      RecordVoiceNoteView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new RecordVoiceNoteDlgBinding((RelativeLayout) rootView, content, recordView);
    }
    // Converts the id of the failed lookup into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
