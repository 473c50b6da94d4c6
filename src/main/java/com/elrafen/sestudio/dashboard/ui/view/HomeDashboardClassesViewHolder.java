/*
 * Builds the dashboard tile for classes. The header's navigation image becomes a subscribe icon,
 * and a white "Subscribe" label is added beside it; both open the calendar subscribe dialog. When
 * an item is bound, setInfoContainer shows either a welcome block or the name-sorted list of
 * active members. Each of those members renders its own upcoming classes, and a register button
 * opens the item's registration URL. getVisibilityNavigation returns GONE, and initData applies
 * that value to the added label after the base binding runs.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.dialogs.KCalendarSubscribeDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.sestudio.dashboard.business.DashboardManager;
import com.elrafen.sestudio.dashboard.model.HomeDashboardClasses;

import java.util.List;

public class HomeDashboardClassesViewHolder extends HomeDashboardViewHolder<HomeDashboardClasses> {
    private ImageView imgNavigation;
    private TextView tvSubscribe;

    public HomeDashboardClassesViewHolder(Context context) {
        super(context);
        imgNavigation = itemView.findViewById(R.id.navigation);
        imgNavigation.setOnClickListener(this::handleSubcribeClicked);
        imgNavigation.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_subscribe_white));

        // Assumes the navigation image sits directly inside a LinearLayout; the label is appended
        // as its last child so it appears after the icon.
        LinearLayout layoutContainer = (LinearLayout) imgNavigation.getParent();
        tvSubscribe = (TextView) initTextView("Subscribe");
        tvSubscribe.setOnClickListener(this::handleSubcribeClicked);
        // Full parent height with the label's CENTER_VERTICAL gravity keeps its text vertically
        // centred in the header row.
        layoutContainer.addView(tvSubscribe, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected int getContainerLayoutResId() {
        return R.layout.home_dashboard_classes_item;
    }

    private void handleSubcribeClicked(View view) {
        KCalendarSubscribeDialog dlg = new KCalendarSubscribeDialog();
        dlg.setTitle("SUBSCRIBE CALENDAR");
        // The picked calendar is only logged; nothing else happens on completion.
        dlg.setCompletion((calendar) -> {
            LogUtils.dLog(String.format("[CALENDAR] did pick %s", calendar));
        });
        // Uses the global BaseActivity instance rather than this holder's context to reach a
        // fragment manager, with makeKey supplying the fragment tag.
        BaseActivity activity = BaseActivity.getInstance();
        dlg.show(activity.getSupportFragmentManager(), activity.makeKey(dlg));
    }

    @Override
    public void initData(HomeDashboardClasses item) {
        super.initData(item);
        // Runs after super.initData so the label's visibility is set last, from the same hook this
        // class overrides to return GONE.
        tvSubscribe.setVisibility(getVisibilityNavigation());
    }

    @Override
    protected void setInfoContainer(View infoContainer, HomeDashboardClasses item) {
        super.setInfoContainer(infoContainer, item);
        HomeDashboardMemberClassListView listMember = infoContainer.findViewById(R.id.listMember);
        listMember.addItemDecoration(new SimpleDividerItemDecoration(context));
        LinearLayout llWelcome = infoContainer.findViewById(R.id.llWelcome);
        LinearLayout llViewMore = infoContainer.findViewById(R.id.llViewMore);

        Button btnRegister = infoContainer.findViewById(R.id.btnRegister);
        // Register is shown only for registrable items; its click captures this item's
        // registration URL.
        btnRegister.setVisibility(item.isRegistrable() ? View.VISIBLE : View.GONE);
        btnRegister.setOnClickListener(view -> {
            showClassSignUp(item.getRegistrationUrl());
        });

        // The view-more row is hidden for this tile on every bind.
        llViewMore.setVisibility(View.GONE);
        List<Member> members = DashboardManager.getInstance().getDashboardData().getAllActiveMembers();
        // A null or empty member list shows the welcome block instead of the member list.
        if(members == null || members.size() == 0) {
            llWelcome.setVisibility(View.VISIBLE);
            listMember.setVisibility(View.GONE);
        } else {
            llWelcome.setVisibility(View.GONE);
            listMember.setVisibility(View.VISIBLE);
        }

        if (members != null) {
            // Sorts the returned list in place, case-insensitively by full name: "bob" and "Alice"
            // compare as "bob" and "alice", so Alice comes first.
            members.sort((member1, member2) -> {
                String firstCompareString = member1.getFullName().toLowerCase();
                String secondCompareString = member2.getFullName().toLowerCase();

                return firstCompareString.compareTo(secondCompareString);
            });

            // Skipped when members is null, so the list keeps whatever items it had while it stays
            // hidden.
            listMember.setItems(members);
        }
    }

    private void showClassSignUp(String url) {
        List<Member> activeMembers = DashboardManager.getInstance().getDashboardData().getAllActiveMembers();
        // 1 when at least one active member exists, else 0; used only to pick between the two
        // analytics action names.
        int action_member = activeMembers != null && activeMembers.size() > 0 ? 1 : 0;
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_classes", action_member > 0 ? "register_class_member" : "register_class_no_member", "", CacheDataManager.getCurrentAccountMemberCount());
        BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(context);
        // The analytics event has already been sent by this point; when no activity can be found
        // from the context, the URL is simply not opened.
        if (activity == null) return;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private View initTextView(final String text) {
        // Built from the global activity instance. The text is sized in raw pixels from
        // largeFontSize so the dimension is not scaled a second time.
        ODTextView odTextView = new ODTextView(BaseActivity.getInstance());
        odTextView.setText(text);
        odTextView.setTextColor(UIHelper.getResourceColor(R.color.white));
        odTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                BaseActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.largeFontSize));
        odTextView.setGravity(Gravity.CENTER_VERTICAL);
        return odTextView;
    }

    @Override
    protected int getVisibilityNavigation() {
        return View.GONE;
    }
}
