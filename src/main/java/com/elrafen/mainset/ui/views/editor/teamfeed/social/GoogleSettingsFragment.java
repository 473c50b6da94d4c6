/*
 * Shows a static notice that no Google account with publishing access was found, with the tail of
 * the message in bold. onCreateView inflates the layout and onViewCreated styles the text from the
 * string resource.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class GoogleSettingsFragment extends SocialSettingsFragment {

    public GoogleSettingsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied against the
        // container.
        View view = inflater.inflate(R.layout.google_settings_view, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView lblInformationInfo = view.findViewById(R.id.lblInformationInfo);
        String infoContent = UIHelper.getResourceString(getContext(), R.string.massage_google_account_publish_not_found);

        SpannableString spannable = new SpannableString(infoContent);

        // The bold span starts one character before "Business Publisher" and runs to the end: with
        // the phrase at index 40 in a 90-character text, characters 39 to 89 are bold. The
        // resource text must contain the phrase after its first character.
        final int startExt = infoContent.indexOf("Business Publisher");
        StyleSpan style =
                new StyleSpan(android.graphics.Typeface.BOLD);
        spannable.setSpan(style, startExt - 1, infoContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lblInformationInfo.setText(spannable, TextView.BufferType.SPANNABLE);
    }
}
