/*
 * Shows one staff member's details (name, contact type, avatar, and a bio rendered as HTML in a
 * WebView) and lets the user step through a list of staff ids with a navigation header.
 * readArguments takes the current id and the id list from the "Staffs" argument. isMissingData
 * falls back to the first id, or opens the account view when there is no list. The navigator's
 * header hook builds the info header while staffDetailInfoGroup is null, and onNavigateTo then
 * updates staffId, the avatar and the texts on each move. Lifecycle callbacks hand the id list
 * back to the navigator and navigate to staffId again, and a contact button opens a mail compose
 * intent aimed at the Gmail app.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class StaffDetailFragment extends BaseFragment {
    public static String CSS_FONT = "<style type=\"text/css\">\n" +
            "@font-face {\n" +
            "    font-family: OnDeckFont;\n" +
            "    src: url(\"file:///android_asset/fonts/avenir_next_condensed_demi_cn.otf\")\n" +
            "}\n" +
            "body {\n" +
            "    font-family: OnDeckFont;\n" +
            "    text-align: justify;\n" +
            "}\n" +
            "</style>";

    /**
     * Id of the staff member on screen. It can be null after readArguments, in which case
     * isMissingData fills it from staffIds. onNavigateTo overwrites it on every move.
     */
    protected Integer staffId;
    /**
     * Ids the navigator steps through. viewFirstShown swaps a null list for an empty one, but
     * viewWithSuccessResult and restoreViewState pass it on as it is.
     */
    protected List<Integer> staffIds;
    protected Staff staff;
    private SimpleNavigationView<Integer> staffNavigator;
    /**
     * Header view built inside the navigator, also used as a flag: null means
     * showHeaderContentView will build it again, and onNavigateTo skips refreshing while it is
     * null.
     */
    private ViewGroup staffDetailInfoGroup;
    private TextView txtName, txtContactType;
    private RelativeLayout ltAvatar;

    private WebView noteWebView;
    private ODTextView noDataView;

    public StaffDetailFragment() {
        //Required empty public constructor
        viewName = StaffDetailFragment.class.getSimpleName();
    }


    @Override
    public void readArguments() {
        // Expects a UIObjectList<Integer> under the key "Staffs". getObject gives the selected id
        // and getObjects the ids to navigate through.
        UIObjectList<Integer> staffParam = (UIObjectList<Integer>) getArguments().getSerializable("Staffs");
        staffId = staffParam.getObject();
        staffIds = staffParam.getObjects();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.staff_detail_fm, container, false);
        this.initUIControls(rootView);
        return rootView;
    }

    /**
     * Looks the staff up again by the current staffId, so the mail goes to whoever is shown after
     * navigating. If no staff is found it returns without any message.
     */
    private void onContactActionClick() {
        Staff staff = UserDataManager.getStaffById(this.staffId);
        if (staff == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);

        // The rfc822 type limits the intent to email handlers, and setPackage narrows it to Gmail.
        // The resolve check avoids the ActivityNotFoundException that startActivity throws when
        // nothing can handle the intent.
        intent.setType("message/rfc822");

        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {staff.getEmail()});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Contact");

        intent.setPackage("com.google.android.gm");

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) { // Confirm that gmail app is available.
            startActivity(intent);
        }else {
            UIUtil.toast(this.getContext(),"Gmail App is not installed");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment take part in the host activity's options menu callbacks.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        noteWebView = (WebView) rootView.findViewById(R.id.noteWebView);
        noDataView = (ODTextView) rootView.findViewById(R.id.noData);
        new UIHelper.CustomWebViewClient(noteWebView, false);


        ViewGroup ltNavigator = (ViewGroup) rootView.findViewById(R.id.ltNavigation);
        View btnContact = rootView.findViewById(R.id.btnContact);
        btnContact.setOnClickListener((v) -> onContactActionClick());

        staffNavigator = new SimpleNavigationView<Integer>(this.getContext()) {
            @Override
            protected void showHeaderContentView(Integer swimmerId, LinearLayout ltNavigatorContent) {
                ViewGroup middleWrapper = ltNavigatorContent.findViewById(R.id.middleContentView);

                if (middleWrapper != null && staffDetailInfoGroup == null) {
                    middleWrapper.removeAllViews();

                        // Inflated without a parent; the layout params are supplied when it is
                        // added to middleWrapper below.
                        staffDetailInfoGroup = (ViewGroup) LayoutInflater.from(StaffDetailFragment.this.getContext()).inflate(R.layout.staff_detail_info_header, null);

                        txtName = (TextView) staffDetailInfoGroup.findViewById(R.id.txtName);
                        txtContactType = (TextView) staffDetailInfoGroup.findViewById(R.id.txtContactType);
                        ltAvatar = (RelativeLayout) staffDetailInfoGroup.findViewById(R.id.ltAvatar);

                        middleWrapper.addView(staffDetailInfoGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        displayStaffHeaderInfo(swimmerId);
                    }
            }

            @Override
            protected void onNavigateTo(int pos, Integer data) {
                // staffId is updated before the refresh so that the contact button and later
                // navigateTo calls use the newly shown id.
                staffId = data;
                if (staffDetailInfoGroup != null) {
                    displayStaffHeaderInfo(data);
                    showStaffInfo(data);
                }
            }
        };

        ltNavigator.addView(staffNavigator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reuses the AvatarIndicatorImageGroupView at index 0 of ltAvatar if there is one. Otherwise
     * it clears ltAvatar and adds a new one sized from ama_member_detail_ava_size. An unknown id
     * returns early and leaves the previous avatar in place.
     */
    private void displayStaffHeaderInfo(int staffId) {
        Staff staffObject = UserDataManager.getStaffById(staffId);
        if(staffObject == null) return;

        AvatarIndicatorImageGroupView avaImageGroupView = null;

        if (ltAvatar.getChildCount() > 0 && ltAvatar.getChildAt(0) instanceof AvatarIndicatorImageGroupView) {
            avaImageGroupView = (AvatarIndicatorImageGroupView) ltAvatar.getChildAt(0);
        } else {
            ltAvatar.removeAllViews();
            avaImageGroupView = new AvatarIndicatorImageGroupView(getActivity());
            LinearLayout.LayoutParams fParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fParam.gravity = Gravity.CENTER_VERTICAL;
            ltAvatar.addView(avaImageGroupView, 0, fParam);
            int avaSize = getResources().getDimensionPixelSize(R.dimen.ama_member_detail_ava_size);
            avaImageGroupView.setImageSize(avaSize, avaSize);
        }

        avaImageGroupView.setEditMode(false);
        avaImageGroupView.setData(staffObject.getAvatarUrl(), R.color.secondary_light_gray);

    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean isMissingData(){
        // Example: with staffId null and staffIds [7, 9], staffId becomes 7 and the method returns
        // false. With a null or empty list it opens the account view and returns true.
        if (staffId == null){
            if (staffIds == null || staffIds.size() == 0){
                this.getMainActivity().showAccountView(null);
                return true;
            }
            this.staffId = staffIds.get(0);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unboxes staffId, so it must be non-null by now.
        showStaffInfo(this.staffId);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        if (staffNavigator != null) {
            // Hands the id list to the navigator first, then moves to staffId.
            staffNavigator.setItems(this.staffIds == null ? new ArrayList<>() : staffIds);
            staffNavigator.navigateTo(staffId);
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Clearing the header reference makes showHeaderContentView build the header again on the
        // next navigation.
        staffDetailInfoGroup = null;
        staffNavigator.setItems(this.staffIds);

        int requestFragmentCode = getFragmentCodeRequest();
        // The avatar header is redrawn here before navigating only after the edit-member request
        // or one of the two photo requests.
        if (requestFragmentCode == Constants.EDIT_MEMBER_REQUEST_CODE
                || requestFragmentCode == Constants.REQUEST_CODE_ACTION_TAKE_PHOTO
                || requestFragmentCode == Constants.REQUEST_CODE_ACTION_TAKE_PHOTO_FROM_GALLERY){
            this.displayStaffHeaderInfo(staffId);
        }
        staffNavigator.navigateTo(staffId);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        staffDetailInfoGroup = null;
        staffNavigator.setItems(this.staffIds);
        staffNavigator.navigateTo(staffId);
    }

    protected  void showStaffInfo(int staffId) {
        Staff staffObject = UserDataManager.getStaffById(staffId);
        if(staffObject == null) return;
        txtContactType.setText(staffObject.getContactType());
        txtName.setText(staffObject.getFullName());

        // A bio made only of line breaks counts as empty. For example, "\n\n" becomes "", so the
        // placeholder view is shown instead of the WebView.
        if (TextUtils.isEmpty(staffObject.getBio().replace("\n", ""))) {
            noteWebView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {

            noDataView.setVisibility(View.GONE);
            noteWebView.setVisibility(View.VISIBLE);

            String displayHtmlString = UIHelper.getDisplayHtml(staffObject.getBio(), true, CSS_FONT);
            // The asset base URL lets the @font-face url in CSS_FONT resolve.
            noteWebView.loadDataWithBaseURL("file:///android_asset/", displayHtmlString, "text/html", "UTF-8", null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Navigating to the current id again refreshes the navigator after returning from another
        // activity.
        this.staffNavigator.navigateTo(this.staffId);

    }
}
