/*
 * Holds typed references to the views of the parentlesson_myclass_subv2_item layout, so callers
 * need no findViewById calls of their own. A caller gets an instance from inflate, which builds
 * the layout from the resource and then hands the root to bind, or from bind directly when the
 * view tree already exists. bind looks up each child by id in turn. Only when all twenty-eight are
 * found does it call the private constructor; otherwise it throws, naming the first id it could
 * not find. Every field is final, so a binding always points at the views it was built with.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing this
 * concrete layout class.
 */
public final class ParentlessonMyclassSubv2ItemBinding implements ViewBinding {
  /**
   * The layout's top-level LinearLayout. It is private and reached only through getRoot, while the
   * child references are public fields for direct use.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView btnAttendance;

  @NonNull
  public final GMTextView btnGetMore;

  @NonNull
  public final ImageView btnSendMail;

  @NonNull
  public final GMTextView btnSkillOf;

  @NonNull
  public final ImageView icMoreInstructors;

  /**
   * Typed as plain View, so a caller that needs a narrower widget type must cast it.
   */
  @NonNull
  public final View icnClassTime;

  @NonNull
  public final View icnSEGroup;

  @NonNull
  public final View icnTime;

  @NonNull
  public final GMTextView lblTotal;

  @NonNull
  public final LinearLayout llMakeupsCount;

  @NonNull
  public final LinearLayout llStartDropDate;

  @NonNull
  public final RelativeLayout slotTimeInstructorContainer;

  @NonNull
  public final GMTextView tvClassDuration;

  @NonNull
  public final GMTextView tvDuration;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvEnd;

  @NonNull
  public final GMTextView tvEventName;

  @NonNull
  public final GMTextView tvInstructorsName;

  @NonNull
  public final GMTextView tvMakeupsCount;

  @NonNull
  public final GMTextView tvMoreInstructorsName;

  @NonNull
  public final GMTextView tvProgramInfo;

  @NonNull
  public final GMTextView tvStart;

  @NonNull
  public final View vAttendanceLine;

  @NonNull
  public final RelativeLayout vContainerSlotViewTools;

  @NonNull
  public final LinearLayout vItemContain;

  @NonNull
  public final View vMakeupsCountDivider;

  @NonNull
  public final View vProgramColor;

  @NonNull
  public final RelativeLayout vSlotViewContainer;

