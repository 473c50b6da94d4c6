/*
 * Narrows the generic additional-details panel to BaseSet models and adds nothing else; its three
 * constructors forward to the parent, which inflates the layout and applies the stored expanded
 * state.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.mainset.model.BaseSet;

public abstract class MsBaseSetAdditionalDetailsView<T extends BaseSet> extends MsBaseModelAdditionalDetailsView<T>
{

    public MsBaseSetAdditionalDetailsView(Context context)
    {
        super(context);
    }

    public MsBaseSetAdditionalDetailsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MsBaseSetAdditionalDetailsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

}
