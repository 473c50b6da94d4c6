/*
 * Spinner of sort criteria whose selection also sets the inherited descending flag. Its labels
 * come from a value provider that init() installs from every constructor.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.Spinner;

public class SortCriteriaSpinner extends MsSpinner<SortCriterion> {
    public SortCriteriaSpinner(Context context) {
        super(context);
        init();
    }

    public SortCriteriaSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SortCriteriaSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSelectedItem(SortCriterion item) {
        // The flag is updated before the superclass handles the selection, so it already reflects
        // the new criterion there.
        this.isDesc = !item.isAsc();
        super.onSelectedItem(item);
    }

    private void init() {
        // Labels: a SortValue shows its name, or its key when the name is empty, in upper case; a
        // SortCriterion shows the string resource named by its title key; any other object,
        // including null, shows an empty string.
        getSpinner().setValueProvider(new Spinner.IValueProvider() {
            @Override
            public String provide(int position, Object object) {
                if (object != null) {
                    if (object instanceof SortValue) {
                        SortValue sortValue = (SortValue) object;
                        if (!TextUtils.isEmpty(sortValue.getName())) {
                            return (sortValue.getName().toUpperCase());
                        } else
                            return (sortValue.getKey().toUpperCase());
                    } else if (object instanceof SortCriterion) {
                        SortCriterion sortValue = (SortCriterion) object;
                        String titleKey = sortValue.getTitleKey();
                        // getIdentifier looks the key up as a string resource in the application
                        // package and returns 0 when there is none, which falls through to the key
                        // in upper case, or null when the key is null.
                        int titleRes = titleKey != null ? getResources().getIdentifier(titleKey, "string", CoreAppService.getInstance().getApplication().getPackageName()) : 0;
                        if (titleRes > 0) {
                            return (UIHelper.getResourceString(titleRes));
                        }
                        return (titleKey != null ? titleKey.toUpperCase() : titleKey);
                    }
                }
                return "";
            }

            @Override
            public String provideSelected(int position, Object object) {
                // The selected entry uses the same label as the list entries.
                return provide(position, object);
            }
        });
        getSpinner().setSupportExtraItem(false);
    }
}
