/*
 * Lets a signed-in user put the device into kiosk mode using two views. The reminder view shows
 * the account's kiosk PIN, which is fetched in onStart, and its activate button opens a location
 * picker. Choosing a location switches to the confirmation view, where a numeric keypad fills a
 * PIN field. At six digits, the PIN and the location id are sent to fetch attendances, and a
 * successful reply launches KioskModeActivity. The selected location and whichever view is visible
 * are shared state: they decide whether a request can go out and how the app bar, left menu, up
 * button and back press behave.
 */
package com.elrafen.sestudio.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.entities.AttendanceElement;
import com.elrafen.core.entities.CalendarAttendancesResponse;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.AccountKioskPIN;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.activities.KioskModeActivity;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.List;

/**
 * Kiosk Mode
 */
public class KioskActivationFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout llReminder; // View show in before confirmation
    private LinearLayout llConfirm; // View for confirmation
    private TextView yourPin; // Your pin
    private TextView txtInvalidPin; // Text for invalid pin message
    private Button btnActivateKioskMode;
    private Button btnLearnMore;
    private ImageView imgLogo;
    private TextView txtLocation;
    private EditText edKioskPin;
    /**
     * The one location picked in the popup. It is null until a location is confirmed, and while it
     * is null, getKioskAttendances sends nothing.
     */
    private AttendanceElement selectedItems;

    public KioskActivationFragment() {
        viewName = "KioskActivationFragment";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kiosk_activation_fm, container, false);
        // Finds every view and wires the keypad and the PIN watcher. It also picks which of the
        // two views shows first, using the current selectedItems.
        initUIControls(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity)  {
        super.onAttach(activity);

    }

    @Override
    public void setTitle(String title) {
        // The passed title is ignored; the kiosk mode string is always used.
        super.setTitle(UIHelper.getResourceString(R.string.kiosk_mode));
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        llReminder = (LinearLayout) rootView.findViewById(R.id.ll_reminder);
        llConfirm = (LinearLayout) rootView.findViewById(R.id.ll_confirm);
        yourPin = (TextView) rootView.findViewById(R.id.your_pin);
        txtInvalidPin = (TextView) rootView.findViewById(R.id.txt_invalid_pin);
        btnActivateKioskMode = (Button) rootView.findViewById(R.id.btn_activate_kiosk_mode);

        btnLearnMore = (Button) rootView.findViewById(R.id.btn_learn_more);
        imgLogo = (ImageView) rootView.findViewById(R.id.img_logo);

        txtLocation = (TextView) rootView.findViewById(R.id.txt_location);
        edKioskPin = (EditText) rootView.findViewById(R.id.ed_kiosk_pin);
        TextView txtTeamName = (TextView) rootView.findViewById(R.id.txt_team_name);

        txtTeamName.setText(CacheDataManager.getTeamName());

        Button lbl1 = (Button) rootView.findViewById(R.id.lbl1);
        Button lbl2 = (Button) rootView.findViewById(R.id.lbl2);
        Button lbl3 = (Button) rootView.findViewById(R.id.lbl3);
        Button lbl4 = (Button) rootView.findViewById(R.id.lbl4);
        Button lbl5 = (Button) rootView.findViewById(R.id.lbl5);
        Button lbl6 = (Button) rootView.findViewById(R.id.lbl6);
        Button lbl7 = (Button) rootView.findViewById(R.id.lbl7);
        Button lbl8 = (Button) rootView.findViewById(R.id.lbl8);
        Button lbl9 = (Button) rootView.findViewById(R.id.lbl9);
        Button lbl0 = (Button) rootView.findViewById(R.id.lbl0);
        Button btnDelete = (Button) rootView.findViewById(R.id.btnDelete);

        // Every digit button and the delete button go through onClick, which passes the button's
        // tag to inputKioskPin. A digit button therefore needs its digit as a String tag, and the
        // delete button works only because its null tag reaches inputKioskPin as the request to
        // remove a digit.
        lbl0.setOnClickListener(this);
        lbl1.setOnClickListener(this);
        lbl2.setOnClickListener(this);
        lbl3.setOnClickListener(this);
        lbl4.setOnClickListener(this);
        lbl5.setOnClickListener(this);
        lbl6.setOnClickListener(this);
        lbl7.setOnClickListener(this);
        lbl8.setOnClickListener(this);
        lbl9.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        edKioskPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit and clears the message and red border, so an error from
                // the last attempt disappears as soon as the field changes.
                checkKioskPin("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A complete PIN has 6 digits
                if(s.length() == 6) {
                    // A request goes out each time the length becomes exactly 6. For example,
                    // typing 123456, deleting the 6 and typing it again sends two requests.
                    // Clearing the field to "" runs this check too, but sends nothing.
                    getKioskAttendances(s.toString());
                }
            }
        });

        // If kiosk mode is not enabled and a location has already been chosen, the PIN entry view
        // is shown straight away. Otherwise the reminder view shows.
        showViewConfirmKioskPin(!CoreAppService.getInstance().getTUViewHelper().isKioskModeEnabled()
                && selectedItems != null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The PIN is fetched only while the reminder view is showing. If the confirmation view is
        // up when the fragment restarts, there is no fetch.
        if (llReminder.getVisibility() == View.VISIBLE) {
            getKioskModePin();
        }

    }

    //how to set text for pin and set button.
    private void setInfoAfterGetInfo() {
        // Reads the PIN from the cached current user. The activate button gets its listener only
        // here, so until a PIN fetch succeeds or a cached PIN exists, tapping it does nothing.
        yourPin.setText(CacheDataManager.getCurrentUser().getAccountPIN());
        // Click button to activate kiosk mode
        btnActivateKioskMode.setOnClickListener(this);
    }

    /**
     * Offers the lesson locations from the cached attendance filters as a single choice, with
     * nothing preselected, and each row shows the location name.
     */
    private void showPopupLocation() {
        // Location listed
        GuiUtil.showExclusiveSelection(getContext(), getContext().getString(R.string.select_your_location),
                ClassDataManager.getAttendanceFilters().getLessonLocs(),
                null,
                getContext().getString(R.string.label_ok),
                getContext().getString(R.string.label_cancel),
                new ItemDecoration<AttendanceElement>() {
                    @Override
                    public void decorate(View view, int position, AttendanceElement item, boolean isSelected) {
                        ((TextView) view.findViewById(R.id.titleTextView)).setText(item.getName());
                    }
                }, new IActionListener<List<AttendanceElement>>() {
                    @Override
                    public boolean onAct(int action, List<AttendanceElement> data) {
                        if (action == DialogInterface.BUTTON_POSITIVE) {
                            // Only the positive button acts, and only the first selected item is
                            // used. A null or empty selection resets selectedItems to null and
                            // leaves the reminder view in place.
                            selectedItems = data == null || data.size() <= 0 ? null : data.get(0);

                            if (selectedItems != null) {
                                showViewConfirmKioskPin(true);
                            }
                        }

                        return false;
                    }
                });
    }

    /**
     * Interface confirmed for PIN
     */
    private void showViewConfirmKioskPin(boolean isShow) {
        // When showing, it hides the app bar, disables the left menu, loads the first team's logo
        // (default image as fallback) and fills in the location name. It then clears the PIN
        // field, which through the watcher also clears any old error. When hiding, it reverses the
        // bar and menu changes.
        if (isShow) {
            llConfirm.setVisibility(View.VISIBLE);
            llReminder.setVisibility(View.GONE);
            getHostActivity().setVisibilityAppBarLayout(View.GONE);
            getHostActivity().disableLeftMenu();
            CoreAppService.getInstance().getImageLoader().load(imgLogo, CacheDataManager.getCurrentTeam().getFirstTeam().getTeamLogo(),
                    R.drawable.default_image, R.drawable.default_image, null);

            if (selectedItems != null) {
                txtLocation.setText(selectedItems.getName());
            }

            edKioskPin.setText("");
        } else {
            llConfirm.setVisibility(View.GONE);
            llReminder.setVisibility(View.VISIBLE);
            getHostActivity().setVisibilityAppBarLayout(View.VISIBLE);
            getHostActivity().enableLeftMenu();
        }
    }

    // A null value removes the last digit
    private void inputKioskPin(String value) {
        // Appends one digit until there are six, and ignores any further digits. A null removes
        // the last digit, and an empty field stays empty. For example, "12345" plus "6" gives
        // "123456", which the watcher turns into a request. Each call replaces the whole text, so
        // the watcher runs every time.
        String currentValue = edKioskPin.getText().toString();
        String newValue;

        if (value != null) {
            if (currentValue.length() >= 6) {
                return;
            }

            newValue = currentValue + value;
        } else {
            newValue = currentValue.length() <= 1 ? "" :
                    currentValue.substring(0, currentValue.length() - 1);
        }

        edKioskPin.setText(newValue);
    }

    /**
     * CHECK IF PIN WRONG => SHOW BORDER EDIT TEXT RED
     */
    private void checkKioskPin(String message) {
        // An empty message gives a gray border and a non-empty one gives a red border, with the
        // text shown under the field.
        txtInvalidPin.setText(message);

        if (!message.isEmpty()) {
            edKioskPin.setBackgroundResource(R.drawable.rounded_numpad_button_white_stroke_red);
        } else {
            edKioskPin.setBackgroundResource(R.drawable.rounded_numpad_button_white_stroke_gray);
        }
    }

    private void showKioskModeActivity(CalendarAttendancesResponse attendances) {
        // KioskModeActivity receives the account id, full name and admin type as extras. The
        // attendance list is wrapped in a UIObjectList under "KioskAttendee" inside a Bundle
        // stored as "BundleData", so the receiving side must read these exact keys.
        Intent intent = new Intent(getActivity(), KioskModeActivity.class);
        intent.putExtra("accountId", attendances.getAccountId());
        intent.putExtra("accountFullName", attendances.getAccountFullName());
        intent.putExtra("adminType", attendances.getAdminType());

        Bundle bundle = new Bundle();
        bundle.putSerializable("KioskAttendee", new UIObjectList<>(null,attendances.getAttendances()));

        intent.putExtra("BundleData", bundle);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lbl0:
            case R.id.lbl1:
            case R.id.lbl2:
            case R.id.lbl3:
            case R.id.lbl4:
            case R.id.lbl5:
            case R.id.lbl6:
            case R.id.lbl7:
            case R.id.lbl8:
            case R.id.lbl9:
            case R.id.btnDelete:
                inputKioskPin((String) v.getTag());
                break;
            case R.id.btn_activate_kiosk_mode:
                showPopupLocation();
                break;
            case R.id.btn_learn_more:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The host activity can be null at this point, so it is checked first. The app bar is
        // restored only if the confirmation view had hidden it.
        BaseActivity baseActivity = getHostActivity();
        if (llConfirm.getVisibility() == View.VISIBLE && baseActivity != null) {
            baseActivity.setVisibilityAppBarLayout(View.VISIBLE);
        }

        super.onDestroyView();
    }

    private void getKioskAttendances(String kioskPin) {
        // Without a chosen location, no request is made and the typed PIN stays in the field.
        if (selectedItems != null) {
            ClassDataManager.getKioskAttendancesCalendar(kioskPin, selectedItems.getId(), new BaseDataManager.DataManagerListener<CalendarAttendancesResponse>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(CalendarAttendancesResponse data) {
                    // Clearing the field first means it is empty on return. The watcher sees
                    // length 0 and does not resend.
                    edKioskPin.setText("");
                    showKioskModeActivity(data);
                }

                @Override
                public void onError(String status) {
                    // The error status from the server becomes the red message under the PIN
                    // field.
                    checkKioskPin(status);
                }
            }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),R.string.message_loading_data)));
        }
    }

    private void getKioskModePin() {
        // Fetches the logged-in account's PIN, stores it on the cached current user and then shows
        // it.
        ClassDataManager.getAccountKioskPIN(CacheDataManager.getCurrentLoggedInAccountId(), new BaseDataManager.DataManagerListener<AccountKioskPIN>() {
            @Override
            public void onPrepare() {}

            @Override
            public void onResponse(AccountKioskPIN data) {
                CacheDataManager.getCurrentUser().setAccountPIN(data.getAccountPIN());
                setInfoAfterGetInfo();
            }

            @Override
            public void onError(String status) {
                // On failure, a previously cached PIN is shown instead. With no cached PIN, only a
                // warning appears and the activate button stays unwired.
                if (CacheDataManager.getCurrentUser().getAccountPIN().isEmpty()) {
                    DialogHelper.displayWarningDialog(getContext(), status);
                } else {
                    setInfoAfterGetInfo();
                }
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(),R.string.message_loading_data)));
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        // The up button is enabled whenever the confirmation view is visible. Otherwise the base
        // class decides.
        if (llConfirm.getVisibility() == View.VISIBLE) {
            return true;
        }

        return super.displayHomeAsUpEnabled();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true while the confirmation view is visible, without switching views. The base
        // class handles the back press only from the reminder view.
        if (llConfirm.getVisibility() == View.VISIBLE) {
            return true;
        }

        return super.handleBackPressed();
    }
}
