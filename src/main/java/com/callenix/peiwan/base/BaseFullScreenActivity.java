/*
 * Full-screen variant of BaseActivity. The fullscreen flag is set before super.onCreate builds the
 * content, and the translucent status bar is applied afterwards.
 */
package com.callenix.peiwan.base;

import android.os.Bundle;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;

public abstract class BaseFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
    }
}
