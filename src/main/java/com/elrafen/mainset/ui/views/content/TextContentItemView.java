/*
 * Shows one text content item: its value as text on a background colour taken from the model's
 * "background" extra. prepare must run before render or any click, because it stores the rendering
 * options and the model. It also turns on web and email linking when allowed, and switches to
 * theater mode when requested. Theater mode makes the view fill its parent, pads the top by the
 * action bar height, and makes the text scroll. It also stops clicks from reaching the listener.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.ui.util.CommonUtil;

import java.util.Arrays;
import java.util.List;

public class TextContentItemView extends LinearLayout implements IBaseContentItemView, IMediaItemClickAware {

    protected MediaItemClickListener clickListener;
    /**
     * Null until prepare runs, and the click handler reads it.
     */
    ContentViewRenderingOptions renderingOptions;
    private ContentItemBaseModel model = null;
    private int preparedWidth = 0;
    private TextView textView = null;
    private LinearLayout rootView = null;
    private IContentItemEditListener editListener;

    public TextContentItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.content_text_item, this);
        textView = findViewById(R.id.contentTextTextView);
        rootView = findViewById(R.id.contentTextWrapper);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go to the listener only outside theater mode; the listener receives this
                // view and the prepared model.
                if (clickListener != null && !renderingOptions.inTheaterMode) {
                    clickListener.onItemClicked(TextContentItemView.this, model);
                }
            }
        });
    }

    private void turnOnTheaterMode() {
        // Padding by the appcompat default action bar height places the text below a bar over the
        // top of the view.
        int padding = getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material);
        rootView.setPadding(0, padding, 0, 0);
        rootView.setBackground(null);
        // Clearing both the drawable and the resource leaves no background until render sets a
        // colour.
        rootView.setBackgroundResource(0);

        // One weighted, parent-filling params object is shared by this view and the wrapper, so
        // both stretch in a vertical LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        setLayoutParams(params);
        rootView.setLayoutParams(params);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textParams);
        // Lets text that is longer than the view scroll inside the TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void prepare(List<ContentItemBaseModel> models, int preferredWidth, ContentViewRenderingOptions options) {
        this.renderingOptions = options;
        // Only the first model is used, and an empty list makes get(0) throw.
        model = models.get(0);
        preparedWidth = preferredWidth;

        if (renderingOptions.allowTextLinkification) {
            // The mask is only ever set here, never cleared, so a later prepare without
            // linkification keeps it.
            textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }
        if (this.renderingOptions.inTheaterMode) {
            turnOnTheaterMode();
        }
    }

    @Override
    public int getPreferredWidth() {
        // Returns whatever width prepare received; the height below is always 0.
        return preparedWidth;
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    @Override
    public void render() {
        textView.setText(this.model == null ? "" : this.model.getValue());
        // The extra defaults to "#FFFFFF". If CommonUtil yields no colour, the next line falls
        // back to white.
        Integer bgColor = CommonUtil.getColorFromString(this.model.getExtra("background", "#FFFFFF"));
        rootView.setBackgroundColor(bgColor == null ? Color.WHITE : bgColor);
    }

    @Override
    public void setMediaItemClickListener(MediaItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setEditEventListener(IContentItemEditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        // Wraps the single prepared model in a fixed-size list, which holds null before prepare.
        return Arrays.asList(model);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateModel() {

    }
}
