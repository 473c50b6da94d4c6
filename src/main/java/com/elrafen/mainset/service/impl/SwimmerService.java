/*
 * Fetches one page of swimmers from ISwimmerService and reports it to the listener. operate builds
 * a SwimmerBrowseParam from amount and offset and returns the response's items; updateUI sends a
 * non-null list to onSuccess, while a null list, a timeout or an error go to onError.
 */
package com.elrafen.mainset.service.impl;

import android.content.Context;

import com.elrafen.core.R;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.service.request.SwimmerBrowseParam;
import com.elrafen.mainset.service.response.Response;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

public class SwimmerService {

	public static void listSwimmer(final int amount, final int offset, final IServiceListener listener, final Context ctx, IProgressWatcher watcher) {
		Invoker.invoke(new Task<Void, List<Swimmer>>() {
			@Override
			public String getDescription() {
				// Without a context the progress description is empty; otherwise it is the
				// localized load-data message.
				if (ctx == null) return "";
				return ctx.getResources().getString(R.string.progress_message_load_data);
			}

			@Override
			public List<Swimmer> operate(Void... params) throws Exception {
				SwimmerBrowseParam param = new SwimmerBrowseParam();
				param.setAmount(amount);
				param.setOffset(offset);
				Response<Swimmer> response = ServiceFactory.get(ISwimmerService.class).list(param);
				// A missing response yields null, which updateUI turns into SERVICE_ERROR, the
				// same outcome as a response whose items are null.
				if (response == null) {
					return null;
				}
				return response.getItems();
			}

			@Override
			public void updateUI(List<Swimmer> swimmers) {
				if (swimmers != null) {

					listener.onSuccess(swimmers);
				} else {
					listener.onError(ServiceError.SERVICE_ERROR, null);
				}
			}

			@Override
			public void handleTimeout() {
				listener.onError(ServiceError.TIME_OUT, null);
			}

			@Override
			public boolean handleErrorInUI(Throwable exception) {
				listener.onError(ServiceError.SERVICE_ERROR, exception);
				return false;
			}
		}, watcher);
	}

}
