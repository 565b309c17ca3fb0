// Stand-in for RxGalleryFinal's camera support, written from this app's calls: a FileProvider (declared in the manifest with @xml/rxgalleryfinal_file_paths) through which the camera app writes the photo into this app's Pictures folder.
package cn.finalteam.rxgalleryfinal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RxGalleryFileProvider extends FileProvider {

    /**
     * A new, not yet existing JPEG file in the app's Pictures folder.
     */
    public static File newPhotoFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "IMG_" + stamp + ".jpg");
    }

    /**
     * Starts the camera app writing into target; false when no camera app is there.
     */
    public static boolean startCapture(Activity activity, File target, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> cameras = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (cameras.isEmpty()) {
            return false;
        }
        Uri uri = getUriForFile(activity, activity.getPackageName() + ".rxgalleryfinal.fileprovider", target);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        intent.addFlags(flags);
        for (ResolveInfo camera : cameras) {
            activity.grantUriPermission(camera.activityInfo.packageName, uri, flags);
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
