/*
 * Most methods here wrap one workout or swim set service call in an anonymous Task handed to
 * Invoker.invoke. In each, operate does the service work, updateUI passes a non-null result to
 * listener.onSuccess and reports null as an error, handleTimeout reports TIME_OUT, and
 * handleErrorInUI forwards the throwable to the listener. The synchronous updateWorkout(Workout)
 * is the shared core: it first stores any exercise sets that have no id yet, then saves the
 * workout, and both the async updateWorkout and saveAndShareWorkout run it inside a task.
 * getCloneDraft turns an existing set into an unsaved copy for the fillDetailAndClone methods.
 * notifyWorkoutChange posts the ids of changed workouts on the EventBus.
 */
package com.elrafen.mainset.service.impl;

import android.content.Context;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ISwimSetService;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.exception.SharingQuotaExceededException;
import com.elrafen.mainset.service.request.WorkoutSendParam;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.IExerciseSet;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers that run workout and swim set service calls as background tasks.
 */
public class BaseSetService {

    /**
     * Builds an unsaved copy of a set and returns null for null input. The declared return type is
     * BaseSet, so callers cast the result back to Workout or SwimSet.
     */
    public static <T extends BaseSet> BaseSet getCloneDraft(T baseSet){
        if(baseSet ==null){ return null; }

        // SerializationUtils.clone makes a deep copy through Java serialization, so the copy
        // shares no nested objects with the original and later edits to it leave the source
        // untouched.
        T cloneBaseSet = SerializationUtils.clone(baseSet);
        // Id -1 marks the copy as not yet stored, the same value updateWorkout and updateSwimSet
        // send for new sets. The name goes through CommonUtil.serializationName, and the use count
        // restarts at 1.
        cloneBaseSet.setId(-1);
        cloneBaseSet.setName(CommonUtil.serializationName(baseSet.getName()));
        cloneBaseSet.setUseCounts(1);

        return  cloneBaseSet;
    }

    /**
     * Runs synchronously, so callers wrap it in a Task. Throws NullPointerException for a null
     * workout and RuntimeException when a swim set save returns null. Returns the workout the
     * service's update returns, which callers should use in place of the argument.
     */
    public static Workout updateWorkout(Workout workout) throws Exception {
        if (workout == null) {
            throw new NullPointerException("Workout is null");
        }

        List<? extends IExerciseSet> exerciseSets = workout.getExerciseSet();
        if (CollectionUtils.isNotEmpty(exerciseSets)) {
            ISwimSetService setService = ServiceFactory.get(ISwimSetService.class);
            for (IExerciseSet exerciseSet : exerciseSets) {
                // An id below 1, such as 0 or -1, means the set has no stored record. It is saved
                // first and the returned id is written back onto the same object, so the workout
                // saved afterwards refers to stored sets. Sets with id 1 or more are not sent
                // here. The cast requires every unsaved exercise set to be a SwimSet; any other
                // type throws ClassCastException.
                if (exerciseSet.getId() < 1) {
                    SwimSet setResult = setService.update(-1l, (SwimSet) exerciseSet);
                    if (setResult == null) {
                        throw new RuntimeException("Cannot create swim set");
                    }
                    exerciseSet.setId(setResult.getId());
                }
            }
        }

        workout.getExerciseSetIds();

        IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
        // The service's returned workout replaces the local reference, and that is what the caller
        // receives.
        workout = service.update(workout.getId(), workout);
        return workout;
    }

