/*
 * Overrides the base activity's context-wrapping hook so that it returns the incoming context
 * wrapped in an SEContext.
 */
package com.elrafen.sestudio;

import android.content.Context;

import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.sestudio.managers.SEContext;

public class SESActivity extends BaseActivity {

	@Override
	protected Context wrapContext(Context newBase) {
		return new SEContext(newBase);
	}
}
