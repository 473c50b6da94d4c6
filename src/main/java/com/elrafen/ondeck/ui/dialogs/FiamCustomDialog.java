/*
 * Shows an InAppMessage in a full-screen dialog with a transparent window, using a banner layout
 * or a content card depending on the message type. onCreateView passes the inflated view to
 * initUIControls. That method picks the layout, applies the message's colors and action button,
 * and calls bindData to fill the title, body and image. Each tap path dismisses the dialog first
 * and then reports to FiamCustomDialogListener if one is set. A restored instance dismisses itself
 * in onCreate, because the message is only passed through the constructor.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.MessageType;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.content.LoadImageSupport;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class FiamCustomDialog extends DialogFragment {

    /**
     * The action button maps to onOKButtonClicked, the dismiss button and root-view taps map to
     * onDismissButtonClicked, and the banner or image maps to onMessageClicked.
     */
    public interface FiamCustomDialogListener {
        public void onOKButtonClicked();
        public void onDismissButtonClicked();
        public void onMessageClicked();
    }

    /**
     * initUIControls and bindData read this throughout, so it must be set before the view is
     * created.
     */
    InAppMessage inAppMessage;
    private FiamCustomDialogListener listener;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment. A fragment
     * created this way has no message set, so a re-created dialog closes in onCreate.
     */
    public FiamCustomDialog() {
    }
    public FiamCustomDialog(InAppMessage message) {
        inAppMessage = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message is not written to the saved state in this class, so a restored dialog has
        // nothing to show and closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Makes the window fill the screen and clears the decor background, so only the
            // layout's own views show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().getDecorView().
                    setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vw = inflater.inflate(R.layout.fiam_custom_dialog, container, false);
        initUIControls(vw);
        return vw;
    }

    public void initUIControls(final View fragmentView) {
        View.OnClickListener dismissHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onDismissButtonClicked();
                }
            }
        };

        // A banner message hides the content card and tints the banner with the message's
        // background color, or white when none is given; a malformed hex string makes
        // Color.parseColor throw.
        if(inAppMessage.getMessageType() == MessageType.BANNER) {
            View ltBanner = fragmentView.findViewById(R.id.ltBanner);
            View ltContent = fragmentView.findViewById(R.id.content);
            ltContent.setVisibility(View.GONE);
            ltBanner.setVisibility(View.VISIBLE);
            ViewCompat.setBackgroundTintList(
                    ltBanner, ColorStateList.valueOf(
                            TextUtils.isEmpty(inAppMessage.getBackgroundHexColor())
                                    ? Color.WHITE :Color.parseColor(inAppMessage.getBackgroundHexColor())));
            ImageView image = fragmentView.findViewById(R.id.imageBanner);
            // A tap anywhere on the banner counts as a message click.
            ltBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if(listener != null) {
                        listener.onMessageClicked();
                    }
                }
            });
            bindData(fragmentView.findViewById(R.id.txtFiamTitleBanner),
                    fragmentView.findViewById(R.id.txtFiamContentBanner),
                    image);
        } else {
            // The card keeps its layout background unless the message supplies a color.
            if(!TextUtils.isEmpty(inAppMessage.getBackgroundHexColor())) {
                fragmentView.findViewById(R.id.content).setBackgroundColor(Color.parseColor(inAppMessage.getBackgroundHexColor()));
            }
            ImageView image = fragmentView.findViewById(R.id.image);
            bindData(fragmentView.findViewById(R.id.txtFiamTitle),
                    fragmentView.findViewById(R.id.txtFiamContent),
                    image
                    );

            Button btnAction = fragmentView.findViewById(R.id.btnAction);


            // The action button shows only when the message has one, and its text, background and
            // text color replace the layout's only when each value is non-empty.
            if (inAppMessage.getActionButton() != null) {
                btnAction.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(inAppMessage.getActionButton().getText().getText())) {
                    btnAction.setText(inAppMessage.getActionButton().getText().getText());
                }
                if(!TextUtils.isEmpty(inAppMessage.getActionButton().getButtonHexColor())) {
                    btnAction.setBackgroundColor(Color.parseColor(inAppMessage.getActionButton().getButtonHexColor()));
                }
                if(!TextUtils.isEmpty(inAppMessage.getActionButton().getText().getHexColor())) {
                    btnAction.setTextColor(Color.parseColor(inAppMessage.getActionButton().getText().getHexColor()));
                }
            } else {
                btnAction.setVisibility(View.GONE);
            }
            // The listener is attached even when the button is GONE, where it cannot receive taps.
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if(listener != null) {
                        listener.onOKButtonClicked();
                    }
                }
            });
            fragmentView.findViewById(R.id.btnDismiss).setOnClickListener(dismissHandler);
        }

        // Taps on the root that no child consumes dismiss the dialog; in banner mode this is the
        // only path that reports onDismissButtonClicked.
        fragmentView.setOnClickListener(dismissHandler);
    }

    private void bindData(
            TextView title,
            TextView content,
            ImageView image) {

        // Image-only messages leave the title and body views untouched; other message types hide
        // each text view whose text is empty.
        if (inAppMessage.getMessageType() != MessageType.IMAGE_ONLY) {
            title.setVisibility(TextUtils.isEmpty(inAppMessage.getTitle().getText()) ? View.GONE : View.VISIBLE);
            content.setVisibility(TextUtils.isEmpty(inAppMessage.getBody().getText()) ? View.GONE : View.VISIBLE);

            // Colors are applied only when the title has a color, and the body color only when
            // the body has one too; otherwise the layout's color stays.
            if(!TextUtils.isEmpty(inAppMessage.getTitle().getHexColor())) {
                title.setTextColor(Color.parseColor(inAppMessage.getTitle().getHexColor()));
                if(!TextUtils.isEmpty(inAppMessage.getBody().getHexColor()))
                    content.setTextColor(Color.parseColor(inAppMessage.getBody().getHexColor()));
            }

            title.setText(inAppMessage.getTitle().getText());
            content.setText(inAppMessage.getBody().getText());
        }
        // With no image URL the image view is hidden. With one, the image is loaded at 240 by 240
        // dp with a loading drawable and a broken-image drawable, and tapping it reports a message
        // click.
        if(!TextUtils.isEmpty(inAppMessage.getImageUrl())) {
            image.setVisibility(View.VISIBLE);
            LoadImageSupport.load(image, inAppMessage.getImageUrl(),
                    (int) UIHelper.dpToPixel(240), (int) UIHelper.dpToPixel(240),
                    R.drawable.ic_more_horiz_black_48dp,
                    R.drawable.ic_broken_image_black_48dp,
                    true, true);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if(listener != null) {
                        listener.onMessageClicked();
                    }
                }
            });
        } else {
            image.setVisibility(View.GONE);
        }
    }

    public FiamCustomDialogListener getListener() {
        return listener;
    }

    public void setListener(FiamCustomDialogListener listener) {
        this.listener = listener;
    }
}
