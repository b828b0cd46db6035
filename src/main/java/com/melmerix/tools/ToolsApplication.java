package com.melmerix.tools;

import android.app.Application;

import com.melmerix.tools.env.AdConstant;
import com.privevia.assemble.global.ApplicationGlobal;
import com.privevia.network.api.base.BaseApi;
import com.privevia.shell.advertisement.base.LionAdManager;

import org.litepal.LitePal;

/**
 * The app's start: hands the context to the library, sets up HTTP, the ad networks and LitePal.
 */
public class ToolsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The library's global context is set first, ahead of the HTTP, ad and LitePal setup.
        ApplicationGlobal.setAppContext(this);
        BaseApi.initHttp(this, false);
        LionAdManager.init(this, AdConstant.TT.AppId, AdConstant.Gdt.AppId);
        // LitePal has to be initialized before any BMIRecord is saved or queried.
        LitePal.initialize(this);
    }
}
