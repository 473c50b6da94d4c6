/*
 * Shows a dialog with an optional image, a title, a content text and one confirm button, inflated
 * from ic_info_dlg. Constructor and setter values are kept in fields; initUIControls copies the
 * title, content, image and button title into the views, and once the views exist the setters also
 * apply their value directly. Pressing the button dismisses the dialog first and then calls the
 * InfoDialog listener, if one is set.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class IconInfoDialog extends BaseDialog {
    private ImageView imageView;
    private ODTextView txTitle, txContent;
    private ODButton btnLeft;
    private GMButton btnOK;
    /**
     * Zero means no value set, and setTitleColor skips applying a zero color.
     */
    private int titleColor = 0, btnDrawable = 0;
    private String title, content;
    private Drawable drawable;
    private String buttonTitle;
    private InfoDialog.InfoDialogListener listener;

    public IconInfoDialog(String title, String content, Drawable drawable) {
        this.title = title;
        this.content = content;
        this.drawable = drawable;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ic_info_dlg, container, false);
        this.initUIControls(view);
        return view;
    }

    public void initUIControls(View view){
        btnOK = (GMButton) view.findViewById(R.id.btnOK);
        if(buttonTitle != null){
            this.setButtonTitle(buttonTitle);
        }

        // setDrawableContent does nothing while imageView is null, so it has to run after this
        // lookup to show a drawable given to the constructor.
        imageView = (ImageView)view.findViewById(R.id.imgView);
        this.setDrawableContent();
        txTitle = (ODTextView) view.findViewById(R.id.txtTitle);
        // A null or empty title or content leaves the layout's own text in place.
        if(!TextUtils.isEmpty(title)){
            txTitle.setText(title);
        }
        txContent = (ODTextView) view.findViewById(R.id.txtContent);
        if(!TextUtils.isEmpty(content)){
            txContent.setText(content);
        }
        btnOK = (GMButton) view.findViewById(R.id.btnOK);
        // The click goes through UIHelper.onRippleControlClicked, and the dialog is dismissed
        // before the listener is told.
        btnOK.setOnClickListener(v->
                UIHelper.onRippleControlClicked(()->{
                    IconInfoDialog.this.dismiss();
                    if(listener != null){
                        listener.onOKButtonClicked();
                    }
                }));
        if(buttonTitle != null){
            this.setButtonTitle(buttonTitle);
        }
    }

    public void setImageView(Drawable drawable){
        this.drawable = drawable;
        this.setDrawableContent();
    }

    /**
     * Does nothing before initUIControls has found the image view; afterwards it sets the drawable
     * and hides the view through setGoneView when the drawable is null.
     */
    private void setDrawableContent(){
        if(imageView != null){
            imageView.setImageDrawable(this.drawable);
            UIHelper.setGoneView(this.imageView, this.drawable == null);
        }
    }

    /**
     * The color reaches the view at once only when the title view exists and the color is nonzero,
     * so 0 can never be applied as a color.
     */
    public void setTitleColor(int color){
        this.titleColor = color;
        if(txTitle != null && titleColor != 0){
            txTitle.setTextColor(titleColor);
        }
    }

    public void setButtonTitle(String buttonTitle){
        this.buttonTitle = buttonTitle;
        if(btnOK != null){
            btnOK.setText(this.buttonTitle);
        }
    }

    public void setListener(InfoDialog.InfoDialogListener listener){
        this.listener = listener;
    }

    /**
     * The id is resolved through UIHelper.getDrawable and set as the button background only when
     * the button has already been found.
     */
    public void setButtonDrawable(int buttonDrawable){
        this.btnDrawable = buttonDrawable;
        if(btnOK != null){
            btnOK.setBackground(UIHelper.getDrawable(this.btnDrawable));
        }
    }
}
