/*
 * Lets a page in the activity's web view send text messages to native code, which subclasses
 * handle in parseResponseMessage under the JavaScript name from jsObjectName. When the WebView
 * supports it, onCreate registers a web message listener limited to the backend's origin.
 * Otherwise it exposes a JsObject through addJavascriptInterface. back removes the listener before
 * leaving.
 */
package com.elrafen.core.ui.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.elrafen.mainset.remoting.ServiceFactory

abstract class ListenerWebViewActivity : WebViewActivity() {
    interface MessageListener {
        fun onReceiveMessage(message: String)
    }

    /**
     * Fallback bridge: postMessage forwards only non-empty strings and returns whether it
     * forwarded one.
     */
    class JsObject(val listener: MessageListener) {
        @JavascriptInterface
        fun postMessage(json: String?): Boolean {
            if (!TextUtils.isEmpty(json)) {
                listener.onReceiveMessage(json!!)
                return true
            }
            return false
        }
    }

    /**
     * Must return the same name on every call, since back removes the listener by this name.
     */
    abstract fun jsObjectName(): String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            val listener =
                WebViewCompat.WebMessageListener { _, message, _, _, _ ->
                    if (message.data?.isNotEmpty() == true) {
                        parseResponseMessage(message.data!!)
                    }
                }
            val allowedOrigins = HashSet<String>()
            // Only pages from the backend, whose page this screen loads, may post to the bridge.
            allowedOrigins.add(Uri.parse(ServiceFactory.URL).let { "${it.scheme}://${it.encodedAuthority}" })
            WebViewCompat.addWebMessageListener(
                binding.webViewContainer,
                jsObjectName(),
                allowedOrigins,
                listener
            )
        } else {
            // Web message listener not supported, fall back to a JavaScript interface
            val jsObj = JsObject(object : MessageListener {
                override fun onReceiveMessage(message: String) {
                    parseResponseMessage(message)
                }
            })
            binding.webViewContainer.addJavascriptInterface(jsObj, jsObjectName())
        }
    }

    abstract fun parseResponseMessage(response: String)
    override fun back() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            // Only the listener path is unregistered here; the JavaScript interface stays
            // attached.
            WebViewCompat.removeWebMessageListener(binding.webViewContainer, jsObjectName())
        }
        super.back()
    }
}
