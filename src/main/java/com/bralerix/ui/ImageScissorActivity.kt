/*
 * Lets the user crop an image passed as the intent's data Uri and returns the cropped result as a
 * Uri in the activity result. onCreate sets the viewport ratio and starts a BitmapDecodeTask on
 * the thread pool. The task reports back through ScissorCallback, which shows a non-cancelable
 * progress dialog, puts the bitmap into the crop view on success and closes the screen on failure.
 * The save button crops, writes the bitmap through FileUtils and finishes with RESULT_OK, while
 * onDestroy cancels a decode that is still running.
 */
package com.bralerix.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Toast
import ads.AnalyticsHelper
import app.prefs.FileUtils
import app.prefs.Logger
import com.lyft.android.scissors.CropBorderView
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * 圖片裁切
 */
class ImageScissorActivity : BaseActivity() {

    private var cropView: CropBorderView? = null
    /**
     * Kept so onDestroy can cancel a decode that is still running.
     */
    private var decodeTask: BitmapDecodeTask? = null

    override fun getStatusBarColor(): Int {
        return resources.getColor(android.R.color.black)
    }

    override fun getPageName(): String {
        return "ImageCrop"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val uri = intent.data
        // Finishes before the layout is inflated, because decoding needs a source Uri;
        // createIntent always sets one.
        if (uri == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_image_scissor)
        cropView = findViewById(R.id.crop_view)
        val closeButton = findViewById<View>(R.id.iv_crop_back)
        val saveButton = findViewById<View>(R.id.tv_crop_next)
        // The extra overrides the ratio only when present; otherwise the same value used as
        // getFloatExtra's fallback applies.
        if (intent.hasExtra("ViewportRatio")) {
            cropView?.setViewportRatio(intent.getFloatExtra("ViewportRatio", 1.3636364f))
        } else {
            cropView?.setViewportRatio(1.3636364f)
        }
        if (decodeTask != null) {
            decodeTask!!.cancel(true)
        }
        decodeTask = null
        val resolver = contentResolver
        // AsyncTask calls onPreExecute and onPostExecute on the main thread, so these callbacks
        // can touch views and dialogs directly.
        val callback: ScissorCallback = object : ScissorCallback {
            override fun onStarted(task: AsyncTask<*, *, *>?) {
                val progressDialog: Dialog = ProgressDialog(this@ImageScissorActivity)
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setCancelable(false)
                showLoadingDialog(progressDialog)
            }

            override fun onSuccess(task: AsyncTask<*, *, *>?, bm: Bitmap?, resultCode: Int) {
                cropView?.setImageBitmap(bm)
                dismissLoadingDialog()
            }

            // A null bitmap, from a missing descriptor or a caught error, closes the screen
            // without setting a result.
            override fun onFailed(task: AsyncTask<*, *, *>?) {
                dismissLoadingDialog()
                finish()
            }
        }
        decodeTask = BitmapDecodeTask(resolver, uri, callback)
        decodeTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

        saveButton.setOnClickListener {
            AnalyticsHelper.getInstance().logEvent("diy_photo_done", 2)
            // A null crop makes the click do nothing. A save that throws shows a toast and keeps
            // the screen open so the user can try again.
            val bitmap = cropView?.crop()
            if (bitmap != null) {
                var resultUri: Uri? = null
                try {
                    // The saved file's absolute path is parsed with no scheme, so the returned Uri
                    // holds only a path.
                    resultUri = Uri.parse(
                        FileUtils.saveBitmap(
                            applicationContext, bitmap
                        ).absolutePath
                    )
                } catch (e: Exception) {
                    Logger.logException(e)
                    Toast.makeText(it.context, R.string.error_no_sdcard_permission, Toast.LENGTH_LONG)
                        .show()
                }
                if (resultUri != null) {
                    val data = Intent()
                    data.data = resultUri
                    setResult(RESULT_OK, data)
                    supportFinishAfterTransition()
                }
            }
        }
        closeButton.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        // Once the task is cancelled, AsyncTask skips onPostExecute, so the callback can't set a
        // bitmap on, or finish, an activity that is being destroyed.
        if (decodeTask != null && !decodeTask!!.isCancelled) {
            decodeTask?.cancel(true)
        }
        super.onDestroy()
    }

    interface ScissorCallback {
        fun onStarted(task: AsyncTask<*, *, *>?)
        fun onSuccess(task: AsyncTask<*, *, *>?, bm: Bitmap?, resultCode: Int)
        fun onFailed(task: AsyncTask<*, *, *>?)
    }

    class BitmapDecodeTask(
        private val mContentResolver: ContentResolver,
        private val mUri: Uri,
        private val mCallback: ScissorCallback
    ) : AsyncTask<Void, Void, Bitmap?>() {
        /**
         * Decodes twice: first only the bounds, to read the size, then the pixels at a
         * power-of-two inSampleSize. Returns null when the resolver gives no descriptor. The
         * finally block closes the descriptor even if decoding throws.
         */
        private fun decodeBitmap(uri: Uri): Bitmap? {
            var bitmap: Bitmap? = null
            val descriptor = mContentResolver.openFileDescriptor(uri, "r")
            if (descriptor != null) {
                try {
                    val fd = descriptor.fileDescriptor
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFileDescriptor(fd, null, options)
                    options.inSampleSize = 1
                    // Grow the sample size until the longer side fits within 1920 px
                    var maxSide = options.outWidth.coerceAtLeast(options.outHeight)
                    // Worked example: a longer side of 4000 halves to 2000 and then 1000, so
                    // inSampleSize goes from 1 to 4.
                    while (maxSide > 1920) {
                        maxSide /= 2
                        options.inSampleSize *= 2
                    }
                    options.inJustDecodeBounds = false
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options)
                } finally {
                    descriptor.close()
                }
            }
            return bitmap
        }

        /**
         * Catching OutOfMemoryError as well as exceptions turns an image that is too large or
         * unreadable into a null result, which onPostExecute reports as a failure.
         */
        override fun doInBackground(vararg params: Void?): Bitmap? {
            try {
                return decodeBitmap(mUri)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPreExecute() {
            super.onPreExecute()
            mCallback.onStarted(this)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
            if (bitmap != null) {
                // The fixed -1 result code is passed on, but the callback in onCreate does not
                // read it.
                mCallback.onSuccess(this, bitmap, -1)
            } else {
                mCallback.onFailed(this)
            }
        }
    }

    companion object {
        /**
         * The Uri goes in as intent data, which onCreate needs; without it the screen finishes at
         * once.
         */
        fun createIntent(context: Context, uri: Uri): Intent {
            val intent = Intent(context, ImageScissorActivity::class.java)
            intent.data = uri
            return intent
        }
    }
}
