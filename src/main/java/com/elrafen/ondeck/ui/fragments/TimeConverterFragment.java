/*
 * Converts a swim time entered for one pool course into the matching time for another. The user
 * picks distance and stroke in a dialog, which enables the source pool buttons that have data. A
 * source pool loads the conversions for that choice and enables the destination buttons they
 * reach. Picking a destination, or closing the number pad after typing a time, runs the
 * conversion. The selection lives in fields that every handler shares, so each step clears what
 * depends on it. In the UK region the SCY buttons are hidden and conversion uses ASA tables
 * instead of factors.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.ConversionData;
import com.elrafen.ondeck.ui.dialogs.StrokeDistanceDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.ObservrableTimeView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;

import java.util.List;

public class TimeConverterFragment extends BaseFragment {

    private NumPadView numPadView;
    /**
     * Shows the time typed on numPadView; its last split time becomes selectedSplitTime when the
     * pad is dismissed.
     */
    private ObservrableTimeView ttvSourceTime;
    /**
     * Output only: set to zero whenever an input changes, and set to the result after a successful
     * conversion.
     */
    private TimeTickerView ttvConvertedTime;

    /**
     * Source-pool buttons, disabled until the chosen distance and stroke list that pool as
     * available.
     */
    private Button btnLCMFr;
    private Button btnSCMFr;
    private Button btnSCYFr;

    /**
     * Destination-pool buttons, enabled only for pools that appear in a toPoolSize of
     * selectedConversions.
     */
    private Button btnLCMTo;
    private Button btnSCMTo;
    private Button btnSCYTo;

    private Button btnSelect;

    private TextView txtComment;

    /**
     * Current selection, where an empty string or a distance of 0 means not chosen yet;
     * convertByFactors returns 0 while any of these is unset.
     */
    private String selectedStroke = "";
    private int selectedDistance;
    private String selectedSourcePool = "";
    private String selectedDestinationPool = "";
    /**
     * Null until the number pad is dismissed for the first time, and null again after reset.
     */
    private SplitTime selectedSplitTime;

    /**
     * Conversions for the chosen distance, stroke and source pool. It is set to null when a new
     * distance/stroke is picked and on reset, and while it is null setToPoolButtons enables no
     * destination button.
     */
    private List<ConversionData.Conversion> selectedConversions;
    /**
     * Pools that have conversion data for the chosen distance and stroke, filled by
     * getAvailablePools. Reset does not clear it, but the source buttons stay disabled until a new
     * selection calls getAvailablePools again.
     */
    private List<String> availablePools;

    public TimeConverterFragment() {
        viewName = "TimeConverterFragment";
    }

    // Called to do initial creation of a fragment.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the reset menu item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_converter_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Links the UIController with UI Views in the layout
    // and assigns event handlers to the created views.
    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        numPadView = (NumPadView)view.findViewById(R.id.numPadView);
        ttvSourceTime = (ObservrableTimeView)view.findViewById(R.id.ttvSourceTime);
        // Links the pad and the time view both ways so that typed digits reach ttvSourceTime; both
        // views must be looked up before this.
        this.numPadView.addObserver(this.ttvSourceTime);
        this.ttvSourceTime.setObservrable(numPadView);
        ttvConvertedTime = (TimeTickerView) view.findViewById(R.id.ttvConvertedTime);

        btnLCMFr = (Button) view.findViewById(R.id.btnLCMFr);
        btnSCMFr = (Button) view.findViewById(R.id.btnSCMFr);
        btnSCYFr = (Button) view.findViewById(R.id.btnSCYFr);

        btnLCMTo = (Button) view.findViewById(R.id.btnLCMTo);
        btnSCMTo = (Button) view.findViewById(R.id.btnSCMTo);
        btnSCYTo = (Button) view.findViewById(R.id.btnSCYTo);

        btnSelect = (Button) view.findViewById(R.id.btnSelect);
        txtComment = (TextView) view.findViewById(R.id.txtComment);

        ttvSourceTime.setDigitsWrapContent();
        ttvConvertedTime.setDigitsWrapContent();

        final Button btnReload = (Button) view.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        // Conversion from typed input runs only when the pad closes, not on each digit, and uses
        // the last split time the source view holds.
        numPadView.setNumPadViewListener(new NumPadView.NumPadViewListener() {
            @Override
            public void onDismiss() {
                onSourceTimeChanged(ttvSourceTime.getLastSplitTime());
            }
        });

        ttvSourceTime.setShortDisplay(false);
        ttvConvertedTime.setShortDisplay(false);

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the current stroke and distance preselected; after reset
                // these are an empty stroke and "0".
                DialogHelper.displayStrokeDistanceDialog(TimeConverterFragment.this.getActivity(),
                        new StrokeDistanceDialog.StrokeDistanceDialogListener() {
                            @Override
                            public void onSelectButtonClicked(String stroke, int distance) {
                                selectedDistance = distance;
                                selectedStroke = stroke;
                                // A new distance/stroke invalidates both pools and the conversions
                                // loaded for them. All of these are cleared and every pool button
                                // is disabled before the available source pools are re-enabled,
                                // while the typed source time is kept.
                                selectedSourcePool = "";
                                selectedDestinationPool = "";
                                selectedConversions = null;
                                // For example, distance 200 and stroke "Back" give the label
                                // "200/Back".
                                btnSelect.setText(String.format("%1$d/%2$s", selectedDistance, selectedStroke));
                                resetSourcePoolsButton(R.color.button_disable_bg);
                                resetDestinationPoolsButton(R.color.button_disable_bg);
                                ttvConvertedTime.reset();

                                getAvailablePools(distance, stroke);

                                txtComment.setText("");
                            }
                        }, selectedStroke, String.valueOf(selectedDistance));
            }
        });

        btnSCMFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repaints every available source button with the normal background, which removes
                // the selected look from the previously chosen pool, and only then marks this one.
                // The other two source handlers keep the same order.
                setFromPoolButtons();
                btnSCMFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedSourcePool = "SCM";
                // Reloads conversions for the new source pool but does not convert, so a
                // destination must be picked again.
                conversionFactorsChanged();
            }
        });
        btnSCYFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFromPoolButtons();
                btnSCYFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedSourcePool = "SCY";
                conversionFactorsChanged();
            }
        });
        btnLCMFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFromPoolButtons();
                btnLCMFr.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedSourcePool = "LCM";
                conversionFactorsChanged();
            }
        });

        // The destination handlers mirror the source ones, but they run the conversion at once
        // with the current typed time.
        btnSCMTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToPoolButtons();
                btnSCMTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedDestinationPool = "SCM";
                convert();
            }
        });
        btnSCYTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToPoolButtons();
                btnSCYTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedDestinationPool = "SCY";
                convert();
            }
        });
        btnLCMTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToPoolButtons();
                btnLCMTo.setBackgroundResource(R.drawable.button_time_converter_pool_selected_bg);
                selectedDestinationPool = "LCM";
                convert();
            }
        });


        // The region check hides both the source and the destination SCY button.
        btnSCYFr.setVisibility(EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion() ? View.GONE : View.VISIBLE);
        btnSCYTo.setVisibility(EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion() ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks the shared conversion data which pools exist for this distance and stroke, then enables
     * their source buttons. Buttons for other pools stay as the caller left them, which is
     * disabled.
     */
    private void getAvailablePools(int distance, String stroke){
        ConversionData conversionData = ApplicationDataManager.getConversionData();
        this.availablePools = conversionData.getAvailablePools(distance, stroke);

        this.setFromPoolButtons();
    }

    /**
     * Only ever enables. Buttons for pools missing from availablePools keep their previous state,
     * which is why callers disable all three first, and a null or empty list changes nothing.
     */
    private void setFromPoolButtons(){
        if(this.availablePools != null && this.availablePools.size() > 0){
            if(this.availablePools.contains("SCM")){
                this.btnSCMFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                this.btnSCMFr.setEnabled(true);
            }
            if(this.availablePools.contains("SCY")){
                this.btnSCYFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                this.btnSCYFr.setEnabled(true);
            }
            if(this.availablePools.contains("LCM")){
                this.btnLCMFr.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                this.btnLCMFr.setEnabled(true);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.time_converter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Runs the same reset as the reload button.
        if (id == R.id.action_reset) {
            reset();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the form to its starting state: selections cleared, both time views emptied, the
     * button label back to DISTANCE/STROKE, and all six pool buttons disabled.
     */
    protected void reset(){
        selectedDistance = 0;
        selectedStroke = "";
        selectedSourcePool = "";
        selectedDestinationPool = "";
        selectedSplitTime = null;
        ttvConvertedTime.reset();
        ttvSourceTime.reset();
        txtComment.setText("");
        btnSelect.setText("DISTANCE/STROKE");
        if(selectedConversions != null) {
            selectedConversions.clear();
            selectedConversions = null;
        }
        resetSourcePoolsButton(R.color.button_disable_bg);
        resetDestinationPoolsButton(R.color.button_disable_bg);
    }

    /**
     * Callers pass the disabled color so the look matches the disabled state; the enabled color
     * comes back only through setFromPoolButtons or setToPoolButtons.
     */
    private void resetSourcePoolsButton(int backgroundColor){
        btnSCMFr.setBackgroundColor(UIHelper.getResourceColor(backgroundColor));
        btnSCMFr.setEnabled(false);
        btnSCYFr.setBackgroundColor(UIHelper.getResourceColor(backgroundColor));
        btnSCYFr.setEnabled(false);
        btnLCMFr.setBackgroundColor(UIHelper.getResourceColor(backgroundColor));
        btnLCMFr.setEnabled(false);
    }

    private void resetDestinationPoolsButton(int backgroundColor){
        btnSCMTo.setBackgroundColor(UIHelper.getResourceColor(backgroundColor));
        btnSCMTo.setEnabled(false);
        btnSCYTo.setBackgroundColor(UIHelper.getResourceColor(backgroundColor));
        btnSCYTo.setEnabled(false);
        btnLCMTo.setBackgroundColor(UIHelper.getResourceColor(backgroundColor));
        btnLCMTo.setEnabled(false);
    }

    /**
     * Runs after a source pool is chosen. The old destination is dropped and its buttons disabled
     * first; then the conversions for distance, stroke and the new source pool are loaded, and
     * only the destinations they reach are re-enabled. The result shows zero until a destination
     * is chosen.
     */
    private void conversionFactorsChanged(){
        resetDestinationPoolsButton(R.color.button_disable_bg);
        selectedDestinationPool = "";
        ConversionData conversionData = ApplicationDataManager.getConversionData();
        selectedConversions = conversionData.getConversions(selectedDistance, selectedStroke, selectedSourcePool);
        setToPoolButtons();
        ttvConvertedTime.setTime(new SplitTime(0));
        txtComment.setText("");
    }
    /**
     * Checks each conversion's toPoolSize by substring in the order SCY, SCM, LCM and enables only
     * the first match, so a value holding both SCY and SCM enables SCY alone. Like
     * setFromPoolButtons it never disables, and it does nothing while selectedConversions is null.
     */
    private void setToPoolButtons(){
        if(selectedConversions != null){
            for(ConversionData.Conversion conversion: selectedConversions){
                if(conversion.getToPoolSize().indexOf("SCY") >= 0){
                    btnSCYTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                    btnSCYTo.setEnabled(true);
                }else if(conversion.getToPoolSize().indexOf("SCM") >= 0){
                    btnSCMTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                    btnSCMTo.setEnabled(true);
                }else if(conversion.getToPoolSize().indexOf("LCM") >= 0){
                    btnLCMTo.setBackgroundColor(UIHelper.getResourceColor(R.color.button_time_converter_pool_bg));
                    btnLCMTo.setEnabled(true);
                }
            }
        }
    }

    /**
     * Logs an analytics action on every call, including each number pad dismissal, then converts
     * by region: ASA tables in the UK, conversion factors elsewhere.
     */
    private void convert(){
        sendGoogleAnalyticsActionTracking("CoolTools", "timeConvert");
        if(EnvironmentConfig.INSTANCE.getServerLocator().isUKRegion()) {
            convertByASATables();
        } else {
            convertByFactors(selectedSourcePool, selectedDestinationPool);
        }
    }

    /**
     * Clears the result first, so an incomplete or failed conversion leaves zero showing. Returns
     * 0 without converting while the conversions, either pool, the distance, the stroke or the
     * split time is unset, or while the typed time is zero.
     */
    private int convertByFactors(String sourcePool, String destinationPool){
        ttvConvertedTime.setTime(new SplitTime(0));
        txtComment.setText("");
        if(selectedConversions == null || destinationPool.isEmpty() || selectedDistance == 0 || sourcePool.isEmpty() ||
           selectedStroke.isEmpty() || selectedSplitTime == null){ return 0;}

        int timeInPercentage = selectedSplitTime.toPercentages();

        if(timeInPercentage == 0) return 0;
        // Only SCY counts as yards; SCM and LCM both show meters.
        String distanceUnit = destinationPool.equalsIgnoreCase("SCY") ? " Yards" : " Meters";
        txtComment.setText("(Distance converted to " + selectedDistance + distanceUnit + ")");

        // Utils returns a two-item list: the conversion it used, then the converted time as an
        // Integer in the same unit as toPercentages.
        List<Object> conversions = Utils.convertByFactors(timeInPercentage, sourcePool, destinationPool, this.selectedConversions);
        ConversionData.Conversion justUsedConversion =  (ConversionData.Conversion) conversions.get(0); // <-- Get the used conversion.
        int convertedTimeInPercentage = (Integer) conversions.get(1);

        if(convertedTimeInPercentage > 0 || (convertedTimeInPercentage == 0 && selectedSplitTime.toPercentages() == 0) ){
            ttvConvertedTime.setTime(new SplitTime(convertedTimeInPercentage));
            // When the used conversion's toPoolSize holds a dash, the text before the first dash
            // replaces the distance in the comment. For example, "500-x" with a yards destination
            // gives "(Distance converted to 500 Yards)".
            if(justUsedConversion.getToPoolSize().contains("-")) {
                final String[] arr = justUsedConversion.getToPoolSize().split("-");
                txtComment.setText("(Distance converted to " + arr[0] + distanceUnit + ")");
            }
        }else {
            // Reached when a positive typed time gives a result that is not positive: an error
            // toast is shown and the result stays at zero.
            if(selectedDistance > 0 && !TextUtils.isEmpty(selectedSourcePool) && !TextUtils.isEmpty(selectedDestinationPool)
                && !TextUtils.isEmpty(selectedStroke) && selectedSplitTime.toPercentages() > 0){
                UIUtil.toast(getContext(), "There was an error - please check your input and try again");
            }
            ttvConvertedTime.setTime(new SplitTime(0));
        }
        return convertedTimeInPercentage;
    }

    /**
     * Unlike convertByFactors, this does not check the selection first. A missing split time is
     * passed on as 0, and the distance comment is set before converting.
     */
    private void convertByASATables() {
        final String distanceUnit = (this.selectedDestinationPool.equalsIgnoreCase("SCY") ? " Yards" : " Meters");
        this.txtComment.setText("(Distance converted to " + this.selectedDistance + distanceUnit + ")");

        int selectedSplitTimePercentage = 0;
        if(selectedSplitTime != null ) {
            selectedSplitTimePercentage = selectedSplitTime.toPercentages();
        }
        int convertedTimeInPercentage = Utils.convertByASATables(selectedSplitTimePercentage,
                                                                 this.selectedDistance,
                                                                 this.selectedStroke,
                                                                 this.selectedSourcePool,
                                                                 this.selectedDestinationPool);
        // A positive result is shown, and a zero result is shown only when the input itself was
        // zero. Otherwise zero is shown, with an error toast when the selection is complete and
        // the typed time is positive.
        if(convertedTimeInPercentage > 0 ||
            (convertedTimeInPercentage == 0 && selectedSplitTimePercentage == 0) ){
            ttvConvertedTime.setTime(new SplitTime(convertedTimeInPercentage));
        } else {
            if(this.selectedDistance > 0 && !TextUtils.isEmpty(this.selectedSourcePool) && !TextUtils.isEmpty(this.selectedDestinationPool)
                    && !TextUtils.isEmpty(this.selectedStroke) && this.selectedSplitTime.toPercentages() > 0){
                UIUtil.toast(getContext(), "There was an error - please check your input and try again");
            }
            ttvConvertedTime.setTime(new SplitTime(0));
        }
    }

    @Override
    public boolean handleBackPressed() {
        // An open number pad takes the back press and is closed; otherwise the method returns
        // false.
        if(numPadView.isOpening()){
            numPadView.dismissPad();
            return true;
        }
        return false;
    }

    @Override
    protected boolean showHeader() {
        return false;
    }

    /**
     * Stores the time from the pad, clears the old result and converts again with the current
     * pools.
     */
    private void onSourceTimeChanged(SplitTime lastSplitTime) {
        selectedSplitTime = lastSplitTime;
        ttvConvertedTime.reset();
        convert();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Starts analytics screen tracking when the view is first shown.
        startGoogleAnalyticsScreenTracking("TimeConverter");
    }
}
