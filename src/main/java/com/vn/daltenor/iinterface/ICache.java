/*
 * Cache keyed by strings, with put, get, removal, key listing and entry creation.
 */
package com.vn.daltenor.iinterface;

import java.util.List;

public interface ICache<T>  {
	void put(String key, T value);
	T get(String key);	
	void resetCache();
	void removeCache(String key);
	List<String> getKeySet();
	T createNew(String key);
}
