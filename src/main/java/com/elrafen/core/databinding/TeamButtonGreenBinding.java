/*
 * Holds the team_button_green layout's RelativeLayout root and its single ODButton, btnTeam. With
 * only one required child, bind checks it directly instead of through a labeled block. It throws
 * NullPointerException with the resource name when the button is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class TeamButtonGreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnTeam;

  private TeamButtonGreenBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnTeam) {
    this.rootView = rootView;
    this.btnTeam = btnTeam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamButtonGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamButtonGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. Attaching, if requested, happens on the next
    // line and needs a non-null parent.
    View root = inflater.inflate(R.layout.team_button_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamButtonGreenBinding bind(@NonNull View rootView) {
    int id = R.id.btnTeam;
    ODButton btnTeam = ViewBindings.findChildViewById(rootView, id);
    if (btnTeam == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This is reached only when btnTeam was found. A root that is not a RelativeLayout throws
    // ClassCastException here.
    return new TeamButtonGreenBinding((RelativeLayout) rootView, btnTeam);
  }
}
