/*
 * Answers a web page's file-input request. openChooser stores the page's callback and picks an
 * intent from the first MIME type in the accept string. It launches that intent for result through
 * the lifecycle fragment found on the current activity, after registering itself as that
 * fragment's result listener. Camera intents write to a timestamped JPEG whose path is kept in
 * cameraFilePath. onActivityResult, for request code 128 only, hands the page the camera file's
 * Uri, the picked Uri or null, then clears the callback, fallbackUsed and cameraFilePath so the
 * next request starts fresh.
 */
package app.webview.upload

import app.SdkState
import app.base.LifecycleDelegate
import app.util.PermissionUtils
import core.log.Logger

import android.app.Activity
import android.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.FileProvider

import com.dalvevo.third.navergame.R

import java.io.File

class FileUploader(var context: Context?): PermissionUtils.ActivityResultListener {

    val logger = Logger.Companion.create("WebViewFileUploader")

    /**
     * Page callback for the pending request; it is invoked once with the chosen Uri or null and
     * then set to null, so the same request is not answered twice.
     */
    var uploadMsg: ((Uri?) -> Unit)? = null
    /**
     * Path the camera app is told to write into; set by createCameraIntent, read and reset to null
     * in onActivityResult.
     */
    var cameraFilePath: String? = null

    companion object {
        /**
         * Request code used by every launch here; onActivityResult ignores results carrying any
         * other code.
         */
        private const val FCR = 128
        private const val KEY_TITLE = "Select File"

        /**
         * Keyed by the first MIME type of the accept string; a type not listed here, such as
         * "image/png", yields null and takes the startFileChooser branch.
         */
        @JvmField
        val mimeActions = hashMapOf(
                "*/*" to "selectAll",
                "image/*" to "selectImage",
                "video/*" to "selectVideo",
                "audio/*" to "selectAudio")
    }

    // Set when the chooser had to be started from the activity instead of the lifecycle fragment
    var fallbackUsed = false

    /**
     * Each call overwrites cameraFilePath. From N on, the photo goes to the app's Pictures folder
     * behind a FileProvider content Uri, because file Uris handed to other apps are rejected
     * there; before N a file Uri is used.
     */
    fun createCameraIntent(): Intent {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val imagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            logger.debug("createCameraIntent start nougat")
            // For example "<app Pictures dir>/<current millis>.jpg".
            cameraFilePath = "${context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath}${File.separator}${System.currentTimeMillis()}.jpg"
            FileProvider.getUriForFile(context!!, context!!.packageName + ".navergame.provider", File(cameraFilePath))
        } else {
            logger.debug("createCameraIntent start nougat")
            var file: File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            if (!PermissionUtils.Companion.hasPermission(context, WebPermission.STORAGE)) {
                file = context!!.getExternalFilesDir(null)?.parentFile
            }
            val dir = File("${file!!.absolutePath}${File.separator}browser-photos")
            // The camera app needs the folder to exist; the mkdirs result is not checked.
            dir.mkdirs()
            cameraFilePath = "${dir.absolutePath}${File.separator}${System.currentTimeMillis()}.jpg"
            Uri.fromFile(File(cameraFilePath))
        }

        logger.debug("createCameraIntent end path=$imagePath")
        // With EXTRA_OUTPUT the camera writes the full image to this path, which is why
        // onActivityResult looks for the file before reading intent data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagePath)

