package com.talnora.platform.login.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Account commands and the switch against the platform server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAccountTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    private static void await(List<?> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
    }

    @Test
    public void wrongPasswordFailsAndKeepsTheLastLogin() throws Exception {
        String name = "user" + System.nanoTime();
        EfunUserRegisterCmd register = new EfunUserRegisterCmd(context, name, "pw1", "a@b.kr", "", "", "android");
        register.execute();
        LoginParameters registered = EfunLoginHelper.StrToLoginParameters(register.getResponse());
        assertEquals("1000", registered.getCode());

        final List<Boolean> onUiThread = new ArrayList<>();
        final EfunUserLoginCmd login = new EfunUserLoginCmd(context, name, "wrong", "", "");
        login.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                onUiThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, login);
        await(onUiThread);
        assertTrue(onUiThread.get(0));
        assertEquals("1003", EfunLoginHelper.StrToLoginParameters(login.getResponse()).getCode());
        assertEquals(registered.getUserId(),
                EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(context)).getUserId());

        EfunUserRegisterCmd again = new EfunUserRegisterCmd(context, name, "pw2", "", "", "", "android");
        again.execute();
        assertEquals("1004", EfunLoginHelper.StrToLoginParameters(again.getResponse()).getCode());
    }

    @Test
    public void switchAnswersConfiguredTypesOnly() throws Exception {
        final List<SwitchParameters> results = new ArrayList<>();
        OnEfunSwitchCallBack callBack = new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                results.add(switchParameters);
            }
        };
        EfunSwitchHelper.switchInitByTypeNames(context, "application,unknown", callBack);
        await(results);
        assertEquals("e1000", results.get(0).getCode());
        assertNotNull(new org.json.JSONObject(results.get(0).getSwitchByKey("application")).getJSONObject("phone"));
        results.clear();
        EfunSwitchHelper.switchInitByTypeNames(context, "unknown", callBack);
        await(results);
        assertEquals("1001", results.get(0).getCode());
    }
}
