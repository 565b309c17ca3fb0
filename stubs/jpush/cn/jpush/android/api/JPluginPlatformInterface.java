// Stand-in for the JPush SDK (cn.jpush.android.api.JPluginPlatformInterface), written from this app's calls: there are no vendor push channels here, so the lifecycle hooks have nothing to do.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPluginPlatformInterface {

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
