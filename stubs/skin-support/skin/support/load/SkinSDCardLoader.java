// Stand-in for skin-support (skin.support.load.SkinSDCardLoader), written from this app's calls: loads a skin file (a resource-only apk) from the path the subclass gives.
package skin.support.load;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    protected abstract String getSkinPath(Context context, String skinName);

    /**
     * Returns the opened skin for the manager to install; skin-support's loader installs the skin
     * into SkinCompatResources itself and returns the skin name.
     */
    @Override
    public SkinCompatResources.Skin loadSkinInBackground(Context context, String skinName) throws Exception {
        String path = getSkinPath(context, skinName);
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("skin file not found: " + path);
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            throw new IOException("not a resource package: " + path);
        }
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        Resources archive = pm.getResourcesForApplication(info.applicationInfo);
        Resources own = context.getResources();
        Resources resources = new Resources(archive.getAssets(), own.getDisplayMetrics(), own.getConfiguration());
        return new SkinCompatResources.Skin(resources, info.packageName);
    }
}
