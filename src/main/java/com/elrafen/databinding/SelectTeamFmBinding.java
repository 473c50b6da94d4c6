/*
 * Gives callers typed, final references to the views of R.layout.select_team_fm, whose top view is
 * a LinearLayout. The inflate overloads build the tree and pass its root to bind. bind looks up
 * each required ID in a fixed order and throws with the resource name of the first one missing;
 * otherwise it constructs the object. Here txtPolicy, txtTerms and txtYear are typed ODTextView,
 * whereas the login binding types them GMTextView. The views with those IDs in this layout must
 * therefore be assignable to ODTextView.
 */
package com.elrafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SelectTeamFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnPickAlias;

  @NonNull
  public final LinearLayout introContainer;

  @NonNull
  public final GMTextView lblTUAdmin;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final RecyclerView lstTeam;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final LinearLayout ltTUAdmin;

  @NonNull
  public final LinearLayout ltTerms;

  @NonNull
  public final GMTextView tvTitle;

  @NonNull
  public final GMEditText txtAlias;

  @NonNull
  public final GMTextView txtIntro;

  @NonNull
  public final ODTextView txtPolicy;

  @NonNull
  public final ODTextView txtTerms;

  @NonNull
  public final ODTextView txtYear;

  /**
   * Called only from bind, after every argument has been checked for null. Several arguments share
   * a type, so their order must match bind's call exactly.
   */
  private SelectTeamFmBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnPickAlias,
      @NonNull LinearLayout introContainer, @NonNull GMTextView lblTUAdmin,
      @NonNull LinearLayout logoContainer, @NonNull RecyclerView lstTeam,
      @NonNull LinearLayout ltContainer, @NonNull LinearLayout ltTUAdmin,
      @NonNull LinearLayout ltTerms, @NonNull GMTextView tvTitle, @NonNull GMEditText txtAlias,
      @NonNull GMTextView txtIntro, @NonNull ODTextView txtPolicy, @NonNull ODTextView txtTerms,
      @NonNull ODTextView txtYear) {
    this.rootView = rootView;
    this.btnPickAlias = btnPickAlias;
    this.introContainer = introContainer;
    this.lblTUAdmin = lblTUAdmin;
    this.logoContainer = logoContainer;
    this.lstTeam = lstTeam;
    this.ltContainer = ltContainer;
    this.ltTUAdmin = ltTUAdmin;
    this.ltTerms = ltTerms;
    this.tvTitle = tvTitle;
    this.txtAlias = txtAlias;
    this.txtIntro = txtIntro;
    this.txtPolicy = txtPolicy;
    this.txtTerms = txtTerms;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTeamFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTeamFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so bind receives the layout's root rather than
    // parent. parent still provides layout params for that root.
    View root = inflater.inflate(R.layout.select_team_fm, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTeamFmBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves the missing view's ID set
    // for the error path after the block.
    missingId: {
      id = R.id.btnPickAlias;
      GMButton btnPickAlias = ViewBindings.findChildViewById(rootView, id);
      if (btnPickAlias == null) {
        break missingId;
      }

      id = R.id.introContainer;
      LinearLayout introContainer = ViewBindings.findChildViewById(rootView, id);
      if (introContainer == null) {
        break missingId;
      }

      id = R.id.lblTUAdmin;
      GMTextView lblTUAdmin = ViewBindings.findChildViewById(rootView, id);
      if (lblTUAdmin == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.lstTeam;
      // The assignment casts to RecyclerView, so a view with this ID of another class throws
      // ClassCastException rather than breaking out.
      RecyclerView lstTeam = ViewBindings.findChildViewById(rootView, id);
      if (lstTeam == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.ltTUAdmin;
      LinearLayout ltTUAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ltTUAdmin == null) {
        break missingId;
      }

      id = R.id.ltTerms;
      LinearLayout ltTerms = ViewBindings.findChildViewById(rootView, id);
      if (ltTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtAlias;
      GMEditText txtAlias = ViewBindings.findChildViewById(rootView, id);
      if (txtAlias == null) {
        break missingId;
      }

      id = R.id.txtIntro;
      GMTextView txtIntro = ViewBindings.findChildViewById(rootView, id);
      if (txtIntro == null) {
        break missingId;
      }

      id = R.id.txtPolicy;
      ODTextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      ODTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      // The layout ID txt_year maps to the field txtYear.
      id = R.id.txt_year;
      ODTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // Reached only if all lookups succeeded; the cast requires the top view to be a
      // LinearLayout.
      return new SelectTeamFmBinding((LinearLayout) rootView, btnPickAlias, introContainer,
          lblTUAdmin, logoContainer, lstTeam, ltContainer, ltTUAdmin, ltTerms, tvTitle, txtAlias,
          txtIntro, txtPolicy, txtTerms, txtYear);
    }
    // For example, if btnPickAlias resolves but introContainer does not, the message ends in
    // package:id/introContainer. Later IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
