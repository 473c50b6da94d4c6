/*
 * Binds Member entries into birthday-tracker rows that show a name, an age or birthday message, a
 * select checkbox and an optional avatar. Each bind attaches fresh click and checkbox listeners,
 * which report the row's member to the single MemberAdapterListener. The description text and
 * colour depend on Utils.getDayDifferent for the member's date of birth. Avatars are drawn by a
 * custom ImageView that pulls its loader from the adapter's lazily built SuperImageLoader, shared
 * by every row. setCollapse is overridden with an empty body, so collapsing does nothing here.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.imageloader.SuperImageLoader;
import com.vn.daltenor.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends ExpandableAdapter {
    private List<Member> members = new ArrayList<>();
    private MemberAdapterListener listener;
    private IImageLoader imageLoader;

    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    public Member getItem(int position) {
        return members.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, which setMembers or setItems can store.
        return members == null ? 0 : members.size();
    }

    @Override
    public void setCollapse(boolean isCollapsed, boolean isAnimation) {

    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        final Member member = getItem(position);
        MemberViewHolder holder;

        if (row == null) {
            row = View.inflate(getContext(), R.layout.birthday_tracker_sub_item, null);
            holder = new MemberViewHolder();
            // get view
            holder.txtName = (TextView) row.findViewById(R.id.txtName);
            holder.txtDescription = (TextView) row.findViewById(R.id.txtDescription);
            // The inflated text colours are saved once per row. A recycled row that was tinted
            // green or blue can then be set back to them.
            holder.defaultDescriptionColors = holder.txtDescription.getTextColors();
            holder.chkSelect = (CheckBox) row.findViewById(R.id.chkSelect);
            holder.ltAvatar = (ViewGroup) row.findViewById(R.id.ltAvatar);
            row.setTag(holder);
        } else {
            holder = (MemberViewHolder) row.getTag();
        }

        if (holder != null) {
            // Listeners are replaced on every bind, so clicks on a recycled row report the member
            // now shown, not the one the row was built for.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClicked(member);
                    }
                }
            });
            holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (listener != null) {
                        listener.onItemCheckChanged(member, b);
                    }
                }
            });
            // bind data
            holder.txtName.setText(member.getName());
            // Zero days shows the raw date of birth in the default colour. One day shows green
            // text, e.g. "will be 10 tomorrow", with the age from Utils.getYearsOld. Any other
            // value shows blue text, e.g. 5 gives "will be 10 in 5 days".
            int dayDifferent = Utils.getDayDifferent(member.getDateOfBirth());
            if (dayDifferent == 0) {
                holder.txtDescription.setTextColor(holder.defaultDescriptionColors);
                holder.txtDescription.setText(member.getDob());
            } else if (dayDifferent == 1) {
                holder.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.txtDescription.setText(String.format("will be %d tomorrow", Utils.getYearsOld(member.getDateOfBirth())));
            } else {
                holder.txtDescription.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                holder.txtDescription.setText(String.format("will be %d in %d days", Utils.getYearsOld(member.getDateOfBirth()), Utils.getDayDifferent(member.getDateOfBirth())));
            }
            final String imageUrl = member.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    // The avatar view is reused when the container already holds one. Otherwise a
                    // new one is built, the container is cleared, and the view is added to fill
                    // it.
                    ImageView imageView = (ImageView) holder.ltAvatar.getChildAt(0);
                    if (imageView == null) {
                        // The anonymous subclass supplies the adapter's shared image loader and a
                        // default_avatar drawable to the widget.
                        imageView = new ImageView(getContext()) {
                            @Override
                            public IImageLoader getImageLoader() {
                                return MemberAdapter.this.getImageLoader();
                            }

                            @Override
                            public Drawable defaultImage() {
                                return UIHelper.getDrawable(getContext(), R.drawable.default_avatar);
                            }
                        };
                        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                        holder.ltAvatar.removeAllViews();
                        holder.ltAvatar.addView(imageView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    imageView.setImageSource(imageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without an address the old avatar is removed, so a recycled row does not keep
                // another member's picture.
                holder.ltAvatar.removeAllViews();
            }
        }
        return row;
    }

    // ---Listener---
    public static interface MemberAdapterListener {
        public void onItemClicked(Member member);

        public void onItemCheckChanged(Member member, boolean checked);
    }

    public void setListener(MemberAdapterListener listener) {
        this.listener = listener;
    }

    public List<Member> getMembers() {
        return members;
    }

    public <Member> void setItems(List<Member> members) {
        this.members = (List<com.elrafen.ondeck.entities.Member>) members;
        notifyDataSetChanged();
    }

    public void setMembers(List<Member> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public IImageLoader getImageLoader() {
        // Built on first use and then kept for the adapter's lifetime, so every avatar row shares
        // one loader.
        if (imageLoader == null) {
            imageLoader = new SuperImageLoader(getContext());
        }
        return imageLoader;
    }

    static class MemberViewHolder {
        TextView txtName;
        TextView txtDescription;
        ColorStateList defaultDescriptionColors;
        ViewGroup ltAvatar;
        CheckBox chkSelect;
    }
}
