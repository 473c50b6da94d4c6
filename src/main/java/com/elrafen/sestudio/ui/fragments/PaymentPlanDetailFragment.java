/*
 * Shows a payment plan's projected payments in a table dialog, with an optional Select button. A
 * caller uses the static showPaymentPlanDlg, which finds the plan by id in the class detail and
 * asks SEBillingDataManager for projected items. If the plan has no items, a single placeholder
 * item is sent instead. On success it stores the results and the select callback in static fields,
 * then displays this fragment, whose initUIControls reads those fields. So showPaymentPlanDlg must
 * run before the fragment is created. Arrow indicators are overlaid on the table after its first
 * layout and toggled as the column headers scroll.
 */
package com.elrafen.sestudio.ui.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.core.entities.ClassDetailInfo;
import com.elrafen.sestudio.entities.PaymentPlan;
import com.elrafen.sestudio.entities.PaymentPlanItem;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.elrafen.sestudio.ui.adapters.PaymentPlanApdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentPlanDetailFragment extends BaseDialogFragment {
    /**
     * Static state shared between showPaymentPlanDlg and the fragment instance; it is written
     * before the dialog is displayed and read in initUIControls.
     */
    private static PaymentPlan paymentPlan;
    public static ClassDetailInfo classDetail;
    private static Date slotStartDate;
    private PaymentPlanApdapter apdapter;
    private static List<ProjectedPaymentPlanItem> projectedPaymentPlanItems;
    /**
     * When null, the Select row is hidden; it is set only after projected items load successfully.
     */
    private static Runnable selectHandler = null;

    private TableView tableView;
    private View leftHorizontalIndicatorScroll;
    private View rightHorizontalIndicatorScroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setTitle("PAYMENT PLAN");
        return inflater.inflate(R.layout.payment_plan_detail_fm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIControls(view);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * Requires paymentPlan to be non-null, which showPaymentPlanDlg guarantees by returning early
     * before displaying the dialog.
     */
    protected void initUIControls(View view) {
        TextView txtPaymentPlanName = (TextView) view.findViewById(R.id.txtPaymentPlanName);
        txtPaymentPlanName.setText(PaymentPlanDetailFragment.paymentPlan.getName());

        tableView = (TableView) view.findViewById(R.id.tableView);
        // Four cells share the width left after the row header, e.g. a 1080 px screen with a 200
        // px row header gives (1080 - 200) / 4 = 220 px per cell.
        int itemWidth = (UIHelper.getScreenWidth(this.getContext()) - tableView.getRowHeaderWidth()) / 4;
        int itemHeight = this.getContext().getResources().getDimensionPixelOffset(R.dimen.default_column_header_height);
        tableView.setIgnoreSelectionColors(true);

        this.apdapter = new PaymentPlanApdapter(this.getContext());
        apdapter.setCellSize(itemWidth, itemHeight);
        this.tableView.setAdapter(apdapter);
        // The right row header is given the same width as one data cell.
        this.tableView.setRightRowHeaderWidth(itemWidth);

        // Every horizontal scroll of the column headers re-evaluates which edge arrows should
        // show.
        this.tableView.getColumnHeaderRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                setVisibilityHorizontalIndicator();
            }
        });

        // add left and right horizontal scroll indicators
        this.tableView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after layout because the table's widths and heights are zero before then;
                // removing the listener at the end adds each indicator once. The arrow size is a
                // tenth of the row header width, e.g. 200 px gives 20 px.
                int size = tableView.getRowHeaderWidth() / 10;
                leftHorizontalIndicatorScroll = getHorizontalIndicatorScroll(size);
                tableView.addView(leftHorizontalIndicatorScroll, getHorizontalIndicatorParams(size, true));
                rightHorizontalIndicatorScroll = getHorizontalIndicatorScroll(size);
                // The right indicator is the same view mirrored so its arrow points the other way.
                rightHorizontalIndicatorScroll.setRotationY(180);
                tableView.addView(rightHorizontalIndicatorScroll, getHorizontalIndicatorParams(size, false));
                setVisibilityHorizontalIndicator();
                tableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The Select row is shown only when the caller passed a handler.
        view.findViewById(R.id.llSelect).setVisibility(selectHandler != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
        });
        // The handler runs before the dialog is dismissed.
        view.findViewById(R.id.btnSelect).setOnClickListener(v -> {
            if (selectHandler != null)
                selectHandler.run();
            dismiss();
        });

        apdapter.setListItem(projectedPaymentPlanItems);
    }

    /**
     * The left arrow hides when the first column is visible (position 0, or -1 if nothing is
     * visible). The right arrow hides when the last column is visible. With 8 columns and
     * positions 2 to 5 visible, both arrows show. The null checks cover scrolls that happen before
     * the layout listener creates the indicators.
     */
    private void setVisibilityHorizontalIndicator() {
        int columnHeaderItemCount = this.tableView.getColumnHeaderRecyclerView().getAdapter().getItemCount();
        int firstVisiblePosition = this.tableView.getColumnHeaderLayoutManager().findFirstVisibleItemPosition();
        int lastVisiblePosition = this.tableView.getColumnHeaderLayoutManager().findLastVisibleItemPosition();
        if (this.leftHorizontalIndicatorScroll != null) {
            this.leftHorizontalIndicatorScroll.setVisibility(firstVisiblePosition <= 0 ? View.GONE : View.VISIBLE);
        }
        if (this.rightHorizontalIndicatorScroll != null) {
            this.rightHorizontalIndicatorScroll.setVisibility(lastVisiblePosition == columnHeaderItemCount - 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds one indicator: an arrow image rotated 90 degrees, size by size pixels and centred in
     * llButton, whose height matches the column header height.
     */
    private View getHorizontalIndicatorScroll(int size) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View view = inflater.inflate(R.layout.payment_plan_horizontal_scroll_indicator, null, false);

        FrameLayout llButton = (FrameLayout) view.findViewById(R.id.llButton);
        ImageView imageView = new ImageView(this.getContext());
        imageView.setBackgroundResource(R.drawable.arrow_down_white);
        imageView.setRotation(90);

        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(size, size);
        imageViewParams.gravity = Gravity.CENTER;
        llButton.addView(imageView, imageViewParams);
        int height = tableView.getColumnHeaderHeight();
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        llButton.setLayoutParams(layoutParams2);
        return view;
    }

    /**
     * The indicator spans the full table height. It is pushed in so its arrow ends at the inner
     * edge of the row header, e.g. a 200 px row header and 20 px arrow give a 180 px left margin.
     * The right side uses the right row header width the same way.
     */
    private FrameLayout.LayoutParams getHorizontalIndicatorParams(int size, boolean isLeft) {
        int height = tableView.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

        if (isLeft) {
            layoutParams.leftMargin = tableView.getRowHeaderWidth() - size;
            layoutParams.gravity = Gravity.LEFT;
        } else {
            layoutParams.rightMargin = tableView.getRightRowHeaderWidth() - size;
            layoutParams.gravity = Gravity.RIGHT;
        }
        return layoutParams;
    }

    /**
     * Placeholder list with one 0.01 MANUAL item whose key and name are emptyPaymentPlan, so
     * isEmptyPaymentPlanItem can recognise it later.
     */
    private static List<PaymentPlanItem> getDefaultPaymentPlanItems() {
        List<PaymentPlanItem> items = new ArrayList<>();
        PaymentPlanItem item = new PaymentPlanItem();
        item.setId(0);
        item.setAmount(0.01);
        item.setKey(emptyPaymentPlan);
        item.setName(emptyPaymentPlan);
        item.setPaymentPlanId(0L);
        item.setScheduleType("MANUAL");
        item.setTotalAmount(0.01);
        items.add(item);
        return items;
    }

    public final static String emptyPaymentPlan = "__Empty_Payment_Plan__";

    /**
     * Both name and key must equal the marker; a match on only one of them returns false.
     */
    public static boolean isEmptyPaymentPlanItem(PaymentPlanItem item) {
        return item.getName().equals(emptyPaymentPlan) && item.getKey().equals(emptyPaymentPlan);
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * The plan and handler are cleared first so a previous call's values are not reused. If no
     * plan in the class detail matches paymentPlanId, it returns with nothing displayed. The
     * billing request gets slotDate and the class end date. slotStartDate is computed separately
     * from the member's registration and exposed through getSlotStartDate.
     */
    public static void showPaymentPlanDlg(ClassDetailInfo classDetailInfo, int paymentPlanId, int memberId, Date slotDate, Runnable selectHandler) {
        Date classEndDate = classDetailInfo.getDateEnd();
        paymentPlan = null;
        PaymentPlanDetailFragment.selectHandler = null;
        classDetail = classDetailInfo;
        slotStartDate = classDetailInfo.getClassStartByMemberRegistration(slotDate, memberId);

        for (PaymentPlan plan : classDetailInfo.getPaymentPlans()) {
            if (plan.getId() == paymentPlanId) {
                paymentPlan = plan;
                break;
            }
        }
        if (paymentPlan == null) return;

        // A plan whose item list is null or empty is projected from the single placeholder item.
        SEBillingDataManager.loadPaymentPlan(slotDate, classEndDate, memberId, classDetailInfo, paymentPlan.getItems() == null || paymentPlan.getItems().size() == 0 ? getDefaultPaymentPlanItems() : paymentPlan.getItems(), new BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>>() {
            @Override
            public void onResponse(List<ProjectedPaymentPlanItem> data) {
                // Results and handler are stored before displayDialogFragment because the new
                // instance reads them from the static fields in initUIControls.
                projectedPaymentPlanItems = data;
                PaymentPlanDetailFragment.selectHandler = selectHandler;
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(CoreAppService.getInstance().getCurrentActivity(), new Bundle(), "PAYMENT PLAN", PaymentPlanDetailFragment.class);
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String errorMessage) {
                // On failure, only a warning dialog appears; the fragment is not shown and
                // selectHandler stays null.
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(), errorMessage);
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * Exposes the class detail stored by the latest showPaymentPlanDlg call.
     */
    public static ClassDetailInfo getClassDetail() {
        return classDetail;
    }

    /**
     * Returns the registration-adjusted start computed in showPaymentPlanDlg, not the raw slot
     * date.
     */
    public static Date getSlotStartDate() {
        return slotStartDate;
    }
}
