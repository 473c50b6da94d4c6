/*
 * Lets a view accept a listener for attach and detach events.
 */
package com.vn.daltenor.iinterface;

public interface IAttachAwareView {
	void setAttachViewListener(IAttachViewListener listener);
}
