/*
 * Base activity that routes permission checks through one overridable hook. requestPermissions
 * either reports success at once or asks the system. The system's answer comes back through
 * onRequestPermissionsResult into the same requestPermissionsResult hook. checkSDPermission
 * separately probes storage by writing on external storage.
 */
package com.talnora.krui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import androidx.core.app.ActivityCompat;

import java.io.File;

@SuppressLint("Override")
public class BaseActivity extends Activity {
    private final String WRITE_EXTERNAL_STORAGE ="android.permission.WRITE_EXTERNAL_STORAGE"; //读写存储卡的权限
    /** 客服 */
    protected final static int CUSTOMER_SERVICE = 60;
    /**申请权限*/
    protected void requestPermissions(int permissionCode){
        int noPermissionSize = 0;
        if (permissionCode == CUSTOMER_SERVICE) {
            // checkSelfPermission returns 0 when granted and a negative value when denied, so the
            // sum is nonzero only when the permission is missing.
            noPermissionSize += ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        }
        int permissionNum =  Math.abs(noPermissionSize);
        if(permissionNum == 0){ //有权限 直接反馈即可
            // The flag true means no dialog was shown and both arrays are null, so overrides must
            // check it before reading them.
            requestPermissionsResult(true,permissionCode,null,null);
        }else{ //构造没有权限的字段 申请 即可
            String[] permissions = new String[permissionNum];
            if(noPermissionSize != 0 ){
                // With one missing permission, permissionNum is 1 and the pre-decrement writes
                // index 0.
                permissions[--permissionNum]=WRITE_EXTERNAL_STORAGE;  //读写存储卡的权限
            }
            ActivityCompat.requestPermissions(this,permissions,permissionCode);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // False marks the arrays as coming from the system's grant response.
        requestPermissionsResult(false,requestCode,permissions,grantResults);
    }

    /**权限申请结果反馈*/
    protected void requestPermissionsResult(boolean isRequestResult, int requestCode, String[] permissions, int[] grantResults) {return;}

    /**
     *
     * 功能描述:判断安卓权限  6.0 或者以上若没有权限 返回false
     */
    protected boolean checkSDPermission(){
        boolean isHavePermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            try {
                String path = "test.xml";
                File file = new File(Environment.getExternalStorageDirectory(), path);
                if (!file.exists()) {
                    // test.xml is made as a directory when absent and deleted when present, so
                    // successive calls alternate between the two; either success counts as write
                    // access.
                    boolean isCreateSuccess = file.mkdirs();
                    if (isCreateSuccess)
                        return true;
                    return false;
                }else {
                    boolean isDleteDirSuccess = file.delete();
                    if (isDleteDirSuccess)
                        return true;
                    return false;
                }
            } catch (Exception e) {
                // After an exception the method falls through and returns false.
                e.printStackTrace();
            }
        } else {
            return true; // 默认true
        }
        return isHavePermission;
    }
}
