/*
 * Contract for a UI module: each main_type_* method opens the screen for one entry type in the
 * container with the given view id and returns whether the module handles that type. Subclasses
 * also supply the customer view and a platform code.
 */
package com.talnora.krui.control;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.talnora.krui.base.customerView.BaseCustomerView;

public abstract class BaseUiModul {
    /**
     * Only set through the protected setPlatform; both shown subclasses return a default code from
     * getModulType when this is null or empty.
     */
    protected String platform;
    protected void setPlatform(String platid){
        platform=platid;
    }

    public abstract boolean  main_type_null(FragmentActivity context,int id);
    public abstract boolean  main_type_login(FragmentActivity context,int id);
    public abstract boolean  main_type_changelogin(FragmentActivity context,int id);
    public abstract boolean  main_type_social(FragmentActivity context,Bundle bundle,int id);

    public abstract boolean  main_type_bind(FragmentActivity context,Bundle bundle,int id);

    public abstract boolean  main_type_other(FragmentActivity context,Bundle bundle,int id);

    public abstract BaseCustomerView getCustomerView();

    /**
     * 平台代号
     * @return
     */
    public abstract String getModulType();
}
