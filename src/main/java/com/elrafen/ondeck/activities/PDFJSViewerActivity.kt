/*
 * Shows a registration package PDF inside a WebView through an HTML viewer page bundled in the
 * assets, downloading the PDF first when no local copy exists. onCreate reads the package from the
 * intent and wires the controls, and onStart works out the local archive path and calls
 * downloadAndOpenFile. displayPDFContent writes a copy of the asset page into app storage with the
 * file location filled in, then loads it. JavaScript alert messages are treated as page reports of
 * the form current/total and drive the pager. The last displayed path is kept so the email action
 * can attach that same file.
 */
package com.elrafen.ondeck.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.PdfjsViewerScreenBinding
import com.elrafen.ondeck.asynctasks.DownloadFileTask
import com.elrafen.ondeck.entities.RegistrationPackage
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Method

class PDFJSViewerActivity: BaseActivity() {
    private lateinit var binding: PdfjsViewerScreenBinding
    /**
     * Null when the intent carries no package extra, so every use below goes through safe calls.
     */
    private var registrationPackage: RegistrationPackage? = null
    /**
     * Set only by displayPDFContent; sendEmailImpl uses it to find the file to attach.
     */
    private var currentLocalFilePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        binding = PdfjsViewerScreenBinding.inflate(inflater, null, false)
        setContentView(binding.root)
        initToolBar()

