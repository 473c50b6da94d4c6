/*
 * Holds typed references to the views of the member_usas_orm_view layout, whose root is a
 * RelativeLayout. Either inflate overload builds the layout and passes its root to bind, or a
 * caller can pass an already inflated root to bind directly. bind looks up each of the 17 child
 * views by ID, and it calls the private constructor only when all of them are found, so every
 * public field of a built instance refers to a view that exists. The object keeps no other state,
 * and the views belong to the hierarchy that was passed in.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberUsasOrmViewBinding implements ViewBinding {
  /**
   * The root of the bound hierarchy is kept as a RelativeLayout so that getRoot can return that
   * type without callers casting it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnExpiredRegisterNow;

  @NonNull
  public final GMButton btnRegisterNow;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llNotRegistered;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final GMTextView tvBirthdate;

  @NonNull
  public final GMTextView tvIDCard;

  @NonNull
  public final GMTextView tvLCSFee;

  @NonNull
  public final GMTextView tvMessage;

  @NonNull
  public final GMTextView tvMiddleName;

  @NonNull
  public final GMTextView tvNewID;

  @NonNull
  public final GMTextView tvOldID;

  @NonNull
  public final GMTextView tvPreferredFirstName;

  @NonNull
  public final GMTextView tvRegistrationDate;

  @NonNull
  public final GMTextView tvRegistrationExpiredDate;

  @NonNull
  public final GMTextView tvStatus;

  @NonNull
  public final GMTextView tvUSASFee;

  /**
   * The constructor is private so that instances come only from bind, after every view has been
   * found; it stores the references and checks nothing itself.
   */
  private MemberUsasOrmViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnExpiredRegisterNow, @NonNull GMButton btnRegisterNow,
      @NonNull LinearLayout container, @NonNull LinearLayout llNotRegistered,
      @NonNull ScrollView svMain, @NonNull GMTextView tvBirthdate, @NonNull GMTextView tvIDCard,
      @NonNull GMTextView tvLCSFee, @NonNull GMTextView tvMessage,
      @NonNull GMTextView tvMiddleName, @NonNull GMTextView tvNewID, @NonNull GMTextView tvOldID,
      @NonNull GMTextView tvPreferredFirstName, @NonNull GMTextView tvRegistrationDate,
      @NonNull GMTextView tvRegistrationExpiredDate, @NonNull GMTextView tvStatus,
      @NonNull GMTextView tvUSASFee) {
    this.rootView = rootView;
    this.btnExpiredRegisterNow = btnExpiredRegisterNow;
    this.btnRegisterNow = btnRegisterNow;
    this.container = container;
    this.llNotRegistered = llNotRegistered;
    this.svMain = svMain;
    this.tvBirthdate = tvBirthdate;
    this.tvIDCard = tvIDCard;
    this.tvLCSFee = tvLCSFee;
    this.tvMessage = tvMessage;
    this.tvMiddleName = tvMiddleName;
    this.tvNewID = tvNewID;
    this.tvOldID = tvOldID;
    this.tvPreferredFirstName = tvPreferredFirstName;
    this.tvRegistrationDate = tvRegistrationDate;
    this.tvRegistrationExpiredDate = tvRegistrationExpiredDate;
    this.tvStatus = tvStatus;
    this.tvUSASFee = tvUSASFee;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates without a parent, so the root's layout_ attributes get no container to
   * apply to and the root is not attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static MemberUsasOrmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasOrmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and parent, when given, only supplies layout params. Passing true would hand parent
    // to bind instead.
    View root = inflater.inflate(R.layout.member_usas_orm_view, parent, false);
    // parent must not be null when attachToParent is true, because the view is added to it here
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any view whose hierarchy contains these IDs, not only on one made by inflate,
   * but rootView must itself be a RelativeLayout or the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  public static MemberUsasOrmViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // IDs are checked one at a time in this fixed order, and the first missing one stops the
      // search, so only that ID is reported even if later ones are missing too.
      id = R.id.btnExpiredRegisterNow;
      // findChildViewById searches below rootView and yields null when no view carries the ID; a
      // view with the ID but another type fails this assignment with ClassCastException.
      GMButton btnExpiredRegisterNow = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiredRegisterNow == null) {
        break missingId;
      }

      id = R.id.btnRegisterNow;
      GMButton btnRegisterNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterNow == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.llNotRegistered;
      LinearLayout llNotRegistered = ViewBindings.findChildViewById(rootView, id);
      if (llNotRegistered == null) {
        break missingId;
      }

      id = R.id.svMain;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tvBirthdate;
      GMTextView tvBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdate == null) {
        break missingId;
      }

      id = R.id.tvIDCard;
      GMTextView tvIDCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIDCard == null) {
        break missingId;
      }

      id = R.id.tvLCSFee;
      GMTextView tvLCSFee = ViewBindings.findChildViewById(rootView, id);
      if (tvLCSFee == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      GMTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMiddleName;
      GMTextView tvMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleName == null) {
        break missingId;
      }

      id = R.id.tvNewID;
      GMTextView tvNewID = ViewBindings.findChildViewById(rootView, id);
      if (tvNewID == null) {
        break missingId;
      }

      id = R.id.tvOldID;
      GMTextView tvOldID = ViewBindings.findChildViewById(rootView, id);
      if (tvOldID == null) {
        break missingId;
      }

      id = R.id.tvPreferredFirstName;
      GMTextView tvPreferredFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferredFirstName == null) {
        break missingId;
      }

      id = R.id.tvRegistrationDate;
      GMTextView tvRegistrationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationDate == null) {
        break missingId;
      }

      id = R.id.tvRegistrationExpiredDate;
      GMTextView tvRegistrationExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationExpiredDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      GMTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUSASFee;
      GMTextView tvUSASFee = ViewBindings.findChildViewById(rootView, id);
      if (tvUSASFee == null) {
        break missingId;
      }

      // This line is reached only when all 17 lookups succeeded, which is what lets each field be
      // declared @NonNull.
      return new MemberUsasOrmViewBinding((RelativeLayout) rootView, btnExpiredRegisterNow,
          btnRegisterNow, container, llNotRegistered, svMain, tvBirthdate, tvIDCard, tvLCSFee,
          tvMessage, tvMiddleName, tvNewID, tvOldID, tvPreferredFirstName, tvRegistrationDate,
          tvRegistrationExpiredDate, tvStatus, tvUSASFee);
    }
    // This runs only after a break, with id holding the first missing view's ID. getResourceName
    // turns it into a name of the form package:id/tvStatus, and throws Resources.NotFoundException
    // instead if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
