// Stand-in for the onegravity Android-RTEditor (api.RTMediaFactory): where pictures put into the text are stored. The app
// hides the picture buttons, so nothing is stored.
package com.onegravity.rteditor.api;

public interface RTMediaFactory {
}