    /**
     * Loads the editable form of a workout for the schedule of the related practice and hands it
     * to the listener. If either argument is null it returns without invoking anything or calling
     * the listener. It uses the progress watcher of CoreAppService's current activity, so an
     * activity must be current when this is called.
     */
    public static void getEditWorkoutFromSever(final Practice relatePractice, final Workout workout,
                                               final IServiceListener listener) {
        if (relatePractice == null || workout == null)
            return;

        BaseActivity activity = CoreAppService.getInstance().getCurrentActivity();
        Invoker.invoke(new Task<Void, Workout>(){

            @Override
            public Workout operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                Workout workoutRet = service.getEditWorkout(workout.getId(), relatePractice.getScheduleId());
                return workoutRet;
            }

            @Override
            public void updateUI(Workout result) {
                // A null result is reported by calling handleErrorInUI with a throwable holding
                // the cannot_reach_to_server_host text. The listener therefore gets SERVICE_ERROR
                // through the same path as a thrown error.
                if (result != null && listener != null) {
                    listener.onSuccess(result);
                } else if (listener != null) {
                    handleErrorInUI(new Throwable(UIHelper.getResourceString(R.string.cannot_reach_to_server_host)));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(ServiceError.SERVICE_ERROR, error);
                }
                // Unlike the other tasks in this class, this one calls the base Task handling and
                // returns its value rather than returning false.
                return super.handleErrorInUI(error);
            }

        }, activity.getDefaultProgressWatcher());
    }

    /**
     * Runs the synchronous updateWorkout inside a task. Every callback uses the listener without a
     * null check, so the listener must be non-null.
     */
    public static  void updateWorkout(final Workout workout, final IServiceListener listener, final  Context context, final IProgressWatcher watcher){
        LogUtil.d("WORKOUT Update workout directly..." + workout);
        Invoker.invoke(new Task<Void, Workout>() {
            @Override
            public String getDescription() {
                // A null context only blanks the progress description. The tasks below that take a
                // context follow the same pattern.
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public Workout operate(Void... params) throws Exception {
                return updateWorkout(workout);
            }

            @Override
            public void updateUI(Workout resultValue) {
                if (resultValue != null) {
                    listener.onSuccess(resultValue);
                }else{
                    // A null save result is reported as SERVICE_ERROR with no throwable.
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }
            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        },watcher);
    }


    /**
     * Saves the workout, then shares it when the saved copy passes
     * checkSharableWithExtraCondition(true). When isPrompt is true, a failure also shows a warning
     * dialog, and context must then be non-null because the dialog text is read from it. The
     * listener is used without null checks.
     */
    public static  void saveAndShareWorkout(final Workout workout, final IServiceListener listener, final  Context context, final IProgressWatcher watcher, final boolean isPrompt){
        Invoker.invoke(new Task<Void, Workout>() {
            // Holds the phase operate is in (SAVE, then SHARE) so that every failure callback can
            // report where it stopped. It is null until operate sets it.
            ServiceError error;
            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_load_data);
            }

            @Override
            public Workout operate(Void... params) throws Exception {
                long workoutIdReturn = -1;
                error = ServiceError.SAVE;
                Workout resultValue = updateWorkout(workout);
                // A null save result maps to -1. That skips sharing and returns null, so updateUI
                // reports the SAVE phase.
                workoutIdReturn = (resultValue == null ? -1 : resultValue.getId());
                if(workoutIdReturn !=-1 && resultValue.checkSharableWithExtraCondition(true)) {
                    error = ServiceError.SHARE;
                    IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                    List<Workout> sharedWorkouts = service.share(String.valueOf(workoutIdReturn));
                    // The shared copy is returned only when the service gives back exactly one
                    // workout equal to the saved one. With any other list, such as an empty one or
                    // two entries, the saved workout is returned and the listener still receives
                    // onSuccess.
                    if (sharedWorkouts != null && sharedWorkouts.size() == 1 && resultValue.equals(sharedWorkouts.get(0))) {
                        return sharedWorkouts.get(0);
                    }
                }
                return resultValue;
            }

            @Override
            public void updateUI(Workout resultValue) {
                if (resultValue != null) {
                    listener.onSuccess(resultValue);
                }else{ listener.onError(error,null); }
            }

            @Override
            public void handleTimeout() {
                listener.onError(error,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // The parameter named error shadows the phase field, so this.error is the phase
                // and error is the throwable. The listener is told before any dialog is shown.
                listener.onError(this.error,error);
                if(!isPrompt){ return false; }
                String errorMsg;
                // A quota exception shows its own localized text. Other errors pick a message by
                // phase and fall back to the generic processing message when the phase is neither
                // SAVE nor SHARE.
                if(error instanceof SharingQuotaExceededException){
                    errorMsg = error.getMessage();
                }else if(ServiceError.SAVE.equals(this.error)) {
                    errorMsg = context.getResources().getString(R.string.dialog_message_baseSet_failed_save);
                }else if(ServiceError.SHARE.equals(this.error)){
                    errorMsg = context.getResources().getString(R.string.dialog_message_baseSet_failed_share);
                }else{
                    errorMsg = context.getResources().getString(R.string.dialog_message_data_processingError);
                }
                GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_warning), errorMsg, null);
                return false;
            }
        }, watcher);
    }

    /**
     * Deletes workouts in one call by sending their ids as a comma-joined string, for example {3,
     * 7, 12} becomes "3,7,12". On success the listener receives the original ids array, not a
     * service result. The listener must be non-null.
     */
    public static void deleteWorkout( final Long[] ids, final IServiceListener listener, final Context context, final IProgressWatcher watcher){
        final String idList = StringUtils.join(ids, ',');
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_delete);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                service.delete(idList);
                // Success is assumed once delete returns without throwing, because the service's
                // result is not read.
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(ids);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Saves each workout under its current id in list order. An exception stops the loop at that
     * item. getCloneDraft is not applied here, so the items must already be prepared as copies.
     * The listener gets Boolean true.
     */
    public static void cloneWorkout(final List<Workout> items, final IServiceListener listener, final Context context, final IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                for(Workout item: items){
                    service.update(item.getId(),item);
                }
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(resultValue);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * For each workout, this first ensures its exercise sets are loaded, then saves a
     * getCloneDraft copy. The workouts in the caller's list are not modified, because the draft is
     * a serialized copy and the reassignment below only changes the loop variable.
     */
    public static void fillDetailAndCloneWorkout(final List<Workout> items, final IServiceListener listener, final  Context context, final IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                for(Workout item: items){
                    if(CollectionUtils.isEmpty(item.getExerciseSet())){
                        // A workout with no exercise sets in memory is reloaded with its details
                        // so that the copy carries its sets.
                        item = service.getDetail(item.getId());
                    }
                    Workout cloneDraft = (Workout)getCloneDraft(item);
                    // The draft's id is -1 at this point, so the update is sent with -1 rather
                    // than the original workout's id.
                    service.update(cloneDraft.getId(), cloneDraft);
                }
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(resultValue);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Shares all the given workouts in one call by comma-joined ids, and the listener receives the
     * list the service returns. No context is needed because the description comes from UIHelper.
     */
    public static void shareWorkout( final Long[] ids, final IServiceListener listener, final IProgressWatcher watcher){
        final String idList = StringUtils.join(ids, ',');
        Invoker.invoke(new Task<Void, List<Workout>>() {

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.progress_message_baseSet_share);
            }

            @Override
            public List<Workout> operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                List<Workout> workouts = service.share(idList);
                return workouts;
            }

            @Override
            public void updateUI(List<Workout> resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(resultValue);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Unshares one workout by sending its id as a string. On success the listener receives the
     * same id.
     */
    public static void unshareWorkout(final long id, final IServiceListener listener, final IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.progress_message_baseSet_unshare);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                service.unshare(String.valueOf(id));
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(id);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Calls the service once per id in array order and collects only the non-null results. The
     * resulting list can therefore be shorter than ids, and an empty ids array gives an empty
     * list, which still counts as success.
     */
    public static void addToMyWorkout( final long[] ids,final IServiceListener listener, final  Context context,final IProgressWatcher watcher){
        Invoker.invoke(new Task<Void,List<Workout>>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public List<Workout> operate(Void... params) throws Exception {
                List<Workout> workouts = new ArrayList<>();
                for(long id: ids){
                    IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                    Workout resultValue = service.addToMyWorkout(id);
                    if (resultValue != null) {
                        workouts.add(resultValue);
                    }
                }
                return workouts;
            }

            @Override
            public void updateUI(List<Workout> resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(resultValue);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Hides a single workout. Every callback in this task checks for a null listener, so it may be
     * called without one. On success it passes the id back.
     */
    public static void hideWorkout( final long id, final IServiceListener listener, final  Context context, final IProgressWatcher watcher){

        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                service.hide(id);
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(listener ==null){    return ; }
                if(resultValue !=null){
                    listener.onSuccess(id);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                if(listener ==null){    return ; }
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener ==null){    return false; }
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Sends a workout described by the given WorkoutSendParam. The listener may be null, and on
     * success it receives the same param object.
     */
    public static void sendWorkout( final WorkoutSendParam param, final IServiceListener listener, final Context context,final IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_send);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                IWorkoutService service = ServiceFactory.get(IWorkoutService.class);
                service.send(param);
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(listener ==null){    return ; }
                if(resultValue !=null){
                    listener.onSuccess(param);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                if(listener ==null){    return ; }
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener ==null){    return false; }
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Hides swim sets in one call by comma-joined ids through ISwimSetService. The listener may be
     * null, and on success it receives the ids array.
     */
    public static  void hideSwimSet(final Long[] ids, final IServiceListener listener, final  Context context, final IProgressWatcher watcher){
        final String idList = StringUtils.join(ids, ',');
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                ISwimSetService service = ServiceFactory.get(ISwimSetService.class);
                service.hide(idList);
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(listener ==null){    return ; }
                if(resultValue !=null){
                    listener.onSuccess(ids);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                if(listener ==null){    return ; }
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener ==null){    return false; }
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Deletes swim sets in one call by comma-joined ids. Unlike hideSwimSet, these callbacks do
     * not check the listener, so it must be non-null.
     */
    public static  void  deleteSwimSet(final Long[] ids, final IServiceListener listener, final Context context, final IProgressWatcher watcher){
        final String idList = StringUtils.join(ids, ',');
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_delete);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                ISwimSetService service = ServiceFactory.get(ISwimSetService.class);
                service.delete(idList);
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(ids);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Saves one swim set and passes the set returned by the service to the listener, which must be
     * non-null.
     */
    public static void  updateSwimSet(final SwimSet swimSet,final  IServiceListener listener, final  Context context, final IProgressWatcher watcher){

        Invoker.invoke(new Task<Void,SwimSet>() {
            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_save);
            }

            @Override
            public SwimSet operate(Void... params) throws Exception {
                long id = swimSet.getId();
                // A negative id such as -5 is sent as -1. An id of 0 or any positive id is sent
                // unchanged. The swim set's own id field is not changed.
                if(id <0){ id = -1; }
                return ServiceFactory.get(ISwimSetService.class).update(id, swimSet);
            }

            @Override
            public void updateUI(SwimSet result) {
                if(result !=null){
                    listener.onSuccess(result);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Works like cloneWorkout but for swim sets: each item is saved under its own id in order,
     * with no draft copy made.
     */
    public static void cloneSwimSet( final List<SwimSet> items, final IServiceListener listener, final Context context, final IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                ISwimSetService service = ServiceFactory.get(ISwimSetService.class);
                for(SwimSet item: items){
                    service.update(item.getId(),item);
                }
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(resultValue);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Works like fillDetailAndCloneWorkout for swim sets. The detail is reloaded when getSwims is
     * empty, and then a getCloneDraft copy is saved with id -1.
     */
    public static void fillDetailAndCloneSwimSet(final List<SwimSet> items, final IServiceListener listener, final Context context, final IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public String getDescription() {
                if(context == null){
                    return "";
                }
                return context.getResources().getString(R.string.progress_message_baseSet_clone);
            }

            @Override
            public Boolean operate(Void... params) throws Exception {
                ISwimSetService service = ServiceFactory.get(ISwimSetService.class);
                for(SwimSet item: items){
                    if(CollectionUtils.isEmpty(item.getSwims())){
                        item = service.getDetail(item.getId());
                    }
                    SwimSet cloneDraft = (SwimSet) getCloneDraft(item);
                    service.update(cloneDraft.getId(),cloneDraft);
                }
                return true;
            }

            @Override
            public void updateUI(Boolean resultValue) {
                if(resultValue !=null){
                    listener.onSuccess(resultValue);
                }else{
                    listener.onError(ServiceError.SERVICE_ERROR,null);
                }
            }

            @Override
            public void handleTimeout() {
                listener.onError(ServiceError.TIME_OUT,null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                listener.onError(ServiceError.SERVICE_ERROR,error);
                return false;
            }
        }, watcher);
    }

    /**
     * Does nothing for a null or empty list. Otherwise it posts a workouts_changed MessageEvent on
     * the default EventBus whose extra data is a Long array of ids. It runs directly on the
     * calling thread, not in a Task.
     */
    public static void notifyWorkoutChange(List<Workout> workoutList) {
        if (workoutList == null || workoutList.size() == 0) {
            return;
        }

        List<Long> ids = Collections.transfer(workoutList, new Collections.IObjectTransformer<Workout, Long>() {

            @Override
            public Long transfer(Workout workout) {
                // A null entry becomes -1, so the array keeps one entry per list element. For
                // example, a workout whose getLongId is 5 followed by null gives {5, -1}.
                return workout == null ? -1l : workout.getLongId();
            }
        });
        MessageEvent event = new MessageEvent("workouts_changed");
        event.setExtraData(ids.toArray(new Long[]{}));
        EventBus.getDefault().post(event);
    }
}
