/*
 * Binds a member list row layout, rooted in a LinearLayout, to typed references for its checkbox,
 * divider, avatar and three text views. Callers either inflate the layout through an inflate
 * overload, which always finishes in bind, or hand an already inflated view to bind. bind looks
 * each child up by id in a fixed order and constructs the binding only when all six are found, so
 * its public fields are non-null on every instance.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class SizingMemberListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GMCheckBox checkBox;

    @NonNull
    public final View dividerUpdatedBy;

    @NonNull
    public final AvatarView imgAvatar;

    @NonNull
    public final GMTextView memberListName;

    @NonNull
    public final GMTextView tvStatus;

    @NonNull
    public final GMTextView tvUpdatedBy;

    /**
     * Private, so every instance comes from bind after all six lookups have succeeded.
     */
    private SizingMemberListItemBinding(@NonNull LinearLayout rootView,
            @NonNull GMCheckBox checkBox, @NonNull View dividerUpdatedBy,
            @NonNull AvatarView imgAvatar, @NonNull GMTextView memberListName,
            @NonNull GMTextView tvStatus, @NonNull GMTextView tvUpdatedBy) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.dividerUpdatedBy = dividerUpdatedBy;
        this.imgAvatar = imgAvatar;
        this.memberListName = memberListName;
        this.tvStatus = tvStatus;
        this.tvUpdatedBy = tvUpdatedBy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SizingMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SizingMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; when a parent is given it still uses that
        // parent to build the root's layout params, and attaching is left to the step below.
        View root = inflater.inflate(R.layout.sizing_member_list_item, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SizingMemberListItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first miss, so if checkBox and tvStatus
            // were both absent, only checkBox would be named.
            id = R.id.checkBox;
            GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.dividerUpdatedBy;
            View dividerUpdatedBy = ViewBindings.findChildViewById(rootView, id);
            if (dividerUpdatedBy == null) {
                break missingId;
            }

            id = R.id.img_avatar;
            AvatarView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.member_list_name;
            GMTextView memberListName = ViewBindings.findChildViewById(rootView, id);
            if (memberListName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            GMTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvUpdatedBy;
            GMTextView tvUpdatedBy = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdatedBy == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout; a different root type throws
            // ClassCastException here even after every child was found.
            return new SizingMemberListItemBinding((LinearLayout) rootView, checkBox,
                    dividerUpdatedBy, imgAvatar, memberListName, tvStatus, tvUpdatedBy);
        }
        // id still holds the value set just before the failing lookup, and getResourceName turns
        // it into the resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
