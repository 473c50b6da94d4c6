/*
 * Gives typed, non-null references to the six views with ids in the pos_items_fm layout, whose
 * root must be a RelativeLayout. The inflate overloads inflate that layout, attach it to a parent
 * when asked and pass it to bind, which can also be called on a view inflated elsewhere. bind
 * looks up each id in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosItemsFmBinding implements ViewBinding {
    /**
     * bind casts its argument to RelativeLayout before storing it here, so a view of another class
     * fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ODIconButton btnMenu;

    @NonNull
    public final RelativeLayout ltCount;

    @NonNull
    public final RelativeLayout ltHeader;

    @NonNull
    public final ODTextView txtCount;

    @NonNull
    public final ODTextView txtEventName;

    @NonNull
    public final ODTextView txtTitle;

    private PosItemsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
            @NonNull RelativeLayout ltCount, @NonNull RelativeLayout ltHeader,
            @NonNull ODTextView txtCount, @NonNull ODTextView txtEventName,
            @NonNull ODTextView txtTitle) {
        this.rootView = rootView;
        this.btnMenu = btnMenu;
        this.ltCount = ltCount;
        this.ltHeader = ltHeader;
        this.txtCount = txtCount;
        this.txtEventName = txtEventName;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PosItemsFmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PosItemsFmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so root is the inflated view itself. When attachToParent
        // is true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.pos_items_fm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PosItemsFmBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id holds the id being looked up, so after a break it names the missing view. For
        // example, a layout without txtEventName fails on the fifth lookup with a message ending
        // in id/txtEventName.
        missingId: {
            id = R.id.btnMenu;
            ODIconButton btnMenu = rootView.findViewById(id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.ltCount;
            RelativeLayout ltCount = rootView.findViewById(id);
            if (ltCount == null) {
                break missingId;
            }

            id = R.id.ltHeader;
            RelativeLayout ltHeader = rootView.findViewById(id);
            if (ltHeader == null) {
                break missingId;
            }

            id = R.id.txtCount;
            ODTextView txtCount = rootView.findViewById(id);
            if (txtCount == null) {
                break missingId;
            }

            id = R.id.txtEventName;
            ODTextView txtEventName = rootView.findViewById(id);
            if (txtEventName == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all six views were found. The cast here is the only check of the
            // root's class.
            return new PosItemsFmBinding((RelativeLayout) rootView, btnMenu, ltCount, ltHeader,
                    txtCount, txtEventName, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
