/*
 * Lists the runtime permission groups the upload code checks. Each entry bundles Android
 * permission names, string resources explaining grant and denial, and a request code, exposed
 * through the RuntimePermission getters.
 */
package app.webview.upload

import android.Manifest

import app.util.RuntimePermission

import com.dalvevo.third.navergame.R

enum class WebPermission(
    val permissions: Array<String>,
    val grantDescriptionResId: Int,
    val denyDescriptionResId: Int,
    val requestCode: Int
) : RuntimePermission {
    /**
     * The camera group includes external-storage read as well.
     */
    CAMERA(
        permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
        grantDescriptionResId = R.string.common_permission_webview_grant_camera,
        denyDescriptionResId = R.string.common_permission_webview_deny_camera,
        requestCode = 101
    ),
    STORAGE(
        permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        grantDescriptionResId = R.string.common_permission_webview_grant_storage,
        denyDescriptionResId = R.string.common_permission_webview_deny_storage,
        requestCode = 103
    );

    /**
     * Returns the constructor values unchanged, so permission helpers can read any entry through
     * the interface.
     */
    override fun permissions(): Array<String> = permissions

    override fun grantDescriptionResId(): Int = grantDescriptionResId

    override fun denyDescriptionResId(): Int = denyDescriptionResId
    override fun requestCode(): Int = requestCode
}
