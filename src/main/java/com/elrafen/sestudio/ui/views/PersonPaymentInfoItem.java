/*
 * A RelativeLayout that inflates the class-membership member row layout into itself and offers
 * setters for the name, a paid-date subtitle, the avatar image, divider visibility and an icon
 * with a click callback. Each constructor runs initSelf, which caches the child views so the
 * setters can write to them directly. Only taps on the icon reach the listener given to
 * setClickListener.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.Date;

public class PersonPaymentInfoItem extends RelativeLayout {
    private View.OnClickListener clickListener;
    private AvatarImageGroupView avatarView;
    private ODTextView vPersonName, vSubtitle;
    private ImageView icnClass;
    private View divider;

    public PersonPaymentInfoItem(Context context) {
        super(context);
        initSelf(context);

    }

    public PersonPaymentInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf(context);

    }

    public PersonPaymentInfoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf(context);
    }

    private void initSelf(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as the root, the inflated layout is attached under this view, which is why the
        // findViewById calls below find its children.
        inflater.inflate(R.layout.account_classship_member_item_view, this);
        avatarView = findViewById(R.id.imgView);
        vPersonName = findViewById(R.id.vPersonName);
        vSubtitle = findViewById(R.id.vSubtitle);
        icnClass = findViewById(R.id.icnClass);
        // The listener is read at click time, so setClickListener may run before or after this.
        // With no listener the tap is ignored, and the listener receives the icon view, not this
        // item.
        icnClass.setOnClickListener(this::viewClicked);
        divider = findViewById(R.id.divider);
    }


    public void setName(String name) {
        vPersonName.setText(name);
    }

    public void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }


    public void setDateText(CharSequence paidDateText) {
        vSubtitle.setText(paidDateText);

    }

    public void setPaymentDate(Date paidDate, String fmt) {
        // A null date shows the fixed text Not Paid. Otherwise the date is formatted with fmt and
        // passed to the spannable helper with a primary blue color span and a 1.2x size span.
        if (paidDate!= null) {
            String text = DateFormatUtils.Companion.dateToString(paidDate, fmt);
            CharSequence paidDateText = UIHelper.formatSpannableString("Paid Date: %s", text,
                    new Object[]{new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)),
                    new RelativeSizeSpan(1.2f)}
            );
            vSubtitle.setText(paidDateText);
        } else {
            vSubtitle.setText("Not Paid");
        }
    }

    public void setImageInfo(int id, boolean isGroupType) {
        // 50 dp is converted to pixels and truncated to int. The group URL uses it for both width
        // and height, and the member URL uses it as one size.
        int dp = (int) UIHelper.dpToPixel(50);
        String avatarUrl = null;
        if (isGroupType) {
            avatarUrl = AvatarImageGroupView.getAvatarUrlById(dp, dp, id);
        } else {
            avatarUrl = AMAUtilities.Companion.getMemberAvatarUrl(id, dp);
        }

        avatarView.setUrlImagegroupView(avatarUrl, R.color.gray);
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    public void setVisibilityIcon(int visibility) {
        icnClass.setVisibility(visibility);
    }

    private void viewClicked(View v) {
        if (clickListener != null)
            clickListener.onClick(v);
    }

}
