/*
 * Turns a server status code string into a named status. Any code it does not list falls back to
 * SERVER_ERROR.
 */
package com.elrafen.mainset.service.response;

public enum ResponseStatus
{
	OK, BAD_USERNAME, BAD_PASSWORD, AMBIGIOUS_TEAM, SERVER_ERROR, MAINSET_NOT_ENABLE;

	/**
	 * A null code fails every equalsIgnoreCase check and gets SERVER_ERROR. So does an unlisted
	 * code such as "-4", or one with spaces such as " 0".
	 */
	public static ResponseStatus get(String code)
	{
		if ("0".equalsIgnoreCase(code))
		{
			return OK;
		} else if ("-1".equalsIgnoreCase(code))
		{
			return BAD_USERNAME;
		} else if ("-2".equalsIgnoreCase(code))
		{
			return BAD_PASSWORD;
		} else if ("-3".equalsIgnoreCase(code))
		{
			return AMBIGIOUS_TEAM;
		} else if ("-5".equalsIgnoreCase(code))
		{
			return SERVER_ERROR;
		} else if ("-6".equalsIgnoreCase(code))
		{
			return MAINSET_NOT_ENABLE;
		}
		// default
		return SERVER_ERROR;
	}
}
