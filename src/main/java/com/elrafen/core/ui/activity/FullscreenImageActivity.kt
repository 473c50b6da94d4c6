/*
 * Shows one image full screen with zoom. Callers build the launch intent with one of the
 * newInstance overloads, each of which stores either a string extra or a Uri extra. onCreate reads
 * whichever is present, checking the string first, and hands it to GMImageLoader to draw into the
 * photo view. It then sets three zoom levels. With neither extra, the screen finishes itself.
 */
package com.elrafen.core.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.databinding.ActivityFullscreenimageBinding
import com.elrafen.gomocomponents.utils.imageloader.GMImageLoader
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FullscreenImageActivity : Hilt_FullscreenImageActivity() {
    private lateinit var binding: ActivityFullscreenimageBinding

    companion object {
        // Intent extras
        private const val EXTRA_IMAGE_RESOURCE = "image_resource"
        /**
         * The two keys are kept separate so onCreate can tell a string source from a Uri source.
         */
        private const val EXTRA_IMAGE_RESOURCE_URI = "image_resource_uri"

        /**
         * Zoom levels for the photo view, listed in rising order, with 1.0 meaning unscaled.
         */
        private const val MIN_SCALE = 1.0f
        private const val MEDIUM_SCALE = 1.5f
        private const val MAX_SCALE = 1.75f
        fun newInstance(context: Context, imageResource: String): Intent {
            val intent = Intent(context, FullscreenImageActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_RESOURCE, imageResource)
            return intent
        }

        fun newInstance(context: Context, imageUri: Uri): Intent {
            val intent = Intent(context, FullscreenImageActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_RESOURCE_URI, imageUri)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFullscreenimageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        // Load image URI from intent and pass it to the PhotoView
        val imageResource: Any? = when {
            // When both extras are set, the string wins because it is checked first.
            intent.hasExtra(EXTRA_IMAGE_RESOURCE) -> {
                intent.getStringExtra(EXTRA_IMAGE_RESOURCE)
            }
            intent.hasExtra(EXTRA_IMAGE_RESOURCE_URI) -> {
                IntentCompat.getParcelableExtra(intent, EXTRA_IMAGE_RESOURCE_URI, Uri::class.java)
            }
            else -> {
                // finish only schedules closing, so the loader below still runs, with null as its
                // source.
                finish()
                null
            }
        }

        GMImageLoader.with(this).load(imageResource).into(binding.photoView)

        binding.btnClose.setOnClickListener { finish() }
        // Set the possible zooming scales.
        binding.photoView.setScaleLevels(
            MIN_SCALE,
            MEDIUM_SCALE,
            MAX_SCALE
        )
    }

    /**
     * Up navigation from the toolbar behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
