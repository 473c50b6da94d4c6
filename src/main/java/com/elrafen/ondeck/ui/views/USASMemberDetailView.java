/*
 * Shows one member's record: header fields, avatar, a horizontally scrolling strip of ten tabs and
 * a content area that holds one PersonInfoView for the selected tab. The constructors inflate the
 * layout and wire every click handler. The handlers read the member and currentTab fields when
 * clicked, so they always act on whatever member is current. loadMemberDetailInfo is the single
 * render path: it fetches detail data if missing, fills the header and swaps the tab content. It
 * is reached from showData and from the previous/next member buttons. The tab strip is scrolled by
 * hand, and firstVisibleTabCountIndex mirrors the scroll position so the arrow buttons can be
 * shown or hidden.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.UpdateUSASMemberAvatarDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one USAS member with a paged tab strip and previous/next stepping through
 * UserDataManager.getCachedUSASMembers(). setMember must be called before showData.
 */
public class USASMemberDetailView extends RelativeLayout implements BaseView.BaseViewListener {
    /**
     * Callbacks the host implements. This view only gathers the member and tab and leaves editing,
     * photo capture and deletion to the host.
     */
    public interface USASMemberDetailViewListener {
        void onUSASMemberEditted(Member member, Constants.ACCOUNT_TABS currentTab);
        void onUSASMemberTakePhoto(Member member);
        void onUSASMemberRemovePhoto(Member member);
        void onUSASMemberPickImageFromGallery(Member member);
        void onDeleteUSASMember(List<String> memberIds);
    }
    /**
     * Current member. Every handler dereferences it, so it must be set through setMember before
     * any click or showData. Previous/next stepping and cache lookups after a load replace it.
     */
    private Member member;
    private ViewGroup ltInfoViewAction;

    private ViewGroup btnInfoViewMessage, btnInfoViewEdit, btnInfoViewRemove;

    private USASMemberDetailViewListener listener;
    private TextView txtMemberName;
    private TextView txtYearsOld, txtGender, txtRosterGroup, txtMemberStatus, txtJoinedDate;

    private HorizontalScrollView scrollTab;
    private RelativeLayout ltContent, ltAvatar;
    private List<ODTabBarButton> tabButtons;
    private ODTabBarButton btnNextTabs, btnPreviousTabs;

    private UpdateUSASMemberAvatarDialog dlgUpdateAvatar;

    /**
     * Starts at 100dp but is overwritten in initTabButtons with the width actually applied to each
     * button, so one scroll step equals one button.
     */
    private float tabBarItemWidth = UIHelper.dpToPixel(100);
    private final int TAB_SCROLL_ITEMS = 1;
    /**
     * Must match the ten buttons registered in initTabButtons. With 5 visible, the last start
     * index is 10 - 5 + 1 = 6.
     */
    private int totalTabCount = 10;
    private int totalVisibleTab = 5;

    private View btnPreviousMember, btnNextMember;

