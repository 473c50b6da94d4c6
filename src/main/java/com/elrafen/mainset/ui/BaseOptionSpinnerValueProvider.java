/*
 * Builds spinner labels for BaseOption items as "code - name", and the selected label uses the
 * same format.
 */
package com.elrafen.mainset.ui;

import com.elrafen.mainset.model.BaseOption;
import com.vn.daltenor.widget.Spinner;

public class BaseOptionSpinnerValueProvider implements Spinner.IValueProvider
{

    @Override
    public String provide(int position, Object modelItem)
    {
        // The instanceof test alone also rejects null; anything that is not a BaseOption gets an
        // empty label.
        if (modelItem == null || !(modelItem instanceof BaseOption))
        {
            return "";

        }
        BaseOption baseOption = (BaseOption) modelItem;
        // Code "FR" with name "Free" gives "FR - Free"; a null code or name shows up as the text
        // "null".
        return baseOption.getCode() + " - " + baseOption.getName();
    }

    @Override
    public String provideSelected(int position, Object modelItem)
    {
        return this.provide(position, modelItem);
    }
}
