/*
 * Inflates a binding-backed header and fills it from either a Practice or a PracticeAttendance
 * with the practice name, app icon, location, roster, start date and time, duration and author.
 * onShow() first gathers the fields from whichever type the data is, and prefers an attendance's
 * nested Practice for location and roster. It then resolves the location name, using the cache if
 * needed, and looks up the roster. Protected hooks let subclasses supply colors and a time format.
 * showDetailInfo controls whether the secondary info pane is shown.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.databinding.PracticeDetailHeaderViewBinding;
import com.elrafen.core.views.ViewExtensionKt;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class PracticeDetailHeaderView<T extends IRequestStatusProvider> extends HeaderView<T> {

    /**
     * Off by default; it is applied on every onShow() and also at once by the setter.
     */
    private boolean showDetailInfo = false;

    private PracticeDetailHeaderViewBinding headerViewBinding;
    public PracticeDetailHeaderView(Context context) {
        super(context);
        initSelf();
    }

    public PracticeDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public PracticeDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    private void initSelf(){
        // Inflated and attached to this view from every constructor, so the binding is non-null
        // once construction ends.
        headerViewBinding = PracticeDetailHeaderViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Called during construction, so a subclass override runs before that subclass's own
        // fields are set and should return a constant.
        if(getTitleColorId() != null){
            headerViewBinding.practiceNameTextView.setTextColor(UIHelper.getResourceColor(getTitleColorId()));
        }
    }

    @Override
    public void onShow(T data) {
        // Null data leaves the header's previous content untouched.
        if(data == null){
            return;
        }
        Practice p = null;
        PracticeAttendance pa = null;
        String practiceNamePlaceHolder = null;
        Date startTime = null;
        int locationId = 0;
        int groupId = 0;
        String locationName = null;
        String rosterName = null;
        Roster roster = null;
        // Data of neither type keeps the defaults: the name is hidden, the location shows as
        // unassigned, the roster is empty and the date text is left unchanged.
        if(data instanceof Practice){
            p = (Practice) data;
            practiceNamePlaceHolder = p.getTitle();
            startTime = p.getStartDate();
            if(startTime != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(p.getStartDate().getTime() + p.getDuration() * 1000);
            }
            locationId = p.getLocationId();
            groupId = p.getRosterGroupId();
            locationName = p.getLocationName();
            rosterName = p.getRosterGroupName();
            // Mainset practices use ic_app and others use the merged app_icon; the attendance
            // branch below uses app_icon without merging.
            headerViewBinding.iconApp.setImageResource(p.isMainset()
                    ? R.drawable.ic_app : CoreAppService.getMergedResourceId(R.drawable.app_icon));
        } else if(data instanceof PracticeAttendance){
            pa = (PracticeAttendance) data;
            practiceNamePlaceHolder = pa.getPracticeName();
            // A non-MainSet attendance always shows the generic title "Practice".
            if(!pa.isMainSetPractice()){
                practiceNamePlaceHolder = "Practice";
            }
            startTime = pa.getDate();
            locationId = pa.getLocationId();
            groupId = pa.getGroupId();
            locationName = pa.getLocationName();
            rosterName = pa.getRosterGroupName();
            // A nested practice overrides the attendance's own location and roster values, even
            // when its names are empty.
            if(pa.getPractice() != null){
                Practice practice = pa.getPractice();
                locationId = practice.getLocationId();
                groupId = practice.getRosterGroupId();
                locationName = practice.getLocationName();
                rosterName = practice.getRosterGroupName();
            }
            headerViewBinding.iconApp.setImageResource(pa.isMainSetPractice()
                    ? R.drawable.ic_app : R.drawable.app_icon);
        }

        // The app icon is hidden for Gomo teams, whatever icon was set above.
        ViewExtensionKt.setVisible(headerViewBinding.iconApp, !SportsTypeUtils.Companion.isGomoTeam());
        headerViewBinding.practiceNameTextView.setVisibility(StringUtils.isEmpty(practiceNamePlaceHolder) ? View.GONE : View.VISIBLE);
        headerViewBinding.practiceNameTextView.setText(practiceNamePlaceHolder);
        String _locationName = null;
        // Location precedence is an explicit name, then a cache lookup for a positive id, then the
        // unassigned label, e.g. an empty name with id 12 missing from the cache shows unassigned.
        if(!TextUtils.isEmpty(locationName)){
            _locationName = locationName;
        }else if(locationId > 0){
            Location location = CacheDataManager.getSelectOptions().getLocationById(locationId, true);
            _locationName = (location != null) ? location.getName() : UIHelper.getResourceString(R.string.label_unassigned);
        }else{
            _locationName = UIHelper.getResourceString(R.string.label_unassigned);
        }
        headerViewBinding.locationTextView.setText(_locationName);
        if(getRosterLocationColorId() != null){
            headerViewBinding.locationTextView.setTextColor(UIHelper.getResourceColor(getRosterLocationColorId()));
        }

        // The roster is looked up only for a positive group id and otherwise stays null.
        roster = groupId > 0 ? LocalDataManager.getInstance().getRosterById(groupId) : roster;

        if(roster == null && !TextUtils.isEmpty(rosterName)){
            roster = new Roster();
            roster.setId(groupId);
            roster.setRosterGroupId(groupId);
            roster.setTeamId(CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId());
            roster.setName(rosterName);
        }
        // The roster text is the raw name, so it is blank when the source has no roster name.
        headerViewBinding.tvRoster.setText(rosterName);

        UIHelper.setVisible(headerViewBinding.secondaryInfoPane, showDetailInfo);
        initAndShowSETimeInfo(startTime, data);
    }

    /**
     * For an attendance, the practice is its nested one, which may be null.
     */
    private void initAndShowSETimeInfo(Date startTime, T practiceModel){
        Practice practice = null;
        if(practiceModel instanceof PracticeAttendance){
            practice = ((PracticeAttendance) practiceModel).getPractice();
        }else if(practiceModel instanceof Practice){
            practice = (Practice) practiceModel;
        }

        // A null start time leaves the previous date and time text in place.
        if(startTime != null){
            headerViewBinding.tvStartDate.setText(Utils.dateToString(startTime, "EEEE MM/dd/yy"));
            headerViewBinding.tvStartTime.setText(Utils.dateToTimeString(startTime));
        }

        String na = "NA";
        if(practice != null){
            // For Gomo teams this is overwritten with whole minutes, e.g. 5400 gives "90m", and
            // integer division turns 90 into "1m".
            headerViewBinding.tvDuration.setText(FormatterUtil.formatClassTime(practice.getDuration()));
            if(SportsTypeUtils.Companion.isGomoTeam()){
                headerViewBinding.tvDuration.setText((practice.getDuration() / 60) + "m");
            }

            // "NA" is shown when the practice has no owner info.
            headerViewBinding.tvAuthor.setText(practice.getOwnerInfo() != null
                    ? practice.getOwnerInfo().getFullName() : na);
        }else{
            // Without a practice the duration is cleared and the author shows "NA".
            headerViewBinding.tvDuration.setText("");
            headerViewBinding.tvAuthor.setText(na);
        }
    }

    private String getDateString(Date date){
        // Falls back to the default date-time string when getTimeFormat() is null or empty.
        return TextUtils.isEmpty(getTimeFormat()) ? Utils.dateToDateTimeString(date) :  Utils.dateToString(date, getTimeFormat());
    }

    /*
    * Sub class should override this
    * */
    protected String getTimeFormat(){
        return null;
    }

    /**
     * These hooks return null in the base, which means no color is applied.
     */
    protected Integer getTitleColorId() {
        return null;
    }

    protected Integer getRosterLocationColorId() {
        return null;
    }

    protected Integer getTimeColorId() {
        return null;
    }

    /**
     * Exposes the button so that callers can attach their own click handling.
     */
    public View getViewDetailButton() {
        return headerViewBinding.btnViewDetail;
    }

    public void setShowDetailInfo(boolean showDetailInfo) {
        this.showDetailInfo = showDetailInfo;
        // Applied right away, as well as again on the next onShow().
        UIHelper.setVisible(headerViewBinding.secondaryInfoPane, showDetailInfo);
    }
}
