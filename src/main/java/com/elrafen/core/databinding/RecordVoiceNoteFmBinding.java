/*
 * Connects the record_voice_note_fm layout to typed view references. Either inflate overload
 * builds the tree and passes its root to bind, which fetches the btnMenu, ltHeader and recordView
 * children by id and wraps them with the root. The lookups run in that order, and the first null
 * result stops the bind with an exception naming its id, so a caller gets every reference set or
 * none.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class RecordVoiceNoteFmBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; a root of any other class
   * fails the cast with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final RecordVoiceNoteView recordView;

  /**
   * Private, so bind is the one way to build an instance, and every field is known to be non-null.
   */
  private RecordVoiceNoteFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltHeader, @NonNull RecordVoiceNoteView recordView) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordVoiceNoteFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordVoiceNoteFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // without adding the view. With attachToParent true, parent must be non-null because addView
    // is called on it next.
    View root = inflater.inflate(R.layout.record_voice_note_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordVoiceNoteFmBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.recordView;
      RecordVoiceNoteView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      return new RecordVoiceNoteFmBinding((RelativeLayout) rootView, btnMenu, ltHeader, recordView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
