/*
 * Holds the option lists that the server sends for pickers, filters and lookups, read from JSON by
 * Gson using the serialized names on the fields. Lookups scan a list for a matching id or name
 * and, depending on the method, fall back to the first entry, a built placeholder, data from
 * LocalDataManager, or null. getGroupFilterOptions maps a filter column key to a fresh copy of the
 * matching list, building and caching the yes/no based lists on first use from yesNoList.
 * sortFilterOptions must run only after all the lists it sorts are present, and it sets the Yes/No
 * order that those derived lists copy.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.business.ReportsDataManager;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.Tag;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;

public class SelectOptions extends ODObject {
  private static final long serialVersionUID = 8103708152207853135L;
  /**
   * Gson writes the value name and also accepts each alternate name when reading, for every field
   * below that declares alternates.
   */
  @SerializedName("news_tab")
  private NewsHeading newsHeading;
  /**
   * Stays 0 when the key is absent from the JSON; getMaxLanes and getMaxHeats treat any value of 0
   * or less as unset and use the Constants defaults.
   */
  @SerializedName("MAX_LANE")
  private int maxLanes;
  @SerializedName("MAX_HEAT")
  private int maxHeats;
  @SerializedName(alternate = "lesson_account_status", value = "lessonAccountStatus")
  private List<FilterOption> lesson_account_statuses;
  @SerializedName(alternate = "financial_admin", value = "financial_admin_types")
  private List<FilterOption> financialAdminTypes;
  @SerializedName(alternate = "pos_admin", value = "pos_admin_types")
  private List<FilterOption> posAdminTypes;

  @SerializedName("sms_carriers")
  private List<Carrier> carriers;
  @SerializedName("member_billing_group_status")
  private List<FilterOption> billingGroupStatusList;
  @SerializedName("genderTypes")
  private List<GenderType> genderTypes;
  /**
   * Gson skips transient fields by default, so this list never comes from JSON; it is filled only
   * through setLocalGenderTypes and is what the gender filter returns.
   */
  private transient List<FilterOption> localGenderTypes;

  @SerializedName("ethnicities")
  private List<Ethnicity> ethnicities;
  @SerializedName("disabilities")
  private List<Disability> disabilities;
  @SerializedName("attendanceTypes")
  private List<AttendanceType> attendanceTypes;

  @SerializedName("account_status")
  private List<AccountStatus> accountStatuses ;
  @SerializedName("member_status")
  private List<MemberStatus> memberStatuses ;
  @SerializedName(alternate = "admin_type", value = "admin_types")
  private List<AdminType> adminTypes;

  /**
   * No annotation, so Gson uses the field name as the key; getLocations creates an empty list on
   * first access when the JSON had none.
   */
  private List<Location> locations;

  /**
   * When the JSON supplies no coaches, getCoaches builds this list once from the locally stored
   * coaches and keeps it.
   */
  private List<FilterOption> coaches;
  private List<RosterGroup> rosters;

  @SerializedName("shirt_sizes")
  private List<ShirtSize> shirtSizes;

  @SerializedName("reg_status_options")
  private List<RegistrationStatus> registrationStatuses;
  @SerializedName("season_options")
  private List<Season> seasons;

  // filter specific options
  @SerializedName(alternate = "competitiveCategory", value = "competitiveCategories")
  private List<FilterOption> competitiveCategories;

  @SerializedName(alternate = "tum_admin", value = "tum_admin_types")
  private List<TUMAdminType> tumAdminTypes;

  @SerializedName(alternate = "touchpad_admin", value = "touchpad_admin_types")
  private List<TouchpadAdminType> touchpadAdminTypes;

  @SerializedName(alternate = "lesson_admin", value = "lesson_admin_types")
  private List<LessonAdminType> lessonAdminTypes;

  @SerializedName("swimsuit_sizes")
  private List<SwimsuitSize> swimsuitSizes;
  @SerializedName("payment_method_types")
  private List<PaymentMethodType> paymentMethodTypes;
  @SerializedName("yesNo")
  private List<YesNo> yesNoList;
  @SerializedName("yesNoUnknown")
  private List<YesNoUnknown> yesNoUnknownList;
  @SerializedName("employment_status")
  private List<EmployeeStatus> employmentStatuses;
  @SerializedName("billing_group")
  private List<BillingGroup> billingGroup;
  @SerializedName("sub_billing_group")
  private List<SubBillingGroup> subBillingGroup;
  /**
   * These lists carry no serialized name and are built lazily inside getGroupFilterOptions the
   * first time their column key is requested.
   */
  private List<YesNo> hasBalanceList;
  private List<HasBestTime> swimmerHasBestTime;
  private List<MemberValidEmail> memberValidEmailList;
  private List<MemberSearchHidden> memberSearchHiddenList;
  private List<MemberDeletedRecord> memberDeletedRecordList;
  private List<WorkoutTag> workoutTagList;
  private List<USASAthlete> usasAthleteList;

  /**
   * Returns the first billing group or, when none are loaded, a new placeholder with id 0 named
   * "None" that is not added to the list.
   */
  public BillingGroup getDefaultBillingGroup() {
    if(billingGroup != null && billingGroup.size() > 0)
      return billingGroup.get(0);

    BillingGroup billingGroup = new BillingGroup();
    billingGroup.setId(0);
    billingGroup.setName("None");
    return billingGroup;
  }
  /**
   * Linear scan by id; on a miss the flag picks between null and the default billing group, so the
   * one-argument overload never returns null.
   */
  public BillingGroup getBillingGroupById(int id, boolean returnNullIfNotFound) {
    if(billingGroup != null) {
      for(BillingGroup item : billingGroup) {
        if(item.getId() == id)
          return item;
      }
    }
    return returnNullIfNotFound? null: getDefaultBillingGroup();
  }
  public BillingGroup getBillingGroupById(int id) {
    return getBillingGroupById(id, false);
  }
  /**
   * Replaces a missing list with an empty one stored in the field, so callers can add to the
   * returned list and the change sticks.
   */
  public List<BillingGroup> getBillingGroup() {
    if(billingGroup == null) {
      setBillingGroup(new ArrayList<>());
    }
    return billingGroup;
  }
  public void setBillingGroup(List<BillingGroup> billingGroup) {
    this.billingGroup = billingGroup;
  }

  /**
   * Same pattern as the billing group default: first entry, otherwise a fresh id 0 "None"
   * placeholder.
   */
  public SubBillingGroup getDefaultSubBillingGroup() {
    if(subBillingGroup != null && subBillingGroup.size() > 0)
      return subBillingGroup.get(0);

    SubBillingGroup subBillingGroup = new SubBillingGroup();
    subBillingGroup.setId(0);
    subBillingGroup.setName("None");
    return subBillingGroup;
  }
  /**
   * A miss returns null only when asked; otherwise the default sub billing group, which is the
   * first entry or the placeholder.
   */
  public SubBillingGroup getSubBillingGroupById(int id, boolean returnNullIfNotFound) {
    if(subBillingGroup != null) {
      for(SubBillingGroup item : subBillingGroup) {
        if(item.getId() == id)
          return item;
      }
    }
    return returnNullIfNotFound? null: getDefaultSubBillingGroup();
  }
  public SubBillingGroup getSubBillingGroupById(int id) {
    return getSubBillingGroupById(id, false);
  }
  public List<SubBillingGroup> getSubBillingGroup() {
    if(subBillingGroup == null) {
      setSubBillingGroup(new ArrayList<>());
    }
    return subBillingGroup;
  }
  public void setSubBillingGroup(List<SubBillingGroup> subBillingGroup) {
    this.subBillingGroup = subBillingGroup;
  }

  /**
   * Id 0 marks the unassigned location, matching the object getUnassignedLocation builds.
   */
  public boolean isUnassignedLocation(Location location) {
    return location.getId() == 0;
  }

  public Location getUnassignedLocation() {
    return new Location(0, "");
  }

  /**
   * Goes through getLocations, so a missing list is first replaced by an empty one and the
   * unassigned location is returned.
   */
  public Location getDefaultLocation() {
    if(getLocations().size() > 0)
      return getLocations().get(0);
    return getUnassignedLocation();
  }
  public Location getLocationById(int id) {
    return getLocationById(id, false);
  }
  /**
   * Performs exactly the same lookup as getLocationById with the flag passed through.
   */
  public Location getActiveLocationById(int id, boolean returnNullIfNotFound) {
    return getLocationById(id, returnNullIfNotFound);
  }
  /**
   * Searches the server list first; on a miss it asks LocalDataManager with the id widened to long
   * and wraps the local name in a new Location with the same id, built anew on each call.
   */
  public Location getLocationById(int id, boolean returnNullIfNotFound) {
    if(this.locations != null) {
      for(Location loc: this.locations) {
        if(loc.getId() == id)
          return loc;
      }
    }

    // fall back to the locally cached mainset locations
    final com.elrafen.mainset.model.Location loc = LocalDataManager.getInstance().getLocationById((long) id);
    if(loc != null) {
      return new Location(id, loc.getName());
    }

    // Reached only when neither source has the id; the flag decides between null and the
    // placeholder from ApplicationDataManager.
    return returnNullIfNotFound ? null: ApplicationDataManager.createUnSpecifiedLocation();
  }

  public List<Location> getLocations() {
    if (this.locations == null)
      this.locations = new ArrayList<>();

    return this.locations;
  }
  public void setLocations(List<Location> locations) {
    this.locations = locations;
  }

  /**
   * With includeUnassigned the result is a new list with the id 0 location first, e.g. stored [A,
   * B] gives [unassigned, A, B]; the stored list is left unchanged.
   */
  public List<Location> getLocations(boolean includeUnassigned) {
    if(!includeUnassigned)
      return getLocations();

    List<Location> list = new ArrayList<>();
    list.add(getUnassignedLocation());
    list.addAll(getLocations());

    return list;
  }
  /**
   * Falls back to the locally stored roster when the id is not in the server list, returning a new
   * RosterGroup with the local name, or null when neither has it.
   */
  public RosterGroup getRosterGroupById(int id) {
    RosterGroup returnValue = null;

    if (this.rosters != null) {
      for(RosterGroup item: this.rosters) {
        if(item.getId() == id) {
          return item;
        }
      }
    }

    final Roster roster = LocalDataManager.getInstance().getRosterById(id);

    if (roster != null)
      return new RosterGroup(id, roster.getName());

    return returnValue;
  }
  /**
   * The list is built only while the field is null, so coaches added locally later are not picked
   * up once it exists; each entry uses the mainset coach id and full name.
   */
  public List<FilterOption> getCoaches() {
    if (this.coaches == null) {
      this.coaches = new ArrayList<>();
      for(Coach coach: LocalDataManager.getInstance().getCoaches()) {
        coaches.add(new FilterOption(coach.getMainsetCoachId(), coach.getFullName()));
      }
    }
    return this.coaches;
  }
  /**
   * Unlike getRosterGroupById, a miss can yield the unspecified roster group from
   * ApplicationDataManager instead of null.
   */
  public RosterGroup getActiveRoster(int id, boolean returnNullIfNotFound) {
    RosterGroup activeRoster = getRosterGroupById(id);
    if(activeRoster != null) return activeRoster;
    return returnNullIfNotFound ? null : ApplicationDataManager.createUnSpecifiedRosterGroup();
  }

  public boolean isUnassignedRoster(RosterGroup rosterGroup) {
    return (rosterGroup.getId() == 0);
  }

  /**
   * Builds the id 0 roster with an empty name and roster group id 0 that isUnassignedRoster
   * recognises.
   */
  private RosterGroup getUnassignedRoster() {
    RosterGroup unassignedRoster = new RosterGroup();
    unassignedRoster.setId(0);
    unassignedRoster.setName("");
    unassignedRoster.setRosterGroupId(0);
    return unassignedRoster;
  }

  public RosterGroup getDefaultRosterGroup() {
    if(getRosters().size() > 0)
      return getRosters().get(0);
    return getUnassignedRoster();
  }

  /**
   * Relies on RosterGroup equality to find entries matching id 0 with an empty name; the loop
   * keeps removing while contains still reports a match, so every such entry is dropped.
   */
  public void removeUnassignedRosterGroups() {
    RosterGroup unassignedRosterGroup = new RosterGroup(0, "");
    while(getRosters().contains(unassignedRosterGroup)) {
      unassignedRosterGroup = new RosterGroup(0, "");
      getRosters().remove(unassignedRosterGroup);
    }
  }
  /**
   * Lazy creation goes through setRosters so the stored list passes the same sorting path as any
   * list set later.
   */
  public List<RosterGroup> getRosters() {
    if (this.rosters == null)
      setRosters(new ArrayList<>());
    return rosters;
  }

  /**
   * Prepends the id 0 roster to a new list; the stored sorted list is not changed.
   */
  public List<RosterGroup> getRosters(boolean includeUnassigned) {
    if(!includeUnassigned)
      return getRosters();

    List<RosterGroup> list = new ArrayList<>();
    RosterGroup unassignedRoster = getUnassignedRoster();
    list.add(unassignedRoster);
    list.addAll(getRosters());

    return list;
  }

  /**
   * Sorts the given list in place by lowercased name, then stores that same list; a null argument
   * throws. Gson fills the field directly, so a deserialized list is not sorted here.
   */
  public void setRosters(List<RosterGroup> newRosters) {
    Collections.sort(newRosters, new Comparator<RosterGroup>() {
      public int compare(RosterGroup lhs, RosterGroup rhs) {
        return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
      }
    });
    rosters = newRosters;
  }

  /**
   * Matches any admin type whose lowercased name contains the keyword, so longer names that
   * include it also qualify; without a match a new id 0 type is returned.
   */
  public AdminType getNotAnAdminAdminType() {
    String keyword = "not an admin";
    if(adminTypes != null) {
      for(AdminType item: adminTypes) {
        if(item.getName().toLowerCase().contains(keyword))
          return item;
      }
    }
    return new AdminType(0, "Not an admin");
  }
  public List<AdminType> getAdminTypes() {return this.adminTypes;}
  public List<LessonAdminType> getLessonAdminTypes() {
    return lessonAdminTypes;
  }

  public void setLessonAdminTypes(List<LessonAdminType> lessonAdminTypes) {
    this.lessonAdminTypes = lessonAdminTypes;
  }

  public List<TouchpadAdminType> getTouchpadAdminTypes() {
    return touchpadAdminTypes;
  }

  public void setTouchpadAdminTypes(List<TouchpadAdminType> touchpadAdminTypes) {
    this.touchpadAdminTypes = touchpadAdminTypes;
  }

  public List<TUMAdminType> getTumAdminTypes() {
    return tumAdminTypes;
  }

  public void setTumAdminTypes(List<TUMAdminType> tumAdminTypes) {
    this.tumAdminTypes = tumAdminTypes;
  }

  public List<SwimsuitSize> getSwimsuitSizes() {
    return swimsuitSizes;
  }
  /**
   * First swimsuit size or a new id 0 entry with an empty name when none are loaded.
   */
  public SwimsuitSize getDefaultSwimsuitSizes() {
    if(swimsuitSizes != null && swimsuitSizes.size() > 0) {
      return swimsuitSizes.get(0);
    }
    return new SwimsuitSize(0, "");
  }
  /**
   * Expects swimsuitSizes to be loaded; iterating a null list throws. Returns null when no id
   * matches.
   */
  public SwimsuitSize getSwimsuitSizeById(int id) {
    for(SwimsuitSize item : swimsuitSizes) {
      if(item.getId() == id)
        return item;
    }
    return null;
  }
  /**
   * Name comparison ignores case, so "xl" finds "XL"; the list must be loaded.
   */
  public SwimsuitSize getSwimsuitSizeByName(String name) {
    for(SwimsuitSize item : swimsuitSizes) {
      if(item.getName().equalsIgnoreCase(name))
        return item;
    }
    return null;
  }
  public void setSwimsuitSizes(List<SwimsuitSize> swimsuitSizes) {
    this.swimsuitSizes = swimsuitSizes;
  }
  /**
   * Expects shirtSizes to be loaded; iterating a null list throws. Returns null when no id
   * matches.
   */
  public ShirtSize getShirtSizeById(int id) {
    for(ShirtSize item : shirtSizes) {
      if(item.getId() == id)
        return item;
    }
    return null;
  }
  public ShirtSize getShirtSizeByName(String name) {
    for(ShirtSize item : shirtSizes) {
      if(item.getName().equalsIgnoreCase(name))
        return item;
    }
    return null;
  }
  public List<ShirtSize> getShirtSizes() {
    return shirtSizes;
  }
  /**
   * First shirt size or a new id 0 entry with an empty name.
   */
  public ShirtSize getDefaultShirtSizes() {
    if(shirtSizes != null && shirtSizes.size() > 0) {
      return shirtSizes.get(0);
    }
    return new ShirtSize(0, "");
  }
  public void setShirtSizes(List<ShirtSize> shirtSizes) {
    this.shirtSizes = shirtSizes;
  }

  /**
   * Every list sorted here must already be non-null, since Collections.sort throws on null;
   * locations and rosters are sorted through the fields, not the lazy getters.
   */
  public void sortFilterOptions() {
    // Case-insensitive ascending order by name, e.g. "beta", "Alpha" becomes "Alpha", "beta".
    Comparator<FilterOption> comparator = (lhs, rhs) -> lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
    Collections.sort(accountStatuses, comparator);
    Collections.sort(adminTypes, comparator);
    Collections.sort(memberStatuses, comparator);
    Collections.sort(locations, comparator);
    Collections.sort(paymentMethodTypes, comparator);
    Collections.sort(subBillingGroup, comparator);
    Collections.sort(billingGroup, comparator);
    Collections.sort(genderTypes, comparator);
    Collections.sort(rosters, comparator);
    Collections.sort(disabilities, comparator);
    Collections.sort(ethnicities, comparator);
    // Yes/No lists are sorted descending, so names "Yes" and "No" end up as Yes then No;
    // getGroupFilterOptions copies entries 0 and 1 in that order.
    Comparator<FilterOption> comparatorDESC = new Comparator<FilterOption>() {
      @Override
      public int compare(FilterOption o1, FilterOption o2) {
        return o2.getName().toLowerCase().compareTo(o1.getName().toLowerCase());
      }
    };
    Collections.sort(yesNoList, comparatorDESC);
    Collections.sort(yesNoUnknownList, comparatorDESC);

  }

  /**
   * Needs adminTypes loaded; returns null when no id matches.
   */
  public AdminType getAdminTypeById(int id) {
    for (AdminType adminType : adminTypes) {
      if (adminType.getId() == id)
        return adminType;
    }

    return null;
  }

  /**
   * Both a missing list and an unknown id give a new NO_ACCESS entry built from the enum's id and
   * name, so this never returns null.
   */
  public LessonAdminType getLessonAdminTypeById(int id) {
    if (lessonAdminTypes == null)
      return new LessonAdminType(LessonAdminType.Type.NO_ACCESS.getId(), LessonAdminType.Type.NO_ACCESS.name());

    for (LessonAdminType lessonAdminType : lessonAdminTypes) {
      if (lessonAdminType.getId() == id)
        return lessonAdminType;
    }

    return new LessonAdminType(LessonAdminType.Type.NO_ACCESS.getId(), LessonAdminType.Type.NO_ACCESS.name());
  }

  /**
   * Needs touchpadAdminTypes loaded; returns null on a miss.
   */
  public TouchpadAdminType getTouchpadAdminTypeById(int id) {
    for (TouchpadAdminType touchpadAdminType : touchpadAdminTypes) {
      if (touchpadAdminType.getId() == id)
        return touchpadAdminType;
    }

    return null;
  }

  /**
   * Needs tumAdminTypes loaded; returns null on a miss.
   */
  public TUMAdminType getTUMAdminTypeById(int id) {
    for (TUMAdminType TUMAdminType : tumAdminTypes) {
      if (TUMAdminType.getId() == id)
        return TUMAdminType;
    }

    return null;
  }

  /**
   * Needs registrationStatuses loaded; returns null on a miss.
   */
  public RegistrationStatus getRegistrationStatusById(int id) {
    for (RegistrationStatus registrationStatus : registrationStatuses) {
      if (registrationStatus.getId() == id)
        return registrationStatus;
    }

    return null;
  }

  public List<RegistrationStatus> getRegistrationStatuses() {
    return registrationStatuses;
  }

  public void setRegistrationStatuses(List<RegistrationStatus> registrationStatuses) {
    this.registrationStatuses = registrationStatuses;
  }

  /**
   * Needs seasons loaded; returns null on a miss.
   */
  public Season getSeasonById(int id) {
    for (Season season : seasons) {
      if (season.getId() == id)
        return season;
    }

    return null;
  }

  public List<Season> getSeasons() {
    return seasons;
  }

  public void setSeasons(List<Season> seasons) {
    this.seasons = seasons;
  }

  /**
   * Finds the status named "Active" ignoring case; null when the list is missing or has no such
   * entry.
   */
  public AccountStatus getActiveAccountStatus(){
    if (accountStatuses != null){
      for(AccountStatus accountStatus: accountStatuses){
        if (accountStatus.getName().equalsIgnoreCase("Active")){
          return accountStatus;
         }
        }
      }
      return null;
  }

  /**
   * An unknown id falls back to the Active status, so the result is null only when no Active
   * status exists either.
   */
  public AccountStatus getAccountStatusById(int id) {
    if (accountStatuses != null){
      for(AccountStatus accountStatus: accountStatuses){
        if (accountStatus.getId() == id){
          return accountStatus;
         }
        }
      }
      return getActiveAccountStatus();
    }

  public List<AccountStatus> getAccountStatuses() {
    return accountStatuses;
  }

  public void setAccountStatuses(List<AccountStatus> accountStatuses) {
    this.accountStatuses = accountStatuses;
  }

  /**
   * Finds the member status named "Active" ignoring case, or null.
   */
  public MemberStatus getActiveMemberStatus(){
    if (memberStatuses != null){
      for(MemberStatus memberStatus: memberStatuses){
        if (memberStatus.getName().equalsIgnoreCase("Active")){
          return memberStatus;
         }
        }
      }
      return null;
  }

  public List<MemberStatus> getMemberStatuses() {
    return memberStatuses;
  }

  /**
   * A miss returns a new status with id Integer.MIN_VALUE and the localized invalid label, so
   * callers always get an object to display.
   */
  public MemberStatus getMemberStatusById(int id){
    if (memberStatuses != null){
      for(MemberStatus memberStatus: memberStatuses) {
        if (memberStatus.getId() == id)
          return memberStatus;
       }
    }
    return new MemberStatus(Integer.MIN_VALUE, UIHelper.getResourceString(R.string.label_member_status_invalid));
  }

  public List<Disability> getDisabilities() {
    return disabilities;
  }
  /**
   * Null when the list is missing or the id is absent.
   */
  public Disability getDisabilityById(int id) {
    if(disabilities == null)
      return null;
    for (Disability disability : disabilities) {
      if (disability.getId() == id)
        return disability;
    }

    return null;
  }
  public void setDisabilities(List<Disability> disabilities) {
    this.disabilities = disabilities;
  }

  public List<Ethnicity> getEthnicities() {
    return ethnicities;
  }
  /**
   * Null when the list is missing or the id is absent.
   */
  public Ethnicity getEthnicityById(int id) {
    if(ethnicities == null)
      return null;
    for (Ethnicity ethnicity : ethnicities) {
      if (ethnicity.getId() == id)
        return ethnicity;
    }

    return null;
  }
  public void setEthnicities(List<Ethnicity> ethnicities) {
    this.ethnicities = ethnicities;
  }

  public List<AttendanceType> getAttendanceTypes() {
    return attendanceTypes;
  }
  /**
   * Never null only while attendanceTypes is loaded and non-empty; an unknown id yields the first
   * type, and an empty list makes get(0) throw.
   */
  @Nonnull
  public AttendanceType getAttendanceTypeById(int id) {
    for (AttendanceType attendanceType : attendanceTypes) {
      if (attendanceType.getId() == id)
        return attendanceType;
    }
    return attendanceTypes.get(0);
  }

  @Nonnull
  public AttendanceType getAttendanceTypeByName(String name){
    // "In", in any case, is looked up as "Full"; any other name is used unchanged.
    String valueName = name.equalsIgnoreCase("In") ? "Full" : name;

    for(AttendanceType attendanceType: attendanceTypes){
      // The second test is a case-sensitive substring check, e.g. "Full Practice" matches a type
      // named "Full"; the first type that passes either test wins, otherwise the first type.
      if (attendanceType.getName().equalsIgnoreCase(valueName) || valueName.contains(attendanceType.getName()))
        return attendanceType;
    }

    return attendanceTypes.get(0);
  }

  /**
   * Keys are matched ignoring case except "author" and "woAuthor", which need an exact match; each
   * branch returns a new list so callers can change it without touching the stored options.
   */
  public List<FilterOption> getGroupFilterOptions(String columnKey) {
    if(columnKey.equalsIgnoreCase("accountStatus"))
      return new ArrayList<>(accountStatuses);
    if(columnKey.equalsIgnoreCase("adminTypes"))
      return new ArrayList<>(adminTypes);
    // The derived yes/no lists need yesNoList to hold at least two entries; they are built once
    // and cached, copying whichever entries sit at 0 and 1 at that moment.
    if(columnKey.equalsIgnoreCase("includeDeleted")) {
      if (this.memberDeletedRecordList == null) {
        memberDeletedRecordList = new ArrayList<>();
        memberDeletedRecordList.add(new MemberDeletedRecord(yesNoList.get(0)));
        memberDeletedRecordList.add(new MemberDeletedRecord(yesNoList.get(1)));
      }
      return new ArrayList<>(memberDeletedRecordList);
    }

    if(columnKey.equalsIgnoreCase("memberStatus"))
      return new ArrayList<>(memberStatuses);
    if(columnKey.equalsIgnoreCase("locations"))
      return new ArrayList<>(getLocations());
    if(columnKey.equalsIgnoreCase("paymentMethods"))
      return new ArrayList<>(paymentMethodTypes);
    if(columnKey.equalsIgnoreCase("subBillingGroups"))
      return new ArrayList<>(subBillingGroup);
    // Raw ArrayList copy of yesNoList shared by several unrelated columns.
    if(columnKey.equalsIgnoreCase("hasOnDeckInstalled") || columnKey.equalsIgnoreCase("hasMainSetInstalled")
        || columnKey.equalsIgnoreCase("attendance")
        || columnKey.equalsIgnoreCase("notYetRegistered")
        || columnKey.equalsIgnoreCase("hasValidSMS1")
        || columnKey.equalsIgnoreCase("hasValidSMS2"))
      return new ArrayList(this.yesNoList);
    if(columnKey.equalsIgnoreCase("billingGroups"))
      return new ArrayList<>(billingGroup);
    // Uses the locally supplied gender options, not the server genderTypes, and gives an empty
    // list when none were set.
    if(columnKey.equalsIgnoreCase("gender") || columnKey.equalsIgnoreCase("genderType"))
      return localGenderTypes != null? new ArrayList<>(localGenderTypes): new ArrayList<>();
    if(columnKey.equalsIgnoreCase("competitiveCategory"))
      return new ArrayList<>(getCompetitiveCategories());
    if(columnKey.equalsIgnoreCase("competitiveEventCategory"))
      return new ArrayList<>(getCompetitiveEventCategories());
    if(columnKey.equalsIgnoreCase("hasBestTime")) {
      if(this.swimmerHasBestTime == null) {
        swimmerHasBestTime = new ArrayList<>();
        swimmerHasBestTime.add(new HasBestTime(yesNoList.get(0)));
        swimmerHasBestTime.add(new HasBestTime(yesNoList.get(1)));
      }
      return new ArrayList<>(swimmerHasBestTime);
    }
    // Fixed two-entry list with ids 0 and 1, independent of yesNoList.
    if(columnKey.equalsIgnoreCase("hasBalance")) {
      if(this.hasBalanceList == null) {
        hasBalanceList = new ArrayList<YesNo>();
        hasBalanceList.add(new YesNo(0, "No - All Accounts"));
        hasBalanceList.add(new YesNo(1, "Yes - Only Accounts W/Balance"));
      }
      return new ArrayList<>(hasBalanceList);
    }
    if(columnKey.equalsIgnoreCase("hasValidEmail")) {
      if(this.memberValidEmailList == null) {
        memberValidEmailList = new ArrayList<>();
        memberValidEmailList.add(new MemberValidEmail(yesNoList.get(0)));
        memberValidEmailList.add(new MemberValidEmail(yesNoList.get(1)));
      }
      return new ArrayList<>(memberValidEmailList);
    }
    if(columnKey.equalsIgnoreCase("hiddenFromMemberSearch")) {
      if(this.memberSearchHiddenList == null) {
        memberSearchHiddenList = new ArrayList<>();
        memberSearchHiddenList.add(new MemberSearchHidden(yesNoList.get(0)));
        memberSearchHiddenList.add(new MemberSearchHidden(yesNoList.get(1)));
      }
      return new ArrayList<>(memberSearchHiddenList);
    }
    // Built fresh on every call, unlike the other yes/no based lists.
    if(columnKey.equalsIgnoreCase("woFavorite")) {
      List<WorkoutFavorite> workoutFavoriteList = new ArrayList<>();
      workoutFavoriteList.add(new WorkoutFavorite(yesNoList.get(0)));
      workoutFavoriteList.add(new WorkoutFavorite(yesNoList.get(1)));
      return new ArrayList<>(workoutFavoriteList);
    }
    // Single entry for the logged-in account, named with the current user's full name.
    if(columnKey.equalsIgnoreCase("myWorkouts")) {
      List<Author> myWorkoutMembers = new ArrayList<>();
      myWorkoutMembers.add(new Author(CacheDataManager.getCurrentLoggedInAccountId(), CacheDataManager.getCurrentUserAccountDetail().getFullName()));
      return new ArrayList<>(myWorkoutMembers);
    }
    if(columnKey.equalsIgnoreCase("course"))
      return new ArrayList<>(CacheDataManager.getCourses());
    // Built once from the locally available tags, sorted by name ignoring case, then cached.
    if(columnKey.equalsIgnoreCase("woTags")) {
      if(this.workoutTagList == null) {
        workoutTagList = new ArrayList<>();
        for(int i=0;i<LocalDataManager.getInstance().getAvailableTags().size();i++) {
          Tag tag = LocalDataManager.getInstance().getAvailableTags().get(i);
          workoutTagList.add(new WorkoutTag(tag));
        }
        // sort tags
        Comparator<WorkoutTag> comparator = new Comparator<WorkoutTag>() {
          @Override
          public int compare(WorkoutTag lhs, WorkoutTag rhs) {
            return lhs.getName().compareToIgnoreCase(rhs.getName());
          }
        };
        Collections.sort(workoutTagList, comparator);
      }
      return new ArrayList<>(workoutTagList);
    }

    if(columnKey.equalsIgnoreCase("rosterGroups"))
      return new ArrayList(getRosters());
    // These two results come straight from ReportsDataManager and are not copied into a new list
    // here.
    if("author".equals(columnKey)) {
      return ReportsDataManager.getSwimSetAuthors();
    }
    if("woAuthor".equals(columnKey)) {
      return ReportsDataManager.getWorkoutsAuthors();
    }
    if(columnKey.equalsIgnoreCase("usaRegistered")) {
      if(this.usasAthleteList == null) {
        usasAthleteList = new ArrayList<>();
        usasAthleteList.add(new USASAthlete(yesNoList.get(0)));
        usasAthleteList.add(new USASAthlete(yesNoList.get(1)));
      }
      return new ArrayList<>(usasAthleteList);
    }
    if(columnKey.equalsIgnoreCase("season"))
      return new ArrayList<>(seasons);
    if(columnKey.equalsIgnoreCase("usaRegistrationStatus"))
      return new ArrayList<>(registrationStatuses);
    // Any key not matched above is passed to CalendarDataManger for attendance history filters.
    return CoreAppService.getInstance().getTUViewHelper()
        .getClassInstance(CalendarDataManger.class)
        .getAttendanceHistoryFilters(columnKey);
  }

  /**
   * Placeholder with id 0 and a prompt name, built new on each call.
   */
  public FilterOption getDefaultFilterOption() {
    FilterOption defaultOption = new FilterOption();
    defaultOption.setId(0);
    defaultOption.setName("Tap to select");
    return defaultOption;
  }

  public int getMaxLanes() {
    if (this.maxLanes > 0)
      return this.maxLanes;

    return Constants.RUNMEET_ASSIGNMENT_MAX_LANES;
  }

  public int getMaxHeats() {
    if (this.maxHeats > 0)
      return this.maxHeats;

    return Constants.RUNMEET_ASSIGNMENT_MAX_HEATS;
  }

  public NewsHeading getNewsHeading() {
    return newsHeading;
  }

  public void setNewsHeading(NewsHeading newsHeading) {
    this.newsHeading = newsHeading;
  }

  public List<FilterOption> getLessonAccountStatuses() {
    return lesson_account_statuses;
  }

  public FilterOption getLessonAccountStatusById(int id) {
    for(FilterOption filterOption : lesson_account_statuses) {
      if(filterOption.getId() == id) {
        return filterOption;
      }
    }
    return null;
  }

  public List<FilterOption> getFinancialAdminTypes() {
    return financialAdminTypes;
  }
  public FilterOption getFinancialAdminTypeById(int id) {
    if(financialAdminTypes != null) {
      for(FilterOption filterOption : financialAdminTypes) {
        if(filterOption.getId() == id) {
          return filterOption;
        }
      }
    }

    return null;
  }

  public List<FilterOption> getPosAdminTypes() {
    return posAdminTypes;
  }
  /**
   * Returns null only when the list is missing; an unknown id yields the first entry, and an empty
   * list makes get(0) throw.
   */
  public FilterOption getPosAdminTypeById(int id) {
    if(posAdminTypes != null) {
      for(FilterOption filterOption : posAdminTypes) {
        if(filterOption.getId() == id) {
          return filterOption;
        }
      }
      return posAdminTypes.get(0);
    }
    return null;
  }

  public List<Carrier> getCarriers() {
    return carriers;
  }
  /**
   * Goes through getAdminTypeById, so it needs adminTypes loaded and returns null if id 60 is not
   * present.
   */
  public AdminType getWebMasterAdmin() {
    return getAdminTypeById(60);
  }
  /**
   * An unknown id or missing list yields a new option with id 1 named "ON".
   */
  public FilterOption getBillingGroupStatusById(int id){
    if(billingGroupStatusList != null){
      for(FilterOption billingGroupStatus: billingGroupStatusList){
        if (billingGroupStatus.getId() == id)
          return billingGroupStatus;
      }
    }
    return new FilterOption(1, "ON");
  }

  @SerializedName("genderTypes")
  public List<GenderType> getGenderTypes() {
    return genderTypes;
  }
  /**
   * The gender types as Gender options for the pickers: id the type's code, sex code its alternate
   * code. Empty while the gender types are not loaded.
   */
  public List<Gender> getGenders() {
    List<Gender> genders = new ArrayList<>();
    if (genderTypes != null) {
      for (GenderType type : genderTypes) {
        Gender gender = new Gender(type.getCode(), type.getName());
        gender.setSexCode(String.valueOf(type.getAltCode()));
        genders.add(gender);
      }
    }
    return genders;
  }
  public List<FilterOption> getCompetitiveCategories() {
    return competitiveCategories;
  }
  /**
   * Fixed-size list from Arrays.asList with a localized male label; getGroupFilterOptions copies
   * it into a modifiable list.
   */
  public List<SexCodeEvent> getCompetitiveEventCategories() {
    return Arrays.asList(new SexCodeEvent(2, "F", "Female"),
        new SexCodeEvent(1, "M", UIHelper.getResourceString(R.string.label_competitive_male)),
        new SexCodeEvent(3, "X", "Mixed"));
  }
  public void setLocalGenderTypes(List<FilterOption> genderFilterOptions) {
    this.localGenderTypes = genderFilterOptions;
  }
}
