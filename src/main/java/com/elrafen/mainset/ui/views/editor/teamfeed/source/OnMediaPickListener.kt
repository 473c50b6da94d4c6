/*
 * Callback interface that receives picked media URIs, or null.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source

import android.net.Uri

interface OnMediaPickListener {
    fun onMediaPicked(uris: List<Uri>?)
}
