package com.elrafen.mainset.service.request;

/**
 * The type Reset password param.
 */
public class ResetPasswordParam {
	/**
	 * The Login email.
	 */
	public String loginEmail;

	/**
	 * Instantiates a new Reset password param.
	 *
	 * @param loginEmail the login email
	 */
	public ResetPasswordParam(String loginEmail) {
		// The email is stored as given, with no validation or trimming.
		this.loginEmail = loginEmail;
	}
}
