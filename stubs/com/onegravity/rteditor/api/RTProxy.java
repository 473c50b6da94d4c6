// Stand-in for the onegravity Android-RTEditor (api.RTProxy): the activity the editor works for.
package com.onegravity.rteditor.api;

import android.app.Activity;

public interface RTProxy {
    Activity getActivity();
}
