package com.vn.daltenor.iinterface;

/**
 * Gives the text key (section name, display text) an item is grouped or matched by.
 */
public interface ISummarizer<T> {
	String summarize(T t);
}
