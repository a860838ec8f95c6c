// Stand-in for the Facebook login wrapper: login fails unless a test's own call gives it an account.
package com.facebook.efun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class EfunFacebookProxy {
    private static String accountId;
    private static String accountBusinessId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface EfunFbLoginCallBack {
        void onSuccess(User user);

        void onError(String error);

        void onCancel();
    }

    public interface EfunFbBusinessIdCallBack {
        void onSuccess(String businessId);

        void onError();
    }

    public static class User {
        private final String userId;

        User(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public EfunFacebookProxy(Context context) {
    }

    /** The Facebook account that logs in (user id, business id); null for none. */
    public static void setAccount(String userId, String businessId) {
        accountId = userId;
        accountBusinessId = businessId;
    }

    public void fbLogin(Activity activity, final EfunFbLoginCallBack callBack) {
        final String id = accountId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id == null) {
                    callBack.onError("not signed in");
                } else {
                    callBack.onSuccess(new User(id));
                }
            }
        });
    }

    public void requestBusinessId(Activity activity, final EfunFbBusinessIdCallBack callBack) {
        final String businessId = accountBusinessId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (businessId == null) {
                    callBack.onError();
                } else {
                    callBack.onSuccess(businessId);
                }
            }
        });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }
}
