/*
 * Holds direct references to the views of the attendance_notes_view layout so callers can reach
 * them without repeated lookups. The two inflate methods build the layout from its resource and
 * pass the new root to bind. bind finds each of the fourteen required child views by id, and only
 * then does it run the private constructor. bind can also wrap a root that was inflated elsewhere,
 * as long as that root is a LinearLayout with all of those children. If any child is missing, bind
 * throws instead of returning a partly filled object, so every public field is non-null once an
 * instance exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.TimeTickerView;

public final class AttendanceNotesViewBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed through getRoot, so its narrower LinearLayout type
   * reaches callers without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnPlay is typed as a plain View, so only View methods are available on it unless the caller
   * casts.
   */
  @NonNull
  public final View btnPlay;

  @NonNull
  public final GMTextView lblSwimmerNoteTitle;

  @NonNull
  public final GMTextView lblVoiceNote;

  @NonNull
  public final GMTextView lblVoiceNoteDuration;

  @NonNull
  public final RelativeLayout ltPlayingBar;

  @NonNull
  public final LinearLayout ltSwimmerNotes;

  @NonNull
  public final LinearLayout ltTextNotes;

  @NonNull
  public final RelativeLayout ltVoiceNotes;

  /**
   * The SeekBar is only referenced here; this class sets no range, progress or listener on it.
   */
  @NonNull
  public final SeekBar playBar;

  @NonNull
  public final View separator;

  @NonNull
  public final TimeTickerView ttvEndTime;

  @NonNull
  public final TimeTickerView ttvStartTime;

  @NonNull
  public final GMTextView txtSwimmerNotes;

  @NonNull
  public final GMTextView txtTextNotes;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument is non-null.
   */
  private AttendanceNotesViewBinding(@NonNull LinearLayout rootView, @NonNull View btnPlay,
      @NonNull GMTextView lblSwimmerNoteTitle, @NonNull GMTextView lblVoiceNote,
      @NonNull GMTextView lblVoiceNoteDuration, @NonNull RelativeLayout ltPlayingBar,
      @NonNull LinearLayout ltSwimmerNotes, @NonNull LinearLayout ltTextNotes,
      @NonNull RelativeLayout ltVoiceNotes, @NonNull SeekBar playBar, @NonNull View separator,
      @NonNull TimeTickerView ttvEndTime, @NonNull TimeTickerView ttvStartTime,
      @NonNull GMTextView txtSwimmerNotes, @NonNull GMTextView txtTextNotes) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.lblSwimmerNoteTitle = lblSwimmerNoteTitle;
    this.lblVoiceNote = lblVoiceNote;
    this.lblVoiceNoteDuration = lblVoiceNoteDuration;
    this.ltPlayingBar = ltPlayingBar;
    this.ltSwimmerNotes = ltSwimmerNotes;
    this.ltTextNotes = ltTextNotes;
    this.ltVoiceNotes = ltVoiceNotes;
    this.playBar = playBar;
    this.separator = separator;
    this.ttvEndTime = ttvEndTime;
    this.ttvStartTime = ttvStartTime;
    this.txtSwimmerNotes = txtSwimmerNotes;
    this.txtTextNotes = txtTextNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes are not applied; use the
   * three-argument form when the view will live in a container.
   */
  @NonNull
  public static AttendanceNotesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceNotesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated by that parent, but attachment
    // is always false here, so the inflater returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.attendance_notes_view, parent, false);
    // Passing true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, including one already inflated inside a larger layout.
   * ViewBindings.findChildViewById searches only below rootView, so a view with a matching id on
   * the root itself is not found.
   */
  @NonNull
  public static AttendanceNotesViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Ids are checked in field order, so when several views are missing the error names the first
    // one. For example, with both playBar and separator absent, id is left at R.id.playBar.
    missingId: {
      id = R.id.btnPlay;
      View btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.lblSwimmerNoteTitle;
      GMTextView lblSwimmerNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmerNoteTitle == null) {
        break missingId;
      }

      id = R.id.lblVoiceNote;
      GMTextView lblVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (lblVoiceNote == null) {
        break missingId;
      }

      id = R.id.lblVoiceNoteDuration;
      GMTextView lblVoiceNoteDuration = ViewBindings.findChildViewById(rootView, id);
      if (lblVoiceNoteDuration == null) {
        break missingId;
      }

      id = R.id.ltPlayingBar;
      RelativeLayout ltPlayingBar = ViewBindings.findChildViewById(rootView, id);
      if (ltPlayingBar == null) {
        break missingId;
      }

      id = R.id.ltSwimmerNotes;
      LinearLayout ltSwimmerNotes = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerNotes == null) {
        break missingId;
      }

      id = R.id.ltTextNotes;
      LinearLayout ltTextNotes = ViewBindings.findChildViewById(rootView, id);
      if (ltTextNotes == null) {
        break missingId;
      }

      id = R.id.ltVoiceNotes;
      RelativeLayout ltVoiceNotes = ViewBindings.findChildViewById(rootView, id);
      if (ltVoiceNotes == null) {
        break missingId;
      }

      id = R.id.playBar;
      SeekBar playBar = ViewBindings.findChildViewById(rootView, id);
      if (playBar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ttvEndTime;
      TimeTickerView ttvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvEndTime == null) {
        break missingId;
      }

      id = R.id.ttvStartTime;
      TimeTickerView ttvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvStartTime == null) {
        break missingId;
      }

      id = R.id.txtSwimmerNotes;
      GMTextView txtSwimmerNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerNotes == null) {
        break missingId;
      }

      id = R.id.txtTextNotes;
      GMTextView txtTextNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtTextNotes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new AttendanceNotesViewBinding((LinearLayout) rootView, btnPlay, lblSwimmerNoteTitle,
          lblVoiceNote, lblVoiceNoteDuration, ltPlayingBar, ltSwimmerNotes, ltTextNotes,
          ltVoiceNotes, playBar, separator, ttvEndTime, ttvStartTime, txtSwimmerNotes, txtTextNotes);
    }
    // Resolves the numeric id left by the failing check to a name of the form package:id/entry, so
    // a missing ttvEndTime gives a message ending in id/ttvEndTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
