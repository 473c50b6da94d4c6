// Stand-in for the onegravity Android-RTEditor (RTToolbar): a toolbar whose buttons format the text of the editor it
// is registered with.
package com.onegravity.rteditor;

public interface RTToolbar {
    void setToolbarListener(RTManager manager);
}
