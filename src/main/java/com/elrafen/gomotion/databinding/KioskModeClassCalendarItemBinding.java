/*
 * Binds the four required child views of the kiosk_mode_class_calendar_item layout, under a
 * RelativeLayout root, to typed fields. inflate builds the view tree and delegates to bind, which
 * looks up each id in order. bind throws, naming the first id it cannot find, so instances exist
 * only when every view is present.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.KioskClassView;

public final class KioskModeClassCalendarItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageGroupView imgAvatar;

    @NonNull
    public final KioskClassView kioskClassView;

    @NonNull
    public final LinearLayout llDetail;

    @NonNull
    public final ODTextView txtMemberName;

    /**
     * Private; only bind creates instances, and only after all four lookups succeed. The argument
     * order in that call must match these parameters.
     */
    private KioskModeClassCalendarItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageGroupView imgAvatar, @NonNull KioskClassView kioskClassView,
            @NonNull LinearLayout llDetail, @NonNull ODTextView txtMemberName) {
        this.rootView = rootView;
        this.imgAvatar = imgAvatar;
        this.kioskClassView = kioskClassView;
        this.llDetail = llDetail;
        this.txtMemberName = txtMemberName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KioskModeClassCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Never attaches during inflation, so bind receives the item's own root rather than parent.
     * When attachToParent is true, the root is added to parent, which must then be non-null.
     */
    @NonNull
    public static KioskModeClassCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kiosk_mode_class_calendar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KioskModeClassCalendarItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if img_avatar is missing, id stays R.id.img_avatar at the break and the other
        // three views are never looked up.
        missingId: {
            id = R.id.img_avatar;
            ImageGroupView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            // The view with this id must be a KioskClassView or a subclass; otherwise the typed
            // assignment throws a ClassCastException before any null check.
            id = R.id.kioskClassView;
            KioskClassView kioskClassView = ViewBindings.findChildViewById(rootView, id);
            if (kioskClassView == null) {
                break missingId;
            }

            id = R.id.ll_detail;
            LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
            if (llDetail == null) {
                break missingId;
            }

            id = R.id.txt_member_name;
            ODTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
            if (txtMemberName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; it is reached only when
            // all four views were found.
            return new KioskModeClassCalendarItemBinding((RelativeLayout) rootView, imgAvatar,
                    kioskClassView, llDetail, txtMemberName);
        }
        // Runs only after a break, so id names the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
