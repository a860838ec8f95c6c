/*
 * Shows the terms screen before sign-in. Accepting records PROXY_READ in Efun.db and moves on to
 * CocFirstFragment, each listed document opens in CocProxyDetailActivity, and cancel or back calls
 * cancelLogin. The document addresses are rebuilt on every tap by getProxyUrl from EfunDynamicUrl
 * keys and string resources.
 */
package com.talnora.krui.kq.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.krui.base.BaseCocLoginFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.kq.fragView.CocProxyView;
import com.talnora.krui.util.EfunViewConstant;

public class CocProxyFragment extends BaseCocLoginFragment {

    private CocProxyView view;
    private int width=0;
    private int height=0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        width=EfunViewConstant.getSreen(activity)[0];
        // Height follows width at 300:363; a 1080-pixel width gives 892.56, cast to 892.
        height=(int) (width*300/363f);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view=new CocProxyView() {
            @Override
            public void allowSelect() {
                EfunDatabase.saveSimpleInfo(getLifecycleActivity(),"Efun.db", "PROXY_READ", true);
                CocFirstFragment fragment=new CocFirstFragment();
                EfunFragmentManager.startFragment(getLifecycleActivity(),EfunResourceUtil.findViewIdByName(getLifecycleActivity(),"fragmentid"),fragment);
            }

            @Override
            public void seeTheProxy(int position) {
                String[] proxyUrls=getProxyUrl();
                // position indexes the returned array, 0 user terms, 1 privacy policy and 2
                // advertising; any other value throws ArrayIndexOutOfBoundsException.
                String url=proxyUrls[position];
                Bundle bundle=new Bundle();
                bundle.putString("load_url",url);
                Intent intent=new Intent(getLifecycleActivity(), CocProxyDetailActivity.class);
                intent.putExtras(bundle);
                getLifecycleActivity().startActivity(intent);
            }

            @Override
            public void cancelLogin() {
                onBackPress();
            }
        };
        return view.initView(getLifecycleActivity(),width,height);
    }
    /**
     * Builds the three addresses and replaces ${platform} in each with the efunAppPlatform string,
     * or with an empty string when that lookup throws. It stores the user and privacy addresses
     * joined by "--" under EFUN.PROXY, then returns all three in that order.
     */
    private String[] getProxyUrl(){
        String platform = null;
        try{
            platform=EfunResourceUtil.findStringByName(getContext(),"efunAppPlatform");
        }catch(Exception e){
            platform="";
        }
        String userUrl = EfunDynamicUrl.getDynamicUrl(getLifecycleActivity(),"useterms",EfunResourceUtil.findStringByName(getLifecycleActivity(),"efun_user_protocol"));
        String persUrl = EfunDynamicUrl.getDynamicUrl(getLifecycleActivity(),"privacypolicy",EfunResourceUtil.findStringByName(getLifecycleActivity(),"efun_persion_protocol"));
        String adsUrl = EfunDynamicUrl.getDynamicUrl(getLifecycleActivity(),"advertising",EfunResourceUtil.findStringByName(getLifecycleActivity(),"efun_ads_protocol"));
        userUrl=userUrl.replace("${platform}",platform);
        persUrl=persUrl.replace("${platform}",platform);
        adsUrl=adsUrl.replace("${platform}",platform);
        Log.i("efun","用户协议:"+userUrl);
        Log.i("efun","隐私协议:"+persUrl);
        Log.i("efun","广告协议:"+adsUrl);
        EfunDatabase.saveSimpleInfo(getLifecycleActivity(),"EFUN.PROXY", "userUrl", userUrl+"--"+persUrl);
        return new String[]{userUrl,persUrl,adsUrl};
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        cancelLogin();
    }
}
