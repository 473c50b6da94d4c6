/*
 * Gives typed access to the member medical edit layout: a ScrollView root, an inner LinearLayout,
 * three GMEditText inputs and a PhoneEditText. Both inflate overloads end in bind. bind finds each
 * child by id and passes them to the private constructor, or throws with the name of the first id
 * it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.gomocomponents.widgets.GMEditText;

public final class MemberMedicalEditViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMEditText txtMedications;

  @NonNull
  public final GMEditText txtName;

  @NonNull
  public final GMEditText txtNotes;

  @NonNull
  public final PhoneEditText txtOfficePhone;

  private MemberMedicalEditViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull GMEditText txtMedications,
      @NonNull GMEditText txtName, @NonNull GMEditText txtNotes,
      @NonNull PhoneEditText txtOfficePhone) {
    this.rootView = rootView;
    this.container = container;
    this.txtMedications = txtMedications;
    this.txtName = txtName;
    this.txtNotes = txtNotes;
    this.txtOfficePhone = txtOfficePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMedicalEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMedicalEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters and the
    // returned view is the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.member_medical_edit_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMedicalEditViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the id that
    // failed; with txtName and txtNotes both missing, the message names txtName.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txtMedications;
      GMEditText txtMedications = ViewBindings.findChildViewById(rootView, id);
      if (txtMedications == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtOfficePhone;
      PhoneEditText txtOfficePhone = ViewBindings.findChildViewById(rootView, id);
      if (txtOfficePhone == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all five children are found, so a root of another type
      // fails here with a ClassCastException.
      return new MemberMedicalEditViewBinding((ScrollView) rootView, container, txtMedications,
          txtName, txtNotes, txtOfficePhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