    public USASMemberDetailView(Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public USASMemberDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public USASMemberDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Called from every constructor. Tab buttons are set up before the tab arrow buttons, and
     * tabButtons must exist before onTabChanged can run.
     */
    protected void inflateContentView(Context context) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
        // Inflating with this as root attaches the layout to this view, so every findViewById
        // below searches this view's own children.
        View view = li.inflate(R.layout.usas_member_detail_view, this);
        txtMemberName = (TextView)view.findViewById(R.id.txtMemberName);
        txtYearsOld = (TextView)view.findViewById(R.id.txtYearsOld);
        txtGender = (TextView)view.findViewById(R.id.txtGender);
        txtRosterGroup = (TextView)view.findViewById(R.id.txtRosterGroup);
        txtMemberStatus = (TextView)view.findViewById(R.id.txtMemberStatus);
        txtJoinedDate = (TextView)view.findViewById(R.id.txtJoinedDate);
        scrollTab = (HorizontalScrollView)view.findViewById(R.id.scrollTab);

        ltInfoViewAction = (ViewGroup) view.findViewById(R.id.ltInfoViewAction);
        btnInfoViewMessage = (ViewGroup) ltInfoViewAction.findViewById(R.id.btnInfoViewMessage);
        btnInfoViewMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                messageSelectedPeople();
            }
        });

        btnInfoViewEdit= (ViewGroup) ltInfoViewAction.findViewById(R.id.btnInfoViewEdit);
        btnInfoViewEdit .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Passes the tab that is open now, so the host knows which section the user
                    // was on.
                    listener.onUSASMemberEditted(member, currentTab);
                }
            }
        });

        btnInfoViewRemove = (ViewGroup) ltInfoViewAction.findViewById(R.id.btnInfoViewRemove);
        btnInfoViewRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only on OK. The single id is wrapped in a list of strings to
                // fit the list-based delete callback. Cancel does nothing.
                DialogHelper.displayConfirmDialog(MainActivity.getInstance(), getContext().getString(R.string.message_confirm_delete_member) + "?", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        List<String> memberIds = new ArrayList<>();
                        memberIds.add(String.valueOf(member.getId()));
                        if(getListener() != null) {
                            getListener().onDeleteUSASMember(memberIds);
                        }
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        // The avatar dialog is a child view of this layout, shown and hidden through visibility
        // rather than as a separate window. Each option notifies the listener and then hides it.
        dlgUpdateAvatar = (UpdateUSASMemberAvatarDialog) view.findViewById(R.id.dlgUpdateAvatar);
        dlgUpdateAvatar.setListener(new UpdateUSASMemberAvatarDialog.UpdateMemberAvatarDialogListener() {
            @Override
            public void onTakePictureClicked() {
                if(listener != null) {
                    // getMember() is read at click time, so the photo action targets the member on
                    // screen after any previous/next stepping.
                    listener.onUSASMemberTakePhoto(getMember());
                }
                dlgUpdateAvatar.setVisibility(GONE);
            }

            @Override
            public void onRemovePictureClicked() {
                if(listener != null) {
                    listener.onUSASMemberRemovePhoto(getMember());
                }
                dlgUpdateAvatar.setVisibility(GONE);
            }

            @Override
            public void onDismiss() {
                dlgUpdateAvatar.setVisibility(GONE);
            }

            @Override
            public void onChooseGalleryClicked() {
                if(listener != null) {
                    listener.onUSASMemberPickImageFromGallery(getMember());
                }
                dlgUpdateAvatar.setVisibility(GONE);
            }
        });

        ltContent = (RelativeLayout)view.findViewById(R.id.ltContent);
        ltAvatar = (RelativeLayout) view.findViewById(R.id.ltAvatar);
        ltAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgUpdateAvatar.setVisibility(VISIBLE);
            }
        });

        initTabButtons(view);

        btnNextTabs = (ODTabBarButton)view.findViewById(R.id.btnNextTabs);
        btnNextTabs.setListener(new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton button) {
                moveTabForward();
            }
        });
        btnPreviousTabs = (ODTabBarButton)view.findViewById(R.id.btnPreviousTabs);
        btnPreviousTabs.setListener(new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton button) {
                moveTabBackward();
            }
        });

        btnPreviousMember = view.findViewById(R.id.btnPreviousMember);
        btnPreviousMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from indexOf on the cached list, so it relies on Member
                // equality. At index 0 the condition fails and nothing changes. If the member is
                // not in the list, -1 also fails.
                int currentIdx = UserDataManager.getCachedUSASMembers().indexOf(member);
                if(currentIdx > 0) {
                    member = UserDataManager.getCachedUSASMembers().get(currentIdx - 1);
                    loadMemberDetailInfo();
                }
            }
        });
        btnNextMember = view.findViewById(R.id.btnNextMember);
        btnNextMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentIdx = UserDataManager.getCachedUSASMembers().indexOf(member);
                // For a list of 3 at index 2, 2 < 2 is false and nothing changes. A member missing
                // from a non-empty list gives -1, which passes and moves to entry 0.
                if(currentIdx < (UserDataManager.getCachedUSASMembers().size() - 1)) {
                    member = UserDataManager.getCachedUSASMembers().get(currentIdx + 1);
                    loadMemberDetailInfo();
                }
            }
        });
    }

    /**
     * The tab shown after each load. Previous/next stepping keeps it, so the same tab stays open
     * across members, while showData resets it.
     */
    private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.MEMBER_USAS;
    public void showData() {
        currentTab = Constants.ACCOUNT_TABS.MEMBER_USAS;
        loadMemberDetailInfo();
    }

    private void messageSelectedPeople() {
        List<String> memberIds = new ArrayList<>();
        memberIds.add(String.valueOf(member.getId()));
        // The second argument is passed as true for this single-member message.
        DialogHelper.displaySendingMessageDialog(memberIds, true);
    }

    /**
     * Renders directly when detail data is already attached. Otherwise it loads it asynchronously
     * behind the waiting screen and renders in the callback. Both paths scroll the strip to its
     * end only for the USAS tab, whose button is added last.
     */
    private void loadMemberDetailInfo() {
        if(member.hasMemberDetailInfo()) {
            displayMemberInfo(member);
            onTabChanged(currentTab);
            if(currentTab == Constants.ACCOUNT_TABS.MEMBER_USAS) {
                moveTabToEnd();
            }
            return;
        }

        UserDataManager.loadMemberDetail(member.getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
            @Override
            public void loadDataOnPrepare() {
                MainActivity.getInstance().getCurrentView().displayWaitingScreen(getContext().getString(R.string.message_loading_member));
            }

            @Override
            public void loadDataOnFinish(MemberDetail memberDetail) {
                // After a load, the cached instance with the same id is preferred. Only when none
                // exists is the detail attached to the current object.
                Member lMember = CacheDataManager.getMemberById(USASMemberDetailView.this.member.getId());
                if(lMember != null){
                    member = lMember;
                } else {
                    USASMemberDetailView.this.member.setMemberDetailInfo(memberDetail);
                }
                displayMemberInfo(member);
                onTabChanged(currentTab);
                if(currentTab == Constants.ACCOUNT_TABS.MEMBER_USAS) {
                    moveTabToEnd();
                }
                MainActivity.getInstance().getCurrentView().dismissWaitingScreen();
            }

            @Override
            public void loadDataOnError(String response, String error) {
                // On error the waiting screen is dismissed and nothing is redrawn, so the previous
                // contents stay on screen.
                MainActivity.getInstance().getCurrentView().dismissWaitingScreen();
            }
        }, null);
    }

    /**
     * Clears every button's selected state and marks one. getMemberBasedValue is used as an index
     * into tabButtons, so the add order in initTabButtons must follow those values.
     */
    private void onTabChanged(Constants.ACCOUNT_TABS tab) {
        this.currentTab = tab;
        for(ODTabBarButton button : tabButtons) {
            button.setStatus(false);
        }
        tabButtons.get(tab.getMemberBasedValue()).setStatus(true);

        // Each tab change discards the old content view and builds a fresh one for the current
        // member.
        ltContent.removeAllViews();

        PersonInfoView personInfoView = UIHelper.getPersonInfoView(getContext(), currentTab);
        personInfoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        personInfoView.setPerson(member);
        // This view is the PersonInfoView's listener, so its waiting-message requests arrive at
        // the two overrides at the end.
        personInfoView.setListener(this);
        ltContent.addView(personInfoView);
        personInfoView.show();
    }

    /**
     * Index of the leftmost visible tab, kept in 0..6 by the move methods. It is used only to
     * decide arrow visibility.
     */
    private int firstVisibleTabCountIndex;

    /**
     * Resets the index to 0 without scrolling; displayMemberInfo pairs it with showing the next
     * arrow and hiding the previous one.
     */
    private void setVisibleTabs() {
        firstVisibleTabCountIndex = 0;
    }

    /**
     * Each button's tag holds its tab's getValue. The click handler parses the tag back into an
     * index of ACCOUNT_TABS.values(), so getValue must equal the enum ordinal for the right tab to
     * open.
     */
    private void initTabButtons(View view) {
        ODTabBarButton.TabBarButtonListener tabListener = new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton button) {
                onTabChanged(Constants.ACCOUNT_TABS.values()[Integer.parseInt(button.getTag().toString())]);
            }
        };
        tabButtons = new ArrayList<>();
        ODTabBarButton button = null;
        // Add order below fixes each button's index in tabButtons: profile is 0 and USAS is 9.
        button = (ODTabBarButton) view.findViewById(R.id.tabProfile);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabAttendance);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabBestTimes);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabMeetResults);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabFutureMeets);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabMoveUp);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabApparel);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabMemberMedical);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabBioNotes);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        button = (ODTabBarButton) view.findViewById(R.id.tabUSAS);
        button.setTag(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue());
        button.setListener(tabListener);
        tabButtons.add(button);

        LinearLayout.LayoutParams params = null;
        // Both the scroll step and each button's width come from the same call, so five buttons
        // fit the visible strip and one scroll moves exactly one button.
        tabBarItemWidth = UIHelper.getTabButtonWidth(getContext(), totalVisibleTab);
        for(ODTabBarButton tBtn : tabButtons) {
            params = (LinearLayout.LayoutParams) tBtn.getLayoutParams();
            params.width = UIHelper.getTabButtonWidth(getContext(), totalVisibleTab);
            tBtn.setLayoutParams(params);
        }
    }

    private void moveTabToEnd() {
        // Posted so fullScroll runs after layout, when the strip's content width is known.
        scrollTab.post(new Runnable() {
            @Override
            public void run() {
                scrollTab.fullScroll(FOCUS_RIGHT);
            }
        });
        // Index set directly to moveTabForward's clamp, 10 - 5 + 1 = 6.
        firstVisibleTabCountIndex = totalTabCount - totalVisibleTab + 1;
        // At the end nothing lies to the right, so only the backward arrow is offered.
        btnNextTabs.setVisibility(GONE);
        btnPreviousTabs.setVisibility(VISIBLE);
    }

    private void moveTabForward() {
        // Scrolls by one tab button width per click. The index below tracks this scroll by hand, so
        // every scroll must also update it.
        scrollTab.scrollBy((int)tabBarItemWidth * TAB_SCROLL_ITEMS, 0);
        firstVisibleTabCountIndex += 1;
        // From 0, five clicks reach 5 and the sixth reaches 6, which meets the clamp and hides the
        // forward arrow.
        if(firstVisibleTabCountIndex >= totalTabCount - totalVisibleTab + 1) {
            firstVisibleTabCountIndex = totalTabCount - totalVisibleTab + 1;
            btnNextTabs.setVisibility(GONE);
        }
        btnPreviousTabs.setVisibility(VISIBLE);
    }

    /**
     * Mirror of moveTabForward. From 1, one click reaches 0 and hides the backward arrow; the
     * forward arrow always reappears.
     */
    private void moveTabBackward() {
        scrollTab.scrollBy((int)tabBarItemWidth * TAB_SCROLL_ITEMS * -1, 0);
        firstVisibleTabCountIndex -= 1;
        if(firstVisibleTabCountIndex <= 0) {
            firstVisibleTabCountIndex = 0;
            btnPreviousTabs.setVisibility(GONE);
        }
        btnNextTabs.setVisibility(VISIBLE);
    }

    public Member getMember() {
        return member;
    }

    /**
     * The argument must be non-null because its id is read. A cached instance with the same id
     * replaces it, so later loads and edits share the cached object.
     */
    public void setMember(Member member) {
        Member m = CacheDataManager.getMemberById(member.getId());
        if(m != null){
            this.member = m;
        } else{
            this.member = member;
        }
    }

    public USASMemberDetailViewListener getListener() {
        return listener;
    }

    public void setListener(USASMemberDetailViewListener listener) {
        this.listener = listener;
    }

    /**
     * Assumes getMemberDetailInfo() is non-null, which loadMemberDetailInfo ensures before
     * calling. Text fields are set only when a value exists; otherwise they keep what they showed
     * for the previous member.
     */
    private void displayMemberInfo(Member member) {
        txtMemberName.setText(member.getFullNameReverse());
        setVisibleTabs();
        btnNextTabs.setVisibility(VISIBLE);
        btnPreviousTabs.setVisibility(GONE);
        setMemberAvatar(member.getImageUrl());

        if(!TextUtils.isEmpty(member.getMemberDetailInfo().getDob())){
            // The date of birth is parsed as yyyy-MM-dd and shown as a whole-year age, e.g. "12
            // yrs".
            txtYearsOld.setText(String.valueOf(Utils.getYearsOldCountToDay(Utils.stringToDate(member.getMemberDetailInfo().getDob(), new String[]{"yyyy-MM-dd"}))) + " yrs");
        }

        if(!TextUtils.isEmpty(member.getMemberDetailInfo().getLastRegGeneratedDate())){
            txtJoinedDate.setText(Utils.dateToShortDateSlashString(Utils.stringToDate(member.getMemberDetailInfo().getLastRegGeneratedDate(), new String[]{"yyyy-MM-dd"})));
        }

        // The gender id is resolved to a display name through ApplicationDataManager; an unknown
        // id leaves the field as it was.
        FilterOption genderOption = ApplicationDataManager.getGenderByIdZeroFemale(member.getMemberDetailInfo().getGenderId());
        if (genderOption != null) {
            txtGender.setText(genderOption.getName());
        }

        // Roster group and status names come from the cached select options; an id with no match
        // leaves the field untouched.
        final FilterOption rosterOption = CacheDataManager.getSelectOptions().getRosterGroupById(member.getMemberDetailInfo().getRosterGroupId());
        if(rosterOption != null) {
            txtRosterGroup .setText(rosterOption.getName());
        }

        FilterOption statusOption = CacheDataManager.getSelectOptions().getMemberStatusById(member.getMemberDetailInfo().getMemberStatusId());
        if(statusOption != null) {
            txtMemberStatus.setText(statusOption.getName());
        }
        // Both arrows first get their enabled icons, then at most one is dimmed. Index 0 takes the
        // first branch even when it is also the last index.
        UIHelper.setImageBackground(btnPreviousMember, UIHelper.getDrawable(getContext(),R.drawable.ic_prev));
        UIHelper.setImageBackground(btnNextMember, UIHelper.getDrawable(R.drawable.ic_next));
        int currentIdx = UserDataManager.getCachedUSASMembers().indexOf(member);
        if(currentIdx == 0) {
            UIHelper.setImageBackground(btnPreviousMember, UIHelper.getDrawable(getContext(),R.drawable.ic_prev_disable));
        } else if (currentIdx == UserDataManager.getCachedUSASMembers().size() - 1) {
            UIHelper.setImageBackground(btnNextMember, UIHelper.getDrawable(getContext(),R.drawable.ic_next_disable));
        }

    }

    /**
     * ltAvatar holds the avatar image at index 0 plus other fixed children. Up to two leading
     * views are removed while more than one child remains, then a new image is inserted at index
     * 0.
     */
    public void setMemberAvatar(String imageUrl) {
        if(ltAvatar.getChildCount() > 1){
            ltAvatar.removeViewAt(0);
        }
        if(ltAvatar.getChildCount() > 1){
            ltAvatar.removeViewAt(0);
        }

        // The anonymous subclass supplies the app's image loader and a default avatar drawable to
        // show when no image is available.
        com.vn.daltenor.widget.ImageView memberAvatar = new com.vn.daltenor.widget.ImageView(getContext()){
            @Override
            public IImageLoader getImageLoader() {
                return UIHelper.getODImageLoader(getContext());
            }
            @Override
            public Drawable defaultImage() {
                return UIHelper.getDrawable(getContext(), R.drawable.default_avatar);
            }
        };
        memberAvatar.setWatcher(new IProgressWatcher() {
            @Override
            public void onTaskEnds() {
                // The remove-photo option is enabled when the image load task ends.
                dlgUpdateAvatar.enableRemovePhotoButton();
            }

            @Override
            public void onInfo(float v, String message) {

            }

            @Override
            public void onTaskBegins() {

            }
        });
        memberAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserted at index 0 so it is drawn beneath the other children of ltAvatar.
        ltAvatar.addView(memberAvatar, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        memberAvatar.setImageSource(imageUrl);
    }

    /**
     * Called by the hosted PersonInfoView. The message is forwarded to the main activity's current
     * view so the waiting screen covers the whole screen.
     */
    @Override
    public void displayWaitingMessage(String message) {
        MainActivity.getInstance().getCurrentView().displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        MainActivity.getInstance().getCurrentView().dismissWaitingScreen();
    }
}
