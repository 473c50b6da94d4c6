/*
 * Binds the views of the kiosk_activation_fm layout to typed fields so that callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which pass the new root to bind, or calls bind on a root it already holds. bind looks
 * up the twenty-two required child views one id at a time in a fixed order. It builds the binding
 * only when all of them are found and throws on the first id it cannot find. Every field is final
 * and set once in the private constructor, so each binding instance is tied to one inflated view
 * tree.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds the root plus one public final reference per required child view; an instance exists only
 * after bind has found every one of them.
 */
public final class KioskActivationFmBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires; its
     * RelativeLayout type matches the cast applied to the root in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnActivateKioskMode;

    @NonNull
    public final ODButton btnDelete;

    @NonNull
    public final Button btnLearnMore;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ODEditText edKioskPin;

    @NonNull
    public final ImageView imgLogo;

    /**
     * lbl0 through lbl9 are ten separate fields, each found by its own id in bind. Adding or
     * removing one means changing the field, the constructor parameter list and the lookup in bind
     * together.
     */
    @NonNull
    public final ODButton lbl0;

    @NonNull
    public final ODButton lbl1;

    @NonNull
    public final ODButton lbl2;

    @NonNull
    public final ODButton lbl3;

    @NonNull
    public final ODButton lbl4;

    @NonNull
    public final ODButton lbl5;

    @NonNull
    public final ODButton lbl6;

    @NonNull
    public final ODButton lbl7;

    @NonNull
    public final ODButton lbl8;

    @NonNull
    public final ODButton lbl9;

    @NonNull
    public final LinearLayout llConfirm;

    @NonNull
    public final LinearLayout llReminder;

    @NonNull
    public final ODTextView txtInvalidPin;

    @NonNull
    public final ODTextView txtLocation;

    @NonNull
    public final ODTextView txtTeamName;

    @NonNull
    public final ODTextView yourPin;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded. The
     * parameter order must match the call at the end of bind: many parameters share the ODButton
     * or ODTextView type, so swapping two of them, such as lbl3 and lbl4, would still compile but
     * bind the wrong views.
     */
    private KioskActivationFmBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnActivateKioskMode, @NonNull ODButton btnDelete,
            @NonNull Button btnLearnMore, @NonNull RelativeLayout container,
            @NonNull ODEditText edKioskPin, @NonNull ImageView imgLogo, @NonNull ODButton lbl0,
            @NonNull ODButton lbl1, @NonNull ODButton lbl2, @NonNull ODButton lbl3,
            @NonNull ODButton lbl4, @NonNull ODButton lbl5, @NonNull ODButton lbl6,
            @NonNull ODButton lbl7, @NonNull ODButton lbl8, @NonNull ODButton lbl9,
            @NonNull LinearLayout llConfirm, @NonNull LinearLayout llReminder,
            @NonNull ODTextView txtInvalidPin, @NonNull ODTextView txtLocation,
            @NonNull ODTextView txtTeamName, @NonNull ODTextView yourPin) {
        this.rootView = rootView;
        this.btnActivateKioskMode = btnActivateKioskMode;
        this.btnDelete = btnDelete;
        this.btnLearnMore = btnLearnMore;
        this.container = container;
        this.edKioskPin = edKioskPin;
        this.imgLogo = imgLogo;
        this.lbl0 = lbl0;
        this.lbl1 = lbl1;
        this.lbl2 = lbl2;
        this.lbl3 = lbl3;
        this.lbl4 = lbl4;
        this.lbl5 = lbl5;
        this.lbl6 = lbl6;
        this.lbl7 = lbl7;
        this.lbl8 = lbl8;
        this.lbl9 = lbl9;
        this.llConfirm = llConfirm;
        this.llReminder = llReminder;
        this.txtInvalidPin = txtInvalidPin;
        this.txtLocation = txtLocation;
        this.txtTeamName = txtTeamName;
        this.yourPin = yourPin;
    }

    /**
     * Returns the same view that bind received, already cast to RelativeLayout, so a caller can
     * use it as content or add it to a container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; without a parent, the layout_
     * attributes on the XML root are not resolved into layout parameters.
     */
    @NonNull
    public static KioskActivationFmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand afterwards. Inflating with
     * attachment would return parent rather than the layout's own root, which bind needs. Passing
     * parent still lets the root's layout parameters be generated for that container. When
     * attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static KioskActivationFmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kiosk_activation_fm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each required view under rootView and fails fast on the first absent one. If a view
     * has the right id but a different class, the typed assignment fails with a ClassCastException
     * instead.
     */
    @NonNull
    public static KioskActivationFmBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if btn_activate_kiosk_mode and btnDelete are found but btn_learn_more is not,
        // the break leaves id equal to R.id.btn_learn_more. container and every later view are
        // then never searched. Completing all lookups returns from inside the block, so the code
        // after it runs only on failure.
        missingId: {
            id = R.id.btn_activate_kiosk_mode;
            // findChildViewById searches below rootView, skipping rootView itself, and returns
            // null rather than throwing when no view has the id.
            Button btnActivateKioskMode = ViewBindings.findChildViewById(rootView, id);
            if (btnActivateKioskMode == null) {
                break missingId;
            }

            id = R.id.btnDelete;
            ODButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_learn_more;
            Button btnLearnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnLearnMore == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ed_kiosk_pin;
            ODEditText edKioskPin = ViewBindings.findChildViewById(rootView, id);
            if (edKioskPin == null) {
                break missingId;
            }

            id = R.id.img_logo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.lbl0;
            ODButton lbl0 = ViewBindings.findChildViewById(rootView, id);
            if (lbl0 == null) {
                break missingId;
            }

            id = R.id.lbl1;
            ODButton lbl1 = ViewBindings.findChildViewById(rootView, id);
            if (lbl1 == null) {
                break missingId;
            }

            id = R.id.lbl2;
            ODButton lbl2 = ViewBindings.findChildViewById(rootView, id);
            if (lbl2 == null) {
                break missingId;
            }

            id = R.id.lbl3;
            ODButton lbl3 = ViewBindings.findChildViewById(rootView, id);
            if (lbl3 == null) {
                break missingId;
            }

            id = R.id.lbl4;
            ODButton lbl4 = ViewBindings.findChildViewById(rootView, id);
            if (lbl4 == null) {
                break missingId;
            }

            id = R.id.lbl5;
            ODButton lbl5 = ViewBindings.findChildViewById(rootView, id);
            if (lbl5 == null) {
                break missingId;
            }

            id = R.id.lbl6;
            ODButton lbl6 = ViewBindings.findChildViewById(rootView, id);
            if (lbl6 == null) {
                break missingId;
            }

            id = R.id.lbl7;
            ODButton lbl7 = ViewBindings.findChildViewById(rootView, id);
            if (lbl7 == null) {
                break missingId;
            }

            id = R.id.lbl8;
            ODButton lbl8 = ViewBindings.findChildViewById(rootView, id);
            if (lbl8 == null) {
                break missingId;
            }

            id = R.id.lbl9;
            ODButton lbl9 = ViewBindings.findChildViewById(rootView, id);
            if (lbl9 == null) {
                break missingId;
            }

            id = R.id.ll_confirm;
            LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
            if (llConfirm == null) {
                break missingId;
            }

            id = R.id.ll_reminder;
            LinearLayout llReminder = ViewBindings.findChildViewById(rootView, id);
            if (llReminder == null) {
                break missingId;
            }

            id = R.id.txt_invalid_pin;
            ODTextView txtInvalidPin = ViewBindings.findChildViewById(rootView, id);
            if (txtInvalidPin == null) {
                break missingId;
            }

            id = R.id.txt_location;
            ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
            if (txtLocation == null) {
                break missingId;
            }

            id = R.id.txt_team_name;
            ODTextView txtTeamName = ViewBindings.findChildViewById(rootView, id);
            if (txtTeamName == null) {
                break missingId;
            }

            id = R.id.your_pin;
            ODTextView yourPin = ViewBindings.findChildViewById(rootView, id);
            if (yourPin == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups succeed, so a layout root that is not a
            // RelativeLayout surfaces here as a ClassCastException, not as a missing-view error.
            return new KioskActivationFmBinding((RelativeLayout) rootView, btnActivateKioskMode,
                    btnDelete, btnLearnMore, container, edKioskPin, imgLogo, lbl0, lbl1, lbl2, lbl3,
                    lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, llConfirm, llReminder, txtInvalidPin,
                    txtLocation, txtTeamName, yourPin);
        }
        // Converts the numeric id of the first missing view into its full resource name, so the
        // message in the btn_learn_more example names that id instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
