/*
 * Dialog listing a class's payment plans as radio rows, each with an info icon, and returning the
 * chosen plan. The class and the preselected plan id arrive in the argument bundle read by
 * readArguments; onViewCreated then shows the class title and builds one row per plan. selectedId
 * is the shared piece of state: it decides the first checked row, is updated on every tap, and is
 * matched against the plans' ids when Done is pressed. Info icon taps and the final choice go to
 * two optional handlers set by the caller.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.core.entities.ClassDetailInfo;
import com.elrafen.sestudio.entities.PaymentPlan;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class  ClassMemberChangePaymentPlanDlg   extends BaseDialog {
    public static final String KEY_CLASS_INFO = "ama_class_detail_plan_info";
    public static final String KEY_CLASS_SELECTED_ITEM = "ama_class_plan_info_selected";

    private LinearLayout listRadio;
    private ODTextView tvClassName;
    private ClassDetailInfo classDetail;
    private IInfoViewHandler iconViewHandler;
    private IPayPlanSelected handler;
    private List<RadioButton> radioGroup;
    private RadioButton checkedRadio;
    /**
     * Id of the chosen plan; 0 means none was passed, in which case renderDateItems checks the
     * first plan and stores its id here.
     */
    private int selectedId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.ama_classship_change_payplan_dlg, container, false);
        initUIView(layout);
        return layout;
    }

    private void initUIView(View layout) {
        listRadio = layout.findViewById(R.id.listRadio);
        tvClassName = layout.findViewById(R.id.tvClassName);
        ODButton btnCancel = layout.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(view -> {
            dismissSelf();
        });

        ODButton btnDone = layout.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(view -> {
            if (handler != null) {
                PaymentPlan selectedPlans = null;
                // Looks the plan up again by id in the class's list; with no class the loop runs
                // over an empty list, and when no id matches the handler is still called, with
                // null.
                for (PaymentPlan plan: classDetail == null ? new ArrayList<PaymentPlan>() : classDetail.getPaymentPlans()) {
                    if (plan.getId() == selectedId) {
                        selectedPlans = plan;
                        break;
                    }
                }
                handler.onDidSelectPayplan(selectedPlans);
            }
           // Done closes the dialog whether or not a handler is set.
           dismissSelf();
        });
    }

    public void setHandler(IPayPlanSelected handler) {
        this.handler = handler;
    }

    public void setIconViewHandler(IInfoViewHandler handler) {
        this.iconViewHandler = handler;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Either key may be absent: the class then stays null and the id stays 0.
        if (getArguments().containsKey(KEY_CLASS_INFO)) {
            this.classDetail = (ClassDetailInfo) getArguments().getSerializable(KEY_CLASS_INFO);
        }
        if (getArguments().containsKey(KEY_CLASS_SELECTED_ITEM)) {
            this.selectedId = getArguments().getInt(KEY_CLASS_SELECTED_ITEM);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a class the title and list are left as inflated.
        if (classDetail == null) {
            return;
        }
        tvClassName.setText(classDetail.getTitle());
        renderDateItems(this.classDetail.getPaymentPlans());
    }

    private void renderDateItems(List<PaymentPlan> plans) {
        // Clears earlier rows and the radio list, so a repeat call starts fresh and an empty plan
        // list leaves no rows.
        listRadio.removeAllViews();
        radioGroup = new ArrayList<>();
        if (CollectionUtils.isEmpty(plans)) {
            return;
        }
        for (PaymentPlan plan: plans) {
            LinearLayout checkedItemView = (LinearLayout) createDateItem(plan);
            listRadio.addView(checkedItemView);
            RadioButton checkbox =  (RadioButton)checkedItemView.getChildAt(0);
            // Dividers go between rows only, so n plans get n-1 dividers; the last row is
            // recognised by identity with the list's final element.
            boolean isLastItem = plans.get(plans.size() - 1) == plan;
            if (!isLastItem) {
                View divider = new View(getContext());
                divider.setBackground(UIHelper.getDrawable(R.drawable.devider_item));
                listRadio.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)UIHelper.dpToPixel(1)));
            }
            radioGroup.add(checkbox);
            // Example: for plan ids 7, 9 and 12 with selectedId 0, plan 7 is checked and
            // selectedId becomes 7; with selectedId 9 only plan 9 is checked; with an id not in
            // the list, such as 5, no row is checked and Done passes null.
            boolean makeCheckedForNoChecked = selectedId == 0 && plans.get(0) == plan;
            boolean isChecked = makeCheckedForNoChecked || plan.getId() == selectedId;
            if (isChecked) {
                checkbox.setChecked(true);
                selectedId = plan.getId();
            } else {
                checkbox.setChecked(false);
            }
        }
    }

    private View createDateItem(PaymentPlan plan) {
        RadioButton checkBox = new RadioButton(getContext());
        // The plan id kept in the tag is how handleRadioSelected learns which plan a tapped button
        // stands for.
        checkBox.setTag(plan.getId());
        checkBox.setOnClickListener(radioButton -> handleRadioSelected(checkBox));
        checkBox.setText(plan.getName());
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));

        LinearLayout dateItem = new LinearLayout(getContext());
        dateItem.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams checkboxlayouParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the radio the spare row width, pushing the 24dp info icon to the row's
        // end.
        checkboxlayouParams.weight = 1;
        int margin = (int)UIHelper.dpToPixel(5);
        checkboxlayouParams.topMargin = margin;
        checkboxlayouParams.bottomMargin = margin;
        dateItem.addView(checkBox, checkboxlayouParams);

        ImageView infoIcon = new ImageView(getContext());
        infoIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        infoIcon.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_ama_info_white));
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(24)
                , (int)UIHelper.dpToPixel(24));
        infoParams.gravity = Gravity.CENTER_VERTICAL;
        dateItem.addView(infoIcon, infoParams);
        infoIcon.setOnClickListener(view -> {
            if (iconViewHandler != null) {
                iconViewHandler.onInfoIconClicked(infoIcon, plan);
            }
        });
        return dateItem;
    }

    /**
     * Each radio sits in its own row layout, so no RadioGroup keeps them exclusive; this checks
     * only the tapped button and then reads the plan id back from its tag.
     */
    private void handleRadioSelected(View sender) {
        for (RadioButton checkbox: radioGroup) {
            checkbox.setChecked(checkbox ==  sender);
        }
        for (RadioButton checkbox: radioGroup) {
            if (checkbox.isChecked()) {
                checkedRadio = checkbox;
                selectedId = (int)checkedRadio.getTag();
            }
        }
    }

    public  interface IInfoViewHandler {
        void onInfoIconClicked(ImageView infoIcon, Object paymentPlan);
    }

    public interface IPayPlanSelected {
        void onDidSelectPayplan(PaymentPlan selectedPlans);
    }
}
