/*
 * Binds the Google settings view layout: a LinearLayout root plus seven required children, which
 * are three LinearLayout containers, an image group, two custom text views and a plain TextView.
 * The inflate overloads inflate the layout and hand the root to bind, which looks the children up
 * in declaration order. Bind builds the binding only when all seven are present, and otherwise
 * throws an exception naming the first absent ID. References are fixed at construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class GoogleSettingsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout accountInfoContainer;

    @NonNull
    public final LinearLayout accountViewContainer;

    @NonNull
    public final ImageGroupView currentProfileAvatar;

    @NonNull
    public final MsTextView disConnectTextView;

    @NonNull
    public final ODTextView lblInformationInfo;

    @NonNull
    public final LinearLayout pagesViewContainer;

    /**
     * Typed as plain TextView, so any TextView subclass in the layout satisfies it. The other
     * fields need their exact custom classes, because findViewById's generic result is cast on
     * assignment.
     */
    @NonNull
    public final TextView profileName;

    /**
     * Private; only bind calls it, with views it has already checked for null.
     */
    private GoogleSettingsViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout accountInfoContainer, @NonNull LinearLayout accountViewContainer,
            @NonNull ImageGroupView currentProfileAvatar, @NonNull MsTextView disConnectTextView,
            @NonNull ODTextView lblInformationInfo, @NonNull LinearLayout pagesViewContainer,
            @NonNull TextView profileName) {
        this.rootView = rootView;
        this.accountInfoContainer = accountInfoContainer;
        this.accountViewContainer = accountViewContainer;
        this.currentProfileAvatar = currentProfileAvatar;
        this.disConnectTextView = disConnectTextView;
        this.lblInformationInfo = lblInformationInfo;
        this.pagesViewContainer = pagesViewContainer;
        this.profileName = profileName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoogleSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's XML layout_* attributes are
        // dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoogleSettingsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params. When attachToParent is true it must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.google_settings_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoogleSettingsViewBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // id is set before each lookup and stays unchanged on a break, so it names the failing
        // view. For example, if disConnectTextView is absent, the three lookups before it pass, id
        // becomes R.id.disConnectTextView, and the block exits. The lookups for
        // lblInformationInfo, pagesViewContainer and profileName never run.
        missingId: {
            id = R.id.accountInfoContainer;
            LinearLayout accountInfoContainer = rootView.findViewById(id);
            if (accountInfoContainer == null) {
                break missingId;
            }

            id = R.id.accountViewContainer;
            LinearLayout accountViewContainer = rootView.findViewById(id);
            if (accountViewContainer == null) {
                break missingId;
            }

            id = R.id.currentProfileAvatar;
            ImageGroupView currentProfileAvatar = rootView.findViewById(id);
            if (currentProfileAvatar == null) {
                break missingId;
            }

            id = R.id.disConnectTextView;
            MsTextView disConnectTextView = rootView.findViewById(id);
            if (disConnectTextView == null) {
                break missingId;
            }

            id = R.id.lblInformationInfo;
            ODTextView lblInformationInfo = rootView.findViewById(id);
            if (lblInformationInfo == null) {
                break missingId;
            }

            id = R.id.pagesViewContainer;
            LinearLayout pagesViewContainer = rootView.findViewById(id);
            if (pagesViewContainer == null) {
                break missingId;
            }

            id = R.id.profileName;
            TextView profileName = rootView.findViewById(id);
            if (profileName == null) {
                break missingId;
            }

            // Cast only after all seven lookups succeed. A non-LinearLayout root throws
            // ClassCastException instead of the missing-view exception.
            return new GoogleSettingsViewBinding((LinearLayout) rootView, accountInfoContainer,
                    accountViewContainer, currentProfileAvatar, disConnectTextView, lblInformationInfo,
                    pagesViewContainer, profileName);
        }
        // Converts the numeric ID to its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
