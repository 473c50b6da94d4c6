/*
 * Keeps the option lists (locations, roster groups, billing groups and sub-billing groups) in step
 * with the server by wrapping each fetch, create, edit and delete in an Invoker Task. The mutating
 * methods share one shape: onPrepare tells the listener a call is starting, operate builds the
 * parameters and calls IOptionService, and updateUI changes the caches and then calls onResponse,
 * or calls onError when the response reports failure. Caches change only after the server reports
 * success, so a rejected call leaves them as they were. The getAll loaders sort results by name,
 * ignoring case, and replace the cached list inside operate.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.OptionParam;
import com.elrafen.ondeck.dataservices.responses.MemberGroupsResponse;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.services.IOptionService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and two static flags, with no instance state; every call creates a new
 * Task and works against the shared CacheDataManager select options and, for locations and
 * rosters, the LocalDataManager store as well.
 */
public class OptionsDataManager {

    /**
     * Fetches billing and sub-billing groups in one service call and stores both lists in the
     * select options. The listener gets the fixed string "Success" rather than the data, so
     * callers read the groups back from CacheDataManager.getSelectOptions() afterwards. The
     * listener may be null, since every call on it is guarded.
     */
    public static void getMemberGroups(final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Logger.trace("getMemberGroups");
        // The anonymous Task divides the work by role: operate makes the remote call and returns
        // the response type that updateUI takes, and handleErrorInUI takes a Throwable and reports
        // it to the listener.
        Invoker.invoke(new Task<Void, MemberGroupsResponse>() {
                           @Override
                           public MemberGroupsResponse operate(Void... params) throws Exception {
                               // The service proxy is fetched from ServiceFactory inside operate
                               // on each call rather than kept in a field, as in every task below.
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               return service.getAllGroups();
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               // super.onPrepare() runs first, so the base Task does its own
                               // preparation before the listener is told the request is starting.
                               if (listener != null) listener.onPrepare();
                           }

                           @Override
                           public void updateUI(MemberGroupsResponse status) {
                               // Here a null response is the only failure case;
                               // MemberGroupsResponse is not checked for a success flag, unlike
                               // the OptionsResponse handlers below.
                               if (status != null) {
                                   // Set select Options for group
                                   CacheDataManager.getSelectOptions().setBillingGroup(status.getBillingGroups());
                                   // Both lists are set from the server's response, so entries
                                   // added locally since the last fetch are not kept unless the
                                   // server returned them too.
                                   CacheDataManager.getSelectOptions().setSubBillingGroup(status.getSubBillingGroups());

                                   if (listener != null)
                                       listener.onResponse("Success");
                               } else {
                                   // A fixed message is used because a null response carries no
                                   // status text to pass on.
                                   if (listener != null)
                                       listener.onError("Can not get groups");
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               // Throwable.getMessage() can be null for exceptions created without
                               // a message, so listeners should not count on a non-empty string
                               // here or in any handleErrorInUI below.
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               // Returns true after reporting; every task in this class returns
                               // true from handleErrorInUI.
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Creates a location with the given name on the server and, on success, appends it to the
     * select-option locations and to the team's local location list under the id the server
     * assigned. New entries go at the end, so the cached list is no longer in name order until
     * getAllLocations runs again.
     */
    public static void addNewLocation(final String name,
                                      final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                      IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               // The request carries only the name; the id is chosen by the server
                               // and read back through response.getNewId() in updateUI.
                               OptionParam param = new OptionParam();
                               param.put("name", name);
                               return service.addLocation(param);
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null) listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               // Both stores are written only inside this branch, so a rejected
                               // name changes nothing and the server's status text goes to onError
                               // instead.
                               if (response.isSuccess()) {
                                   // The entity pairs the server's new id with the name captured
                                   // when addNewLocation was called.
                                   Location location = new Location(response.getNewId(), name);
                                   CacheDataManager.getSelectOptions().getLocations().add(location);

                                   // update local
                                   com.elrafen.mainset.model.Location teamLocation = new com.elrafen.mainset.model.Location();
                                   // LocalDataManager keeps its own model type, so a second object
                                   // with the same id and name is built; the two copies are
                                   // separate objects and later edits must update each, as
                                   // updateLocation does.
                                   teamLocation.setId(location.getId());
                                   teamLocation.setName(name);
                                   LocalDataManager.getInstance().getLocationsForTeam().add(teamLocation);

                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Sends the location's current name to the server under its id and, on success, copies that
     * name into the cached copies found by id. Because both stores are searched by id, the caller
     * may pass an edited copy rather than the instance held in the cache.
     */
    public static void updateLocation(final Location location,
                                      final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                      IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               OptionParam param = new OptionParam();
                               // Only the name goes in the parameters; the id is passed to
                               // editLocation as its own argument.
                               param.put("name", location.getName());
                               return service.editLocation(location.getId(), param);
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null) listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // When neither store holds an entry with this id, the null
                                   // checks below skip the rename for that store without raising
                                   // an error.
                                   Location existLocation = CacheDataManager.getSelectOptions().getLocationById(location.getId());
                                   if (existLocation != null) {
                                       existLocation.setName(location.getName());
                                   }

                                   // update local
                                   com.elrafen.mainset.model.Location teamLocation =
                                           LocalDataManager.getInstance().getLocationById((long) location.getId());
                                   // The local store's lookup takes a long, so the id is cast
                                   // before the call; a null result skips the local rename.
                                   if (teamLocation != null) {
                                       teamLocation.setName(location.getName());
                                   }

                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Deletes the location on the server by id, then removes it from the select options and from
     * the team's local location list.
     */
    public static void deleteLocation(final Location location,
                                      final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                      IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               return service.deleteLocation(location.getId());
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null)
                                   listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // List.remove(Object) matches with equals, so unless Location
                                   // defines equals by id, only the very instance held in the list
                                   // is removed, and a copy with the same id would leave the
                                   // cached entry in place.
                                   CacheDataManager.getSelectOptions().getLocations().remove(location);

                                   // update local
                                   com.elrafen.mainset.model.Location teamLocation = new com.elrafen.mainset.model.Location();
                                   // The object built here has only its id set, with no name, so
                                   // removeLocationForTeam gets nothing but the id to match on.
                                   teamLocation.setId(location.getId());
                                   LocalDataManager.getInstance().removeLocationForTeam(teamLocation);

                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Creates a roster group from a name and an integer type; the type is sent as option_bits in
     * decimal text, so type 3 becomes "3". On success it appends a RosterGroup to the select
     * options and adds a matching Roster to LocalDataManager.
     */
    public static void addNewRosterGroup(final String name,
                                         final int type,
                                         final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                         IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               OptionParam param = new OptionParam();
                               param.put("name", name);
                               // The type is converted to a string before it goes into
                               // OptionParam, whereas is_free in the billing calls is put as an
                               // int.
                               param.put("option_bits", String.valueOf(type));
                               return service.addRosterGroup(param);
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null) listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // The cached group gets the server's new id plus the name and
                                   // type as passed, and is appended at the end of the rosters
                                   // list rather than in name order.
                                   RosterGroup rosterGroup = new RosterGroup();
                                   rosterGroup.setId(response.getNewId());
                                   rosterGroup.setName(name);
                                   rosterGroup.setRosterGroupType(type);
                                   CacheDataManager.getSelectOptions().getRosters().add(rosterGroup);

                                   // update local rosterGroup
                                   Roster roster = new Roster();
                                   // The local Roster uses the new group id both as its own id and
                                   // as its roster group id, which is what lets updateRoster find
                                   // it with getRosterById(roster.getId()) on the group's id.
                                   roster.setId(rosterGroup.getId());
                                   roster.setRosterGroupId(rosterGroup.getId());
                                   roster.setName(name);
                                   // The team id is read from the current team's first team at the
                                   // moment the response arrives, so CacheDataManager must already
                                   // hold a current team by then.
                                   roster.setTeamId(CacheDataManager.getCurrentTeam().getFirstTeam().getTeamId());
                                   LocalDataManager.getInstance().addRoster(roster);

                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Sends the group's name and type to the server under its id and, on success, copies both onto
     * the cached RosterGroup found by id. The local Roster is given only the new name.
     */
    public static void updateRoster(final RosterGroup roster,
                                    final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                    IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               OptionParam param = new OptionParam();
                               param.put("name", roster.getName());
                               // The type is sent in the same decimal-text form as in
                               // addNewRosterGroup, for example 2 becomes "2".
                               param.put("option_bits", String.valueOf(roster.getRosterGroupType()));
                               return service.editRosterGroup(roster.getId(), param);
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null)
                                   listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // Found by id, so the caller may pass an edited copy; a null
                                   // result skips the cache update.
                                   RosterGroup existRoster =
                                           CacheDataManager.getSelectOptions().getRosterGroupById(roster.getId());
                                   if (existRoster != null) {
                                       existRoster.setName(roster.getName());
                                       existRoster.setRosterGroupType(roster.getRosterGroupType());
                                   }
                                   // update local roster
                                   Roster localRoster =
                                           LocalDataManager.getInstance().getRosterById(roster.getId());
                                   // The group id works as the local roster id because
                                   // addNewRosterGroup gave both the same value; a null result
                                   // skips the local rename.
                                   if (localRoster != null) {
                                       localRoster.setName(roster.getName());
                                   }

                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Deletes the roster group on the server by id, then removes it from the select options and
     * asks LocalDataManager to remove the matching roster.
     */
    public static void deleteRoster(final RosterGroup roster,
                                    final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                    IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               return service.deleteRosterGroup(roster.getId());
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null)
                                   listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // As with locations, List.remove uses equals, so unless
                                   // RosterGroup compares by id, the instance passed in should be
                                   // the one held in the cache.
                                   CacheDataManager.getSelectOptions().getRosters().remove(roster);

                                   // update local
                                   Roster localRoster = new Roster();
                                   // The Roster handed to removeRoster has only its roster group
                                   // id set; its own id, name and team id stay unset.
                                   localRoster.setRosterGroupId(roster.getId());
                                   LocalDataManager.getInstance().removeRoster(localRoster);

                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Creates a billing group from a name and a free flag. Billing groups live only in the select
     * options, so unlike locations and rosters no LocalDataManager entry is made.
     */
    public static void addNewBillingGroup(final String name,
                                          final boolean isFree,
                                          final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                          IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               OptionParam param = new OptionParam();
                               param.put("name", name);
                               // The flag goes over as an integer: isFree true sends is_free 1 and
                               // false sends is_free 0.
                               param.put("is_free", isFree ? 1 : 0);
                               return service.addBillingGroup(param);
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null) listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // The new group takes the server's id and the name and flag as
                                   // passed, and is appended at the end of the cached list rather
                                   // than in name order.
                                   BillingGroup billingGroup = new BillingGroup();
                                   billingGroup.setId(response.getNewId());
                                   billingGroup.setName(name);
                                   billingGroup.setFree(isFree);
                                   CacheDataManager.getSelectOptions().getBillingGroup().add(billingGroup);

                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Sends the billing group's name and free flag under its id and, on success, copies both onto
     * the cached group found by id.
     */
    public static void updateBillingGroup(final BillingGroup billing,
                                          final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                          IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               OptionParam param = new OptionParam();
                               param.put("name", billing.getName());
                               // Encoded as in addNewBillingGroup: 1 for free, 0 otherwise.
                               param.put("is_free", billing.isFree() ? 1 : 0);
                               return service.editBillingGroup(billing.getId(), param);
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null)
                                   listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // Looked up by id so that an edited copy can be passed; when no
                                   // cached group has this id the update is skipped.
                                   BillingGroup existBilling =
                                           CacheDataManager.getSelectOptions().getBillingGroupById(billing.getId());
                                   if (existBilling != null) {
                                       existBilling.setName(billing.getName());
                                       existBilling.setFree(billing.isFree());
                                   }
                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Deletes the billing group on the server by id and, on success, removes it from the select
     * options only.
     */
    public static void deleteBillingGroup(final BillingGroup billing,
                                          final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                          IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               return service.deleteBillingGroup(billing.getId());
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null)
                                   listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // Removal relies on equals, as in deleteLocation, so pass the
                                   // cached instance unless BillingGroup compares by id.
                                   CacheDataManager.getSelectOptions().getBillingGroup().remove(billing);
                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Creates a sub-billing group from a name and a list of month strings, sent as a JSON body in
     * which each month is its own key. For example, name "Spring" with months "1" and "2" builds
     * {"name":"Spring","month_1":"on","month_2":"on"}, and months not listed are left out of the
     * body.
     */
    public static void addNewSubBillingGroup(final String name,
                                             final List<String> monthList,
                                             final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                             IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               // Unlike the OptionParam calls, this one builds a JSONObject and
                               // wraps it in JSONStringParam, since the set of month keys differs
                               // from call to call.
                               JSONObject objParam = new JSONObject();
                               try {
                                   objParam.put("name", name);
                                   // monthList must be non-null for this loop; an empty list sends
                                   // only the name. JSONObject.put replaces an existing key, so a
                                   // month listed twice ends up as a single entry.
                                   for (String month : monthList) {
                                       objParam.put("month_" + month, "on");
                                   }
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                               return service.addSubBillingGroup(new JSONStringParam(objParam));
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null) listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // The cached group takes the server's new id, the name and the
                                   // month list passed in, and is appended at the end of the list.
                                   SubBillingGroup subBillingGroup = new SubBillingGroup();
                                   subBillingGroup.setId(response.getNewId());
                                   subBillingGroup.setName(name);
                                   subBillingGroup.setMonthList(monthList);
                                   CacheDataManager.getSelectOptions().getSubBillingGroup().add(subBillingGroup);

                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Sends the group's current name and months under its id, built into the same JSON shape as
     * addNewSubBillingGroup, so a month absent from the list is absent from the body. On success
     * the cached group found by id takes the new name and months.
     */
    public static void updateSubBillingGroup(final SubBillingGroup subBilling,
                                             final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                             IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               JSONObject objParam = new JSONObject();
                               try {
                                   objParam.put("name", subBilling.getName());
                                   // getMonthList() must return a non-null list here; each entry
                                   // becomes a month_ key set to "on".
                                   for (String month : subBilling.getMonthList()) {
                                       objParam.put("month_" + month, "on");
                                   }
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                               return service.editSubBillingGroup(subBilling.getId(), new JSONStringParam(objParam));
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null)
                                   listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   SubBillingGroup existSub =
                                           CacheDataManager.getSelectOptions().getSubBillingGroupById(subBilling.getId());
                                   // Skipped when no cached group has this id; otherwise both name
                                   // and month list are copied across.
                                   if (existSub != null) {
                                       existSub.setName(subBilling.getName());
                                       existSub.setMonthList(subBilling.getMonthList());
                                   }
                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    /**
     * Deletes the sub-billing group on the server by id and, on success, removes it from the
     * select options only.
     */
    public static void deleteSubBillingGroup(final SubBillingGroup subBilling,
                                             final BaseDataManager.DataManagerListener<OptionsResponse> listener,
                                             IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, OptionsResponse>() {
                           @Override
                           public OptionsResponse operate(Void... params) throws Exception {
                               IOptionService service = ServiceFactory.get(IOptionService.class);
                               return service.deleteSubBillingGroup(subBilling.getId());
                           }

                           @Override
                           public void onPrepare() {
                               super.onPrepare();
                               if (listener != null)
                                   listener.onPrepare();
                           }

                           @Override
                           public void updateUI(OptionsResponse response) {
                               if (response.isSuccess()) {
                                   // Removal uses equals, as in the other delete methods, so the
                                   // cached instance should be passed unless SubBillingGroup
                                   // compares by id.
                                   CacheDataManager.getSelectOptions().getSubBillingGroup().remove(subBilling);
                                   if (listener != null)
                                       listener.onResponse(response);
                               } else {
                                   if (listener != null)
                                       listener.onError(response.getStatus());
                               }
                           }

                           @Override
                           public boolean handleErrorInUI(Throwable e) {
                               if (listener != null)
                                   listener.onError(e.getMessage());
                               return true;
                           }
                       },
                progressWatcher);
    }

    // locations
    private static boolean isFinishLoadedLocation = false;
    /**
     * Reports whether the latest getAllLocations got through its operate step. The flag is cleared
     * when a load starts and set once the service call returns, even when it returns null, so it
     * stays false if that call throws.
     */
    public static boolean isFinishLoadedLocation() {
        return isFinishLoadedLocation;
    }
    /**
     * Loads every location through ICommonService, sorts them by name ignoring case, and stores
     * them in the select options before the listener is told. The cache is written in operate,
     * ahead of updateUI, so it already holds the new list by the time onResponse runs. No progress
     * watcher is passed; getDescription supplies the loading text.
     */
    public static void getAllLocations(final BaseDataManager.DataManagerListener<List<Location>> listener) {
        // Cleared before the task is handed to Invoker, so any poll of isFinishLoadedLocation made
        // before operate completes reads false.
        isFinishLoadedLocation = false;
        Invoker.invoke(new Task<Void, List<Location>>() {
            @Override
            public List<Location> operate(Void... params) throws Exception {
                List<Location> rs = ServiceFactory.get(ICommonService.class).getAllLocations();
                // A null result skips sorting and caching, but it is still returned and passed to
                // the listener's onResponse.
                if (rs != null) {
                    Collections.sort(rs, new Comparator<Location>() {
                        @Override
                        public int compare(Location o1, Location o2) {
                            // Lowercasing makes the order case-insensitive: "apple" and "Banana"
                            // sort as apple, Banana, whereas plain compareTo puts Banana first
                            // because uppercase letters sort before lowercase. Every name must be
                            // non-null for this comparison.
                            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                        }
                    });
                    // Stored after sorting, so readers of the cached locations see them in name
                    // order.
                    CacheDataManager.getSelectOptions().setLocations(rs);
                }
                // Set on both the null and non-null paths, so the flag shows only that the call
                // returned, not that any data arrived.
                isFinishLoadedLocation = true;
                return rs;
            }

            @Override
            public void updateUI(List<Location> response) {
                if (listener != null)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public String getDescription() {
                // Text for the loading indicator, taken from the shared loading string resource;
                // the other three loaders return the same text.
                return UIHelper.getResourceString(R.string.loading);
            }
        }, (IProgressWatcher) null);
    }

    // roster
    private static boolean isFinishLoadedRosterGroup = false;
    /**
     * Reports whether the latest getAllRosterGroups got through its operate step; it follows the
     * same rules as isFinishLoadedLocation.
     */
    public static boolean isFinishLoadedRosterGroup() {
        return isFinishLoadedRosterGroup;
    }
    /**
     * Loads, sorts and caches roster groups the way getAllLocations handles locations, and also
     * registers a colour for each group so colour lookups work once the load has finished.
     */
    public static void getAllRosterGroups(final BaseDataManager.DataManagerListener<List<RosterGroup>> listener) {
        // Cleared before the task is handed to Invoker, so polls read false until operate
        // completes.
        isFinishLoadedRosterGroup = false;
        Invoker.invoke(new Task<Void, List<RosterGroup>>() {
            @Override
            public List<RosterGroup> operate(Void... params) throws Exception {
                List<RosterGroup> rs =  ServiceFactory.get(ICommonService.class).getAllRosterGroups();
                if (rs != null) {
                    Collections.sort(rs, new Comparator<RosterGroup>() {
                        @Override
                        public int compare(RosterGroup o1, RosterGroup o2) {
                            // Same case-insensitive name order as for locations; names must be
                            // non-null.
                            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                        }
                    });
                    CacheDataManager.getSelectOptions().setRosters(rs);
                    // Runs once for each returned group, in sorted order: each group is converted
                    // with toRoster() and its colour is registered with CacheDataManager under
                    // that Roster.
                    for (RosterGroup r : rs){
                        Roster rosterForTeam = r.toRoster();
                        CacheDataManager.registerColorData(rosterForTeam, rosterForTeam.getColor());
                    }
                }
                // Set after caching and colour registration, so a caller seeing true knows both
                // have finished; it stays false if any step above throws.
                isFinishLoadedRosterGroup = true;
                return rs;
            }

            @Override
            public void updateUI(List<RosterGroup> response) {
                if (listener != null)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Loads billing groups through ICommonService and hands the result to the listener. There is
     * no finish flag for this loader.
     */
    public static void getAllBillingGroups(final BaseDataManager.DataManagerListener<List<BillingGroup>> listener) {
        Invoker.invoke(new Task<Void, List<BillingGroup>>() {
            @Override
            public List<BillingGroup> operate(Void... params) throws Exception {
                List<BillingGroup> rs = ServiceFactory.get(ICommonService.class).getAllBillingGroups();
                // Sorting and caching run only when more than one group comes back; a null result
                // or a list of zero or one groups is still returned and passed to the listener.
                if (rs != null && rs.size() > 1) {
                    Collections.sort(rs, new Comparator<BillingGroup>() {
                        @Override
                        public int compare(BillingGroup o1, BillingGroup o2) {
                            // Case-insensitive name order, as in the other loaders; names must be
                            // non-null.
                            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                        }
                    });
                    CacheDataManager.getSelectOptions().setBillingGroup(rs);
                }
                return rs;
            }

            @Override
            public void updateUI(List<BillingGroup> response) {
                if (listener != null)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Loads sub-billing groups the way getAllBillingGroups loads billing groups, with no finish
     * flag.
     */
    public static void getAllSubBillingGroups(final BaseDataManager.DataManagerListener<List<SubBillingGroup>> listener) {
        Invoker.invoke(new Task<Void, List<SubBillingGroup>>() {
            @Override
            public List<SubBillingGroup> operate(Void... params) throws Exception {
                List<SubBillingGroup> rs = ServiceFactory.get(ICommonService.class).getAllSubBillingGroups();
                // Sorting and caching need more than one group, as in getAllBillingGroups; other
                // results still reach the listener.
                if (rs != null && rs.size() > 1) {
                    Collections.sort(rs, new Comparator<SubBillingGroup>() {
                        @Override
                        public int compare(SubBillingGroup o1, SubBillingGroup o2) {
                            // Case-insensitive name order; names must be non-null.
                            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                        }
                    });
                    CacheDataManager.getSelectOptions().setSubBillingGroup(rs);
                }
                return rs;
            }

            @Override
            public void updateUI(List<SubBillingGroup> response) {
                if (listener != null)
                    listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public String getDescription() {
                // Same loading text as the other loaders.
                return UIHelper.getResourceString(R.string.loading);
            }
        }, (IProgressWatcher) null);
    }

}
