/*
 * Binds the account_guardians_edit_view layout, whose root is a ScrollView, to typed fields for
 * its containers and text inputs. inflate builds the tree from the resource, and bind looks up
 * thirteen child ids in order. It throws at the first absent id, so no partly filled binding is
 * returned. The name, phone and header fields come in pairs suffixed 1 and 2, which are looked up
 * and stored independently; nothing here links the two of a pair. The inputs are returned already
 * typed as AppEditTextView and PhoneEditText, so call sites need no casts.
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
import com.elrafen.core.widgets.AppEditTextView;
import com.elrafen.core.widgets.PhoneEditText;

public final class AccountGuardiansEditViewBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, typed as ScrollView so its scrolling methods
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final LinearLayout header2;

  @NonNull
  public final AppEditTextView txtFirstname1;

  @NonNull
  public final AppEditTextView txtFirstname2;

  @NonNull
  public final PhoneEditText txtHomePhone1;

  @NonNull
  public final PhoneEditText txtHomePhone2;

  @NonNull
  public final AppEditTextView txtLastname1;

  @NonNull
  public final AppEditTextView txtLastname2;

  @NonNull
  public final PhoneEditText txtMobilePhone1;

  @NonNull
  public final PhoneEditText txtMobilePhone2;

  @NonNull
  public final PhoneEditText txtWorkPhone1;

  @NonNull
  public final PhoneEditText txtWorkPhone2;

  /**
   * Private, so only bind creates instances, after checking each argument.
   */
  private AccountGuardiansEditViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout header1, @NonNull LinearLayout header2,
      @NonNull AppEditTextView txtFirstname1, @NonNull AppEditTextView txtFirstname2,
      @NonNull PhoneEditText txtHomePhone1, @NonNull PhoneEditText txtHomePhone2,
      @NonNull AppEditTextView txtLastname1, @NonNull AppEditTextView txtLastname2,
      @NonNull PhoneEditText txtMobilePhone1, @NonNull PhoneEditText txtMobilePhone2,
      @NonNull PhoneEditText txtWorkPhone1, @NonNull PhoneEditText txtWorkPhone2) {
    this.rootView = rootView;
    this.container = container;
    this.header1 = header1;
    this.header2 = header2;
    this.txtFirstname1 = txtFirstname1;
    this.txtFirstname2 = txtFirstname2;
    this.txtHomePhone1 = txtHomePhone1;
    this.txtHomePhone2 = txtHomePhone2;
    this.txtLastname1 = txtLastname1;
    this.txtLastname2 = txtLastname2;
    this.txtMobilePhone1 = txtMobilePhone1;
    this.txtMobilePhone2 = txtMobilePhone2;
    this.txtWorkPhone1 = txtWorkPhone1;
    this.txtWorkPhone2 = txtWorkPhone2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountGuardiansEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountGuardiansEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. With attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.account_guardians_edit_view, parent, false);
    if (attachToParent) {
      // Added before bind runs, so a missing id leaves the view in parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountGuardiansEditViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which the exception below reports.
    int id;
    // Lookups follow field order. If txtHomePhone1 and txtWorkPhone2 are both absent, the block is
    // left with id set to R.id.txtHomePhone1, and only that name appears in the message.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      LinearLayout header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.txtFirstname1;
      AppEditTextView txtFirstname1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstname1 == null) {
        break missingId;
      }

      id = R.id.txtFirstname2;
      AppEditTextView txtFirstname2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstname2 == null) {
        break missingId;
      }

      id = R.id.txtHomePhone1;
      PhoneEditText txtHomePhone1 = ViewBindings.findChildViewById(rootView, id);
      if (txtHomePhone1 == null) {
        break missingId;
      }

      id = R.id.txtHomePhone2;
      PhoneEditText txtHomePhone2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHomePhone2 == null) {
        break missingId;
      }

      id = R.id.txtLastname1;
      AppEditTextView txtLastname1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname1 == null) {
        break missingId;
      }

      id = R.id.txtLastname2;
      AppEditTextView txtLastname2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname2 == null) {
        break missingId;
      }

      id = R.id.txtMobilePhone1;
      PhoneEditText txtMobilePhone1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMobilePhone1 == null) {
        break missingId;
      }

      id = R.id.txtMobilePhone2;
      PhoneEditText txtMobilePhone2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMobilePhone2 == null) {
        break missingId;
      }

      id = R.id.txtWorkPhone1;
      PhoneEditText txtWorkPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkPhone1 == null) {
        break missingId;
      }

      id = R.id.txtWorkPhone2;
      PhoneEditText txtWorkPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkPhone2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, and it is checked only
      // after all thirteen children were found.
      return new AccountGuardiansEditViewBinding((ScrollView) rootView, container, header1, header2,
          txtFirstname1, txtFirstname2, txtHomePhone1, txtHomePhone2, txtLastname1, txtLastname2,
          txtMobilePhone1, txtMobilePhone2, txtWorkPhone1, txtWorkPhone2);
    }
    // getResourceName yields the package:id/entry form, so the message names the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
