package com.melmerix.tools;

import android.app.Application;

import com.privevia.assemble.global.ApplicationGlobal;
import com.privevia.network.api.base.BaseApi;

/**
 * The app's start: hands the context to the library.
 */
public class ToolsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationGlobal.setAppContext(this);
        BaseApi.initHttp(this, false);
    }
}
