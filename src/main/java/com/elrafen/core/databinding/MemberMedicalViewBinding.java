/*
 * Gives typed access to the member medical display layout: a ScrollView root, an inner
 * LinearLayout, a phone label and its group, and four GMTextView fields. Both inflate overloads
 * end in bind. bind finds all seven children by id in a fixed order and builds the binding through
 * the private constructor, or throws with the name of the first missing id.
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
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberMedicalViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * This field and ltPhoneGroup11 are bound to the ids lblPhone_1_1 and ltPhoneGroup_1_1; the
   * field names drop the underscores, so search the layout by the id form.
   */
  @NonNull
  public final AppTextView lblPhone11;

  @NonNull
  public final LinearLayout ltPhoneGroup11;

  @NonNull
  public final GMTextView txtMedicalInfoNotes;

  @NonNull
  public final GMTextView txtMedications;

  @NonNull
  public final GMTextView txtPhysicianName;

  @NonNull
  public final GMTextView txtPhysicianPhone;

  /**
   * Four parameters share the GMTextView type, so swapping two of them in the call from bind still
   * compiles but binds the wrong views.
   */
  private MemberMedicalViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull AppTextView lblPhone11, @NonNull LinearLayout ltPhoneGroup11,
      @NonNull GMTextView txtMedicalInfoNotes, @NonNull GMTextView txtMedications,
      @NonNull GMTextView txtPhysicianName, @NonNull GMTextView txtPhysicianPhone) {
    this.rootView = rootView;
    this.container = container;
    this.lblPhone11 = lblPhone11;
    this.ltPhoneGroup11 = ltPhoneGroup11;
    this.txtMedicalInfoNotes = txtMedicalInfoNotes;
    this.txtMedications = txtMedications;
    this.txtPhysicianName = txtPhysicianName;
    this.txtPhysicianPhone = txtPhysicianPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberMedicalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberMedicalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout's own root; the parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.member_medical_view, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberMedicalViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // If both this view and txtMedications are missing, the block breaks here with id still set
      // to lblPhone_1_1, so only that name reaches the message.
      id = R.id.lblPhone_1_1;
      AppTextView lblPhone11 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone11 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_1;
      LinearLayout ltPhoneGroup11 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup11 == null) {
        break missingId;
      }

      id = R.id.txtMedicalInfoNotes;
      GMTextView txtMedicalInfoNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtMedicalInfoNotes == null) {
        break missingId;
      }

      id = R.id.txtMedications;
      GMTextView txtMedications = ViewBindings.findChildViewById(rootView, id);
      if (txtMedications == null) {
        break missingId;
      }

      id = R.id.txtPhysicianName;
      GMTextView txtPhysicianName = ViewBindings.findChildViewById(rootView, id);
      if (txtPhysicianName == null) {
        break missingId;
      }

      id = R.id.txtPhysicianPhone;
      GMTextView txtPhysicianPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhysicianPhone == null) {
        break missingId;
      }

      return new MemberMedicalViewBinding((ScrollView) rootView, container, lblPhone11,
          ltPhoneGroup11, txtMedicalInfoNotes, txtMedications, txtPhysicianName, txtPhysicianPhone);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
