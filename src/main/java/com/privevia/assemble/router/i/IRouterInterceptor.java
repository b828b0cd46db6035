package com.privevia.assemble.router.i;

import android.os.Bundle;

/**
 * Lets a caller stop a jump or add Intent extras.
 */
public interface IRouterInterceptor {

    /**
     * True stops the jump.
     */
    boolean cancel();

    /**
     * Extras added to the jump's Intent, or null.
     */
    Bundle addExtras();
}
