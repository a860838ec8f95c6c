/*
 * Turns game data reports into EfunSDK calls on the UI thread, chosen by report type. A server
 * role report becomes a role login and also caches the role values in public fields; role creation
 * and level-up become tracking events named "createdRole" and "upgradeRole" and cache nothing. All
 * three read the same ParamsContainer keys and take the user id from ZenvovoCustomManagerImpl, so
 * they send whatever user id that manager holds at the time of the report.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.IZenvovoDataManager;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;

/**
 * ZenvovoSdk实现数据上报接口
 */
public class ZenvovoDataManagerImpl implements IZenvovoDataManager {
    private static ZenvovoDataManagerImpl instance = null;
    private String TAG = getClass().getSimpleName();

    /**
     * 角色id
     */
    public String roleId = "";
    /**
     * These fields, with roleId and uid, start empty and change only in startGameEvent, so they
     * hold the role from the latest server role report.
     */
    public String role_name = "";
    public String roleLevel = "";
    public String serverno = "";
    public String serverName = "";
    public String role_vip_level = "";

    public String uid = "";

    public static ZenvovoDataManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoDataManagerImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoDataManagerImpl();
                }
            }
        }
        return instance;
    }


    /**
     * Role login reads the keys role_name, serverno, role_id, role_level and server_name. It
     * caches them and sends them with the user id from ZenvovoCustomManagerImpl.
     */
    private void startGameEvent(Activity ctx, ParamsContainer paramsContainer) {
        role_name = paramsContainer.getString("role_name");
        serverno = paramsContainer.getString("serverno");
        roleId = paramsContainer.getString("role_id");
        roleLevel = paramsContainer.getString("role_level");
        serverName = paramsContainer.getString("server_name");
        // Read through getUserId here, while the two tracking events read the userId field
        // directly.
        uid = ZenvovoCustomManagerImpl.getInstance().getUserId();
        EfunRoleEntity roleEntity = new EfunRoleEntity(uid, serverno, serverName, roleId, role_name, roleLevel);
        // The user id is logged at error level on every role login.
        Log.e(TAG, "userid :" + uid);
        EfunSDK.getInstance().efunRoleLogin(ctx, roleEntity);
    }

    /**
     * Sends an "upgradeRole" tracking event with the user id from ZenvovoCustomManagerImpl, like
     * startGameEvent.
     */
    private void roleLevelup(Activity ctx, ParamsContainer paramsContainer) {
        // These locals shadow the cached fields of the same names, so a level-up leaves the cached
        // role untouched.
        String roleName = paramsContainer.getString("role_name");
        String serverno = paramsContainer.getString("serverno");
        String roleId = paramsContainer.getString("role_id");
        String roleLevel = paramsContainer.getString("role_level");
        String serverName = paramsContainer.getString("server_name");
        Bundle extraDataBundle = new Bundle();
        // Both tracking events carry this same fixed one-entry extra bundle.
        extraDataBundle.putString("extraDataKey1", "extraDataValue1");

        EfunTrackingEventEntity roleLevelEntity = new EfunTrackingEventEntity.TrackingEventBuilder("upgradeRole")
                .setUserId(ZenvovoCustomManagerImpl.getInstance().userId)
                .setRoleInfo(roleId, roleName, roleLevel)
                .setServerInfo(serverno, serverName)
                .setExtraData(extraDataBundle)
                .build();

        EfunSDK.getInstance().efunTrackEvent(ctx,roleLevelEntity);
    }

    private void createRole(Activity ctx, ParamsContainer paramsContainer) {
        String roleName = paramsContainer.getString("role_name");
        String serverno = paramsContainer.getString("serverno");
        String roleId = paramsContainer.getString("role_id");
        String roleLevel = paramsContainer.getString("role_level");
        String serverName = paramsContainer.getString("server_name");
        String role_vip_level = paramsContainer.getString("role_vip_level");
        Bundle extraDataBundle = new Bundle();
        extraDataBundle.putString("extraDataKey1", "extraDataValue1");

        // Built like the level-up event, differing only in the event name.
        EfunTrackingEventEntity createdEntity = new EfunTrackingEventEntity.TrackingEventBuilder("createdRole")
                .setUserId(ZenvovoCustomManagerImpl.getInstance().userId)
                .setRoleInfo(roleId , roleName , roleLevel)
                .setServerInfo(serverno , serverName)
                .setExtraData(extraDataBundle)
                .build();

        EfunSDK.getInstance().efunTrackEvent(ctx,createdEntity);
    }

    @Override
    public void setDatas(final Activity act, final ZenvovoDataTypes type, final ParamsContainer params) {
        // Runs inline when already on the UI thread, otherwise posted; a type other than these
        // three is ignored without any report.
        act.runOnUiThread(new Runnable() {
            public void run() {
                if (ZenvovoDataTypes.DATA_CREATE_ROLE == type) {
                    createRole(act, params);
                } else if (ZenvovoDataTypes.DATA_ROLE_LEVELUP == type) {
                    roleLevelup(act, params);

                } else if (ZenvovoDataTypes.DATA_SERVER_ROLE_INFO == type) {
                    startGameEvent(act, params);
                }
            }
        });
    }
}
