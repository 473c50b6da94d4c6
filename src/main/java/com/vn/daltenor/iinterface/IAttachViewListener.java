/*
 * Listener told when a view is attached to or detached from a window.
 */
package com.vn.daltenor.iinterface;

import android.view.View;

public interface IAttachViewListener {

	void onAttachedToWindow(View view);

	void onDetachedFromWindow(View view);

}
