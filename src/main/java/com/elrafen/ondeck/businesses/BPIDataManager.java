/*
 * Caches the BPI client module data in one static field and wraps each BPI service call in an
 * Invoker task that runs the call through ServiceFactory and relays the outcome to a
 * DataManagerListener. Each task forwards onPrepare, passes the result to onResponse from
 * updateUI, and turns a thrown error into onError with the throwable's message. A null listener is
 * allowed everywhere: the call still runs, but its outcome is dropped. The cached module data is
 * set by either loader or by setClientModuleData, and isBPIEnabled reads it.
 */
package com.elrafen.ondeck.businesses;

import android.text.TextUtils;

import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.entities.BusinessPerformanceInfo;
import com.elrafen.ondeck.entities.BusinessReviewInfo;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingTarget;
import com.elrafen.ondeck.services.IBPIService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;
import java.util.Objects;

public class BPIDataManager {
    /**
     * Shared by all callers. It stays null until a loader or setClientModuleData stores a value,
     * and each later load overwrites it.
     */
    private static ClientModuleData clientModuleData;

    public static void loadClientModuleData() {
        // Throws NullPointerException at once if the module's serialized name is null. The
        // callback only caches the loaded model and reports nothing back to the caller.
        KApplicationDataManager.Companion.loadClientModuleData(
                Objects.requireNonNull(Constants.ClientModuleNames.BPI.getSerializedName()),
                model -> {
                    clientModuleData = model;
                    return null;
                });
    }

    /**
     * Listener form of the load. Unlike the single-argument overload, it passes the serialized
     * name without a null check.
     */
    public static void loadClientModuleData(final BaseDataManager.DataManagerListener<ClientModuleData> listener, IProgressWatcher progressWatcher) {
        ApplicationDataManager.loadClientModuleData(Constants.ClientModuleNames.BPI.getSerializedName(), new BaseDataManager.DataManagerListener<ClientModuleData>() {
            @Override
            public void onPrepare() {

            }

            // The model is cached before the caller's listener runs, so isBPIEnabled already
            // reflects it inside that callback.
            @Override
            public void onResponse(final ClientModuleData data) {
                clientModuleData = data;
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            // On failure the previously cached module data is left untouched.
            @Override
            public void onError(final String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        }, progressWatcher);
    }

    /**
     * Asks the service whether the BPI team is active and delivers the answer as a boxed Boolean.
     */
    public static void isBPITeamActive(final BaseDataManager.DataManagerListener<Boolean> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(final Void... params) throws Exception {
                // operate declares throws Exception, and handleErrorInUI below is where such
                // failures reach the listener.
                return ServiceFactory.get(IBPIService.class).isBPITeamActive();
            }

            @Override
            public void updateUI(final Boolean data) {
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            // Only the message text is forwarded, and Throwable.getMessage can be null for
            // exceptions built without one.
            @Override
            public boolean handleErrorInUI(final Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                // Returning true reports the error as handled by this task. Every task in this
                // class does the same.
                return true;
            }

            // Unlike the module-data loader, the service tasks forward onPrepare, so listeners can
            // show progress before the call starts.
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Overwrites the cache directly. Passing null makes isBPIEnabled return true again.
     */
    public static void setClientModuleData(ClientModuleData clientModuleData) {
        BPIDataManager.clientModuleData = clientModuleData;
    }

    // Treated as enabled until the module data has been loaded.
    public static boolean isBPIEnabled() {
        // Once data is cached, the loaded model alone decides.
        return clientModuleData == null || clientModuleData.isBPIEnabled();
    }

    public static String makePhotoAvatarUrl(final String url) {
        // TextUtils.isEmpty covers both null and "", which get the default location logo URL. A
        // blank string such as " " is not empty, so it is returned unchanged.
        return TextUtils.isEmpty(url) ? URLConfiguration.Companion.getLogoGoogleLocationDefault() : url;
    }

    public static void getAssociatedContactTargets(final int contactInfoId, final BaseDataManager.DataManagerListener<List<ServicePublishingTarget>> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaginatedList<ServicePublishingTarget>>() {
            @Override
            public PaginatedList<ServicePublishingTarget> operate(final Void... params) throws Exception {
                // The service returns a paginated wrapper for the contact's targets.
                return ServiceFactory.get(IBPIService.class).getAssociatedContactTargets(contactInfoId);
            }

            @Override
            public void updateUI(final PaginatedList<ServicePublishingTarget> data) {
                if (listener != null) {
                    // Only the page's result list is passed on; the wrapper itself is not
                    // forwarded.
                    listener.onResponse(data.getResult());
                }
            }

            @Override
            public boolean handleErrorInUI(final Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Loads the review info for one publishing target.
     */
    public static void getContactBusinessReview(final int servicePublishingTargetId, final BaseDataManager.DataManagerListener<BusinessReviewInfo> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, BusinessReviewInfo>() {
            @Override
            public BusinessReviewInfo operate(final Void... params) throws Exception {
                // Only the target id comes from the caller. The two string arguments are always
                // empty and the last argument is always 1.
                return ServiceFactory.get(IBPIService.class).getContactBusinessReview(servicePublishingTargetId, "" ,"", 1);
            }

            @Override
            public void updateUI(final BusinessReviewInfo data) {
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            @Override
            public boolean handleErrorInUI(final Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * The performance list is forwarded exactly as the service returns it, with no unwrapping or
     * filtering.
     */
    public static void getContactBusinessPerformances(final int contactInfoId, final BaseDataManager.DataManagerListener<List<BusinessPerformanceInfo>> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<BusinessPerformanceInfo>>() {
            @Override
            public List<BusinessPerformanceInfo> operate(final Void... params) throws Exception {
                return ServiceFactory.get(IBPIService.class).getContactBusinessPerformances(contactInfoId);
            }

            @Override
            public void updateUI(final List<BusinessPerformanceInfo> data) {
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            @Override
            public boolean handleErrorInUI(final Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Deletes the reply identified by reviewId and serviceType under the given publishing target.
     */
    public static void deleteBusinessReplyReview(final long publishingTargetId, final String serviceType, final String reviewId,
                                                 final BaseDataManager.DataManagerListener<Void> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(final Void... params) throws Exception {
                return ServiceFactory.get(IBPIService.class).deleteBusinessReplyReview(publishingTargetId, serviceType, reviewId);
            }

            @Override
            public void updateUI(final Void data) {
                if (listener != null) {
                    // A Void value can only be null, so onResponse receives null and signals
                    // success only.
                    listener.onResponse(data);
                }
            }

            @Override
            public boolean handleErrorInUI(final Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Posts replyText as the reply to reviewId under the target.
     */
    public static void replyBusinessReview(final long publishingTargetId, final String reviewId, final String replyText,
                                           final BaseDataManager.DataManagerListener<ServicePublishingReviewInfo.ReviewReply> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ServicePublishingReviewInfo.ReviewReply>() {
            @Override
            public ServicePublishingReviewInfo.ReviewReply operate(final Void... params) throws Exception {
                return ServiceFactory.get(IBPIService.class).replyBusinessReview(publishingTargetId, reviewId, replyText);
            }

            @Override
            public void updateUI(final ServicePublishingReviewInfo.ReviewReply data) {
                if (listener != null) {
                    // The listener receives the ReviewReply object that the service returns.
                    listener.onResponse(data);
                }
            }

            @Override
            public boolean handleErrorInUI(final Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

}
