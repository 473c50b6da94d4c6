/*
 * Base layout whose content comes from a view provider looked up by the runtime class, so each
 * subclass gets its own layout and control binding. Every constructor inflates at once; the
 * provider is fetched on first use and cached.
 */
package com.elrafen.ondeck.ui.customization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrafen.core.CoreAppService;

public class TUBaseView extends RelativeLayout {
    private ITUViewProvider provider;

    public TUBaseView(Context context) {
        super(context);
        inflateContentView(context);
    }

    public TUBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public TUBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    protected void inflateContentView(Context context) {
        if (provider() != null) {
            // With this view as root, the layout is attached here and inflate returns this view,
            // so bindUIControls receives this view itself.
            ViewGroup childView = (ViewGroup)LayoutInflater.from(context).inflate(provider().getViewResourceId(), this);
            provider().bindUIControls(context, childView);
        }
    }

    protected ITUViewProvider provider() {
        if (provider == null) {
            provider = (ITUViewProvider)CoreAppService.getInstance().getTUViewHelper().get(getClass());
        }
        return provider;
    }
}
