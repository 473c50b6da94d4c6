/*
 * Supplies a list of models related to the implementer.
 */
package com.vn.daltenor.iinterface;

import java.util.List;

public interface IRelatedModelProvider<T> {
	List<T> getRelatedModels();
}
