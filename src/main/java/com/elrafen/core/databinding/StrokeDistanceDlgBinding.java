/*
 * Binds the stroke_distance_dlg layout: a RelativeLayout root holding two GM buttons, a
 * LinearLayout and two number pickers. inflate builds the tree and hands it to bind. bind checks
 * the five ids in order and creates the binding only when all are present. Otherwise it throws a
 * NullPointerException that names the missing id.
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
import com.elrafen.eternallibrary.simonvt.numberpicker.NumberPicker;
import com.elrafen.gomocomponents.controls.GMButton;

/**
 * Typed references to R.layout.stroke_distance_dlg. Both pickers are
 * com.elrafen.eternallibrary.simonvt.numberpicker.NumberPicker, not android.widget.NumberPicker,
 * so the XML must use that class.
 */
public final class StrokeDistanceDlgBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final NumberPicker pckDistance;

  @NonNull
  public final NumberPicker pckStroke;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance.
   */
  private StrokeDistanceDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnSelect, @NonNull LinearLayout content, @NonNull NumberPicker pckDistance,
      @NonNull NumberPicker pckStroke) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.content = content;
    this.pckDistance = pckDistance;
    this.pckStroke = pckStroke;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeDistanceDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeDistanceDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so parent only supplies layout params; the view is added
    // below only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.stroke_distance_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeDistanceDlgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: any null lookup breaks out with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      GMButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      // This is the app's own R.id.content, not android.R.id.content, so the layout has to declare
      // it with @+id/content.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pckDistance;
      // The generic lookup casts on assignment, so if the XML declares a different picker class
      // under this id, this line throws ClassCastException instead of reporting a missing id.
      NumberPicker pckDistance = ViewBindings.findChildViewById(rootView, id);
      if (pckDistance == null) {
        break missingId;
      }

      id = R.id.pckStroke;
      NumberPicker pckStroke = ViewBindings.findChildViewById(rootView, id);
      if (pckStroke == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new StrokeDistanceDlgBinding((RelativeLayout) rootView, btnCancel, btnSelect, content,
          pckDistance, pckStroke);
    }
    // With pckStroke absent but the other four present, id is R.id.pckStroke and the message ends
    // with id/pckStroke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
