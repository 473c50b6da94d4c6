/*
 * Gives typed access to the twelve named child views of the account_sub_item layout, whose root is
 * a RelativeLayout. Either inflate overload ends in bind, which resolves each child id in turn
 * beneath the root. It stops at the first one it cannot find, so a constructed binding never holds
 * a null field. The children mix platform views, GM and OD widgets and an avatar group view. Each
 * field takes the class bind declares for it, which relies on the layout giving each id a view of
 * that class.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountSubItemBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, which returns it as a RelativeLayout rather than a plain
     * View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final GMCheckBox chkSelect;

    @NonNull
    public final LinearLayout infoPanel;

    @NonNull
    public final LinearLayout llGender;

    @NonNull
    public final LinearLayout llInfo;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final AvatarIndicatorImageGroupView swimmerAvatar;

    @NonNull
    public final GMTextView txtCount;

    /**
     * Unlike the other text fields this one is an ODTextView, so calls on it go through that
     * widget's type.
     */
    @NonNull
    public final ODTextView txtGender;

    @NonNull
    public final GMTextView txtLastIn;

    @NonNull
    public final GMTextView txtName;

    @NonNull
    public final GMTextView txtStatus;

    /**
     * Bind passes the arguments in exactly this order. Adding a view means changing this parameter
     * list, the lookup chain in bind and the constructor call there together.
     */
    private AccountSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
            @NonNull GMCheckBox chkSelect, @NonNull LinearLayout infoPanel,
            @NonNull LinearLayout llGender, @NonNull LinearLayout llInfo, @NonNull ImageView logo,
            @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull GMTextView txtCount,
            @NonNull ODTextView txtGender, @NonNull GMTextView txtLastIn, @NonNull GMTextView txtName,
            @NonNull GMTextView txtStatus) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.chkSelect = chkSelect;
        this.infoPanel = infoPanel;
        this.llGender = llGender;
        this.llInfo = llInfo;
        this.logo = logo;
        this.swimmerAvatar = swimmerAvatar;
        this.txtCount = txtCount;
        this.txtGender = txtGender;
        this.txtLastIn = txtLastIn;
        this.txtName = txtName;
        this.txtStatus = txtStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater derive layout params for the root without attaching
        // it. Attaching is done by hand below, so a null parent must come with attachToParent
        // false.
        View root = inflater.inflate(R.layout.account_sub_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSubItemBinding bind(@NonNull View rootView) {
        // The first child that cannot be found breaks out with its id for the error message.
        int id;
        // Each step sets id before its lookup, so whichever lookup fails leaves its own id behind
        // for the code after the block.
        missingId: {
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.chkSelect;
            GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
            if (chkSelect == null) {
                break missingId;
            }

            id = R.id.info_panel;
            LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
            if (infoPanel == null) {
                break missingId;
            }

            id = R.id.ll_gender;
            LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
            if (llGender == null) {
                break missingId;
            }

            id = R.id.ll_info;
            LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
            if (llInfo == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.swimmerAvatar;
            // Like every lookup here, the result is cast to the variable's declared type. A view
            // of another class under this id therefore throws ClassCastException rather than
            // breaking out.
            AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (swimmerAvatar == null) {
                break missingId;
            }

            id = R.id.txtCount;
            GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
            if (txtCount == null) {
                break missingId;
            }

            id = R.id.txtGender;
            ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
            if (txtGender == null) {
                break missingId;
            }

            id = R.id.txtLastIn;
            GMTextView txtLastIn = ViewBindings.findChildViewById(rootView, id);
            if (txtLastIn == null) {
                break missingId;
            }

            id = R.id.txtName;
            GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtStatus;
            GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null. The root cast still throws
            // if bind was given something other than a RelativeLayout.
            return new AccountSubItemBinding((RelativeLayout) rootView, bottomLine, chkSelect,
                    infoPanel, llGender, llInfo, logo, swimmerAvatar, txtCount, txtGender, txtLastIn,
                    txtName, txtStatus);
        }
        // Example: if only txtStatus is missing, the first eleven lookups succeed, id is
        // R.id.txtStatus at the break, and the thrown message names that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
