/*
 * Base type that BaseActivity.getViewModel requires; it adds no behaviour.
 */
package com.privevia.assemble.base;

import android.arch.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
