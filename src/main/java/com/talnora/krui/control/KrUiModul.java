/*
 * Opens the Efun-series fragments for all six entry types, and each method returns true. The login
 * entry shows the proxy fragment until the PROXY_READ flag in "Efun.db" is set and the first
 * screen afterwards; change-login builds its own argument bundle, and the other type opens the
 * user center. The module code falls back to "kr" when no platform is set.
 */
package com.talnora.krui.control;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talnora.core.db.EfunDatabase;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.customerView.BaseCustomerView;
import com.talnora.krui.base.customerView.EfunCustomerView;
import com.talnora.krui.kr.fragment.EfunChangeLoginFragment;
import com.talnora.krui.kr.fragment.EfunFirstFragment;
import com.talnora.krui.kr.fragment.EfunFirstProxyFragment;
import com.talnora.krui.kr.fragment.EfunRegsiterFragment;
import com.talnora.krui.kr.fragment.EfunSocialFragment;
import com.talnora.krui.kr.fragment.EfunUserCenterFragment;

public class KrUiModul extends BaseUiModul{
    @Override
    public boolean main_type_null(FragmentActivity context, int id) {
        EfunFirstProxyFragment firstProxyFragment=new EfunFirstProxyFragment();
        EfunFragmentManager.startFragment(context,id,firstProxyFragment);
        return  true;
    }

    @Override
    public boolean main_type_login(FragmentActivity context, int id) {

        // Only this flag decides the login screen; there is no quick-login, logout or login-type
        // check as in KqUiModul.
        boolean readed = EfunDatabase.getSimpleBoolean(context, "Efun.db", "PROXY_READ");
        Fragment fragment=null;
        if(!readed){
            fragment=new EfunFirstProxyFragment();
        }else{
            fragment=new EfunFirstFragment();
        }
        EfunFragmentManager.startFragment(context,id,fragment);
        return true;
    }

    @Override
    public boolean  main_type_changelogin(FragmentActivity context, int id) {
        EfunChangeLoginFragment changeLoginFragment=new EfunChangeLoginFragment();
        Bundle b=new Bundle();
        // This method takes no bundle, so the "type" = "changeLogin" argument is built here for
        // the fragment to read.
        b.putString("type","changeLogin");
        EfunFragmentManager.startFragment(context,id,changeLoginFragment,b);
        return true;
    }

    @Override
    public boolean main_type_social(FragmentActivity context, Bundle bundle, int id) {
        EfunSocialFragment socialFragment=new EfunSocialFragment();
        EfunFragmentManager.startFragment(context,id,socialFragment,bundle);
        return true;
    }

    @Override
    public boolean main_type_bind(FragmentActivity context, Bundle bundle, int id) {
        EfunRegsiterFragment bindFragment=new EfunRegsiterFragment();
        EfunFragmentManager.startFragment(context,id,bindFragment,bundle);
        return true;
    }

    @Override
    public boolean main_type_other(FragmentActivity context, Bundle bundle, int id) {
        // The "other" type maps to the user-center fragment, with the caller's bundle passed
        // through.
        EfunUserCenterFragment userCenterFragment=new EfunUserCenterFragment();

        EfunFragmentManager.startFragment(context,id,userCenterFragment,bundle);
        return true;
    }
    @Override
    public BaseCustomerView getCustomerView() {
        return new EfunCustomerView();
    }

    @Override
    public String getModulType() {
        // With no platform set, "kr" is returned.
        if (this.platform==null||"".equals(this.platform)){
            return "kr";
        }
        return platform;
    }


}
