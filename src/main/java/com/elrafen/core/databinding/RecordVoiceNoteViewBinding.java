/*
 * Connects the record_voice_note_view layout to fifteen typed child references plus its
 * LinearLayout root. Either inflate overload builds the tree and hands the root to bind. bind
 * looks each child up by id in alphabetical order of the id names, from btnCancel to txtRecording,
 * keeping the current id in a local as it goes. Reaching the constructor means every lookup
 * succeeded; the first miss skips it and throws instead, so no instance ever holds a null view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RecordVoiceNoteViewBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, which is why bind casts the incoming root to
   * LinearLayout; a layout with another root class fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnRecord;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final LinearLayout ltAudioControls;

  @NonNull
  public final LinearLayout ltButtons;

  /**
   * Unlike the other lt fields, this one is a RelativeLayout, so the layout must use that class or
   * a subclass for this id, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout ltPlayingBar;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final SeekBar playBar;

  @NonNull
  public final TimeTickerView ttvEndTime;

  @NonNull
  public final TimeTickerView ttvRecordTime;

  @NonNull
  public final TimeTickerView ttvStartTime;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtRecording;

  /**
   * Parameters follow the field order. Several neighbours share a type (three ImageButtons, three
   * TimeTickerViews, two ODButtons, two ODTextViews), so swapping two of them in the call from
   * bind still compiles but wires a field to the wrong view.
   */
  private RecordVoiceNoteViewBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnPlay, @NonNull ImageButton btnRecord,
      @NonNull ODButton btnSave, @NonNull LinearLayout ltAudioControls,
      @NonNull LinearLayout ltButtons, @NonNull RelativeLayout ltPlayingBar,
      @NonNull LinearLayout ltTime, @NonNull SeekBar playBar, @NonNull TimeTickerView ttvEndTime,
      @NonNull TimeTickerView ttvRecordTime, @NonNull TimeTickerView ttvStartTime,
      @NonNull ODTextView txtDescription, @NonNull ODTextView txtRecording) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnPlay = btnPlay;
    this.btnRecord = btnRecord;
    this.btnSave = btnSave;
    this.ltAudioControls = ltAudioControls;
    this.ltButtons = ltButtons;
    this.ltPlayingBar = ltPlayingBar;
    this.ltTime = ltTime;
    this.playBar = playBar;
    this.ttvEndTime = ttvEndTime;
    this.ttvRecordTime = ttvRecordTime;
    this.ttvStartTime = ttvStartTime;
    this.txtDescription = txtDescription;
    this.txtRecording = txtRecording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordVoiceNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordVoiceNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout params for
    // parent without adding it. With attachToParent true, parent must be non-null because addView
    // is called on it next.
    View root = inflater.inflate(R.layout.record_voice_note_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordVoiceNoteViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Example: with both btnSave and playBar absent, the btnSave step breaks first, so the error
      // names btnSave and playBar is never looked up.
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      ImageButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ltAudioControls;
      LinearLayout ltAudioControls = ViewBindings.findChildViewById(rootView, id);
      if (ltAudioControls == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltPlayingBar;
      RelativeLayout ltPlayingBar = ViewBindings.findChildViewById(rootView, id);
      if (ltPlayingBar == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.playBar;
      SeekBar playBar = ViewBindings.findChildViewById(rootView, id);
      if (playBar == null) {
        break missingId;
      }

      id = R.id.ttvEndTime;
      TimeTickerView ttvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvEndTime == null) {
        break missingId;
      }

      id = R.id.ttvRecordTime;
      TimeTickerView ttvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvRecordTime == null) {
        break missingId;
      }

      id = R.id.ttvStartTime;
      TimeTickerView ttvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvStartTime == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtRecording;
      ODTextView txtRecording = ViewBindings.findChildViewById(rootView, id);
      if (txtRecording == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the cast matches the root type that
      // getRoot returns.
      return new RecordVoiceNoteViewBinding((LinearLayout) rootView, btnCancel, btnDelete, btnPlay,
          btnRecord, btnSave, ltAudioControls, ltButtons, ltPlayingBar, ltTime, playBar, ttvEndTime,
          ttvRecordTime, ttvStartTime, txtDescription, txtRecording);
    }
    // getResourceName expands the saved int id into the full package:type/entry name, so a missing
    // btnSave yields a message ending in id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
