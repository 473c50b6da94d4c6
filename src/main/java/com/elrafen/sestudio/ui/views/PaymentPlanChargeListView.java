/*
 * Lists payment plan charges as colored boxes that each show an optional charge date and a price.
 * setChargeHeight fixes one height and a tinyGap margin that setupListItem applies to every row.
 * Until it is called, both values stay 0, so rows get zero height and no margins.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.sestudio.entities.PaymentPlanCellModel;
import com.vn.daltenor.widget.ModernListView;

public class PaymentPlanChargeListView extends ModernListView<PaymentPlanCellModel.PaymentPlanChargeModel> {

    private int chargeHeight;
    private int margin;

    public PaymentPlanChargeListView(Context context) {
        super(context);
    }

    public PaymentPlanChargeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentPlanChargeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChargeHeight(int chargeHeight) {
        margin = getContext().getResources().getDimensionPixelOffset(R.dimen.tinyGap);
        // The margin on each side is taken out of the height, so a row plus its margins fills the
        // given height; with 100 px and a tinyGap of 4 px, a row is 92 px tall.
        this.chargeHeight = chargeHeight - margin*2;
    }

    @Override
    protected ViewHolder getListItemHolder(int viewType) {
        // Inflated without a parent; the layout params are replaced on each bind in setupListItem.
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.payment_plan_charge_item, null));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, PaymentPlanCellModel.PaymentPlanChargeModel item) {
        ((ViewHolder) holder).bindData(item);
        // Full width with the fixed charge height, and the same margin on all four sides of every
        // row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chargeHeight);
        params.setMargins(margin, margin, margin, margin);
        holder.itemView.setLayoutParams(params);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView time, price;
        private View container;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            price = itemView.findViewById(R.id.price);
            container = itemView.findViewById(R.id.container);
        }

        public void bindData(PaymentPlanCellModel.PaymentPlanChargeModel item) {
            // The box color comes from the item as a resource id.
            container.setBackgroundResource(item.getColorBg());
            // The date line is hidden when the charge date string is null or empty, so the row
            // shows only the price.
            time.setVisibility(TextUtils.isEmpty(item.getStringChargeDate()) ? View.GONE : View.VISIBLE);
            time.setText(item.getStringChargeDate());
            price.setText(item.getStringChargePrice());
        }
    }
}
