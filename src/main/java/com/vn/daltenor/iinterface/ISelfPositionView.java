/*
 * View that positions itself relative to an AlertDialog popup.
 */
package com.vn.daltenor.iinterface;

import androidx.appcompat.app.AlertDialog;

public interface ISelfPositionView {
	void initializePosition(AlertDialog popup);
}