  /**
   * Private, so every instance comes through bind, which guarantees that none of these arguments
   * is null; the constructor only stores them.
   */
  private ParentlessonMyclassSubv2ItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView btnAttendance, @NonNull GMTextView btnGetMore,
      @NonNull ImageView btnSendMail, @NonNull GMTextView btnSkillOf,
      @NonNull ImageView icMoreInstructors, @NonNull View icnClassTime, @NonNull View icnSEGroup,
      @NonNull View icnTime, @NonNull GMTextView lblTotal, @NonNull LinearLayout llMakeupsCount,
      @NonNull LinearLayout llStartDropDate, @NonNull RelativeLayout slotTimeInstructorContainer,
      @NonNull GMTextView tvClassDuration, @NonNull GMTextView tvDuration,
      @NonNull GMTextView tvEmpty, @NonNull GMTextView tvEnd, @NonNull GMTextView tvEventName,
      @NonNull GMTextView tvInstructorsName, @NonNull GMTextView tvMakeupsCount,
      @NonNull GMTextView tvMoreInstructorsName, @NonNull GMTextView tvProgramInfo,
      @NonNull GMTextView tvStart, @NonNull View vAttendanceLine,
      @NonNull RelativeLayout vContainerSlotViewTools, @NonNull LinearLayout vItemContain,
      @NonNull View vMakeupsCountDivider, @NonNull View vProgramColor,
      @NonNull RelativeLayout vSlotViewContainer) {
    this.rootView = rootView;
    this.btnAttendance = btnAttendance;
    this.btnGetMore = btnGetMore;
    this.btnSendMail = btnSendMail;
    this.btnSkillOf = btnSkillOf;
    this.icMoreInstructors = icMoreInstructors;
    this.icnClassTime = icnClassTime;
    this.icnSEGroup = icnSEGroup;
    this.icnTime = icnTime;
    this.lblTotal = lblTotal;
    this.llMakeupsCount = llMakeupsCount;
    this.llStartDropDate = llStartDropDate;
    this.slotTimeInstructorContainer = slotTimeInstructorContainer;
    this.tvClassDuration = tvClassDuration;
    this.tvDuration = tvDuration;
    this.tvEmpty = tvEmpty;
    this.tvEnd = tvEnd;
    this.tvEventName = tvEventName;
    this.tvInstructorsName = tvInstructorsName;
    this.tvMakeupsCount = tvMakeupsCount;
    this.tvMoreInstructorsName = tvMoreInstructorsName;
    this.tvProgramInfo = tvProgramInfo;
    this.tvStart = tvStart;
    this.vAttendanceLine = vAttendanceLine;
    this.vContainerSlotViewTools = vContainerSlotViewTools;
    this.vItemContain = vItemContain;
    this.vMakeupsCountDivider = vMakeupsCountDivider;
    this.vProgramColor = vProgramColor;
    this.vSlotViewContainer = vSlotViewContainer;
  }

  /**
   * Returns the same object that bind received, already cast, so callers get LinearLayout methods
   * without a cast of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes that depend on a parent's
   * LayoutParams are not applied, and nothing is attached.
   */
  @NonNull
  public static ParentlessonMyclassSubv2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ParentlessonMyclassSubv2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent is still passed so the
    // root gets LayoutParams from it, and the returned view stays the root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.parentlesson_myclass_subv2_item, parent, false);
    if (attachToParent) {
      // Attaching happens before bind. If bind then throws for a missing id, the root view stays
      // in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. rootView must be the layout's LinearLayout
   * root, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ParentlessonMyclassSubv2ItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only the return inside it
    // leaves normally. The shared id variable is set before each lookup, so after a break it holds
    // the id that failed.
    missingId: {
      id = R.id.btnAttendance;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. Its generic result is assigned here as GMTextView, so a view of
      // another class under this id fails with ClassCastException.
      GMTextView btnAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendance == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss. If btnAttendance is found but
      // btnGetMore is not, id is R.id.btnGetMore when control breaks out, and the remaining
      // twenty-six ids are never checked.
      id = R.id.btnGetMore;
      GMTextView btnGetMore = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMore == null) {
        break missingId;
      }

      id = R.id.btnSendMail;
      ImageView btnSendMail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMail == null) {
        break missingId;
      }

      id = R.id.btnSkillOf;
      GMTextView btnSkillOf = ViewBindings.findChildViewById(rootView, id);
      if (btnSkillOf == null) {
        break missingId;
      }

      id = R.id.icMoreInstructors;
      ImageView icMoreInstructors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreInstructors == null) {
        break missingId;
      }

      id = R.id.icnClassTime;
      View icnClassTime = ViewBindings.findChildViewById(rootView, id);
      if (icnClassTime == null) {
        break missingId;
      }

      id = R.id.icnSEGroup;
      View icnSEGroup = ViewBindings.findChildViewById(rootView, id);
      if (icnSEGroup == null) {
        break missingId;
      }

      id = R.id.icnTime;
      View icnTime = ViewBindings.findChildViewById(rootView, id);
      if (icnTime == null) {
        break missingId;
      }

      id = R.id.lblTotal;
      GMTextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.llMakeupsCount;
      LinearLayout llMakeupsCount = ViewBindings.findChildViewById(rootView, id);
      if (llMakeupsCount == null) {
        break missingId;
      }

      id = R.id.llStartDropDate;
      LinearLayout llStartDropDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDropDate == null) {
        break missingId;
      }

      id = R.id.slotTimeInstructorContainer;
      RelativeLayout slotTimeInstructorContainer = ViewBindings.findChildViewById(rootView, id);
      if (slotTimeInstructorContainer == null) {
        break missingId;
      }

      id = R.id.tvClassDuration;
      GMTextView tvClassDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvClassDuration == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      GMTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      GMTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      GMTextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvInstructorsName;
      GMTextView tvInstructorsName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorsName == null) {
        break missingId;
      }

      id = R.id.tvMakeupsCount;
      GMTextView tvMakeupsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeupsCount == null) {
        break missingId;
      }

      id = R.id.tvMoreInstructorsName;
      GMTextView tvMoreInstructorsName = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInstructorsName == null) {
        break missingId;
      }

      id = R.id.tvProgramInfo;
      GMTextView tvProgramInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramInfo == null) {
        break missingId;
      }

      id = R.id.tvStart;
      GMTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.vAttendanceLine;
      View vAttendanceLine = ViewBindings.findChildViewById(rootView, id);
      if (vAttendanceLine == null) {
        break missingId;
      }

      id = R.id.vContainerSlotViewTools;
      RelativeLayout vContainerSlotViewTools = ViewBindings.findChildViewById(rootView, id);
      if (vContainerSlotViewTools == null) {
        break missingId;
      }

      id = R.id.vItemContain;
      LinearLayout vItemContain = ViewBindings.findChildViewById(rootView, id);
      if (vItemContain == null) {
        break missingId;
      }

      id = R.id.vMakeupsCountDivider;
      View vMakeupsCountDivider = ViewBindings.findChildViewById(rootView, id);
      if (vMakeupsCountDivider == null) {
        break missingId;
      }

      id = R.id.vProgramColor;
      View vProgramColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgramColor == null) {
        break missingId;
      }

      id = R.id.vSlotViewContainer;
      RelativeLayout vSlotViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSlotViewContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null, which is what lets the
      // constructor's @NonNull fields hold.
      return new ParentlessonMyclassSubv2ItemBinding((LinearLayout) rootView, btnAttendance,
          btnGetMore, btnSendMail, btnSkillOf, icMoreInstructors, icnClassTime, icnSEGroup, icnTime,
          lblTotal, llMakeupsCount, llStartDropDate, slotTimeInstructorContainer, tvClassDuration,
          tvDuration, tvEmpty, tvEnd, tvEventName, tvInstructorsName, tvMakeupsCount,
          tvMoreInstructorsName, tvProgramInfo, tvStart, vAttendanceLine, vContainerSlotViewTools,
          vItemContain, vMakeupsCountDivider, vProgramColor, vSlotViewContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required id fails here, at bind time, rather than later at the first
    // use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
