/*
 * Opens the Coc-series fragments for each entry type the module supports. main_type_login reads
 * flags from the "Efun.db" store: until the proxy screen has been read it shows that screen,
 * otherwise it picks between the account login screen and the first screen using the quick-login
 * setting, the logout flag and the decrypted last login type. Change-login and other types are not
 * supported and return false, while null, login, social and bind each start a fragment and return
 * true.
 */
package com.talnora.krui.control;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.base.customerView.BaseCustomerView;
import com.talnora.krui.base.customerView.CocCustomerView;
import com.talnora.krui.kq.fragment.CocFirstFragment;
import com.talnora.krui.kq.fragment.CocLoginFragment;
import com.talnora.krui.kq.fragment.CocProxyFragment;
import com.talnora.krui.kq.fragment.CocRegsiterFragment;
import com.talnora.krui.kq.fragment.CocSocialFragment;

public class KqUiModul extends BaseUiModul{
    @Override
    public boolean main_type_null(FragmentActivity context, int id) {
        CocProxyFragment firstProxyFragment=new CocProxyFragment();
        EfunFragmentManager.startFragment(context,id,firstProxyFragment);
        return  true;
    }

    @Override
    public boolean main_type_login(FragmentActivity context, int id) {
        BaseFragment fragment=null;
        // If the proxy screen has not been marked as read, it is shown before any login choice.
        boolean readed = EfunDatabase.getSimpleBoolean(context, "Efun.db", "PROXY_READ");
        if(!readed){
            fragment=new CocProxyFragment();
        }else{
            boolean isLoginOut = EfunDatabase.getSimpleBoolean(context, "Efun.db", "IS_LOGINOUT");
            boolean allobQuikly= UserMessageCheck.getAllowQuickly();
            // Traced cases: quick login allowed and no logout flag gives the first screen without
            // looking at the login type; quick login allowed with the logout flag, or quick login
            // not allowed, gives the login screen when the type is "EFUN" and the first screen
            // otherwise.
            if(allobQuikly){
                if(!isLoginOut){
                    fragment=new CocFirstFragment();
                }else{
                    String logintype = EfunDatabase.getSimpleString(context, "Efun.db", "LOGIN_TYPE");
                    logintype=EfunCipher.decryptEfunData(logintype);
                    // Calling equals on the literal means a null decrypted value picks the first
                    // screen instead of throwing.
                    if("EFUN".equals(logintype)){
                        fragment=new CocLoginFragment();
                    }else{
                        fragment=new CocFirstFragment();
                    }
                }
            }else{
                String logintype = EfunDatabase.getSimpleString(context, "Efun.db", "LOGIN_TYPE");
                logintype=EfunCipher.decryptEfunData(logintype);
                if("EFUN".equals(logintype)){
                    fragment=new CocLoginFragment();
                }else{
                    fragment=new CocFirstFragment();
                }
            }
        }

        EfunFragmentManager.startFragment(context,id,fragment);
        return true;
    }
    @Override
    public boolean main_type_changelogin(FragmentActivity context, int id) {
        // False tells the caller this module has no change-login screen.
        return false;
    }

    @Override
    public boolean main_type_social(FragmentActivity context, Bundle bundle, int id) {
        CocSocialFragment socialFragment=new CocSocialFragment();
        EfunFragmentManager.startFragment(context,id,socialFragment,bundle);
        return true;
    }

    @Override
    public boolean main_type_bind(FragmentActivity context, Bundle bundle, int id) {
        // The bind type reuses the register fragment, passing the caller's bundle on.
        CocRegsiterFragment bindFragment=new CocRegsiterFragment();
        EfunFragmentManager.startFragment(context,id,bindFragment,bundle);
        return true;
    }

    @Override
    public boolean main_type_other(FragmentActivity context, Bundle bundle, int id) {

        return false;
    }

    @Override
    public BaseCustomerView getCustomerView() {
        return new CocCustomerView();
    }

    @Override
    public String getModulType() {
        // With no platform set, "qkr" is returned.
        if(platform==null||"".equals(platform)){
            return "qkr";
        }
        return platform;
    }
}
