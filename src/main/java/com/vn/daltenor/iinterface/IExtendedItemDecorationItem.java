/*
 * Item decoration with an extra postSetup step that receives the cell and its item.
 */
package com.vn.daltenor.iinterface;

import android.view.View;

public interface IExtendedItemDecorationItem<T> extends ItemDecoration<T>	{
	void postSetup(View cell, T item);
}
