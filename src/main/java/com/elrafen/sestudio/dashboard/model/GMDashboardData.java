/*
 * Supplies the home dashboard's tiles: each tile object is parsed on first request from a named
 * entry of the inherited dataMap, using Gson with a TypeToken, and kept in a field so later calls
 * reuse it. isTileVisible and getTile dispatch on HomeDashboardType, handle the types listed here
 * and pass the rest to DashboardData. Flags set through the setters gate class, practice and
 * booking data and decide which placeholder entries are added, so they must be set before the
 * tiles that read them are first built. The attendance tile combines class attendance, practice
 * attendance and statistics into one entry per active member.
 */
package com.elrafen.sestudio.dashboard.model;

import com.google.gson.reflect.TypeToken;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.model.HomeDashboardUSASwimming;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.gomotion.costume.business.CostumeManager;
import com.elrafen.gomotion.costume.models.DashboardMemberSizing;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class GMDashboardData extends DashboardData {
    private boolean isVideoEnable;
    private boolean isClassEnable;
    private boolean isPracticeEnable;
    private boolean isBookingEnable;
    /**
     * Chooses meters rather than yards as the distance unit in each member's attendance entry.
     */
    private boolean isUK;

    /**
     * Tile caches: null means not yet built, and for parsed tiles a null parse result is retried
     * on the next request.
     */
    private HomeDashboardClasses myNextClass;
    private HomeDashboardPractices myNextPractice;
    private HomeDashboardMyAttendanceStatistic myAttendanceStatistic;
    private HomeDashboardClassAttendance myClassAttendance;
    private HomeDashboardPracticeAttendance myPracticeAttendance;
    private HomeDashboardAttendance myAttendances;
    private HomeDashboardBookings myBookings;
    private HomeDashboardPOS pos;
    private HomeDashboardBusinessPublisher businessPublisher;
    private HomeDashboardClassManagement classManagement;
    private HomeDashboardBookingManagement bookingManagement;
    private HomeDashboardMyUpcomingSessions myUpcomingSessions;
    private HomeDashboardMemberSizes memberSizes;
    private HomeDashboardDressCode classDressCode;

    private HomeDashboardUSASwimming usaSwimming;

    private HomeDashboardCoolTools coolTools;
    @Override
    public boolean isTileVisible(HomeDashboardType type) {
        // Starts from the privacy settings; the listed types keep that answer unless a case below
        // narrows it.
        boolean available = ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type);
        switch (type) {
            case ATTENDANCE:
            case CLASSES:
            case FEEDBACK:
            case BUSINESS_PUBLISHER:
            case CLASS_ATTENDANCE_MANAGEMENT:
            case BOOKING_MNG:
            case POS:
            case MY_MEMBER_SIZES:
            case MY_DRESS_CODE:
                break;
            case USASWIMMING:
                // Visibility of this tile depends only on whether its data parsed, ignoring the
                // privacy setting.
                return getUSASwimming() != null;
            case COOL_TOOLS:
                // Only swimming organizations see the tools tile.
                available = SportsTypeUtils.Companion.isSportSwimming() && available;
                break;
            case FINANCE:
                available = available && FinanceDataManager.hasFinanceLayerEngine();
                break;
            case ORG_FINANCE:
                // Organization finance also needs the billing-overview permission.
                available = available && PermissionHelper.Companion.isAllow("finance_View_Billing_Overview_All_Accounts");
                break;
            // Types not handled here keep the base class's rules.
            default:
                return super.isTileVisible(type);

        }
        // The POS tile also needs either a working point of sale or permission to show its setup
        // message; this check sits after the switch because the POS case only breaks.
        if (type == HomeDashboardType.POS) {
            available = available &&
                    (GMDashboardManager.getInstance().isPOSAvailable() ||
                            GMDashboardManager.getInstance().allowPOSSetupMessageDisplaying());
        }
        return available;
    }

    /**
     * Maps each tile type to its lazily built object; FEEDBACK and any other unlisted type fall
     * through to the base class, and ALERT_PROMPT returns the inherited account verification
     * request as is.
     */
    @Override
    public HomeDashboardObject getTile(HomeDashboardType type) {
        switch (type) {
            case ATTENDANCE:
                return getMyAttendance();
            case CLASSES:
                return getMyUpcomingSessions();
            case BUSINESS_PUBLISHER:
                return getBusinessPublisher();
            case CLASS_ATTENDANCE_MANAGEMENT:
                return getClassManagement();
            case BOOKING_MNG:
                return getBookingsManagement();
            case POS: return getPointOfSale();
            case MY_MEMBER_SIZES:
                return getMemberSizes();
            case MY_DRESS_CODE:
                return getDressCodes();
            case USASWIMMING:
                return getUSASwimming();
            case COOL_TOOLS:
                return getCoolTools();
            case ORG_FINANCE:
                return getOrgFinance();
            case FINANCE:
                return getMyFinance();
            case ALERT_PROMPT:
                return accountVerifyRequest;
        }
        return super.getTile(type);
    }

    private HomeDashboardCoolTools getCoolTools() {
        // Built empty rather than parsed, so it exists even without server data.
        if(coolTools == null) {
            coolTools = new HomeDashboardCoolTools();
        }
        return coolTools;
    }

    private HomeDashboardMemberSizes getMemberSizes() {
        // A null parse result is not cached, so the next call parses again.
        if (memberSizes == null) {
            Type oListType = new TypeToken<HomeDashboardMemberSizes>(){}.getType();
            memberSizes = (HomeDashboardMemberSizes) getDashboardData(dataMap.get("memberSizing"), CommonHelper.getGson(),
                    oListType);
        }
        return memberSizes;
    }
    public HomeDashboardDressCode getDressCodes() {
        if (classDressCode == null) {
            Type oListType = new TypeToken<HomeDashboardDressCode>(){}.getType();
            classDressCode = (HomeDashboardDressCode) getDashboardData(dataMap.get("classDressCode"), CommonHelper.getGson(),
                    oListType);
            // Grouping runs once, right after the first successful parse, because later calls
            // return the cached object.
            if (classDressCode != null) {
                classDressCode.groupDressCodes();
            }
        }
        return classDressCode;
    }

    public HomeDashboardUSASwimming getUSASwimming() {
        if(usaSwimming == null)
        {
            Type oListType = new TypeToken<HomeDashboardUSASwimming>(){}.getType();
            usaSwimming = (HomeDashboardUSASwimming) getDashboardData(dataMap.get("usaSwimming"), CommonHelper.getGson(),
                    oListType);
        }
        return usaSwimming;
    }

    private HomeDashboardClasses getMyNextClass() {
        // Checked before the cache, so turning classes off hides even data already parsed.
        if (!isClassEnable) return null;
        if (myNextClass == null) {
            Type oListType = new TypeToken<HomeDashboardClasses>(){}.getType();
            myNextClass = (HomeDashboardClasses) getDashboardData(dataMap.get("myNextClass"), oListType);
        }
        return myNextClass;
    }

    private HomeDashboardBookings getMyBookings() {
        if (!isBookingEnable) return null;
        if (myBookings == null) {
            Type oListType = new TypeToken<HomeDashboardBookings>(){}.getType();
            myBookings = (HomeDashboardBookings) getDashboardData(dataMap.get("upcomingBookingsAppointments"), oListType);
        }
        return myBookings;
    }

    private HomeDashboardPractices getMyNextPractice() {
        // Same gating as classes, using the practice flag.
        if (!isPracticeEnable) return null;
        if (myNextPractice == null) {
            Type oListType = new TypeToken<HomeDashboardPractices>(){}.getType();
            myNextPractice = (HomeDashboardPractices) getDashboardData(dataMap.get("myNextPractice"), oListType);
        }
        return myNextPractice;
    }

    private HomeDashboardMyAttendanceStatistic getMyAttendanceStatistic() {
        if (myAttendanceStatistic == null) {
            Type oListType = new TypeToken<HomeDashboardMyAttendanceStatistic>(){}.getType();
            myAttendanceStatistic = (HomeDashboardMyAttendanceStatistic) getDashboardData(dataMap.get("myAttendanceStatistic"),
                    oListType);
        }
        return myAttendanceStatistic;
    }

    /**
     * Merges a member's upcoming classes and practices into one list in ascending date order; e.g.
     * classes on the 5th and 2nd plus a practice on the 3rd give 2nd, 3rd, 5th.
     */
    public List<DashboardMemberMyNext> getMemberMyNextByMemberId(Long memberId) {
        List<DashboardMemberMyNext> nextItems = new ArrayList<>();
        List<DashboardMyNextClass> myNextClassList = getMemberNextClass(memberId);
        List<DashboardMyNextPractice> myNextPracticeList = getMemberNextPractice(memberId);
        nextItems.addAll(myNextClassList);
        nextItems.addAll(myNextPracticeList);
        Collections.sort(nextItems, (DashboardMemberMyNext data1, DashboardMemberMyNext data2) -> SortUtil.compareDate(data1.getDate(), data2.getDate()));
        // The empty-practice placeholder is appended after sorting so it always ends the list, and
        // only when practices are enabled but the member has none.
        if (isPracticeEnable && CollectionUtils.isEmpty(myNextPracticeList)) {
            nextItems.add(new DashboardMyNextPractice(true));
        }
        return nextItems;
    }

    private List<DashboardMyNextClass> getMemberNextClass(Long memberId) {
        // Each level may be missing, so every step is checked before the lookup; the stored list
        // itself is returned, not a copy.
        if ((dataMap != null) && (getMyNextClass() != null)) {
            if (getMyNextClass().getMemberClassMap() != null)
            {
                if (getMyNextClass().getMemberClassMap().containsKey(memberId)) {
                    return getMyNextClass().getMemberClassMap().get(memberId);
                }
            }
        }
        return new ArrayList<>();
    }

    private List<DashboardMyNextPractice> getMemberNextPractice(Long memberId) {
        // Returns the stored list for the member, or a fresh empty list when practices are off,
        // data is absent or the member has no entry.
        if ((dataMap != null) && ((getMyNextPractice()) != null) && getMyNextPractice().getMemberPracticeMap().containsKey(memberId)) {
            return getMyNextPractice().getMemberPracticeMap().get(memberId);
        }
        return new ArrayList<>();
    }

    private HomeDashboardAttendance getMyAttendance() {
        // Built once; class and practice parts are set only when their data parsed.
        if (myAttendances == null) {
            myAttendances = new HomeDashboardAttendance();
            // These two calls must precede getMyAttendanceData, since getMemberAttendance reads
            // the myClassAttendance and myPracticeAttendance fields directly and would see null
            // otherwise.
            HomeDashboardClassAttendance classAtt = initMyClassAttendance();
            HomeDashboardPracticeAttendance practiceAtt = initMyPracticeAttendance();
            if (classAtt != null) {
                myAttendances.setClasses(classAtt);
            }
            if (practiceAtt != null) {
                myAttendances.setPractices(practiceAtt);
            }
            myAttendances.setMyMembersAttendances(getMyAttendanceData());
        }
        return myAttendances;
    }

    private HomeDashboardClassAttendance initMyClassAttendance() {
        if (myClassAttendance == null) {
            Type oListType = new TypeToken<HomeDashboardClassAttendance>(){}.getType();
            myClassAttendance = (HomeDashboardClassAttendance) getDashboardData(dataMap.get("myAttendance"), CommonHelper.getGson(),
                    oListType);
        }
        return myClassAttendance;
    }

    private HomeDashboardPracticeAttendance initMyPracticeAttendance() {
        if (myPracticeAttendance == null) {
            Type oListType = new TypeToken<HomeDashboardPracticeAttendance>(){}.getType();
            myPracticeAttendance = (HomeDashboardPracticeAttendance) getDashboardData(dataMap.get("myPracticeAttendance"),
                    CommonHelper.getGson(), oListType);
        }
        return myPracticeAttendance;
    }

    public HomeDashboardBusinessPublisher getBusinessPublisher() {
        if (businessPublisher == null) {
            Type oListType = new TypeToken<HomeDashboardBusinessPublisher>(){}.getType();
            businessPublisher = (HomeDashboardBusinessPublisher) getDashboardData(dataMap.get("businessPublisherIntegration"),
                    CommonHelper.getGson(), oListType);
        }
        return businessPublisher;
    }

    public HomeDashboardClassManagement getClassManagement() {
        if (classManagement == null) {
            Type oListType = new TypeToken<HomeDashboardClassManagement>(){}.getType();
            classManagement = (HomeDashboardClassManagement) getDashboardData(dataMap.get("classManagement"),
                    CommonHelper.getGson(), oListType);
        }
        return classManagement;
    }

    public HomeDashboardPOS getPointOfSale() {
        if (pos == null) {
            Type oListType = new TypeToken<HomeDashboardPOS>(){}.getType();
            pos = (HomeDashboardPOS) getDashboardData(dataMap.get("pointOfSale"), CommonHelper.getGson(),
                    oListType);
        }
        return pos;
    }

    public HomeDashboardMyUpcomingSessions getMyUpcomingSessions() {
        // Built once from the active members and the next class, practice and booking data; each
        // of those is null when its feature is off, and that null is still passed to append.
        if (myUpcomingSessions == null) {
            myUpcomingSessions = new HomeDashboardMyUpcomingSessions();
            myUpcomingSessions.setActiveMemberList(getAllActiveMembers());
            myUpcomingSessions.append(getMyNextClass());
            myUpcomingSessions.append(getMyNextPractice());
            myUpcomingSessions.append(getMyBookings());
        }
        return myUpcomingSessions;
    }

    public HomeDashboardBookingManagement getBookingsManagement() {
        if (bookingManagement == null) {
            Type oListType = new TypeToken<HomeDashboardBookingManagement>(){}.getType();
            bookingManagement = (HomeDashboardBookingManagement) getDashboardData(dataMap.get("bookingsManagement"),
                    CommonHelper.getGson(), oListType);
        }
        return bookingManagement;
    }

    /**
     * Builds one member's attendance list, newest first, with placeholders for enabled features
     * that have no records; returns an empty list with no placeholders when dataMap is null.
     */
    private List<DashboardMemberAttendance> getMemberAttendance(long memberId) {
        List<DashboardClassAttendance> memberClassAtts = new ArrayList<>();
        List<DashboardPracticeAttendance> memberPracticeAtts = new ArrayList<>();
        List<DashboardMemberAttendance> memberAtts = new ArrayList<>();
        if (dataMap != null) {
            if (myClassAttendance != null) {
                memberClassAtts.addAll(getAttendancesOfMember(memberId, myClassAttendance.getPracticeCalendarMap()));
                for (DashboardClassAttendance dca: memberClassAtts) {
                    // Sets the video flag on the stored class records themselves, since they come
                    // straight from the parsed map.
                    dca.setVideoEnable(isVideoEnable);
                    memberAtts.add(dca);
                }
            }

            if (myPracticeAttendance != null) {
                memberPracticeAtts.addAll(getAttendancesOfMember(memberId, myPracticeAttendance.getPracticeCalendarMap()));
                memberAtts.addAll(memberPracticeAtts);
            }

            // Comparing data2 to data1 reverses the order: records from the 3rd, 9th and 6th end
            // up as 9th, 6th, 3rd.
            Collections.sort(memberAtts, (DashboardMemberAttendance data1, DashboardMemberAttendance data2) ->
                    SortUtil.compareDate(data2.getAttDate(), data1.getAttDate()));
            // Placeholders go after the sort so they stay at the end; the class one carries
            // whether registration is open, false when no class data parsed.
            if (isClassEnable && CollectionUtils.isEmpty(memberClassAtts)) {
                boolean isRegistrable = (myClassAttendance != null) && myClassAttendance.isRegistrable();
                DashboardClassAttendance emptyMemberClassAtt = new DashboardClassAttendance(true, isRegistrable);
                memberAtts.add(emptyMemberClassAtt);
            }
            if (isPracticeEnable && CollectionUtils.isEmpty(memberPracticeAtts)) {
                memberAtts.add(new DashboardPracticeAttendance(true));
            }
        }
        return memberAtts;
    }

    private DashboardMemberAttendanceStatistic getMemberAttendanceStatistic(long memberId) {
        // Falls back to a blank statistic when none parsed or the parsed one has no data.
        HomeDashboardMyAttendanceStatistic myAttendanceStatistic = getMyAttendanceStatistic();
        DashboardMemberAttendanceStatistic dmas = new DashboardMemberAttendanceStatistic();
        if((myAttendanceStatistic != null) && myAttendanceStatistic.hasData()) {
            return myAttendanceStatistic.getMemberStatistic(memberId);
        }
        return dmas;
    }

    private <T extends DashboardMemberAttendance> List<T> getAttendancesOfMember(long memberId,
                                                                                 Map<Long, List<T>> memberAttendances) {
        // Returns the stored list for the member, or a new empty list for a null or empty map or
        // an absent key.
        if (memberAttendances == null || memberAttendances.isEmpty()) {
            return new ArrayList<>();
        } else if (memberAttendances.containsKey(memberId)) {
            return memberAttendances.get(memberId);
        }
        return new ArrayList<>();
    }

    private List<HomeDashboardMyAttendance> getMyAttendanceData() {
        List<HomeDashboardMyAttendance> myAtts = new ArrayList<>();
        // One entry per active member, combining their statistic, their attendance and the feature
        // flags; the distance unit is meters when isUK is set, yards otherwise.
        for (Member member : getAllActiveMembers()) {
            myAtts.add(new HomeDashboardMyAttendance(member, getMemberAttendanceStatistic(member.getId()),
                    getMemberAttendance(member.getId()), isClassEnable, isPracticeEnable, isUK ?
                    Constants.DISTANCE_DISPLAY_UNIT.METERS : Constants.DISTANCE_DISPLAY_UNIT.YARDS));
        }
        return myAtts;
    }

    public void updateSizingModels() {
        // Skips when sizing data is missing, or when the request failed and returned nothing.
        if (getMemberSizes() == null || (!getMemberSizes().isSuccess() && getMemberSizes().isEmpty()))
            return;
        // Editing is allowed with the sizing tool permission or when the parent sizing tool is on;
        // adding needs the permission itself.
        getMemberSizes().setCanEditingAccountSize(PermissionHelper.Companion.isAllow("costumes_Member_Sizing_Tool")
                || CostumeManager.Companion.isParentSizingToolEnable());
        getMemberSizes().setCanAddMemberSize(PermissionHelper.Companion.isAllow("costumes_Member_Sizing_Tool"));
        for (DashboardMemberSizing memberSizing : getMemberSizes().getMemberSizingInfos()) {
            // Member ids are narrowed to int for the lookup; sizings whose member is not found
            // keep no member info.
            Member member = getMemberById((int) memberSizing.getMemberId());
            if (member == null)
                continue;
            memberSizing.setMemberInfo(member);
        }
    }

    /**
     * The flag setters must run before tiles are first built, since cached tiles and placeholders
     * depend on them and are not rebuilt.
     */
    public void setVideoEnable(boolean isVideoEnable) {
        this.isVideoEnable = isVideoEnable;
    }

    public void setClassEnable(boolean classEnable) {
        isClassEnable = classEnable;
    }

    public void setPracticeEnable(boolean practiceEnable) {
        isPracticeEnable = practiceEnable;
    }

    public void setBookingEnable(boolean bookingEnable) {
        isBookingEnable = bookingEnable;
    }

    public void setUK(boolean UK) {
        isUK = UK;
    }
}
