/*
 * Binds the children of the ymca_deck_pass_fm layout to typed, final fields, so callers can reach
 * each child without their own findViewById calls. A caller either inflates the layout through one
 * of the two inflate overloads, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up every required child by id under the root. Only when all of them
 * are found does it call the private constructor, which stores each reference once. The object
 * holds no other state, and getRoot hands back the LinearLayout at the top of the layout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Implementing ViewBinding lets an instance be used wherever that library expects a binding, and
 * getRoot is the one method it requires. The constructor is private and is called only from bind,
 * so every instance has all of its fields set to found views.
 */
public final class YmcaDeckPassFmBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed through getRoot. bind casts whatever root it
     * receives to LinearLayout, so this field never holds another view type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnBack, btnMenu and btnReload are typed as ODIconButton, so callers get that widget's API
     * without casting.
     */
    @NonNull
    public final ODIconButton btnBack;

    @NonNull
    public final ODIconButton btnMenu;

    @NonNull
    public final ODIconButton btnReload;

    /**
     * Despite its prefix, btnSaveImage is typed as GMTextView, as is btnUpdateRegistration.
     * btnUpdateRegistration2 below is an ODTextView, so the two update fields offer different
     * APIs.
     */
    @NonNull
    public final GMTextView btnSaveImage;

    @NonNull
    public final GMTextView btnUpdateRegistration;

    @NonNull
    public final ODTextView btnUpdateRegistration2;

    /**
     * Every icn field is a plain View, so only View methods are reachable without a cast. A cast
     * to a narrower type fails at runtime if the layout puts another class at that id.
     */
    @NonNull
    public final View icnCPRExpiredDate;

    @NonNull
    public final View icnChildProtectionExpiredDate;

    @NonNull
    public final View icnExpiredWarning;

    @NonNull
    public final View icnFirstAidExpiredDate;

    @NonNull
    public final View icnOnlineSafetyTrainingExpiredDate;

    @NonNull
    public final View icnPrinciplesExpiredDate;

    @NonNull
    public final View icnSafetyTrainingExpiredDate;

    @NonNull
    public final View icnStatus;

    /**
     * All the lbl fields and txtTitle are GMTextView, each filled from the layout view whose id
     * has the same name.
     */
    @NonNull
    public final GMTextView lblAssociationNumber;

    @NonNull
    public final GMTextView lblCPRExpiredDate;

    @NonNull
    public final GMTextView lblChildProtectionExpiredDate;

    @NonNull
    public final GMTextView lblExpiredWarning;

    @NonNull
    public final GMTextView lblFirstAidExpiredDate;

    @NonNull
    public final GMTextView lblName;

    @NonNull
    public final GMTextView lblOnlineSafetyTrainingExpiredDate;

    @NonNull
    public final GMTextView lblPrincipleExpiredDate;

    @NonNull
    public final GMTextView lblSafetyTrainingExpiredDate;

    @NonNull
    public final GMTextView lblStatus;

    @NonNull
    public final GMTextView lblTeamName;

    @NonNull
    public final GMTextView lblValidUntil;

    @NonNull
    public final GMTextView lblValidUntilValue;

    /**
     * ltEmpty is a plain View, while the other lt fields are LinearLayouts, so only those can take
     * child views from callers without a cast.
     */
    @NonNull
    public final View ltEmpty;

    @NonNull
    public final LinearLayout ltExpiration;

    @NonNull
    public final LinearLayout ltHeader;

    @NonNull
    public final LinearLayout ltRegisteredTeam;

    @NonNull
    public final LinearLayout ltUnregisteredTeam;

    @NonNull
    public final GMTextView txtTitle;

    private YmcaDeckPassFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack,
            @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnReload,
            @NonNull GMTextView btnSaveImage, @NonNull GMTextView btnUpdateRegistration,
            @NonNull ODTextView btnUpdateRegistration2, @NonNull View icnCPRExpiredDate,
            @NonNull View icnChildProtectionExpiredDate, @NonNull View icnExpiredWarning,
            @NonNull View icnFirstAidExpiredDate, @NonNull View icnOnlineSafetyTrainingExpiredDate,
            @NonNull View icnPrinciplesExpiredDate, @NonNull View icnSafetyTrainingExpiredDate,
            @NonNull View icnStatus, @NonNull GMTextView lblAssociationNumber,
            @NonNull GMTextView lblCPRExpiredDate, @NonNull GMTextView lblChildProtectionExpiredDate,
            @NonNull GMTextView lblExpiredWarning, @NonNull GMTextView lblFirstAidExpiredDate,
            @NonNull GMTextView lblName, @NonNull GMTextView lblOnlineSafetyTrainingExpiredDate,
            @NonNull GMTextView lblPrincipleExpiredDate,
            @NonNull GMTextView lblSafetyTrainingExpiredDate, @NonNull GMTextView lblStatus,
            @NonNull GMTextView lblTeamName, @NonNull GMTextView lblValidUntil,
            @NonNull GMTextView lblValidUntilValue, @NonNull View ltEmpty,
            @NonNull LinearLayout ltExpiration, @NonNull LinearLayout ltHeader,
            @NonNull LinearLayout ltRegisteredTeam, @NonNull LinearLayout ltUnregisteredTeam,
            @NonNull GMTextView txtTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnMenu = btnMenu;
        this.btnReload = btnReload;
        this.btnSaveImage = btnSaveImage;
        this.btnUpdateRegistration = btnUpdateRegistration;
        this.btnUpdateRegistration2 = btnUpdateRegistration2;
        this.icnCPRExpiredDate = icnCPRExpiredDate;
        this.icnChildProtectionExpiredDate = icnChildProtectionExpiredDate;
        this.icnExpiredWarning = icnExpiredWarning;
        this.icnFirstAidExpiredDate = icnFirstAidExpiredDate;
        this.icnOnlineSafetyTrainingExpiredDate = icnOnlineSafetyTrainingExpiredDate;
        this.icnPrinciplesExpiredDate = icnPrinciplesExpiredDate;
        this.icnSafetyTrainingExpiredDate = icnSafetyTrainingExpiredDate;
        this.icnStatus = icnStatus;
        this.lblAssociationNumber = lblAssociationNumber;
        this.lblCPRExpiredDate = lblCPRExpiredDate;
        this.lblChildProtectionExpiredDate = lblChildProtectionExpiredDate;
        this.lblExpiredWarning = lblExpiredWarning;
        this.lblFirstAidExpiredDate = lblFirstAidExpiredDate;
        this.lblName = lblName;
        this.lblOnlineSafetyTrainingExpiredDate = lblOnlineSafetyTrainingExpiredDate;
        this.lblPrincipleExpiredDate = lblPrincipleExpiredDate;
        this.lblSafetyTrainingExpiredDate = lblSafetyTrainingExpiredDate;
        this.lblStatus = lblStatus;
        this.lblTeamName = lblTeamName;
        this.lblValidUntil = lblValidUntil;
        this.lblValidUntilValue = lblValidUntilValue;
        this.ltEmpty = ltEmpty;
        this.ltExpiration = ltExpiration;
        this.ltHeader = ltHeader;
        this.ltRegisteredTeam = ltRegisteredTeam;
        this.ltUnregisteredTeam = ltUnregisteredTeam;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same object that was passed to bind, after the cast. For bindings made by
        // inflate it is the freshly inflated layout root, never the parent given to inflate.
        return rootView;
    }

    @NonNull
    public static YmcaDeckPassFmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build LayoutParams from, so the root's own
        // layout attributes are not applied. The caller supplies params when it later adds the
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YmcaDeckPassFmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attachToRoot false, so it returns the layout root
        // itself rather than parent. parent is still passed, so the root's layout attributes
        // become LayoutParams that fit that parent.
        View root = inflater.inflate(R.layout.ymca_deck_pass_fm, parent, false);
        // Attaching is done by hand here. When attachToParent is true, parent must be non-null, or
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child id throws only after the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * bind accepts a root from any source, such as a freshly inflated layout or a view already on
     * screen. The root must be a LinearLayout; otherwise the cast at construction throws
     * ClassCastException, though only after every child lookup has succeeded.
     */
    @NonNull
    public static YmcaDeckPassFmBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Every failed lookup leaves this labeled block with break and reaches the shared error
        // path below it. Reaching the end of the block means all children were found, so the
        // return inside it is the only normal exit. The label does not clash with the String named
        // missingId further down, because labels and variables live in separate name spaces in
        // Java.
        missingId: {
            // id is reassigned before each lookup, so at any break it still holds the id that was
            // not found. For example, if btnBack and btnMenu are present but btnReload is absent,
            // the third check breaks with id equal to R.id.btnReload. Because the lookups run in
            // this order, when several views are absent only the earliest one in the sequence is
            // reported.
            id = R.id.btnBack;
            // findChildViewById searches the views under rootView and returns null when the id is
            // not found. A view that has the id but is not an ODIconButton is not reported as
            // missing. Instead, the implicit cast on this assignment throws ClassCastException.
            // The same holds for every typed lookup below.
            ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btnReload;
            ODIconButton btnReload = ViewBindings.findChildViewById(rootView, id);
            if (btnReload == null) {
                break missingId;
            }

            id = R.id.btnSaveImage;
            GMTextView btnSaveImage = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveImage == null) {
                break missingId;
            }

            id = R.id.btnUpdateRegistration;
            GMTextView btnUpdateRegistration = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateRegistration == null) {
                break missingId;
            }

            id = R.id.btnUpdateRegistration2;
            ODTextView btnUpdateRegistration2 = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateRegistration2 == null) {
                break missingId;
            }

            id = R.id.icnCPRExpiredDate;
            View icnCPRExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (icnCPRExpiredDate == null) {
                break missingId;
            }

            id = R.id.icnChildProtectionExpiredDate;
            View icnChildProtectionExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (icnChildProtectionExpiredDate == null) {
                break missingId;
            }

            id = R.id.icnExpiredWarning;
            View icnExpiredWarning = ViewBindings.findChildViewById(rootView, id);
            if (icnExpiredWarning == null) {
                break missingId;
            }

            id = R.id.icnFirstAidExpiredDate;
            View icnFirstAidExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (icnFirstAidExpiredDate == null) {
                break missingId;
            }

            id = R.id.icnOnlineSafetyTrainingExpiredDate;
            View icnOnlineSafetyTrainingExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (icnOnlineSafetyTrainingExpiredDate == null) {
                break missingId;
            }

            id = R.id.icnPrinciplesExpiredDate;
            View icnPrinciplesExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (icnPrinciplesExpiredDate == null) {
                break missingId;
            }

            id = R.id.icnSafetyTrainingExpiredDate;
            View icnSafetyTrainingExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (icnSafetyTrainingExpiredDate == null) {
                break missingId;
            }

            id = R.id.icnStatus;
            View icnStatus = ViewBindings.findChildViewById(rootView, id);
            if (icnStatus == null) {
                break missingId;
            }

            id = R.id.lblAssociationNumber;
            GMTextView lblAssociationNumber = ViewBindings.findChildViewById(rootView, id);
            if (lblAssociationNumber == null) {
                break missingId;
            }

            id = R.id.lblCPRExpiredDate;
            GMTextView lblCPRExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (lblCPRExpiredDate == null) {
                break missingId;
            }

            id = R.id.lblChildProtectionExpiredDate;
            GMTextView lblChildProtectionExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (lblChildProtectionExpiredDate == null) {
                break missingId;
            }

            id = R.id.lblExpiredWarning;
            GMTextView lblExpiredWarning = ViewBindings.findChildViewById(rootView, id);
            if (lblExpiredWarning == null) {
                break missingId;
            }

            id = R.id.lblFirstAidExpiredDate;
            GMTextView lblFirstAidExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (lblFirstAidExpiredDate == null) {
                break missingId;
            }

            id = R.id.lblName;
            GMTextView lblName = ViewBindings.findChildViewById(rootView, id);
            if (lblName == null) {
                break missingId;
            }

            id = R.id.lblOnlineSafetyTrainingExpiredDate;
            GMTextView lblOnlineSafetyTrainingExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (lblOnlineSafetyTrainingExpiredDate == null) {
                break missingId;
            }

            id = R.id.lblPrincipleExpiredDate;
            GMTextView lblPrincipleExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (lblPrincipleExpiredDate == null) {
                break missingId;
            }

            id = R.id.lblSafetyTrainingExpiredDate;
            GMTextView lblSafetyTrainingExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (lblSafetyTrainingExpiredDate == null) {
                break missingId;
            }

            id = R.id.lblStatus;
            GMTextView lblStatus = ViewBindings.findChildViewById(rootView, id);
            if (lblStatus == null) {
                break missingId;
            }

            id = R.id.lblTeamName;
            GMTextView lblTeamName = ViewBindings.findChildViewById(rootView, id);
            if (lblTeamName == null) {
                break missingId;
            }

            id = R.id.lblValidUntil;
            GMTextView lblValidUntil = ViewBindings.findChildViewById(rootView, id);
            if (lblValidUntil == null) {
                break missingId;
            }

            id = R.id.lblValidUntilValue;
            GMTextView lblValidUntilValue = ViewBindings.findChildViewById(rootView, id);
            if (lblValidUntilValue == null) {
                break missingId;
            }

            // ltEmpty is looked up as a plain View, so any view class at this id is accepted. The
            // LinearLayout lookups that follow require that exact type or a subclass.
            id = R.id.ltEmpty;
            View ltEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ltEmpty == null) {
                break missingId;
            }

            id = R.id.ltExpiration;
            LinearLayout ltExpiration = ViewBindings.findChildViewById(rootView, id);
            if (ltExpiration == null) {
                break missingId;
            }

            id = R.id.ltHeader;
            LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
            if (ltHeader == null) {
                break missingId;
            }

            id = R.id.ltRegisteredTeam;
            LinearLayout ltRegisteredTeam = ViewBindings.findChildViewById(rootView, id);
            if (ltRegisteredTeam == null) {
                break missingId;
            }

            id = R.id.ltUnregisteredTeam;
            LinearLayout ltUnregisteredTeam = ViewBindings.findChildViewById(rootView, id);
            if (ltUnregisteredTeam == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reaching here means all 33 child lookups returned a view. They are handed to the
            // constructor in the same order as its parameters, and the root is cast to
            // LinearLayout only at this point.
            return new YmcaDeckPassFmBinding((LinearLayout) rootView, btnBack, btnMenu, btnReload,
                    btnSaveImage, btnUpdateRegistration, btnUpdateRegistration2, icnCPRExpiredDate,
                    icnChildProtectionExpiredDate, icnExpiredWarning, icnFirstAidExpiredDate,
                    icnOnlineSafetyTrainingExpiredDate, icnPrinciplesExpiredDate,
                    icnSafetyTrainingExpiredDate, icnStatus, lblAssociationNumber,
                    lblCPRExpiredDate, lblChildProtectionExpiredDate, lblExpiredWarning,
                    lblFirstAidExpiredDate, lblName, lblOnlineSafetyTrainingExpiredDate,
                    lblPrincipleExpiredDate, lblSafetyTrainingExpiredDate, lblStatus,
                    lblTeamName, lblValidUntil, lblValidUntilValue, ltEmpty, ltExpiration,
                    ltHeader, ltRegisteredTeam, ltUnregisteredTeam, txtTitle);
        }
        // getResourceName turns the numeric id into its full resource name, of the form
        // package:id/entry. The message therefore names the view, ending in id/btnReload in the
        // earlier example.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws a NullPointerException instead of returning null, so callers of bind and of
        // both inflate overloads never receive a partial binding. No method in this class catches
        // it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
