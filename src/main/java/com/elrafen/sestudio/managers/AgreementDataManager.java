/*
 * Wraps three waiver-service calls in Invoker tasks. In each task, operate makes the service call
 * and updateUI passes the result to the optional listener. On failure, handleErrorInUI passes the
 * error's localized message to the listener, then returns the base Task's own answer. The count
 * call also keeps one static flag, hasRequiredAgreement, telling whether the logged-in account had
 * unsigned required agreements at its latest count; it is false until such a count arrives and is
 * shared by every caller in the process.
 */
package com.elrafen.sestudio.managers;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Agreement;
import com.elrafen.ondeck.entities.SignedData;
import com.elrafen.ondeck.services.IWaiverService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

public class AgreementDataManager {

	/**
	 * Read through hasRequiredAgreement(); a failed count leaves the previous value in place.
	 */
	private static boolean hasRequiredAgreement = false;

	public static void getMemberSignedAgreementDetail(final String agreementKey, final int memberId,
			final BaseDataManager.DataManagerListener<Agreement> listerner,
			IProgressWatcher watcher) {
		Invoker.invoke(new Task<Void, Agreement>() {
			@Override
			public Agreement operate(Void... parram) throws Exception {
				return ServiceFactory.get(IWaiverService.class).getMemberSignedAgreementDetail(agreementKey, memberId);
			}

			@Override
			public void updateUI(Agreement result) {
				if (listerner != null) {
					listerner.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listerner != null) {
					listerner.onError(t.getLocalizedMessage());
				}
				return super.handleErrorInUI(t);
			}
		}, watcher);
	}

	public static void updateSignedWaiver(final SignedData signedData,
			final BaseDataManager.DataManagerListener<Agreement> listerner,
			IProgressWatcher watcher) {
		Invoker.invoke(new Task<Void, Agreement>() {
			@Override
			public Agreement operate(Void... parram) throws Exception {
				return ServiceFactory.get(IWaiverService.class).updateSignedWaiver(signedData);
			}

			@Override
			public void updateUI(Agreement result) {
				if (listerner != null) {
					listerner.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listerner != null) {
					listerner.onError(t.getLocalizedMessage());
				}
				return super.handleErrorInUI(t);
			}
		}, watcher);
	}

	public static void countRequiredUnsignedAgreements(final int accountId,
			final BaseDataManager.DataManagerListener<Integer> listerner,
			IProgressWatcher watcher) {
		Invoker.invoke(new Task<Void, Integer>() {
			@Override
			public Integer operate(Void... parram) throws Exception {
				return ServiceFactory.get(IWaiverService.class).countRequiredUnsignedAgreements(accountId);
			}

			@Override
			public void updateUI(Integer result) {
				// The account is compared when the result arrives, not when the call starts, so a
				// count for another account, or one that lands after a user switch, leaves the
				// flag unchanged; for example a count of 2 for the logged-in id sets it to true
				// and 0 sets it back to false.
				if(CacheDataManager.getCurrentLoggedInAccountId() == accountId){
					hasRequiredAgreement = result > 0;
				}
				if (listerner != null) {
					listerner.onResponse(result);
				}
			}

			@Override
			public boolean handleErrorInUI(Throwable t) {
				if (listerner != null) {
					listerner.onError(t.getLocalizedMessage());
				}
				return super.handleErrorInUI(t);
			}
		}, watcher);
	}

	public static void countRequiredUnsignedAgreementsByCurrentUser(
			final BaseDataManager.DataManagerListener<Integer> listerner,
			IProgressWatcher watcher) {
		// The current id is read once, when the call is made.
		countRequiredUnsignedAgreements(CacheDataManager.getCurrentLoggedInAccountId(), listerner, watcher);
	}

	public static boolean hasRequiredAgreement(){
		return hasRequiredAgreement;
	}
}