        // Read before initUIControls, because the title text there comes from this package.
        registrationPackage = IntentCompat.getSerializableExtra(
            intent,
            "KEY_REGISTRATION_PACKAGE",
            RegistrationPackage::class.java
        )
        initUIControls()
    }

    override fun initUIControls() {
        super.initUIControls()
        val webView = binding.webView
        // created only for its effect on the web view; the instance is not kept
        object : UIHelper.CustomWebViewClient(webView, true, false) {
            override fun supportZoom(): Boolean {
                return true
            }
        }
        // Parses the alert text as current/total: "3/10" shows both buttons, "1/10" hides
        // Previous, and "1/1" hides both. A message without a slash or with non-numeric parts
        // throws here.
        binding.webView.webChromeClient = MyWebChromeClient { message ->
            binding.txtPager.text = "Page: $message"
            val pages = message.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
            val currentPage = pages[0].toInt()
            val numOfPages = pages[1].toInt()
            binding.btnPrevPage.visibility = if (currentPage > 1) View.VISIBLE else View.INVISIBLE
            binding.btnNextPage.visibility =
                if (currentPage < numOfPages) View.VISIBLE else View.INVISIBLE
        }

        binding.txtTitle.text = registrationPackage?.name
        binding.btnNextPage.setOnClickListener{
            // Calls a function expected in the loaded viewer page; the resulting page change comes
            // back through the alert callback above.
            binding.webView.loadUrl("javascript:onNextPage()")
        }
        binding.btnPrevPage.setOnClickListener {
            binding.webView.loadUrl("javascript:onPrevPage()")
        }
        binding.btnMessage.setOnClickListener { sendEmail() }
    }

    override fun onStart() {
        super.onStart()
        // show registration package name
        invalidateToolbarSingleFragment(registrationPackage?.name)
        // onStart runs every time the activity becomes visible, so the file is shown again, or the
        // download retried, on each return.
        val registrationPackageUrl = registrationPackage?.fullPdfUrl
        val filePath = Utils.getArchivedRegistrationPackagesFilePath(
            this, registrationPackage?.pdfUrl
        )
        downloadAndOpenFile(registrationPackageUrl, filePath)
    }

    /**
     * Returning true and confirming the JsResult stops the WebView from showing its own alert
     * dialog and lets the page script carry on.
     */
    class MyWebChromeClient(private val callback: (String) -> Unit) : WebChromeClient() {
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String,
            result: JsResult
        ): Boolean {
            callback(message)
            result.confirm()
            return true
        }
    }

    private fun displayPDFContent(filePath: String) {
        currentLocalFilePath = filePath
        val pdfUri = Uri.parse(filePath)

        try {
            val inputStream = assets.open("pdfviewer/index.html")
            var data = getStringFromInputStream(inputStream)
            // The placeholder in the asset page is replaced with the PDF location; when it is
            // absent, no file is written and the load below uses whatever index.html is already in
            // filesDir.
            if (data.contains("THE_FILE")) {
                data = data.replace("THE_FILE", pdfUri.toString(), false)
                val outputStream = openFileOutput("index.html", MODE_PRIVATE)
                outputStream.write(data.toByteArray())
                outputStream.flush()
                outputStream.close()
            }
        } catch (e: IOException) {
            // An I/O failure is only logged, and the page is still loaded below.
            e.printStackTrace()
        }
        // filesDir is the directory openFileOutput wrote index.html into.
        val viewUrl = "file://$filesDir/index.html"
        binding.webView.loadUrl(viewUrl)
    }

    fun downloadAndOpenFile(url: String?, filePath: String) {
        // Any existing file counts as a usable copy; its age or completeness is not checked.
        if (File(filePath).exists()) {
            displayPDFContent(filePath)
            return
        }
        downloadRegistrationFile(url, filePath)
    }

    private fun downloadRegistrationFile(fileUrl: String?, localFilePath: String) {
        val downloadFileTask = DownloadFileTask(fileUrl, localFilePath)
        // The waiting screen goes up in onPreExecute and is dismissed in the success callback and
        // both cancel callbacks. Progress updates are ignored.
        downloadFileTask.setDownloadListener(object : DownloadFileTask.DownloadListener {
            override fun onProgressUpdate(progress: Float) {}
            override fun onPreExecute() {
                displayWaitingScreen(
                    UIHelper.getResourceString(baseContext, com.elrafen.core.R.string.message_waiting)
                )
            }

            override fun onPostExecute(filePath: String) {
                dismissWaitingScreen()
                // Checks the path reported by the task rather than localFilePath.
                val file = Utils.getFileFromPath(filePath)
                if (file != null && file.exists()) {
                    displayPDFContent(filePath)
                } else {
                    DialogHelper.displayWarningDialog(
                        BaseActivity.getInstance() as Context?,
                        "Registration File not found!"
                    )
                }
            }

            override fun onCancelled(message: String) {
                dismissWaitingScreen()
            }

            override fun onCancelled() {
                dismissWaitingScreen()
            }
        })
        downloadFileTask.execute()
    }

    private fun sendEmailImpl() {
        val file = Utils.getFileFromPath(currentLocalFilePath) ?: return
        val pdfUrl = registrationPackage?.pdfUrl
        // Subject is the part of pdfUrl after its last slash: "docs/a/form.pdf" gives index 6,
        // substring from 7, "form.pdf". With no slash, -1 + 1 = 0 keeps the whole string.
        val emailSubject =
            registrationPackage?.pdfUrl?.substring((pdfUrl?.lastIndexOf("/") ?: 0) + 1)
        val emailBody = registrationPackage?.name
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "message/rfc822"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        val spannableStringBuilder = SpannableStringBuilder()
        // The package name is parsed as HTML, so markup in it becomes styled text in the body.
        spannableStringBuilder.append(Html.fromHtml(emailBody))
        sendIntent.putExtra(Intent.EXTRA_TEXT, spannableStringBuilder)

        // When the file cannot be read, the chooser still opens, but with no attachment.
        if (file.exists() && file.canRead()) {
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws.
            val uri = FileProvider.getUriForFile(
                this,
                CoreAppService.BuildConfig.APPLICATION_ID + ".provider",
                file
            )
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(sendIntent, "Send email..."))
    }

    private fun sendEmail() {
        try {
            // The StrictMode method is looked up by reflection. Any exception, including a missing
            // method, is logged, and the email is not sent because sendEmailImpl sits inside the
            // same try.
            val method: Method = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
            method.invoke(null)
            sendEmailImpl()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * Joins lines without separators, so line breaks are dropped. On an IOException it returns
         * whatever was read so far. Closing the reader also closes the given stream.
         */
        private fun getStringFromInputStream(inputStream: InputStream): String {
            var br: BufferedReader? = null
            val sb = StringBuilder()
            var line: String?
            try {
                br = BufferedReader(InputStreamReader(inputStream))
                while ((br.readLine().also { line = it }) != null) {
                    sb.append(line)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (br != null) {
                    try {
                        br.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return sb.toString()
        }
    }
}
