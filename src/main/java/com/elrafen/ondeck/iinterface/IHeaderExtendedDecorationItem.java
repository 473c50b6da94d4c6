package com.elrafen.ondeck.iinterface;

import android.view.View;

import com.vn.daltenor.iinterface.IExtendedItemDecorationItem;

/**
 * An item decoration for the selection lists (GuiUtil) that also gives the view shown above the
 * items, or null for none.
 */
public interface IHeaderExtendedDecorationItem<T> extends IExtendedItemDecorationItem<T> {
    View createHeaderView();
}
