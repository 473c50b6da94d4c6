/*
 * Lets the user pick classes from a paged, sortable, searchable list built on the shared data-view
 * selection dialog. onCreate sets the saved-view spec and a page size of 50 before the superclass
 * sets up. loadSavedView then applies the default view, sorted by title, and loads the first page
 * through ClassDataManager. Later pages come from the lazy loader, which returns each page
 * directly from DataViewManager, and any change to the live view reloads from index 0. Rows are
 * SelectClassItem views showing the title, the student count and a program color strip, grouped
 * under headers chosen by the active sort field.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.core.entities.Class;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.dataviews.widgets.views.DataViewItemList;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.managers.ClassDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectClassDialog extends SelectedObjectDataViewDialog<Class> {
    private final String[] specialCharaters = new String[]{"[", "("};

    @Override
    public void onViewCreated(View mainView, Bundle savedInstanceState) {
        // This runs after onCreate, so the false set here overrides the true set there before the
        // superclass builds the view.
        setCanPullToRefresh(false);
        super.onViewCreated(mainView, savedInstanceState);
        setEmptyText(emptyTextLabel);
        // Pages after the first come from loadNext.
        setLazyLoader(this::loadNext);
    }

    //region Title constants
    private final String emptyTextLabel = "No class found";
    //endregion
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values are set before super.onCreate, so the superclass setup can use them.
        savedViewSpecId = ClassDataManager.CLASS_SELECTION_SPEC_ID;
        pageSize = 50;
        super.onCreate(savedInstanceState);
        setCanPullToRefresh(true);
    }

    @Override
    protected void loadSavedView() {
        // Always starts from the default view. The stored selection for this view key is reset to
        // 0 and the toolbar is updated for the live view before the first page loads.
        SavedView savedView = this.getDefaultSavedView();
        updateLiveSavedView(savedView);
        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
        dataViewProvider.updateToolbar(getLiveSavedView());
        loadFirstIndexList();
    }

    @Override
    protected SavedView getDefaultSavedView() {
        SavedView savedView = super.getDefaultSavedView();
        // The title sort matches the title grouping in initListDataView, so first-letter headers
        // follow alphabetical order.
        savedView.setSortedBy(new Order("title", true, true));
        return savedView;
    }

    @Override
    protected DataViewItemList initListDataView() {
        DataViewItemList listView = super.initListDataView();
        // The group header follows the active sort field: the upper-cased first non-blank letter
        // of the title (" alpha" gives "A"), or the program or sub-program name. Any other field,
        // a blank title or a non-Class object falls under "#".
        listView.setGroupingObject((data, order) -> {
            if (data instanceof Class) {
                if (order.getName().equalsIgnoreCase("title")) {
                    String subString = ((Class) data).getTitle();
                    if (!TextUtils.isEmpty(subString) && !subString.trim().isEmpty()) {
                        return subString.trim().substring(0, 1).toUpperCase();
                    }
                } else if (order.getName().equalsIgnoreCase("prog_name")) {
                    return ((Class) data).getProgramName();
                } else if (order.getName().equalsIgnoreCase("subprog_name")) {
                    return ((Class) data).getSubProgramName();
                }
            }

            return "#";
        });

        return listView;
    }

    @Override
    protected void onBindViewItem(View view, int groupNumber, int position, ODObject object) {
        // Only the row at position 0 shows the members label before its count.
        if (view instanceof SelectClassItem && object instanceof Class) {
            ((SelectClassItem) view).setClassData((Class) object, (position == 0));
        }
    }

    @Override
    protected View getListItemView(ViewGroup parent, int viewType) {
        return new SelectClassItem(getContext());
    }

    @Override
    protected void addDataViewToolbar() {
        super.addDataViewToolbar();
        // The toolbar is limited to the sort, search and no-view buttons.
        dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(DataViewToolbar.ButtonType.SORT,
                DataViewToolbar.ButtonType.SEARCH,
                DataViewToolbar.ButtonType.NO_VIEW));

        if(checkBoxAll != null){
            // Casting to LinearLayout params requires checkBoxAll to sit in a LinearLayout; its
            // left margin becomes the small gap.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)checkBoxAll.getLayoutParams();
            params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            checkBoxAll.setLayoutParams(params);
        }
    }

    @Override
    protected void onDataViewChanged() {
        // A sort or search change reloads from index 0 instead of appending.
        loadFirstIndexList();
    }

    @Override
    protected String getLoadMoreText() {
        return "Loading more classes";
    }

    private class SelectClassItem extends LinearLayout {
        private View vProgramColor;
        private TextView tvClassTitle;
        private TextView tvStudentCount;
        private TextView lblStudentCount;

        public SelectClassItem(Context context) {
            super(context);
            initSelf();
        }

        private void initSelf() {
            // Inflates picking_class_item straight into this LinearLayout, so the child views
            // below belong to this item.
            inflate(getContext(), R.layout.picking_class_item, this);
            vProgramColor = this.findViewById(R.id.vProgramColor);
            tvClassTitle = this.findViewById(R.id.tvClassTitle);
            tvStudentCount = this.findViewById(R.id.tvStudentCount);
        }

        private void setClassData(Class classItem, boolean showLabel) {
            tvClassTitle.setText(classItem.getTitle());
            // The count is appended to a "%s" format and the label is substituted for the %s. With
            // a count of 12, the first row reads as the members label, a space and then 12, and
            // other rows read "12". A light gray color span is passed in as well.
            SpannableString studentCount = UIHelper.formatSpannableString("%s" + classItem.getStudentCount(), (!showLabel ? "" : UIHelper.getResourceString(getContext(), R.string.label_members_semicolon) + " "),
                    new Object[]{new ForegroundColorSpan(UIHelper.getResourceColor(R.color.light_gray))});
            tvStudentCount.setText(studentCount);
            setProgramColor(classItem.getProg_title_bkgcolor());
        }

        private void setProgramColor(String bkgcolor) {
            Integer defaultColor = UIHelper.getResourceColor(R.color.black);
            // An empty color string falls back to black; any other string is parsed by CommonUtil.
            Integer color = TextUtils.isEmpty(bkgcolor) ? defaultColor : CommonUtil.getColorFromString(bkgcolor);
            vProgramColor.setBackgroundColor(color);
        }
    }

    @Override
    protected String getPositiveButtonTitle() {
        // Shows the current selection count, for example "Select [ 3 ]".
        return "Select [ " + getSelectedIdsSize() + " ]";
    }

    @Override
    protected List<SortValue> getSortValues() {
        List<SortValue> sortValues = new ArrayList<>();
        // The null side flag is set to false for the title and sub-program sorts; the program
        // sorts keep the SortValue default.
        Boolean isSortingNull = false;
        // The second argument is false for each A - Z entry and true for its Z - A partner.
        SortValue titleA_Z = new SortValue("title", false);
        titleA_Z.setTitle("Class Titles (A - Z)");
        titleA_Z.setNullSide(isSortingNull);
        sortValues.add(titleA_Z);

        SortValue titleZ_A = new SortValue("title", true);
        titleZ_A.setTitle("Class Titles (Z - A)");
        titleZ_A.setNullSide(isSortingNull);
        sortValues.add(titleZ_A);

        SortValue program_A_Z = new SortValue("prog_name", false);
        program_A_Z.setTitle("Programs (A - Z)");
        sortValues.add(program_A_Z);

        SortValue program_Z_A = new SortValue("prog_name", true);
        program_Z_A.setTitle("Programs (Z - A)");
        sortValues.add(program_Z_A);

        SortValue subProgram_A_Z = new SortValue("subprog_name", false);
        subProgram_A_Z.setTitle("Sub Program (A - Z)");
        subProgram_A_Z.setNullSide(isSortingNull);
        sortValues.add(subProgram_A_Z);
        SortValue subProgram_Z_A = new SortValue("subprog_name", true);
        subProgram_Z_A.setTitle("Sub Program (Z - A)");
        subProgram_Z_A.setNullSide(isSortingNull);
        sortValues.add(subProgram_Z_A);

        return sortValues;
    }

    private void loadFirstIndexList() {
        // Fetches items from index 0 up to pageSize for the live view. The server's total count is
        // recorded before reloadView replaces the list.
        ClassDataManager.getClassSelectionItems(getLiveSavedView(), 0, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<Class, ExtraResult.SummaryExtra>>() {

            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<Class, ExtraResult.SummaryExtra> response) {
                // TypeToken carries the generic List<Class> type, which is erased at runtime, so
                // Gson can decode the items as Class objects.
                List<Class> helperCoaches = response.getItems(ApplicationDataManager.createGson(), (new TypeToken<List<Class>>() {
                }).getType());
                setRealTotalItem(response.getCount());
                reloadView(helperCoaches, true);
            }

            @Override
            public void onError(String error) {
                // On error an info dialog is shown and the current list is left unchanged.
                DialogHelper.displayInfoDialog(SelectClassDialog.this.getContext(), "error", error);
            }
        }, getDefaultProgressWatcher("Loading..."));
    }

    private List<Class> loadNext(int from, int count) {
        // Fetches pageSize items starting at from, so from = 50 with a page size of 50 gives items
        // 50 to 99. They are decoded the same way as the first page.
        return DataViewManager.<Class, ExtraResult>getDataList(savedViewSpecId, getLiveSavedView(), from, pageSize)
                .getItems(ApplicationDataManager.createGson(), (new TypeToken<List<Class>>() {
        }).getType());
    }
}
