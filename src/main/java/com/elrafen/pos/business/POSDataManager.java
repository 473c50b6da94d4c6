/*
 * Holds a point-of-sale client's session state in static fields and runs its server calls as
 * Invoker tasks. Almost every public method wraps one or a few IPosService, payment, finance or
 * account service calls in a Task: onPrepare notifies the listener, operate makes the remote calls
 * and may update the shared state, updateUI hands the result to the listener, and handleErrorInUI
 * passes the error message to listener.onError. The cached PosSessionStatus holds the last sale
 * cart id and last store location id, so it must be loaded, by getPosSessionStatus or a cart-id-0
 * call, before those ids mean anything. Calls that change a cart mostly cache the server's cart in
 * sessionSaleCart, and an HTTP 400 from a cart call forgets the remembered cart id and posts a
 * missing-cart event. Dashboard, refund, order, store-location and invoice helpers use the same
 * task pattern with their own services.
 */
package com.elrafen.pos.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.ProcessingFeeResult;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.finance.service.IFinanceDataService;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.KApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamStoreLocations;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.CoroutineInvoker;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.model.PaymentResult;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;
import com.elrafen.payment.service.IPaymentService;
import com.elrafen.payment.service.IPaymentTerminalService;
import com.elrafen.pos.model.BasePosDataModel;
import com.elrafen.pos.model.Commons;
import com.elrafen.pos.model.DashboardGrossSale;
import com.elrafen.pos.model.DashboardLocationSaleItem;
import com.elrafen.pos.model.DashboardPaymentMethodItem;
import com.elrafen.pos.model.DashboardRecentSaleItem;
import com.elrafen.pos.model.DashboardSaleItem;
import com.elrafen.pos.model.DashboardTopSaleItem;
import com.elrafen.pos.model.EmailAddress;
import com.elrafen.pos.model.PosSessionStatus;
import com.elrafen.pos.model.ProductItem;
import com.elrafen.pos.model.RecipientEmail;
import com.elrafen.pos.model.RefundOrderSummaryInfo;
import com.elrafen.pos.model.RefundResultOrderDetail;
import com.elrafen.pos.model.RefundSaleOrderItem;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.SaleCartItem;
import com.elrafen.pos.model.SaleOrderDetail;
import com.elrafen.pos.model.TeamStoreLocation;
import com.elrafen.pos.model.dataview.DataViewSaleProductItem;
import com.elrafen.pos.model.dataview.SalesOrderDataView;
import com.elrafen.pos.service.IAccountService;
import com.elrafen.pos.service.IPosAccountService;
import com.elrafen.pos.service.IPosService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below are shared by all screens in the process and stay
 * set until clearData or one of the setters and tasks replaces them.
 */
