/*
 * Binds the workout_send layout, whose root is a ScrollView, to typed references for its recipient
 * area, message area and workouts area. Callers go through inflate or pass an inflated root to
 * bind. bind checks ten children in a fixed order and either builds the instance or throws, naming
 * the first ID it could not find. Each lookup's result is assigned to a variable of the exact
 * widget class, so a view of another type at one of these IDs fails at that assignment with a
 * ClassCastException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.SimpleTagListView;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutSendBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the given root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton addRecipientBtn;

  @NonNull
  public final MsTextView lblMessage;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final MsTextView recipientLabel;

  @NonNull
  public final SimpleTagListView recipientListView;

  @NonNull
  public final RelativeLayout recipientsContainer;

  @NonNull
  public final MsEditText txtMessage;

  @NonNull
  public final MsTextView workoutLabel;

  @NonNull
  public final LinearLayout workoutsContainer;

  @NonNull
  public final RelativeLayout workoutsPanel;

  /**
   * Private so that only bind creates instances, after checking all ten children against null.
   */
  private WorkoutSendBinding(@NonNull ScrollView rootView, @NonNull ImageButton addRecipientBtn,
      @NonNull MsTextView lblMessage, @NonNull LinearLayout messageContainer,
      @NonNull MsTextView recipientLabel, @NonNull SimpleTagListView recipientListView,
      @NonNull RelativeLayout recipientsContainer, @NonNull MsEditText txtMessage,
      @NonNull MsTextView workoutLabel, @NonNull LinearLayout workoutsContainer,
      @NonNull RelativeLayout workoutsPanel) {
    this.rootView = rootView;
    this.addRecipientBtn = addRecipientBtn;
    this.lblMessage = lblMessage;
    this.messageContainer = messageContainer;
    this.recipientLabel = recipientLabel;
    this.recipientListView = recipientListView;
    this.recipientsContainer = recipientsContainer;
    this.txtMessage = txtMessage;
    this.workoutLabel = workoutLabel;
    this.workoutsContainer = workoutsContainer;
    this.workoutsPanel = workoutsPanel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView given to bind; the bound children all lie beneath it.
    return rootView;
  }

  @NonNull
  public static WorkoutSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the ScrollView root; a non-null parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.workout_send, parent, false);
    // When true, parent must not be null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the failed view. For example, if
      // add_recipient_btn is present but lblMessage is not, the exception names lblMessage.
      id = R.id.add_recipient_btn;
      ImageButton addRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientBtn == null) {
        break missingId;
      }

      id = R.id.lblMessage;
      MsTextView lblMessage = ViewBindings.findChildViewById(rootView, id);
      if (lblMessage == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.recipient_label;
      MsTextView recipientLabel = ViewBindings.findChildViewById(rootView, id);
      if (recipientLabel == null) {
        break missingId;
      }

      id = R.id.recipientListView;
      SimpleTagListView recipientListView = ViewBindings.findChildViewById(rootView, id);
      if (recipientListView == null) {
        break missingId;
      }

      id = R.id.recipients_container;
      RelativeLayout recipientsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recipientsContainer == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      MsEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.workout_label;
      MsTextView workoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (workoutLabel == null) {
        break missingId;
      }

      id = R.id.workouts_container;
      LinearLayout workoutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutsContainer == null) {
        break missingId;
      }

      // This is the last of the ten lookups; passing this check leads to the constructor below.
      id = R.id.workouts_panel;
      RelativeLayout workoutsPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutsPanel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast to ScrollView throws
      // ClassCastException for a root of another type.
      return new WorkoutSendBinding((ScrollView) rootView, addRecipientBtn, lblMessage,
          messageContainer, recipientLabel, recipientListView, recipientsContainer, txtMessage,
          workoutLabel, workoutsContainer, workoutsPanel);
    }
    // Reached only by a break. The numeric ID is turned into its resource name so the exception
    // message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
