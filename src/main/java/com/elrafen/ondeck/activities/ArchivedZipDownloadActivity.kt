/*
 * Shows a registration package passed through the intent and downloads its zip to a local cache
 * path. It also lets the user email the downloaded file. onCreate reads the package before
 * initUIControls and onStart use it. onStart saves the target path in currentLocalFilePath and
 * runs DownloadFileTask. The task's listener shows and dismisses a waiting screen and warns when
 * the resulting file is missing. sendEmail depends on that saved path and attaches the file
 * through a FileProvider URI.
 */
package com.elrafen.ondeck.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import androidx.core.content.FileProvider
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ArchivedZipDownloadScreenBinding
import com.elrafen.ondeck.asynctasks.DownloadFileTask
import com.elrafen.ondeck.entities.RegistrationPackage
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class ArchivedZipDownloadActivity : Hilt_ArchivedZipDownloadActivity() {

    private lateinit var binding: ArchivedZipDownloadScreenBinding
    private var registrationPackage: RegistrationPackage? = null
    private var currentLocalFilePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ArchivedZipDownloadScreenBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // The package is null when the extra is absent, which is why later reads use safe calls.
        registrationPackage = IntentCompat.getSerializableExtra(intent, "KEY_REGISTRATION_PACKAGE", RegistrationPackage::class.java)
        initUIControls()
    }

    override fun initUIControls() {
        super.initUIControls()

        // Shows the text after the last "/", so "a/b/pkg.zip" gives "pkg.zip". With no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        binding.txtFilePath.text = registrationPackage?.zipUrl?.let { it.substring(it.lastIndexOf("/") + 1) }

        binding.btnMessage.setOnClickListener { sendEmail() }
        binding.txtTitle.text = registrationPackage?.name
    }

    override fun onStart() {
        super.onStart()
        // The local path is derived from zipUrl while the download uses fullZipUrl. The download
        // runs again on every start.
        val cachedFilePath: String = Utils.getArchivedRegistrationPackagesFilePath(this, registrationPackage?.zipUrl)
        downloadAndOpenFile(registrationPackage?.fullZipUrl, cachedFilePath)
    }

    fun downloadAndOpenFile(url: String?, filePath: String) {
        // The path is stored before the download starts, so sendEmail checks whether the file
        // exists rather than relying on the download having finished.
        currentLocalFilePath = filePath
        downloadRegistrationFile(url, filePath)
    }

    private fun downloadRegistrationFile(url: String?, filePath: String?) {
        val downloadFileTask = DownloadFileTask(url, filePath)
        downloadFileTask.setDownloadListener(object : DownloadFileTask.DownloadListener {
            override fun onPreExecute() {
                displayWaitingScreen(UIHelper.getResourceString(R.string.message_waiting))
            }

            // Progress updates are ignored, and only the waiting screen signals activity.
            override fun onProgressUpdate(progress: Float) {
            }

            override fun onCancelled() {
                dismissWaitingScreen()
            }

            override fun onCancelled(result: String?) {
                dismissWaitingScreen()
            }

            // The result is treated as the downloaded file's path. A null or missing file triggers
            // the warning.
            override fun onPostExecute(result: String?) {
                dismissWaitingScreen()
                val file = Utils.getFileFromPath(result)
                if (file == null || !file.exists()) {
                    DialogHelper.displayWarningDialog(getInstance() as Context, "Registration File not found!")
                }
            }
        })
        downloadFileTask.execute()
    }

    private fun sendEmail() {
        // A null path becomes "", so one emptiness check covers both cases.
        val localFilePath = if (currentLocalFilePath != null) currentLocalFilePath else ""
        if (localFilePath!!.isEmpty() || !File(localFilePath).exists()) {
            DialogHelper.displayWarningDialog(getInstance() as Context, "Registration File not found!")
            return
        }

        val fileName = registrationPackage?.zipUrl?.let { it.substring(it.lastIndexOf("/") + 1) }
        val config = registrationPackage?.name

        val file = File(localFilePath)

        val email = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type asks the chooser for email-capable apps.
        email.type = "message/rfc822"
        email.putExtra(Intent.EXTRA_SUBJECT, fileName)

        val stringBuilder = SpannableStringBuilder()
        // The package name is parsed as HTML, so its markup becomes styled text in the body.
        stringBuilder.append(Html.fromHtml(config))

        email.putExtra(Intent.EXTRA_TEXT, stringBuilder)

        // The attachment is added only for a readable file. The authority must match a provider
        // declared as the application id plus ".provider".
        if (file.exists() && file.canRead()) {
            email.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this,
                    CoreAppService.BuildConfig.APPLICATION_ID + ".provider",
                    file)
            )
        }
        startActivity(Intent.createChooser(email, "Send email..."))
    }
}
