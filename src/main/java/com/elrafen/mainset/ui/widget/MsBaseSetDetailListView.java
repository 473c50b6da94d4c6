/*
 * Type-parameterised base for BaseSet detail lists; the three constructors only forward to
 * MsBaseModelDetailListView, and T is neither passed on to it nor used here.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.mainset.model.BaseSet;

public abstract class MsBaseSetDetailListView<T extends BaseSet> extends MsBaseModelDetailListView
{
    public MsBaseSetDetailListView(Context context)
    {
        super(context);
    }

    public MsBaseSetDetailListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MsBaseSetDetailListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

}
