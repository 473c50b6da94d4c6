/*
 * Hosts a payment verification page in the inherited web view and turns the page's message into a
 * result for the caller. Where the WebView supports it, a web message listener limited to the
 * page's own origin is registered; otherwise a JavaScript object is exposed. Both use the name
 * paymentProcessListener. Both pass the message to parseResponseMessage, which fills mapValues,
 * and then to completeVerification, which returns mapValues with RESULT_OK and finishes. Leaving
 * through back removes the message listener first.
 */
package com.elrafen.finance.ui.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class PaymentVerificationAuthenticationActivity : Hilt_PaymentVerificationAuthenticationActivity() {

    companion object {
        const val PARAM_RESULT_MAP = "PARAM_RESULT_MAP"

        /**
         * Builds the launch intent with the page title, the page address and the cancel label as
         * primary action text; onCreate reads the address back from _webView_uri_.
         */
        fun createIntent(context: Context, title: String?, uri: String): Intent {
            val intent = Intent(context, PaymentVerificationAuthenticationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            intent.putExtra("_webView_title_", title)
            intent.putExtra("_webView_uri_", uri)
            intent.putExtra("_webView_primary_action_", UIHelper.getResourceString(com.elrafen.core.R.string.label_cancel))
            return intent
        }
    }

    /**
     * Result pairs under the keys status and errorMessage, returned to the caller as a
     * Serializable extra.
     */
    private val mapValues = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            val pageUri = Uri.parse(intent.getStringExtra("_webView_uri_").orEmpty())
            val pageOrigin = "${pageUri.scheme}://${pageUri.host}" + if (pageUri.port != -1) ":${pageUri.port}" else ""
            val webMessageListener = WebViewCompat.WebMessageListener { view, message, sourceOrigin, isMainFrame, replyProxy ->
                if (isMainFrame && !TextUtils.isEmpty(message.data)) {
                    parseResponseMessage(message.data!!)
                    completeVerification()
                }
            }
            WebViewCompat.addWebMessageListener(
                containerWebView,
                "paymentProcessListener",
                setOf(pageOrigin),
                webMessageListener
            )
        } else {
            val jsObject = JsObject(object : MessageListener {
                override fun onReceiveMessage(message: String) {
                    parseResponseMessage(message)
                    completeVerification()
                }
            })
            containerWebView.addJavascriptInterface(jsObject, "paymentProcessListener")
        }
    }

    private fun parseResponseMessage(message: String) {
        val errorMessage: String? = try {
            // opt gives null for a missing key and the cast gives null for a non-string value,
            // while malformed JSON counts as a failure with the fallback text.
            JSONObject(message).opt("errorMessage") as? String
        } catch (e: JSONException) {
            "Payment Verification failed!"
        }
        if (TextUtils.isEmpty(errorMessage)) {
            mapValues["status"] = "true"
        } else {
            mapValues["status"] = "false"
        }
        // errorMessage is always written, and an absent one stores the fallback text even when
        // status is true, so readers must check status first; for example, {} gives status true,
        // and {"errorMessage":"x"} gives status false with x.
        mapValues["errorMessage"] = errorMessage?: "Payment Verification failed!"
    }

    private fun completeVerification() {
        val intent = Intent()
        intent.putExtra(PARAM_RESULT_MAP, mapValues)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun back() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            WebViewCompat.removeWebMessageListener(containerWebView, "paymentProcessListener")
        }
        super.back()
    }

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

    interface MessageListener {
        fun onReceiveMessage(message: String)
    }

}
