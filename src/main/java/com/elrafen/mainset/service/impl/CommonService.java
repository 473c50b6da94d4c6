/*
 * Fills the shared available-tag list held by LocalDataManager from the remote ICommonService. The
 * Task passed to Invoker.invoke fetches the tags in operate, and its updateUI and handleErrorInUI
 * callbacks report to the optional listener.
 */
package com.elrafen.mainset.service.impl;

import android.content.Context;

import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ServiceError;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

public class CommonService {
	public static void loadAvailableTags(IServiceListener listener, Context ctx, IProgressWatcher progressWatcher) {
		// A non-empty cached list counts as already loaded, so the method returns without a
		// request and without calling the listener.
		if (LocalDataManager.getInstance().getAvailableTags().size() > 0) return;

		Invoker.invoke(new Task<Void, Void>() {
			@Override
			public Void operate(Void... voids) throws Exception {
				List<Tag> tags = ServiceFactory.get(ICommonService.class).getAvailableTags();
				// A null reply leaves the cached list as it was; otherwise clear then addAll
				// refill the list object obtained from LocalDataManager in place rather than
				// replacing it.
				if (tags != null) {
					List<Tag> availableTags = LocalDataManager.getInstance().getAvailableTags();
					availableTags.clear();
					availableTags.addAll(tags);
				}
				return null;
			}

			@Override
			public void updateUI(Void aVoid) {
				if (listener != null) {
					// aVoid is of type Void, so onSuccess always receives null.
					listener.onSuccess(aVoid);
				}
			}

			@Override
			public boolean handleErrorInUI (Throwable exception) {
				if(listener != null) {
					listener.onError(ServiceError.SERVICE_ERROR, null);
				}
				return true;
			}
		}, progressWatcher);
	}
}
