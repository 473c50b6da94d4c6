/*
 * Routes the app to other screens and apps: in-app web pages, the device browser or any
 * ACTION_VIEW handler, a fullscreen image viewer, the system content picker and a maps app. In-app
 * pages are shown by passing a Bundle with the URL, title and icon to the hosting BaseActivity's
 * showView together with a new WebViewFragment. askGDPRConfirmation puts an action behind a
 * confirmation dialog. It stores the acceptance time in Pref under a key the caller supplies, so
 * the dialog is shown again only after that time plus a configured number of months has passed.
 */
package com.elrafen.ondeck.ui.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import com.elrafen.core.R
import com.elrafen.core.ui.activity.FullscreenImageActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.fragments.WebViewFragment
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil

import java.util.Calendar

class NavRouter {
    companion object {
        fun openUrl(context: Context, url: String?) {
            openUrl(context, url, null, 0)
        }

        /**
         * Does nothing when url is null or empty, or when the context does not resolve to a
         * BaseActivity, because the safe cast then yields null; a null title is stored as an empty
         * string.
         */
        fun openUrl(context: Context, url: String?, title: String? = null, resIcon: Int = 0){
            if(!url.isNullOrEmpty()) {
                val activity = UIHelper.scanForActivity(context) as? BaseActivity
                val bundle = Bundle()
                bundle.putString("_webView_uri_", url)
                bundle.putString("_webView_title_", title ?: "")
                bundle.putInt("_webView_icon_", resIcon)
                activity?.showView(bundle, WebViewFragment())
            }
        }

        fun openUrlByDeviceBrowser(context: Context, link: String) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link)
            context.startActivity(i)
        }

        fun openUri(context: Context, uri: Uri) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            context.startActivity(intent)
        }
        fun openFullScreenImage(context: Context, imageUri: Uri) {
            context.startActivity(FullscreenImageActivity.newInstance(context, imageUri))
        }

        /**
         * The wildcard type lets the picker accept anything and EXTRA_MIME_TYPES then narrows it
         * to the given list; CATEGORY_OPENABLE limits results to content that can be opened as a
         * stream. Nothing is launched when filePicker is null, and results arrive in the
         * launcher's own callback.
         */
        fun getContentOnDevice(mimeTypes: Array<String>, multiple: Boolean, title: String, filePicker: ActivityResultLauncher<Intent>?) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            filePicker?.launch(Intent.createChooser(intent, title))
        }

        fun askGDPRConfirmation(context: Context, message: CharSequence, navigatingOTKey: String, processRunnable: Runnable? = null, cancelRunnable: Runnable? = null) {
            val cal = Calendar.getInstance()
            // Reads the time of the last acceptance for this key, defaulting to 0 when nothing has
            // been stored.
            var lastMilis = Pref.getInstance().get(navigatingOTKey, (0).toLong())
            // Only a stored positive time moves cal, to that time plus the configured months; for
            // example, an acceptance on the 10th with a duration of 6 gives an expiry on the 10th
            // six months later.
            if (lastMilis != null && lastMilis!! > 0) {
                cal.timeInMillis = lastMilis!!
                cal.add(Calendar.MONTH, ApplicationDataManager.ONE_TRUST_NAVIGATING_OUT_CONFIRMATION_DURATION)
            }

            // Since && binds tighter than ||, the dialog shows when nothing has been stored yet or
            // when the expiry computed above is already past; otherwise the action runs at once
            // without asking.
            if (lastMilis != null && lastMilis == (0).toLong() || cal.compareTo(Calendar.getInstance()) < 0) {
                UIUtil.askAndExecute(context, UIHelper.getResourceString(R.string.usas_navigating_confirmation_title),
                    message,
                    UIHelper.getResourceString(R.string.label_proceed), UIHelper.getResourceString(R.string.label_cancel),
                    {
                        // The timestamp is saved before the action runs, so the next call within
                        // the window skips the dialog; cancelling stores nothing, so the next call
                        // asks again.
                        Pref.getInstance().set(navigatingOTKey, Calendar.getInstance().timeInMillis)
                        processRunnable?.run()
                    }, cancelRunnable)
            } else {
                processRunnable?.run()
            }
        }

        fun openMap(context: Context, address: String?) {
            // A null address becomes an empty query, and encoding stops spaces and symbols in the
            // address from breaking the geo URI.
            val gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(address ?: ""))
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")

            // Each intent is started only if resolveActivity finds a handler: the maps package
            // first, then any app for the web search URL, and a short toast only when neither
            // resolves.
            if (mapIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(mapIntent)
            } else {
                // Fallback to any app that can open the web map
                val fallbackUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(address ?: ""))
                val fallbackIntent = Intent(Intent.ACTION_VIEW, fallbackUri)
                if (fallbackIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(fallbackIntent)
                } else {
                    Toast.makeText(context, "No app available to open maps", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
