/*
 * Builds AppList entries for the apps that have a launcher activity. Each entry takes its label,
 * icon, package name, archive path and archive size from PackageManager.
 */
package com.telrirex.techno.apps.share.all.filetransfer.sharing.classes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.telrirex.techno.apps.share.all.filetransfer.sharing.model.AppList;

import java.io.File;
import java.util.ArrayList;

/**
 * The launcher apps by the rule LoadAllGetData.GetInstalledAppList uses: the archive is under
 * /data/app/, and com.google.android.gms is left out.
 */
public class GetInstallApps {

    public static ArrayList<AppList> GetInstalledAppList(Activity activity) {
        ArrayList<AppList> apps = new ArrayList<>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = activity.getPackageManager();
        // queryIntentActivities returns one ResolveInfo per launcher activity, so an app with two
        // launcher entries is added twice.
        for (ResolveInfo info : pm.queryIntentActivities(mainIntent, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // Apps whose archive lies elsewhere, for example under /system/app/, fail the prefix
            // test and are skipped.
            if (app.publicSourceDir.startsWith("/data/app/") && !app.packageName.equals("com.google.android.gms")) {
                // The size is the archive file's length in bytes, and File.length gives 0 when the
                // file cannot be read.
                apps.add(new AppList(pm.getApplicationLabel(app).toString(), pm.getApplicationIcon(app),
                        app.packageName, new File(app.publicSourceDir).length(), false, app.publicSourceDir));
            }
        }
        return apps;
    }
}
