/*
 * Binds the relay_builder_settings_dialog layout to thirteen typed fields: four checkboxes, four
 * spinners, three edit texts and two text views. Control flows from either inflate method into
 * bind, which resolves every field by id in declaration order and only then builds the instance,
 * so no partly filled binding is returned. The fields are final and public, letting callers read
 * and configure widgets directly, while the root stays reachable only through getRoot.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.reports.attendance.SESAttendanceHistoryViewPager;
import com.elrafen.swimcore.R;

/**
 * View references for relay_builder_settings_dialog.
 */
public final class RelayBuilderSettingsDialogBinding implements ViewBinding {
  /**
   * Private so callers go through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckAlready;

  @NonNull
  public final CheckBox ckCommited;

  @NonNull
  public final CheckBox ckSwimmerNoBest;

  @NonNull
  public final CheckBox ckSwimup;

  @NonNull
  public final Spinner spinnerLegOrder;

  @NonNull
  public final Spinner spinnerLocation;

  @NonNull
  public final Spinner spinnerMixedRelayOption;

  @NonNull
  public final Spinner spinnerRosterGroup;

  @NonNull
  public final GMTextView tvExcludeMember;

  /**
   * txtAgefrom and txtAgeto are separate EditText fields; this class does not relate their values,
   * so any check between the two belongs to the caller.
   */
  @NonNull
  public final EditText txtAgefrom;

  @NonNull
  public final EditText txtAgeto;

  @NonNull
  public final GMTextView txtNumMember;

  @NonNull
  public final EditText txtNumberteam;

  /**
   * Called only from bind after every lookup succeeded, so each argument is non-null.
   */
  private RelayBuilderSettingsDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckAlready, @NonNull CheckBox ckCommited, @NonNull CheckBox ckSwimmerNoBest, @NonNull CheckBox ckSwimup, @NonNull Spinner spinnerLegOrder, @NonNull Spinner spinnerLocation, @NonNull Spinner spinnerMixedRelayOption, @NonNull Spinner spinnerRosterGroup, @NonNull GMTextView tvExcludeMember, @NonNull EditText txtAgefrom, @NonNull EditText txtAgeto, @NonNull GMTextView txtNumMember, @NonNull EditText txtNumberteam) {
    this.rootView = rootView;
    this.ckAlready = ckAlready;
    this.ckCommited = ckCommited;
    this.ckSwimmerNoBest = ckSwimmerNoBest;
    this.ckSwimup = ckSwimup;
    this.spinnerLegOrder = spinnerLegOrder;
    this.spinnerLocation = spinnerLocation;
    this.spinnerMixedRelayOption = spinnerMixedRelayOption;
    this.spinnerRosterGroup = spinnerRosterGroup;
    this.tvExcludeMember = tvExcludeMember;
    this.txtAgefrom = txtAgefrom;
    this.txtAgeto = txtAgeto;
    this.txtNumMember = txtNumMember;
    this.txtNumberteam = txtNumberteam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelayBuilderSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the root's layout_ attributes then
    // have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayBuilderSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view; the attach,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.relay_builder_settings_dialog, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelayBuilderSettingsDialogBinding bind(@NonNull View rootView) {
    int id;
    // With thirteen lookups, the exception names only the first missing id in declaration order;
    // if spinnerLocation and txtAgeto were both absent, id would be R.id.spinnerLocation when
    // control leaves the block.
    missingId: {
      id = R.id.ckAlready;
      CheckBox ckAlready = ViewBindings.findChildViewById(rootView, id);
      if (ckAlready == null) {
        break missingId;
      }

      id = R.id.ckCommited;
      CheckBox ckCommited = ViewBindings.findChildViewById(rootView, id);
      if (ckCommited == null) {
        break missingId;
      }

      id = R.id.ckSwimmerNoBest;
      CheckBox ckSwimmerNoBest = ViewBindings.findChildViewById(rootView, id);
      if (ckSwimmerNoBest == null) {
        break missingId;
      }

      id = R.id.ckSwimup;
      CheckBox ckSwimup = ViewBindings.findChildViewById(rootView, id);
      if (ckSwimup == null) {
        break missingId;
      }

      id = R.id.spinnerLegOrder;
      Spinner spinnerLegOrder = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLegOrder == null) {
        break missingId;
      }

      id = R.id.spinnerLocation;
      Spinner spinnerLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocation == null) {
        break missingId;
      }

      id = R.id.spinnerMixedRelayOption;
      Spinner spinnerMixedRelayOption = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMixedRelayOption == null) {
        break missingId;
      }

      id = R.id.spinnerRosterGroup;
      Spinner spinnerRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRosterGroup == null) {
        break missingId;
      }

      id = R.id.tvExcludeMember;
      GMTextView tvExcludeMember = ViewBindings.findChildViewById(rootView, id);
      if (tvExcludeMember == null) {
        break missingId;
      }

      id = R.id.txtAgefrom;
      EditText txtAgefrom = ViewBindings.findChildViewById(rootView, id);
      if (txtAgefrom == null) {
        break missingId;
      }

      id = R.id.txtAgeto;
      EditText txtAgeto = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeto == null) {
        break missingId;
      }

      id = R.id.txtNumMember;
      GMTextView txtNumMember = ViewBindings.findChildViewById(rootView, id);
      if (txtNumMember == null) {
        break missingId;
      }

      id = R.id.txtNumberteam;
      EditText txtNumberteam = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberteam == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; another root type fails here with a
      // ClassCastException even after all children were found.
      return new RelayBuilderSettingsDialogBinding((LinearLayout) rootView, ckAlready, ckCommited, ckSwimmerNoBest, ckSwimup, spinnerLegOrder, spinnerLocation, spinnerMixedRelayOption, spinnerRosterGroup, tvExcludeMember, txtAgefrom, txtAgeto, txtNumMember, txtNumberteam);
    }
    // Only reachable by a break, when id still holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
