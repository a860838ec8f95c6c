/*
 * Asks for external storage write access before guest-style logins and reports the outcome through
 * one overridable hook. Callers start with requestPermissions(int). For the two MAC codes it
 * either asks the system or, if access is already held, calls requestPermissionsResult(true, ...)
 * at once, and every other code goes straight to that hook. When the system dialog finishes,
 * onRequestPermissionsResult re-reads the storage permission and either shows a toast or forwards
 * to the hook with false.
 */
package com.talnora.krui.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

import java.io.File;

public class BasePermissionFragment extends Fragment {

    /**
     * Not handled specially by requestPermissions, so it reaches requestPermissionsResult with
     * true and no permission check.
     */
    protected static final int EFUN_LOGIN = 10;

    protected static final int EFUN_MAC_LOGIN = 20;
    protected static final int EFUN_MAC_BINDTHIRD = 21;

    private final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }


    protected void requestPermissions(int requestCode) {

        if (EFUN_MAC_BINDTHIRD == requestCode || EFUN_MAC_LOGIN == requestCode) {
            int checkExternalStorage = 0;
            checkExternalStorage = ActivityCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
            // checkSelfPermission returns 0 when granted and -1 when denied, so the absolute value
            // is the count still needed: denied gives 1, granted gives 0.
            int requestCount = Math.abs(checkExternalStorage);

            if (requestCount != 0) {

                // Slots are filled from the end with --requestCount, so a single missing
                // permission lands at index 0 and the array holds no nulls.
                String[] permissionArray = new String[requestCount];

                //1. 요청할 권한 리스트 작성
                if (checkExternalStorage != PackageManager.PERMISSION_GRANTED)
                    permissionArray[--requestCount] = WRITE_EXTERNAL_STORAGE;

                //2. 권한 승인 요청
                // Asked through the fragment, so the result comes back to onRequestPermissionsResult below.
                requestPermissions(permissionArray, requestCode);
            } else {
                // True marks that no dialog was shown; permissions and grantResults are null here,
                // so overrides must not read them on this path.
                requestPermissionsResult(true, requestCode, null, null);
            }
        } else {

            requestPermissionsResult(true, requestCode, null, null);

        }
    }


    //Fragment or Activity에서 Override
    protected void requestPermissionsResult(boolean isRequestResult, int requestCode, String[] permissions, int[] grantResults) {
    }

    //권한 요청 콜백
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            //게스트 로그인 권한 콜백 처리
            case EFUN_MAC_LOGIN: {

                // Held at granted, so the storage check alone picks the branch: storage denied
                // shows the SD card toast, storage granted falls to the final else.
                int telephonePermission = PackageManager.PERMISSION_GRANTED;

                // The live permission state is read instead of grantResults, so the decision
                // reflects what the system holds now.
                int sdCardPermission = ActivityCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);


                //sdcard 쓰기 권한 허용 and 전화 접속 및 관리 권한 거부
                if (sdCardPermission == PackageManager.PERMISSION_GRANTED && telephonePermission == PackageManager.PERMISSION_DENIED) {
                    String permissionToast = "게스트 로그인 진행 불가. 전화 걸기 및 관리 권한에 동의하여 주세요. (설정-애플리케이션-게임-권한)";
                    // Exceptions from making or showing the toast are dropped, and no hook call
                    // follows, so the subclass hears nothing on this path.
                    try {
                        Toast.makeText(getContext(), permissionToast, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
                //sdcard 쓰기 권한 거부 and 전화 접속 및 관리 권한 허용
                else if (sdCardPermission == PackageManager.PERMISSION_DENIED && telephonePermission == PackageManager.PERMISSION_GRANTED) {
                    String permissionToast = "게스트 로그인 진행 불가. SD카드 내용 이용 권한에 동의하여 주세요. (설정-애플리케이션-게임-권한)";
                    try {
                        Toast.makeText(getContext(), permissionToast, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
                //sdcard 쓰기 권한 거부 and 전화 접속 및 관리 권한 거부
                else if (sdCardPermission == PackageManager.PERMISSION_DENIED && telephonePermission == PackageManager.PERMISSION_DENIED) {
                    String permissionToast = "게스트 로그인 진행 불가. SD카드 내용 이용 권한과 전화 걸기 및 관리 권한에 동의하여 주세요. (설정-애플리케이션-게임-권한)";
                    try {
                        Toast.makeText(getContext(), permissionToast, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
                else {
                    // False tells the hook the result came back from the system dialog, with the
                    // original arrays passed through.
                    requestPermissionsResult(false, requestCode, permissions, grantResults);
                }


                break;
            }
            case EFUN_MAC_BINDTHIRD: {
                requestPermissionsResult(false, requestCode, permissions, grantResults);
                break;
            }
            default: {
                requestPermissionsResult(false, requestCode, permissions, grantResults);
                break;
            }

        }


    }

    //맥 로그인을 위한 권한 요청 결과
    protected boolean checkMacLogin() {
        boolean result = false;
        int systemVer = android.os.Build.VERSION.SDK_INT;

        //안드로이드 6.0 이상 대응
        if (systemVer >= Build.VERSION_CODES.M) {
            try {

                // Probes write access at the external storage root: if the path is missing it is
                // created as a directory, otherwise deleted, so successive calls alternate between
                // creating and removing it.
                File file = new File(Environment.getExternalStorageDirectory(), "test.xml");
                if (!file.exists()) {
                    boolean isCreate = file.mkdirs();

                    if (isCreate)
                        result = true;
                    else result = false;

                } else {
                    boolean isDeleted = file.delete();
                    if (isDeleted)
                        result = true;
                    else result = false;

                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

        } else {
            // Before Android 6.0 no probe is made and true is returned.
            result = true;
        }

        return result;
    }


    //권한 부여 요청 토스트 메시지
    protected void toast() {
        String permissionToast = "게스트 로그인 진행 불가. SD카드 내용 이용 권한과 전화 걸기 및 관리 권한을 모두 허용하여 주세요. (설정-애플리케이션-게임-권한)";
        try {
            Toast.makeText(getContext(), permissionToast, Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }

    }


}
