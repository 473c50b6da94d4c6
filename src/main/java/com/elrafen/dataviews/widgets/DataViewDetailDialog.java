/*
 * Builds the editor for one saved data view, with its name, a default checkbox and read-only
 * summaries of its filters, sort order and display columns. A caller supplies the view through
 * setDataViewInfo, which also registers the listener and renders the fields, or through
 * createEditor, which stores a deep copy. The filter, sort and column buttons pass the current
 * savedView to the listener. getValue writes the name and checkbox back into that same object.
 * hasModified compares the widgets against baseline tags that showDataView records, so
 * showDataView must run before hasModified is asked.
 */
package com.elrafen.dataviews.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rits.cloning.Cloner;
import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DataViewDetailDialog extends LinearLayout implements IEditor<SavedView> {

    private TextView txtTitle;
    private EditText viewNameEditText;
    private View icnViewNameClearText;
    private Button btnSave;
    private Button btnApply;
    private TextView txtFilterSummary, txtSortBySummary, txtColumnsSummary;
    private CheckBox chkDefault;

    /**
     * Receives the filter, sort and column edit requests. It is only assigned in setDataViewInfo,
     * so the buttons must not be tapped before that call.
     */
    private DataViewDetailDialogListener listener;
    /**
     * The object being edited. The button callbacks receive it, and getValue mutates and returns
     * it.
     */
    private SavedView savedView;
    /**
     * Owned by callers through setFilterModified. Nothing in this class sets it, and hasModified
     * ORs it into its result.
     */
    private boolean isFilterModified;
    /**
     * Set to true only when setDataViewInfo gets a null viewInfo. It is never reset back to false.
     */
    private boolean isCreatingSavedView;
    public DataViewDetailDialog(Context context) {
        super(context);
        inflateContentView(context);

    }

    public DataViewDetailDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public DataViewDetailDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    /**
     * A null viewInfo starts a new view with the given name. Otherwise the passed object is kept
     * as the same reference, so later getValue edits land on the caller's instance. The fields are
     * then rendered immediately.
     */
    public void setDataViewInfo(String viewName, SavedView viewInfo, DataViewDetailDialogListener listener){
        this.listener = listener;
        if(viewInfo == null){
            isCreatingSavedView = true;
            savedView = new SavedView(viewName);
        }else{
            savedView = viewInfo;

        }
        showDataView();
    }

    private void inflateContentView(Context context){
        // Attaching to this with attachToRoot true makes the inflated children descendants of this
        // layout, which is why the plain findViewById on the next lines finds editName.
        View contentView = LayoutInflater.from(context).inflate(R.layout.data_view_detail_dlg,this,true);
        txtTitle = contentView.findViewById(R.id.txtTitle);

        icnViewNameClearText = contentView.findViewById(R.id.icnClearName);
        viewNameEditText = findViewById(R.id.editName);
        // Losing focus hides the keyboard. Gaining focus forces the host activity window's soft
        // input to stay visible.
        viewNameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                UIUtil.hideSoftKeyboard(viewNameEditText);
            }else{
                BaseActivity.getInstance().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

        });
        viewNameEditText.setTag(R.id.ignored_show_keyboard, true);
        // Done hides the keyboard and returns true to consume the action. Any other action returns
        // false so default handling still runs.
        viewNameEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UIUtil.hideSoftKeyboard(viewNameEditText);
                return true;
            }
            return false;
        });

        txtFilterSummary = contentView.findViewById(R.id.txtFilterSummary);
        txtSortBySummary = contentView.findViewById(R.id.txtSortBySummary);
        txtColumnsSummary = contentView.findViewById(R.id.txtColumnsSummary);
        chkDefault = contentView.findViewById(R.id.chkDefault);


        // Each edit button first hides the keyboard, then hands the current savedView to the
        // matching listener callback.
        View.OnClickListener onClickListener = (View v) -> {
            UIUtil.hideSoftKeyboard(viewNameEditText);
            listener.onFilterEdit(savedView);
        };

        contentView.findViewById(R.id.btnFilter).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.btnSortBy).setOnClickListener(view -> {
            UIUtil.hideSoftKeyboard(viewNameEditText);
            listener.onSortByEdit(savedView);
        });
        contentView.findViewById(R.id.btnDisplayColumns).setOnClickListener(view -> {
            UIUtil.hideSoftKeyboard(viewNameEditText);
            listener.onDisplayColumnsEdit(savedView);
        });

    }

    @Override
    public View createEditor(Context context, SavedView argument) {
        // The deep clone keeps edits away from the caller's argument. A null argument stays null,
        // and getValue later builds an empty view in its place.
        this.savedView = argument == null ? null : Cloner.standard().deepClone(argument);
        return this;
    }

    @Override
    public boolean showAsActivity() {
        return true;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onShown() {

    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    @Override
    public void validateThirdAction() {

    }

    @Override
    public SavedView getValue() {
        // Without a view, getValue falls back to a blank-named one and calls
        // optimizeValueMapAndColumns on it before the widget values are copied in.
        if(savedView == null){
            savedView = new SavedView("");
            savedView.optimizeValueMapAndColumns();
        }
        // The raw, untrimmed text is stored. The checkbox value goes into the favorite flag,
        // although showDataView seeded the checkbox from isDefault.
        savedView.setName(viewNameEditText.getText().toString());
        savedView.setFavorite(chkDefault.isChecked());
        return savedView;

    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return  null;
    }

    @Override
    public String toDisplayValue(SavedView value) {
        return value.toString();
    }

    @Override
    public void validate() throws EditorException {

    }

    /**
     * Requires savedView to be non-null. This method records the baselines that hasModified reads.
     */
    private void showDataView(){
        chkDefault.setChecked(savedView.isDefault());
        viewNameEditText.setText(savedView.getName());
        // The baseline name is trimmed, matching the trimming that hasModified applies to the
        // current text.
        viewNameEditText.setTag(R.id.relatedName,  viewNameEditText.getText() == null? "" : viewNameEditText.getText().toString().trim());
        chkDefault.setTag(chkDefault.isChecked());
        // Each filter with values becomes "name: summary", or "" when its summary may not be
        // displayed. The pieces are joined with three spaces, so an empty piece leaves extra
        // spaces, which the colouring loop skips.
        String filterString =
                StringUtils.join(Collections.transfer(savedView.getFiltersHavingValues(), f->{
                     if(FilterHelper.allowDisplayingSummary((BaseFilter) f, savedView.getSpecId())){
                         return String.format("%s: %s", f.getFilterName(),FilterHelper.getSummaryString((BaseFilter) f));
                     }else{
                         return "";
                     }

                }), "   ");

        // Colour each filter name black and the text after it blue
        SpannableString spannableFilterString = new SpannableString(filterString);
        // The start variable is an absolute offset into the full text, while indexSeparated
        // indexes the shrinking filterString remainder. For "A: x   B: y", the first pass colours
        // 0..2 black and 2..end blue. The next entry begins at remainder index 7, so start becomes
        // 7 and the remainder becomes "B: y". The second pass then colours 7..9 black and 9..end
        // blue, and the loop stops because no separator follows. Text without ": " skips the loop
        // and stays uncoloured.
        int start = 0;
        int indexSeparated = filterString.indexOf(": ");
        int end = filterString.length();
        while (indexSeparated >= 0){
            int separatorIndex = filterString.indexOf("   ", indexSeparated);
            ForegroundColorSpan filterNameForegroundColor = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black));
            spannableFilterString.setSpan(filterNameForegroundColor, start, start + indexSeparated + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan filterValueForegroundColor = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.second_blue));
            spannableFilterString.setSpan(filterValueForegroundColor, start + indexSeparated + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (separatorIndex < 0) break;
            int nextIndexStart = separatorIndex + 3;
            while (nextIndexStart < filterString.length() && filterString.charAt(nextIndexStart) == ' ') nextIndexStart++;
            start += nextIndexStart;
            filterString = filterString.substring(nextIndexStart);
            indexSeparated = filterString.indexOf(": ");

        }
        txtFilterSummary.setText(spannableFilterString, TextView.BufferType.SPANNABLE);



        // The name can only be edited while filterId is zero or negative. INVISIBLE rather than
        // GONE keeps the clear icon's space in the layout.
        boolean shouldEnableEdit = savedView == null || savedView.getFilterId() <=0;
        UIHelper.setEditTextStatus(viewNameEditText, shouldEnableEdit);
        icnViewNameClearText.setVisibility(shouldEnableEdit ? View.VISIBLE : View.INVISIBLE);

        // The sort text is split at its first ": ". For "Sort: Name" the index is 4, so 0..5
        // including the colon turns blue, and 6..10, after the space, turns black.
        String textSortedBy = this.savedView.getSortedBy().getDisplayString(DataViewManager.getDataTableViewSpecificationMap().get(savedView.getSpecId()));
        SpannableString spSortTxt = new SpannableString(textSortedBy);
        int indexSortSeparated = textSortedBy.indexOf(": ");

        ForegroundColorSpan filterNameForegroundColor = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.second_blue));
        spSortTxt.setSpan(filterNameForegroundColor, 0, indexSortSeparated + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan filterValueForegroundColor = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black));
        spSortTxt.setSpan(filterValueForegroundColor, indexSortSeparated + 1 + 1, textSortedBy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtSortBySummary.setText(spSortTxt, TextView.BufferType.SPANNABLE );

        txtColumnsSummary.setText(savedView.getViewDisplayColumns());

    }

    @Override
    public boolean hasModified() {
        // A null Editable counts as "", so a missing name compares equal to an empty baseline.
        final String viewName =  viewNameEditText.getText() == null? "" : viewNameEditText.getText().toString().trim();
        final String tagName =  (String) viewNameEditText.getTag(R.id.relatedName);
        // The cast of the checkbox tag unboxes the Boolean stored by showDataView. This result
        // also covers filter, sort or column edits only when a caller has set isFilterModified.
        return SortUtil.compareString(viewName, tagName) != 0
                || chkDefault.isChecked() != (boolean) chkDefault.getTag()
                || isFilterModified;
    }

    @Override
    public EditText forceFocusOnShown() {
        return viewNameEditText;
    }

    @Override
    public boolean longView() {
        return false;
    }

    public boolean validateView(boolean doThrow) {

            // The text is not trimmed here, so a name made only of spaces passes this check.
            String viewName = viewNameEditText.getText() == null? null: viewNameEditText.getText().toString();
            if (TextUtils.isEmpty(viewName)) {
                // In throwing mode the field's error message is shown and an EditorException with
                // an empty message is raised. In the other mode the method just returns false.
                if (doThrow) {
                    viewNameEditText.setError("Please input search filter name");
                    throw new EditorException("");
                } else {
                    return false;
                }
            }
            return true;

    }

    public boolean isFilterModified() {
        return isFilterModified;
    }

    public void setFilterModified(boolean filterModified) {
        isFilterModified = filterModified;
    }

    /**
     * The three edit callbacks all receive the view this class currently holds, not a copy.
     */
    public interface DataViewDetailDialogListener{
        void onSavedViewApplied(SavedView savedView);
        void onFilterEdit(SavedView savedView);
        void onSortByEdit(SavedView savedView);
        void onDisplayColumnsEdit(SavedView savedView);
    }
}