public class POSDataManager {
    public static final String K_POS_GA_HOMEDASHBOARD = "home_screen_POS";
    /**
     * addItemToCart passes this code to listener.onError in place of a readable message when the
     * server answers with a cart other than the one the session remembers. Callers can compare the
     * error string against it to tell an expired cart from other failures.
     */
    public static final String SALE_CART_EXPIRED_CODE = "SaleCartExpired";
    /**
     * Spec ids choose which server data view DataViewManager.getDataList loads: sale items for
     * getSaleProductItemList and sale orders for getSaleOrderList.
     */
    public static final String POS_SALE_ITEMS_SPECID = "pos-sale-items";
    public static final String POS_SALE_ORDERS_SPECID = "pos-sale-orders";
    public static final String POS_ACCOUNTS_SPECID = "pos-accounts";
    /**
     * Filled by the loadClientModuleData callback or by setClientModuleData, and set back to null
     * by clearData.
     */
    private static ClientModuleData clientModuleData;
    /**
     * Cached server session, the single source of the last sale cart id and last store location
     * id. Several operate methods replace it while a task runs. While it is null, the id getters
     * return 0 and the id setters do nothing.
     */
    private static PosSessionStatus posSessionStatus;
    /**
     * The last cart the server returned to a cart call. Some calls set it to null when the server
     * returns no cart. hasItemsInSessionSaleCart and getItemCountInSessionSaleCart read it.
     */
    private static SaleCart sessionSaleCart;
    /**
     * Cache for loadTeamStoreLocations. Once it is non-null, that method answers from it without a
     * server call until clearData or setTeamStoreLocations replaces it.
     * getDefaultTeamStoreLocation also reads it.
     */
    private static TeamStoreLocations teamStoreLocation;
    /**
     * In the shown code this list is only emptied in place, by clearData.
     */
    private static List<CardInfo> previousSavedCreditCards;
    /**
     * Stores the visible-column choice as a JSON array under a key built from the team name and
     * the logged-in user, so each user of each team keeps a separate setting. For example, team
     * "A" and user "b" give the key "A$b@OnDeck_Persist_Data_PosOrderColumsSetting". A later call
     * with the same team and user overwrites the stored value.
     */
    public static void persistColumnsSettings(String [] defaultVisibleColumns) {
        String json = CommonHelper.getGson().toJson(defaultVisibleColumns);
        String keyCached = String.format("%s$%s@%s_PosOrderColumsSetting", CacheDataManager.getTeamName(),
                CacheDataManager.getCurrentLoggedInUsername(),
                "OnDeck_Persist_Data");
        PersistenceManager.putString(keyCached, json);
    }
    /**
     * Error hook shared by the cart tasks, run before their listeners see the error. It casts
     * every error to BaseException. An HTTP 400 is taken to mean the remembered cart is gone: the
     * last cart id is set to 0, so later calls with cartId 0 skip it, and the event is posted so
     * screens listening on EventBus can react. Other codes leave the state alone.
     */
    private static void onSaleCartActionError(Throwable error) {
        BaseException be = (BaseException) error;
        int httpCode = be.getHttpCode();
        if(httpCode == 400) {
            setLastSaleCartId(0);
            EventBus.getDefault().post(new MessageEvent("POS_SALE_CART_MISSING"));
        }
    }
    /**
     * Fetches the values for one product property type as a single raw string, passed on unparsed.
     * A null answer reaches the listener as the error "No results found." rather than as a
     * response.
     */
    public static void getProductPropertyValues(Commons.ProductPropertyType productPropertyType, BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public String operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPosService.class).getProductPropertyValues(productPropertyType);
            }

            @Override
            public void updateUI(String result) {
                if(result != null) {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                }else {
                    if(listener != null){
                        listener.onError("No results found.");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends the edited models for one property type. The service call's return value is not read,
     * so the listener receives true whenever the call does not throw. Failures arrive only through
     * handleErrorInUI with the exception message.
     */
    public static<T extends BasePosDataModel> void updateProductPropertyValues(Commons.ProductPropertyType productPropertyType, List<T> posDataModels, BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ServiceFactory.get(IPosService.class).updateProductPropertyValues(productPropertyType, posDataModels);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if(listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Loads the products with the given ids, priced or stocked for one store location as the
     * service decides. Whatever the service returns, null included, goes straight to onResponse.
     */
    public static void getProductItemByIds(List<Long> productItemIds, long storeLocationId, BaseDataManager.DataManagerListener<List<ProductItem>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<ProductItem>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public List<ProductItem> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPosService.class).getProductItemsByIds(productItemIds, storeLocationId);
            }

            @Override
            public void updateUI(List<ProductItem> result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Adds one item to a cart at a store location, then reloads the cart and checks it against the
     * cart id the session remembers. That check can report an expiry and still deliver the new
     * cart.
     */
    public static void addItemToCart(long cartId, SaleCartItem item, long storeLocationId, BaseDataManager.DataManagerListener<SaleCart> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SaleCart>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public SaleCart operate(Void... voids) throws Exception {
                IPosService posService =  ServiceFactory.get(IPosService.class);
                // The add call's returned cart is only used for its id; the cart is then read
                // again with getSaleCart, so listeners see the full cart as the server holds it
                // after the add. A null from the add skips the re-read and is reported as an error.
                SaleCart saleCart =  posService.addItemToCart(cartId, item, storeLocationId);
                if(saleCart !=null)
                  saleCart =  posService.getSaleCart(saleCart.getId());
                return saleCart;
            }

            @Override
            public void updateUI(SaleCart result) {
                // A missing cart is an error here, and the cached session cart is left as it was.
                if(result == null) {
                    if(listener != null){
                        listener.onError("No Sale Cart found.");
                    }
                    return;
                }
                // The new cart is cached before the id check, so getSessionSaleCart returns it
                // even when the check below reports the cart as expired.
                POSDataManager.sessionSaleCart = result;
                // Compares the server's cart id with the remembered one. Example: remembered 12,
                // server returns cart 15, so the listener gets onError(SALE_CART_EXPIRED_CODE),
                // then onResponse(cart 15), and the remembered id stays 12. With remembered 0,
                // meaning no cart yet, 15 is adopted as the last cart id and only onResponse
                // fires. When the ids match, only onResponse fires.
                if(result.getId() != getLastSaleCartId()) {
                    if (getLastSaleCartId() > 0) {
                        if(listener != null){
                            listener.onError(SALE_CART_EXPIRED_CODE);
                        }
                    }
                    else {
                        setLastSaleCartId(result.getId());
                    }
                }
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Runs first so that a 400 has already cleared the remembered cart id when the
                // listener's onError runs.
                onSaleCartActionError(error);
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Reads one cart by id. A non-null cart replaces the cached session cart and goes to
     * onResponse. Null leaves the cache as it is and reports "No Sale Cart found." as an error.
     */
    public static void getSaleCart(long cartId, BaseDataManager.DataManagerListener<SaleCart> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SaleCart>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public SaleCart operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPosService.class).getSaleCart(cartId);
            }

            @Override
            public void updateUI(SaleCart result) {
                if(result!= null) {
                    POSDataManager.sessionSaleCart = result;
                    if (listener!=null) {
                        listener.onResponse(result);
                    }
                }
                else {
                    if(listener!= null){
                        listener.onError("No Sale Cart found.");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                onSaleCartActionError(error);
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Asks the server to refresh a cart's information and return it. A cartId of 0 means "the
     * session's own cart": the session status is reloaded first so that the remembered id is
     * current. If there is still no remembered cart, the result is null without any cart call.
     */
    public static void updateInfoAndGetSaleCart(long cartId, BaseDataManager.DataManagerListener<SaleCart> listener, IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, SaleCart>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public SaleCart operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                // Example: cartId 0 with a reloaded status remembering cart 8 refreshes cart 8,
                // while any non-zero cartId is used directly and the status is not reloaded.
                if(cartId == 0) {
                    setPosSessionStatus( posService.getPosSessionStatus());
                    if(getLastSaleCartId() ==0 )
                        return null;
                    return posService.updateInfoAndGetSaleCart(getLastSaleCartId());
                }
                return posService.updateInfoAndGetSaleCart(cartId);
            }

            @Override
            public void updateUI(SaleCart result) {
                // The result is cached and passed to onResponse even when it is null, so a session
                // without a cart clears the cached cart and the listener must handle a null
                // response.
                POSDataManager.sessionSaleCart = result;
                 if(listener!=null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                onSaleCartActionError(error);
                if(listener!= null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Same task shape as getSaleCart but calls the service's getSimpleSaleCart. Here a null result
     * is not an error: it clears the cached cart and reaches onResponse as null.
     */
    public static void getSimpleSaleCart(long caltId, BaseDataManager.DataManagerListener<SaleCart> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SaleCart>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public SaleCart operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPosService.class).getSimpleSaleCart(caltId);
            }

            @Override
            public void updateUI(SaleCart result) {
                POSDataManager.sessionSaleCart = result;
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                onSaleCartActionError(error);
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }


    /**
     * Sends all quantity changes in one call. The map is passed to the service unchanged. The cart
     * id from the update's answer is then used to read the full cart, which replaces the cached
     * cart. If the update returns null, the reload is skipped and null is cached and delivered.
     */
    public static void bulkUpdateSaleCartItemQuantities(Map<Long,Long> cartItemQuantities, BaseDataManager.DataManagerListener<SaleCart> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SaleCart>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public SaleCart operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                SaleCart cart = posService.bulkUpdateSaleCartItemQuantities(cartItemQuantities);
                if(cart!=null)
                   cart = posService.getSaleCart(cart.getId());
                return cart;
            }

            @Override
            public void updateUI(SaleCart result) {
                POSDataManager.sessionSaleCart = result;
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                onSaleCartActionError(error);
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Proposes a discount amount for a cart and, if the update returns a cart, reloads it by the
     * cartId argument. Unlike the other cart updates, updateUI does not touch sessionSaleCart, so
     * the cached cart keeps its old totals until another call refreshes it.
     */
    public static void updateSaleCartDiscount(long cartId, double proposedAmount, BaseDataManager.DataManagerListener<SaleCart> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SaleCart>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public SaleCart operate(Void... voids) throws Exception {
               IPosService posService =  ServiceFactory.get(IPosService.class);
                SaleCart cart = posService.updateSaleCartDiscount(cartId, proposedAmount);
                if(cart !=null)
                    cart = posService.getSaleCart(cartId);
                return cart;
            }

            @Override
            public void updateUI(SaleCart result) {
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                onSaleCartActionError(error);
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Local reset only, with no server call: it drops the cached cart and sets the remembered cart
     * id to 0. The id reset does nothing while the session status is null.
     */
    public static void deleteSessionSaleCard() {
        sessionSaleCart = null;
        setLastSaleCartId(0);
    }
    /**
     * Deletes the session's remembered cart. With no remembered cart, which includes a missing
     * sales permission or an unloaded session, the listener gets true at once with no task, no
     * onPrepare and no server call.
     */
    public static void deleteSaleCard(BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher)
    {
        if(getLastSaleCartId() <= 0)
        {
            if (listener!= null){
                listener.onResponse(true);
            }
        }
        else
        {
            deleteSaleCart(getLastSaleCartId(), listener, progressWatcher);
        }
    }
    /**
     * Local state is cleared before the task starts, so the session forgets the cart even if the
     * server delete later fails. The listener gets true only after the server call returns without
     * an exception.
     */
    public static void deleteSaleCart(long saleCartId, BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        deleteSessionSaleCard();
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                ServiceFactory.get(IPosService.class).deleteSaleCart(saleCartId);
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                onSaleCartActionError(error);
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Loads the session status and, for users allowed to use sales, makes the cached cart match
     * the session's remembered cart. The work is done inside operate, so the listener sees the
     * status only after the cart step has finished.
     */
    public static void getPosSessionStatus(BaseDataManager.DataManagerListener<PosSessionStatus> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PosSessionStatus>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public PosSessionStatus operate(Void... voids) throws Exception {
                 IPosService posService = ServiceFactory.get(IPosService.class);
                 PosSessionStatus posSessionStatus= posService.getPosSessionStatus();
                 if(posSessionStatus != null) {
                     POSDataManager.setPosSessionStatus(posSessionStatus);
                     if (canAccessSaleCart() && getLastSaleCartId() > 0) {
                         // The cart is fetched only when nothing is cached or the cached cart's id
                         // differs from the remembered one; a matching cached cart is kept without
                         // a server call.
                         if (sessionSaleCart == null || sessionSaleCart.getId() != getLastSaleCartId()) {
                             SaleCart saleCart = posService.getSaleCart(getLastSaleCartId());
                             if (saleCart != null) {
                                 // A cart from another store location is discarded
                                 if (saleCart.getCartLocationId() != getLastStoreLocationId()) {
                                     // Example: the session is at store location 3 but cart 20
                                     // belongs to location 5, so cart 20 is deleted on the server
                                     // and the remembered id and cached cart are cleared locally.
                                     // If the delete throws, the task fails and the local state
                                     // stays as it was.
                                     posService.deleteSaleCart(saleCart.getId());
                                     deleteSessionSaleCard();
                                 }
                                 else{
                                     POSDataManager.sessionSaleCart = saleCart;
                                 }
                             }
                         }
                     }
                 }
                return posSessionStatus;
            }

            @Override
            public void updateUI(PosSessionStatus result) {
                // A null status becomes the error "No session found."; a non-null one is delivered
                // even if the cart step changed nothing.
                if(listener != null) {
                    if (result != null) {
                        listener.onResponse(result);
                    } else {
                        listener.onError("No session found.");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Pays for a cart in one task: resolve the cart id, refresh the cart on the server, then post
     * one JSON payload to the finance service. With cartId 0, the session status is reloaded and
     * its remembered cart is used. If no cart id resolves or the refresh returns no cart, no
     * payment is attempted and the result is null.
     */
    public static void processPayment(long cartId, String paymentMethod,
                                      long accountId, String guestFName, String guestLName, String guestEmail, String guestPhone,
                                      Map<String, Object> paymentInfo, BaseDataManager.DataManagerListener<NetworkResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                long saleCartId = cartId;
                IPosService posService = ServiceFactory.get(IPosService.class);
                if(cartId==0){
                    // Assigns the field directly, with the same effect as setPosSessionStatus, so
                    // the following getLastSaleCartId reads the fresh status.
                    posSessionStatus = posService.getPosSessionStatus();
                    saleCartId = getLastSaleCartId();
                }
                NetworkResponse response = null;

                if(saleCartId > 0){
                    // The refreshed cart is used only as a presence check; the payment payload
                    // carries the resolved id, not data taken from this cart.
                    SaleCart saleCart = posService.updateInfoAndGetSaleCart(saleCartId);
                    if(saleCart !=null) {
                        // A LinkedHashMap keeps insertion order, so the JSON keys come out in the
                        // order they are put below. The remoting layer's serializing Gson is used
                        // so the nested paymentInfo map is encoded the same way as other remote
                        // payloads.
                        Gson gsonPayload = RemoteInvocationHandler.createSerializingGson();
                        LinkedHashMap<String, Object> posPaymentPayload = new LinkedHashMap<>();
                        posPaymentPayload.put("saleCartId", saleCartId);
                        posPaymentPayload.put("paymentMethod", paymentMethod);
                        posPaymentPayload.put("accountId", accountId);
                        posPaymentPayload.put("guestFirstName", guestFName);
                        posPaymentPayload.put("guestLastName", guestLName);
                        posPaymentPayload.put("guestEmail", guestEmail);
                        posPaymentPayload.put("guestPhone", guestPhone);
                        posPaymentPayload.put("paymentInfo", paymentInfo);
                        String jsonPayload = gsonPayload.toJson(posPaymentPayload);
                        response = ServiceFactory.get(IFinanceDataService.class, true)
                                .processPosPayment( new JSONObject(jsonPayload));
                    }
                }
                return response;
            }

            @Override
            public void updateUI(NetworkResponse result) {
                if(listener!= null){
                    // A null response covers both "no cart id" and "cart not found", and reaches
                    // the listener as one error message.
                    if(result == null) {
                        listener.onError("Payment Failed -- Sale CartId not found");
                    }
                    else {
                        // On success, the cached cart is dropped but the remembered cart id is not
                        // reset here; a later status reload decides the next cart.
                        sessionSaleCart = null;
                        listener.onResponse(result);
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Round-trips the response through JSON with its full generic type, so the items come back as
     * DataViewSaleProductItem objects built by ApplicationDataManager's Gson. The result is a new
     * object parsed from that JSON.
     */
    public static PaginatedResponse<DataViewSaleProductItem> parseToListDataViewSaleProductItem(PaginatedResponse<DataViewSaleProductItem> result) {
        Type type = new TypeToken<PaginatedResponse<DataViewSaleProductItem>>() {
        }.getType();
        Gson gson = ApplicationDataManager.createGson();
        String json = gson.toJson(result, type);
        return gson.fromJson(json, type);
    }
    /**
     * Thin delegate: the listener and progress watcher go to DataViewManager unchanged, with the
     * sale-items spec id.
     */
    public static void getSaleProductItemList(SavedView savedView,int defaultViewPageIndex, int defaultViewItemCountPerPage, BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewSaleProductItem, ExtraResult>> listener, IProgressWatcher progressWatcher) {
        DataViewManager.getDataList(POS_SALE_ITEMS_SPECID, savedView, defaultViewPageIndex, defaultViewItemCountPerPage, listener, progressWatcher);
    }

    /**
     * Loads a page of sale orders for a saved view. It changes the caller's SavedView in place by
     * turning off case-insensitive sorting before the request, so the same view object stays
     * case-sensitive afterwards. The inner listener forwards each callback and lets a null
     * listener be passed.
     */
    public static void getSaleOrderList(SavedView savedView,int defaultViewPageIndex, int defaultViewItemCountPerPage, BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra>> listener, IProgressWatcher progressWatcher) {
        savedView.getSortedBy().setIgnoreCase(false);
        DataViewManager.getDataList(POS_SALE_ORDERS_SPECID, savedView, defaultViewPageIndex, defaultViewItemCountPerPage, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<SalesOrderDataView, ExtraResult.SummaryExtra> response) {
                if(listener != null){
                    listener.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(listener != null){
                    listener.onError(errorMessage);
                }
            }
        }, progressWatcher);
    }
   /**
    * Emails the given orders to the recipients as PDF and/or Excel attachments, as the flags
    * choose. The list is copied into an array for the service, so emails must not be null. The
    * listener gets true whenever the call does not throw.
    */
   public static void sendOrderEmail(long [] orderIds, List<RecipientEmail> emails, boolean usePDF, boolean useExcel,
                                     BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                IPosService posService =  ServiceFactory.get(IPosService.class);
                RecipientEmail[] mailRecipient = emails.toArray(new RecipientEmail[0]);
                posService.sendOrdersViaEmail(orderIds,mailRecipient,usePDF,useExcel);
                return  true;
            }

            @Override
            public void updateUI(Boolean result) {
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Captures a terminal payment by its intent id through the payment service. The result, null
     * included, goes to onResponse.
     */
    public static void captureTerminalPayment(String paymentIntentId,
                                              BaseDataManager.DataManagerListener<PaymentResult> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaymentResult>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public PaymentResult operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPaymentService.class).captureTerminalPayment(paymentIntentId);
            }

            @Override
            public void updateUI(PaymentResult result) {
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Creates a terminal payment intent for a cart, resolving cartId 0 to the session's remembered
     * cart after reloading the status, as processPayment does. Unlike processPayment, the cart is
     * not refreshed first. The guest fields and skipProcessingFee are forwarded unchanged, and an
     * unresolved cart id gives a null result, reported as an error.
     */
    public static void createTerminalPaymentIntent(long cartId, long accountId, String guestFName, String guestLName, String guestEmail,
                                              String guestPhone, boolean skipProcessingFee,
                                              BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, TerminalPaymentIntentInfo>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public TerminalPaymentIntentInfo operate(Void... voids) throws Exception {
                long saleCartId = cartId;
                if(saleCartId == 0){
                    posSessionStatus = ServiceFactory.get(IPosService.class).getPosSessionStatus();
                    saleCartId = POSDataManager.getLastSaleCartId();
                }
                TerminalPaymentIntentInfo response = null;

                if(saleCartId > 0){
                    response = ServiceFactory.get(IPaymentTerminalService.class)
                            .createTerminalPaymentIntent(saleCartId, accountId, guestFName, guestLName, guestEmail,
                                    guestPhone, skipProcessingFee);
                }
                return response;
            }

            @Override
            public void updateUI(TerminalPaymentIntentInfo result) {
                if(listener!= null){
                    if(result == null) {
                        listener.onError("Payment Failed! -- Sale Cart Id not found!");
                    }
                    else {
                        listener.onResponse(result);
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Loads order details for the given ids through the account-side service. A null list is
     * reported as "No Sale Order found." while an empty list is delivered normally.
     */
    public static void getSaleOrder(List<Long> saleOrderIds, BaseDataManager.DataManagerListener<List<SaleOrderDetail>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<SaleOrderDetail>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public List<SaleOrderDetail> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPosAccountService.class).getSaleOrdersByIds(saleOrderIds);
            }

            @Override
            public void updateUI(List<SaleOrderDetail> result) {
                if(result!= null) {
                    if (listener!=null) {
                        listener.onResponse(result);
                    }
                }
                else {
                    if(listener!= null){
                        listener.onError("No Sale Order found.");
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Asks the application data manager to load the POS client module data. The callback stores it
     * and posts "is_pos_enabled" so screens can re-check POS availability; the posted event
     * follows every load, whatever the data holds.
     */
    public static void loadClientModuleData(){
        KApplicationDataManager.Companion.loadClientModuleData(Objects.requireNonNull(Constants.ClientModuleNames.POS.getSerializedName()),
                clientModuleData -> {
                    POSDataManager.clientModuleData = clientModuleData;
                    EventBus.getDefault().post(new MessageEvent("is_pos_enabled"));
                    return null;
                }
        );
    }

    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

    public static void setClientModuleData(ClientModuleData clientModuleData) {
        POSDataManager.clientModuleData = clientModuleData;
    }

    /**
     * True when the team's features include the POS menu item.
     */
    public static boolean isPOSSettingAMA(){
        return TeamFeaturesManager.shouldHaveMenu(Constants.MENU_ITEMS.POS);
    }

    /**
     * Fills all five dashboard charts of the given item in one task and returns that same item.
     * One params map is reused: storeLocationId stays fixed while inMonth is overwritten before
     * each call with that chart's own date, passed as given without the first-of-month normalising
     * the single-chart methods apply. A chart whose response is null keeps whatever list it
     * already had.
     */
    public static void getDashboardSaleItems(DashboardSaleItem dashboardSaleItem, int locationId,
                                             BaseDataManager.DataManagerListener<DashboardSaleItem> listener,
                                             IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, DashboardSaleItem>() {
            @Override
            public DashboardSaleItem operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                Map<String, Object> params = new HashMap<>();
                    params.put("storeLocationId", locationId);

                    // Gross sale chart
                    params.put("inMonth", dashboardSaleItem.getDashboardGrossSaleDate());
                    Gson gson = ApplicationDataManager.createGson();
                    PaginatedResponse<DashboardGrossSale> grossSaleResp = posService.getDashboardGrossSales(params);
                    if(grossSaleResp != null) {
                        // getItems with the Gson and the list type turns the response's raw items
                        // into typed chart rows; the same conversion is repeated below for each
                        // chart type.
                        List<DashboardGrossSale> grossItems = grossSaleResp.getItems(gson, new TypeToken<List<DashboardGrossSale>>() {}.getType());
                        dashboardSaleItem.setDashboardGrossSaleItems(grossItems);
                    }
                    // Location sale chart
                    params.put("inMonth", dashboardSaleItem.getDashboardLocationDate());
                    PaginatedResponse<DashboardLocationSaleItem> locationSaleResp = posService.getDashboardLocationSales(params);
                    if(locationSaleResp != null) {
                        List<DashboardLocationSaleItem> locationItems = locationSaleResp.getItems(gson,
                                new TypeToken<List<DashboardLocationSaleItem>>() {}.getType());
                        dashboardSaleItem.setDashboardLocationSaleItems(locationItems);
                    }
                    // Recent sale chart
                    params.put("inMonth", dashboardSaleItem.getDashboardRecentSalesDate());
                    PaginatedResponse<DashboardRecentSaleItem> recentSaleResp = posService.getDashboardRecentSales(params);
                    if(recentSaleResp != null) {
                        List<DashboardRecentSaleItem> recentItems = recentSaleResp.getItems(gson,
                                new TypeToken<List<DashboardRecentSaleItem>>() {}.getType());
                        dashboardSaleItem.setDashboardRecentSaleItems(recentItems);
                    }
                    // Top sale chart
                    params.put("inMonth", dashboardSaleItem.getDashboardTopSalesDate());
                    PaginatedResponse<DashboardTopSaleItem> topSaleResp = posService.getDashboardTopSales(params);
                    if(topSaleResp != null) {
                        List<DashboardTopSaleItem> topItems = topSaleResp.getItems(gson,
                                new TypeToken<List<DashboardTopSaleItem>>() {}.getType());
                        dashboardSaleItem.setDashboardTopSaleItems(topItems);
                    }
                    // Payment method chart
                    params.put("inMonth", dashboardSaleItem.getDashboardPaymentMethodDate());
                    PaginatedResponse<DashboardPaymentMethodItem> paymentRsp = posService.getDashboardPaymentMethods(params);
                    if(paymentRsp != null) {
                        List<DashboardPaymentMethodItem> paymentItems = paymentRsp.getItems(gson,
                                new TypeToken<List<DashboardPaymentMethodItem>>() {}.getType());
                        dashboardSaleItem.setDashboardPaymentMethodItems(paymentItems);
                    }
                return dashboardSaleItem;
            }

            @Override
            public void updateUI(DashboardSaleItem dashboardSaleData) {
                // operate always returns the item it was given, so the error branch is reached
                // only if that item was null.
                if(dashboardSaleData != null){
                    if (listener != null){
                        listener.onResponse(dashboardSaleData);
                    }
                }else {
                    handleErrorInUI(new Throwable("Loading sales data failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Loads the gross-sale chart alone. The month is first moved to its first instant via
     * DateTimeUtil.getFirstTimeOfMonth, so any day in the month gives the same request. A null
     * response is reported as "Loading sales data failed!".
     */
    public static void getDashboardGrossSales(Date month, int locationId,
                                             BaseDataManager.DataManagerListener<List<DashboardGrossSale>> listener,
                                             IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<DashboardGrossSale>>() {
            @Override
            public List<DashboardGrossSale> operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                Map<String, Object> params = new HashMap<>();
                params.put("inMonth", DateTimeUtil.getFirstTimeOfMonth(month));
                params.put("storeLocationId", locationId);
                Gson gson = ApplicationDataManager.createGson();
                PaginatedResponse<DashboardGrossSale> grossSaleResp = posService.getDashboardGrossSales(params);
                if(grossSaleResp != null) {
                    return grossSaleResp.getItems(gson, new TypeToken<List<DashboardGrossSale>>() {}.getType());
                }
                return null;
            }

            @Override
            public void updateUI(List<DashboardGrossSale> dashboardSaleData) {
                if(dashboardSaleData != null){
                    if (listener != null){
                        listener.onResponse(dashboardSaleData);
                    }
                }else {
                    handleErrorInUI(new Throwable("Loading sales data failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Payment-method chart alone, with the same first-of-month normalising and null handling as
     * getDashboardGrossSales.
     */
    public static void getDashboardPaymentMethods(Date month, int locationId,
                                             BaseDataManager.DataManagerListener<List<DashboardPaymentMethodItem>> listener,
                                             IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<DashboardPaymentMethodItem>>() {
            @Override
            public List<DashboardPaymentMethodItem> operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                Map<String, Object> params = new HashMap<>();
                params.put("inMonth", DateTimeUtil.getFirstTimeOfMonth(month));
                params.put("storeLocationId", locationId);
                Gson gson = ApplicationDataManager.createGson();
                PaginatedResponse<DashboardPaymentMethodItem> paymentRsp = posService.getDashboardPaymentMethods(params);
                if(paymentRsp != null) {
                    List<DashboardPaymentMethodItem> paymentItems = paymentRsp.getItems(gson,
                            new TypeToken<List<DashboardPaymentMethodItem>>() {}.getType());
                    return paymentItems;
                }
                return null;
            }

            @Override
            public void updateUI(List<DashboardPaymentMethodItem> dashboardSaleData) {
                if(dashboardSaleData != null){
                    if (listener != null){
                        listener.onResponse(dashboardSaleData);
                    }
                }else {
                    handleErrorInUI(new Throwable("Loading sales data failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }
    /**
     * Top-selling items chart alone. The month is normalised as in getDashboardGrossSales, and an
     * empty list is a valid response while null is an error.
     */
    public static void getDashboardTopSaleItems(Date month, int locationId,
                                             BaseDataManager.DataManagerListener<List<DashboardTopSaleItem>> listener,
                                             IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<DashboardTopSaleItem>>() {
            @Override
            public List<DashboardTopSaleItem> operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                Map<String, Object> params = new HashMap<>();
                params.put("inMonth", DateTimeUtil.getFirstTimeOfMonth(month));
                params.put("storeLocationId", locationId);
                Gson gson = ApplicationDataManager.createGson();
                PaginatedResponse<DashboardTopSaleItem> topSaleResp = posService.getDashboardTopSales(params);
                if(topSaleResp != null) {
                    List<DashboardTopSaleItem> topSaleItems = topSaleResp.getItems(gson,
                            new TypeToken<List<DashboardTopSaleItem>>() {}.getType());
                    return topSaleItems;
                }
                return null;
            }

            @Override
            public void updateUI(List<DashboardTopSaleItem> dashboardSaleData) {
                if(dashboardSaleData != null){
                    if (listener != null){
                        listener.onResponse(dashboardSaleData);
                    }
                }else {
                    handleErrorInUI(new Throwable("Loading sales data failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }
    /**
     * Sales-by-location chart alone. locationId is sent as storeLocationId next to the normalised
     * month, as in the other single-chart loaders.
     */
    public static void getDashboardSaleByLocationItems(Date month, int locationId,
                                                BaseDataManager.DataManagerListener<List<DashboardLocationSaleItem>> listener,
                                                IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<DashboardLocationSaleItem>>() {
            @Override
            public List<DashboardLocationSaleItem> operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                Map<String, Object> params = new HashMap<>();
                params.put("inMonth", DateTimeUtil.getFirstTimeOfMonth(month));
                params.put("storeLocationId", locationId);
                Gson gson = ApplicationDataManager.createGson();
                PaginatedResponse<DashboardLocationSaleItem> locationSaleResp = posService.getDashboardLocationSales(params);
                if(locationSaleResp != null) {
                    List<DashboardLocationSaleItem> locationSalesItems = locationSaleResp.getItems(gson,
                            new TypeToken<List<DashboardLocationSaleItem>>() {}.getType());
                    return locationSalesItems;
                }
                return null;
            }

            @Override
            public void updateUI(List<DashboardLocationSaleItem> dashboardSaleData) {
                if(dashboardSaleData != null){
                    if (listener != null){
                        listener.onResponse(dashboardSaleData);
                    }
                }else {
                    handleErrorInUI(new Throwable("Loading sales data failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Asks the server for the refund summary of one order for the chosen items and refund options.
     * It takes the same three arguments as processRefundSaleOrder, so a screen can show this
     * summary before sending the same choices there. The result, null included, goes to
     * onResponse.
     */
    public static void calculateAndGetRefundSummary(long saleOrderId, RefundSaleOrderItem [] refundItems,
                                                   RefundInfo options,
                                                   BaseDataManager.DataManagerListener<RefundOrderSummaryInfo> listener,
                                                   IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, RefundOrderSummaryInfo>() {
            @Override
            public RefundOrderSummaryInfo operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                return posService.calculateAndGetRefundSaleOrderSummary(saleOrderId, refundItems, options);
            }

            @Override
            public void updateUI(RefundOrderSummaryInfo result) {
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }
    /**
     * Sends the refund of the chosen items with the given options and delivers the server's result
     * detail, null included, to onResponse.
     */
    public static void processRefundSaleOrder(long saleOrderId, RefundSaleOrderItem [] refundItems,
                                                    RefundInfo options,
                                                    BaseDataManager.DataManagerListener<RefundResultOrderDetail> listener,
                                                    IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, RefundResultOrderDetail>() {
            @Override
            public RefundResultOrderDetail operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                return posService.processRefundSaleOrder(saleOrderId, refundItems, options);
            }

            @Override
            public void updateUI(RefundResultOrderDetail result) {
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }
    /**
     * The cached status as last loaded, or null before any load and after clearData.
     */
    public static PosSessionStatus getPosSessionStatus() {
        return posSessionStatus;
    }
    public static void setPosSessionStatus(PosSessionStatus posSessionStatus) {
        POSDataManager.posSessionStatus = posSessionStatus;
    }
    /**
     * Fire-and-forget form: no listener and no progress watcher, so the outcome is not reported
     * anywhere.
     */
    public static void updateLastStoreLocation(long storeLocationId) {
        updateLastStoreLocation(storeLocationId, null, null);
    }
    /**
     * Moves the session to another store location. The order matters: the remembered cart id is
     * read before the status is reloaded, so the cart that belonged to the old location is the one
     * deleted. Reading it after the reload could return a different cart. That old cart is then
     * deleted on the server and cleared locally.
     */
    public static void updateLastStoreLocation(long storeLocationId, BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... voids) throws Exception {
                IPosService posService = ServiceFactory.get(IPosService.class);
                long currentSaleCartId = getLastSaleCartId();
                posService.updateSessionLastStoreLocation(storeLocationId);
                posSessionStatus = posService.getPosSessionStatus();
                // With no remembered cart, or without the sales permission, the id is 0 and only
                // the location update and status reload happen.
                if(currentSaleCartId > 0){
                    posService.deleteSaleCart(currentSaleCartId);
                    deleteSessionSaleCard();
                }
                return true;
            }

            @Override
            public void updateUI(Boolean result) {
                if(listener!= null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }
    /**
     * Defaults: at most 20 results and no excluded ids.
     */
    public static void searchTeamAccountsByTerm(String term, BaseDataManager.DataManagerListener<List<EmailAddress>> listener,
                                                IProgressWatcher progressWatcher) {
        searchTeamAccountsByTerm(term, 20, new HashSet<>(), listener, progressWatcher);
    }
    /**
     * Searches team accounts by a text term, capped at maxEmailAddress results and skipping the
     * ids in excludedEmailIds. Only the items of the paged answer are passed to the listener.
     */
    public static void searchTeamAccountsByTerm(String term, int maxEmailAddress,
                                                Set<Long> excludedEmailIds,
                                                BaseDataManager.DataManagerListener<List<EmailAddress>> listener,
                                                IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaginatedResponse<EmailAddress>>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public PaginatedResponse<EmailAddress> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IAccountService.class).searchTeamAccountsByTerm(term, maxEmailAddress, excludedEmailIds);
            }

            @Override
            public void updateUI(PaginatedResponse<EmailAddress> result) {
                if(listener!= null){
                    listener.onResponse(result.getItems());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * The status stores a boxed id, so a missing status or a null id both become 0, which callers
     * treat as "no location".
     */
    public static long getLastStoreLocationId() {
        if(POSDataManager.posSessionStatus != null && POSDataManager.posSessionStatus.getLastStoreLocationId() != null) {
            return POSDataManager.posSessionStatus.getLastStoreLocationId();
        }
        return 0;
    }
    /**
     * Returns 0 both when no cart is remembered and when the user lacks the
     * "pos_Allow_Access_Sales" permission. Every cart path that resolves cartId 0 therefore
     * behaves as if a user without that permission had no cart.
     */
    public static long getLastSaleCartId() {
        if(canAccessSaleCart() && POSDataManager.posSessionStatus != null && POSDataManager.posSessionStatus.getLastSaleCartId() != null) {
            return POSDataManager.posSessionStatus.getLastSaleCartId();
        }
        return 0;
    }
    /**
     * Changes only the in-memory status; the server is not told. Does nothing while the status is
     * null.
     */
    public static void setLastStoreLocationId(long lastStoreLocationId) {
     if(POSDataManager.posSessionStatus!= null)
         POSDataManager.posSessionStatus.setLastStoreLocationId(lastStoreLocationId);
    }
    /**
     * Same in-memory-only rule as setLastStoreLocationId. Setting 0 is how this class forgets the
     * cart.
     */
    public static void setLastSaleCartId(long lastSaleCartId) {
         if(POSDataManager.posSessionStatus!= null)
            POSDataManager.posSessionStatus.setLastSaleCartId(lastSaleCartId);
    }
    public static boolean hasItemsInSessionSaleCart(){
        return getItemCountInSessionSaleCart() > 0;
    }
    /**
     * Returns the cached cart's total item quantity, or 0 when no cart is cached.
     */
    public static int getItemCountInSessionSaleCart(){
        if(POSDataManager.sessionSaleCart != null){
           return POSDataManager.sessionSaleCart.getTotalItemQuantity();
        }
        return 0;
    }
    public static SaleCart getSessionSaleCart() {
        return sessionSaleCart;
    }

    /**
     * Unlike deleteSessionSaleCard, this keeps the remembered cart id, so the next status-based
     * load can fetch the same cart again.
     */
    public static void clearSessionSaleCart() {
        POSDataManager.sessionSaleCart = null;
    }

    /**
     * Resets the cached module data, session, store-location caches and cart, which suits
     * switching user or team. The saved-card list is emptied in place, not set to null, so any
     * holder of that list sees it empty. storesAlreadySetup keeps its value.
     */
    public static void clearData() {
        clientModuleData = null;
        posSessionStatus = null;
        teamStoreLocation = null;
        sessionSaleCart = null;
        storeLocations=null;
        if(previousSavedCreditCards!= null)
        {
            previousSavedCreditCards.clear();
        }
    }
    /**
     * Starts as true and changes only through setStoresAlreadySetup.
     */
    private static boolean storesAlreadySetup = true;

    public static void setStoresAlreadySetup(boolean storesAlreadySetup) {
        POSDataManager.storesAlreadySetup = storesAlreadySetup;
    }

    /**
     * Always true.
     */
    public static boolean shouldSupportInvoice() {
        return true;
    }
    /**
     * Picks locations in the order of selectedIds: for each selected id, every location with that
     * id is added. Example: locations with ids 1, 2 and 3 and selectedIds [3, 1] give [location 3,
     * location 1]. An id with no match is skipped, a repeated id adds its location twice, and an
     * empty or null selectedIds gives an empty list.
     */
    public static List<TeamStoreLocation> getSelectedTeamStoreLocations(
            List<TeamStoreLocation> teamStoreLocations, List<Integer> selectedIds ){
        List<TeamStoreLocation> selectedTeamStoreLocations = new ArrayList<>();
        if(!CollectionUtils.isEmpty(selectedIds)){
            for(int i=0; i < selectedIds.size(); i++){
                for(int j=0; j < teamStoreLocations.size(); j++){
                    if(teamStoreLocations.get(j).getId() == selectedIds.get(i).intValue()){
                        selectedTeamStoreLocations.add(teamStoreLocations.get(j));
                    }
                }
            }
        }
        return  selectedTeamStoreLocations;
    }
    /**
     * A list kept separately from the teamStoreLocation cache, set by setStoreLocations and
     * cleared by clearData.
     */
    private static List<TeamStoreLocation> storeLocations;

    /**
     * Returns the team's store locations, from the cache when it is set. On a cache hit the
     * listener gets onResponse directly, with no onPrepare and no task. Otherwise the locations
     * are loaded and the result, even null, is cached before the listener is called.
     */
    public static void loadTeamStoreLocations(BaseDataManager.DataManagerListener<TeamStoreLocations> listener,
                                              IProgressWatcher progressWatcher) {
        if(POSDataManager.teamStoreLocation != null) {
            if(listener != null){
                listener.onResponse(POSDataManager.teamStoreLocation);
            }
            return;
        }

        Invoker.invoke(new Task<Void, TeamStoreLocations>() {
            @Override
            public void onPrepare() {
                if(listener != null){
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(TeamStoreLocations result){
                // Caches before notifying, so a listener that calls getDefaultTeamStoreLocation
                // already sees the new data. A null result leaves the cache empty, and the next
                // call loads again.
                POSDataManager.setTeamStoreLocations(result);
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public TeamStoreLocations operate(Void... voids) throws Exception {
                return ServiceFactory.get(IAMAService.class).getTeamStoreLocations();
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * The store the team lists first among the cached team store locations; an empty location
     * (no name) when none are loaded.
     */
    public static TeamStoreLocation getDefaultTeamStoreLocation() {
        if (teamStoreLocation != null && !teamStoreLocation.getResult().isEmpty()) {
            return teamStoreLocation.getResult().get(0);
        }
        return new TeamStoreLocation();
    }

    /**
     * A multi-select filter over the team's store locations: one option per location, valued by
     * its id. The values are the locations whose ids are selected; with no selection, the default
     * store location.
     */
    public static com.elrafen.dataviews.models.Filter makeLocationFilter(TeamStoreLocations locations, List<Integer> selectedIds) {
        com.elrafen.dataviews.models.Filter locationFilter = new com.elrafen.dataviews.models.Filter("pos-location-access");
        // A null locations argument gives a filter with no options and no values.
        List<TeamStoreLocation> allLocations = locations != null ? locations.getResult() : new ArrayList<>();
        List<PossibleFilterValue> possibleValues = new ArrayList<>();
        for (TeamStoreLocation location : allLocations) {
            PossibleFilterValue possibleValue = new PossibleFilterValue();
            possibleValue.setDisplayName(location.getName());
            possibleValue.setEnabled(true);
            possibleValue.setRequired(false);
            // Each option's value is the location id as text, for example id 7 becomes "7". The
            // selected values built below use the same form, so they line up with the options.
            possibleValue.setValue(new EntryValue(String.valueOf(location.getId())));
            possibleValues.add(possibleValue);
        }
        com.elrafen.dataviews.configs.Filter definition = new com.elrafen.dataviews.configs.Filter();
        definition.setPossibleOptions(possibleValues.toArray(new PossibleFilterValue[0]));
        locationFilter.setDefinition(definition);

        List<TeamStoreLocation> selected = getSelectedTeamStoreLocations(allLocations, selectedIds);
        // Example: selectedIds [9] with no location 9 gives an empty selection, so the first
        // listed location is used instead. When there are no locations at all, the values stay
        // empty.
        if (selected.isEmpty() && !allLocations.isEmpty()) {
            selected.add(allLocations.get(0));
        }
        List<FilterValue> values = new ArrayList<>();
        for (TeamStoreLocation location : selected) {
            values.add(new FilterValue(location.getName(), String.valueOf(location.getId())));
        }
        locationFilter.setValues(values.toArray(new FilterValue[0]));
        return locationFilter;
    }

    public static List<TeamStoreLocation> getStoreLocations(){
        return storeLocations;
    }

    public static void setStoreLocations(List<TeamStoreLocation> storeLocs){
         storeLocations = storeLocs;
    }

    /**
     * Asks the server for the processing fee of paying a cart with the given method for an
     * account. The service takes accountId before saleCartId, the reverse of this method's
     * parameters. A null result is reported as an error.
     */
    public static void calculateSaleCartProcessingFee(long saleCartId, long accountId, String paymentMethod,
                                                  BaseDataManager.DataManagerListener<ProcessingFeeResult> listener,
                                                  IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ProcessingFeeResult>() {
            @Override
            public ProcessingFeeResult operate(Void... voids) throws Exception {
                return ServiceFactory.get(IPosService.class)
                        .calculateSaleCartProcessingFee(accountId, saleCartId, paymentMethod);
            }

            @Override
            public void updateUI(ProcessingFeeResult result) {
                if(result != null){
                    if (listener != null){
                        listener.onResponse(result);
                    }
                }else {
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if(listener!= null){
                    listener.onPrepare();
                }
            }

        }, progressWatcher);
    }

    /**
     * Checks the sales-access permission, which gates every read of the remembered cart id.
     */
    public static boolean canAccessSaleCart() {
        return PermissionHelper.Companion.isAllow("pos_Allow_Access_Sales");
    }
    /**
     * Replaces the cache read by loadTeamStoreLocations and getDefaultTeamStoreLocation; passing
     * null makes the next load go to the server.
     */
    public static void setTeamStoreLocations(TeamStoreLocations teamStoreLocation){
        POSDataManager.teamStoreLocation = teamStoreLocation;

    }
    /**
     * Reads the label from the finance module's client data, so that data must already be loaded.
     */
    public static String getElectronicProcessingFeeLabel(){
        return FinanceDataManager.getClientModuleData().getElectronicProcessingFeeLabel();
    }

    public static boolean isCreditCardPaymentEnabled(){
        return FinanceDataManager.isCreditCardPaymentEnabled();
    }

    /**
     * Sets an invoice's due date, sent as an ISO date string. On success the handler gets (true,
     * null) whatever Boolean the service returned. On failure it gets (false, message). It uses
     * the current BaseActivity's default progress watcher rather than one passed in.
     */
    public static void updateInvoiceDueDate(long saleOrderId, Date dueDate, ISimpleDataListener<Boolean> completionhandler) {
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public Boolean operate(Void... voids) throws Exception {
                String dueDateString = DateFormatUtils.Companion.dateToStringISO(dueDate);
                return ServiceFactory.get(IPosService.class)
                        .updateSaleOrderInvoiceDueDate(saleOrderId, dueDateString);
            }

            @Override
            public void updateUI(Boolean result) {
                if (completionhandler != null) {
                    completionhandler.onDidLoad(true, null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (completionhandler != null) {
                    completionhandler.onDidLoad(false, error.getMessage());
                }
                return false;
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }

    /**
     * Fetches the server's default invoice due date through CoroutineInvoker. The handler gets
     * (date, null) on success or (null, message) on failure.
     */
    public static void getDefaultInvoiceDueDate(ISimpleDataListener<Date> completionhandler) {
        CoroutineInvoker.Companion.invoke(() -> ServiceFactory.get(IPosService.class)
                        .getDefaultInvoiceDueDate(),
                result -> {
                    if (completionhandler != null) {
                        completionhandler.onDidLoad(result, null);
                    }
                    return null;
                },
                message -> {
                    if (completionhandler != null) {
                        completionhandler.onDidLoad(null, message);
                    }
                    return null;
                }, null);
    }

    /**
     * One callback for both outcomes: a result with a null message, or a message with the result
     * null or, in updateInvoiceDueDate, false.
     */
    public interface ISimpleDataListener<T> {
       void onDidLoad(T result, String errorMessage);
    }
}
