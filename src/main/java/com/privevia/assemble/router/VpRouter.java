package com.privevia.assemble.router;

import java.util.Collections;
import java.util.List;

/**
 * The app's router: jumps to the screens named by tools:// schemas in assets/router.json, and
 * opens http addresses in the tools://webview screen.
 */
public class VpRouter extends AbsRouter {

    /**
     * Created eagerly; getInst and getInstance return this same object.
     */
    private static final VpRouter sInst = new VpRouter();

    public static VpRouter getInst() {
        return sInst;
    }

    @Override
    VpRouter getInstance() {
        return sInst;
    }

    @Override
    List<String> getSchemaPrefixList() {
        // A single prefix; more schemes would be added to this list.
        return Collections.singletonList("tools://");
    }

    @Override
    String getDefaultWebviewSchema() {
        return "tools://webview";
    }
}
