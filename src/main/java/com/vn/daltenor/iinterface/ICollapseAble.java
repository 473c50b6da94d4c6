package com.vn.daltenor.iinterface;

/**
 * A panel that hides while an editor has focus and shows again when the editor lets it go.
 */
public interface ICollapseAble {
	void hide();

	void show();
}
