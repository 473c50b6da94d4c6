/*
 * Signals a denied permission through BaseException, passing the given message unchanged.
 */
package com.elrafen.mainset.service.exception;

import com.elrafen.mainset.remoting.exception.BaseException;

public class PermissionDeniedException extends BaseException {
	public PermissionDeniedException(String message) {
		super(message);
	}
}
