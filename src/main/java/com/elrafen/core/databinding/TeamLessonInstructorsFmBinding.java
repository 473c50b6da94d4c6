/*
 * Keeps direct references to the nine child views of the team_lesson_instructors_fm layout so
 * callers can skip repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each view by id in a fixed order and creates the binding only if every one
 * is found. Otherwise it throws with the resource name of the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class TeamLessonInstructorsFmBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView lstAccounts;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final ImageView modelInputGroupSearchIcon;

  @NonNull
  public final GMEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final GMButton vSave;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked every
   * argument for null.
   */
  private TeamLessonInstructorsFmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView lstAccounts, @NonNull LinearLayout ltBottom,
      @NonNull ImageView modelInputGroupSearchIcon, @NonNull GMEditText modelInputSearch,
      @NonNull MsTextInputLayout textInputLayout, @NonNull GMButton vCancel,
      @NonNull GMButton vSave) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.llSearch = llSearch;
    this.lstAccounts = lstAccounts;
    this.ltBottom = ltBottom;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
    this.vCancel = vCancel;
    this.vSave = vSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static TeamLessonInstructorsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamLessonInstructorsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done by hand below, so bind gets the layout's own root and not the parent,
    // which is what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.team_lesson_instructors_fm, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamLessonInstructorsFmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id that
    // failed. The checks run in field order, so if llSearch and vSave were both missing, the
    // message would name llSearch.
    missingId: {
      id = R.id.btnCancelSearch;
      TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lstAccounts;
      RecyclerView lstAccounts = ViewBindings.findChildViewById(rootView, id);
      if (lstAccounts == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.model_inputGroup_search_icon;
      ImageView modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      GMEditText modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vSave;
      GMButton vSave = ViewBindings.findChildViewById(rootView, id);
      if (vSave == null) {
        break missingId;
      }

      return new TeamLessonInstructorsFmBinding((ConstraintLayout) rootView, btnCancelSearch,
          llSearch, lstAccounts, ltBottom, modelInputGroupSearchIcon, modelInputSearch,
          textInputLayout, vCancel, vSave);
    }
    // getResourceName turns the numeric id into a readable package:id/name form; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
