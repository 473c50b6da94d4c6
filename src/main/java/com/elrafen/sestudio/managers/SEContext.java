/*
 * Context whose resources are an SEResources built on first request from this context's assets,
 * display metrics and configuration, then reused for every later call.
 */
package com.elrafen.sestudio.managers;

import android.content.Context;
import android.content.res.Resources;

import com.elrafen.ondeck.managers.OnDeckContext;

public class SEContext extends OnDeckContext {
    public SEContext(Context context) {
        super(context);
    }
	
	private SEResources seResources;
	
	@Override
	public Resources getResources() {
		if(seResources == null)
			seResources =
					new SEResources(super.getAssets(),
							super.getResources().getDisplayMetrics(),
							super.getResources().getConfiguration()){
			};
		return seResources;
	}
}