        return cameraIntent
    }

    fun startFileChooser() {
        // The cast to LifecycleDelegate throws if no fragment with this tag is on the current
        // activity.
        val fragment = SdkState.currentActivity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as LifecycleDelegate
        fragment.addResultListener(this)
        startActivityWithFragment(fragment, createCameraChooserIntent())
    }

    /**
     * Unhooks itself from the fragment before checking the request code, so even a foreign result
     * ends this listener's registration.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        logger.debug("onResult start request=$requestCode resultcode=$resultCode")
        (SdkState.currentActivity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as LifecycleDelegate).resultListener = null
        if (requestCode != FCR) return
        var result: Uri? = null
        if (resultCode == Activity.RESULT_OK) {
            // After the fallback chooser, the page gets null even on RESULT_OK.
            if (fallbackUsed) {
                result = null
            } else {
                val file = cameraFilePath?.let { File(it) }
                // The file exists only if the camera actually wrote it; otherwise the picker's Uri
                // in intent.data is used.
                if (file != null && file.exists()) {
                    result = Uri.fromFile(file)
                    val connection = MediaScannerConnection.OnScanCompletedListener { path, uri -> logger.debug("onScanCompleted path=$path, uri=$uri") }

                    File(cameraFilePath).takeIf { it.exists() }?.let {
                        // The scan runs asynchronously so the photo shows in media apps; its
                        // completion is only logged.
                        MediaScannerConnection.scanFile(context!!, arrayOf(it.absolutePath), null, connection)
                    }

                } else {
                    result = intent?.data
                }
            }
        }

        // On cancel, result stays null, so the page is still answered and can open a new chooser.
        uploadMsg?.invoke(result)
        uploadMsg = null
        fallbackUsed = false
        cameraFilePath = null
    }

    fun openChooser(uploadMsg: (Uri?) -> Unit, acceptTypes: String?) {
        logger.debug("openChooser start")
        val realMimeType = if (acceptTypes == null || acceptTypes.trim { it <= ' ' }.isEmpty()) "*/*" else acceptTypes
        val preMime = realMimeType.split(";").first()

        this.uploadMsg = uploadMsg

        val strAction = mimeActions[preMime]

        if (strAction == "selectImage") {
            logger.debug("selectImage start")
            // Without camera permission, only a content picker for this MIME type is shown.
            if (!PermissionUtils.Companion.hasPermission(context, WebPermission.CAMERA)){
                val fragment = SdkState.currentActivity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as LifecycleDelegate
                fragment.addResultListener(this)
                startActivityWithFragment(fragment, createGetContentIntent(preMime))
                return
            }
            var chooserIntent = createCameraIntent()
            if ("filesystem" != "camera") {
                // The camera intent becomes an initial option and the content picker becomes the
                // chooser's main intent.
                chooserIntent = createChooserIntent(chooserIntent)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent(preMime))
            }

            val fragment = SdkState.currentActivity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as LifecycleDelegate
            fragment.addResultListener(this)
            startActivityWithFragment(fragment, chooserIntent)
        } else if (strAction == "selectVideo") {
            if (!PermissionUtils.Companion.hasPermission(context, WebPermission.CAMERA)){
                val fragment = SdkState.currentActivity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as LifecycleDelegate
                fragment.addResultListener(this)
                startActivityWithFragment(fragment, createGetContentIntent(preMime))
                return
            }

            // No EXTRA_OUTPUT and no cameraFilePath is set here, so the video Uri is read from
            // intent.data.
            var recordVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

            recordVideoIntent = if ("filesystem" != "camcorder") {
                val chooserIntent = createChooserIntent(recordVideoIntent)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent(preMime))
                chooserIntent
            } else {
                recordVideoIntent
            }

            val fragment = SdkState.currentActivity?.fragmentManager?.findFragmentByTag("LIFECYCLE_FRAGMENT_TAG") as LifecycleDelegate
            fragment.addResultListener(this)
            startActivityWithFragment(fragment, recordVideoIntent)
        } else {
            startFileChooser()
        }
    }

    fun createGetContentIntent(acceptType: String): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = acceptType
        return intent
    }

    /**
     * The given intents go in as EXTRA_INITIAL_INTENTS; callers add the main EXTRA_INTENT
     * afterwards.
     */
    fun createChooserIntent(vararg intents: Intent): Intent {
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
        chooser.putExtra(Intent.EXTRA_TITLE, KEY_TITLE)
        return chooser
    }

    fun startActivityWithFragment(fragment: Fragment?, intent: Intent) {
        logger.debug("startActivityWithFragment start")
        try {
            fragment!!.startActivityForResult(intent, FCR)
        } catch (e: ActivityNotFoundException) {
            try {
                // The flag is set before launching, so onActivityResult knows to answer null for
                // this attempt.
                fallbackUsed = true
                (context as Activity).startActivityForResult(createCameraChooserIntent(), FCR)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.common_msg_error_upload_file_failed, Toast.LENGTH_LONG).show()
                // Nothing can answer, so the page's chooser is answered here.
                uploadMsg?.invoke(null)
                // Cleared here, because no result will arrive to reset it.
                uploadMsg = null
                fallbackUsed = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createCameraChooserIntent(): Intent {
        val doc = Intent(Intent.ACTION_GET_CONTENT)
        doc.addCategory(Intent.CATEGORY_OPENABLE)
        doc.type = "*/*"
        val hasCamera = PermissionUtils.Companion.hasPermission(context, WebPermission.CAMERA)
        val optional = if (hasCamera) {
            createChooserIntent(createCameraIntent(), Intent(MediaStore.ACTION_VIDEO_CAPTURE))
        } else if (hasCamera) {
            createChooserIntent(createCameraIntent(), Intent(MediaStore.ACTION_VIDEO_CAPTURE))
        } else {
            return createGetContentIntent("*/*")
        }

        optional.putExtra(Intent.EXTRA_INTENT, doc)
        return optional
    }
}
