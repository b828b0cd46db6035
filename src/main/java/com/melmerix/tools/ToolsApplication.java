package com.melmerix.tools;

import android.app.Application;

import com.privevia.assemble.global.ApplicationGlobal;

/**
 * The app's start: hands the context to the library.
 */
public class ToolsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationGlobal.setAppContext(this);
    }
}
