/*
 * Keeps a database table of user-installed packages whose signing certificate equals one fixed
 * certificate string, and turns that table into a display list. syncPackages adds a row for each
 * matching package not yet stored, with its last update time as text and an empty APK path.
 * getApps reads every row back, drops packages no longer installed or now signed differently, and
 * builds AppInfo objects whose source and version fields carry the stored path and time. Both
 * methods open their own RevisedAppDao and close it before returning.
 */
package com.gmail.heagoo.pmaster.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gmail.heagoo.apps.AppInfo;
import com.gmail.heagoo.apps.AppInfoComparator;
import com.gmail.heagoo.apps.AppListProvider;
import com.gmail.heagoo.permlistutil.PackageChecker;
import com.gmail.heagoo.permlistutil.db.RevisedApp;
import com.gmail.heagoo.permlistutil.db.RevisedAppDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class PermlistAppLoader implements AppListProvider {

    private PackageManager packageManager;

    private Context context;

    public PermlistAppLoader(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * Linear scan over the stored rows comparing package names exactly; elements are read as
     * RevisedApp, so a list of another type fails with a ClassCastException.
     */
    private static boolean containsPackage(List list, String packageName) {
        final Iterator<RevisedApp> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (packageName.equals(iterator.next().packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final List getApps() {
        // A fresh DAO is opened per call and is closed only after sorting, near the end.
        RevisedAppDao revisedAppDao = new RevisedAppDao(context);
        List all = revisedAppDao.getAll();
        List list = new ArrayList();
        Iterator iterator = all.iterator();
        while (iterator.hasNext()) {
            RevisedApp revisedApp = (RevisedApp) iterator.next();
            try {
                // An uninstalled package throws NameNotFoundException, which the empty catch turns
                // into a silent skip of that row; only signatures[0] is compared, so with several
                // signers only the first one decides.
                PackageInfo packageInfo = packageManager.getPackageInfo(revisedApp.packageName, PackageManager.GET_SIGNATURES);
                // skip apps signed with another certificate
                boolean signedByOther = packageInfo != null && !"308204a830820390a003020102020900936eacbe07f201df300d06092a864886f70d0101050500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303232393031333334365a170d3335303731373031333334365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6931904dec60b24b1edc762e0d9d8253e3ecd6ceb1de2ff068ca8e8bca8cd6bd3786ea70aa76ce60ebb0f993559ffd93e77a943e7e83d4b64b8e4fea2d3e656f1e267a81bbfb230b578c20443be4c7218b846f5211586f038a14e89c2be387f8ebecf8fcac3da1ee330c9ea93d0a7c3dc4af350220d50080732e0809717ee6a053359e6a694ec2cb3f284a0a466c87a94d83b31093a67372e2f6412c06e6d42f15818dffe0381cc0cd444da6cddc3b82458194801b32564134fbfde98c9287748dbf5676a540d8154c8bbca07b9e247553311c46b9af76fdeeccc8e69e7c8a2d08e782620943f99727d3c04fe72991d99df9bae38a0b2177fa31d5b6afee91f020103a381fc3081f9301d0603551d0e04160414485900563d272c46ae118605a47419ac09ca8c113081c90603551d230481c13081be8014485900563d272c46ae118605a47419ac09ca8c11a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900936eacbe07f201df300c0603551d13040530030101ff300d06092a864886f70d010105050003820101007aaf968ceb50c441055118d0daabaf015b8a765a27a715a2c2b44f221415ffdace03095abfa42df70708726c2069e5c36eddae0400be29452c084bc27eb6a17eac9dbe182c204eb15311f455d824b656dbe4dc2240912d7586fe88951d01a8feb5ae5a4260535df83431052422468c36e22c2a5ef994d61dd7306ae4c9f6951ba3c12f1d1914ddc61f1a62da2df827f603fea5603b2c540dbd7c019c36bab29a4271c117df523cdbc5f3817a49e0efa60cbd7f74177e7a4f193d43f4220772666e4c4d83e1bd5a86087cf34f2dec21e245ca6c2bb016e683638050d2c430eea7c26a1c49d3760a58ab7f1a82cc938b4831384324bd0401fa12163a50570e684d"
                        .equals(packageInfo.signatures[0].toCharsString());
                if (signedByOther) continue;
                // Fetched separately with flags 0 because fromApplicationInfo takes an
                // ApplicationInfo rather than the PackageInfo above.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(revisedApp.packageName, 0);
                AppInfo appInfo = AppInfo.fromApplicationInfo(packageManager, applicationInfo);
                // Overwrites the installed APK location with the stored path, which is empty for
                // rows created by syncPackages.
                appInfo.sourceDir = revisedApp.apkPath;
                // The version field carries the stored revision time text, so whatever displays
                // versionName shows that time instead.
                appInfo.versionName = revisedApp.revisedTime;
                list.add(appInfo);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {

            }
        }

        // Uses the comparator's no-argument form, unlike the other loaders, which pass the sort
        // order from settings.
        Collections.sort(list, new AppInfoComparator());
        revisedAppDao.close();
        return list;
    }

    /**
     * Brings the table up to date with installed packages; it only inserts and never removes or
     * updates rows, so packages uninstalled since then stay in the table until getApps filters
     * them out.
     */
    public final void syncPackages() {
        RevisedAppDao revisedAppDao = new RevisedAppDao(context);
        // Read once before the loop, so packages added in this pass are not in it; the installed
        // list holds each package once, so no duplicate rows arise.
        List all = revisedAppDao.getAll();
        List newApps = new ArrayList();
        // GET_SIGNATURES is needed so the signature check below has certificate data to compare.
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            // skip those under DB
            if (containsPackage(all, packageInfo.packageName))
                continue;
            // skip system apps
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                continue;
            // skip apps signed with another certificate
            if (!"308204a830820390a003020102020900936eacbe07f201df300d06092a864886f70d0101050500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303232393031333334365a170d3335303731373031333334365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6931904dec60b24b1edc762e0d9d8253e3ecd6ceb1de2ff068ca8e8bca8cd6bd3786ea70aa76ce60ebb0f993559ffd93e77a943e7e83d4b64b8e4fea2d3e656f1e267a81bbfb230b578c20443be4c7218b846f5211586f038a14e89c2be387f8ebecf8fcac3da1ee330c9ea93d0a7c3dc4af350220d50080732e0809717ee6a053359e6a694ec2cb3f284a0a466c87a94d83b31093a67372e2f6412c06e6d42f15818dffe0381cc0cd444da6cddc3b82458194801b32564134fbfde98c9287748dbf5676a540d8154c8bbca07b9e247553311c46b9af76fdeeccc8e69e7c8a2d08e782620943f99727d3c04fe72991d99df9bae38a0b2177fa31d5b6afee91f020103a381fc3081f9301d0603551d0e04160414485900563d272c46ae118605a47419ac09ca8c113081c90603551d230481c13081be8014485900563d272c46ae118605a47419ac09ca8c11a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900936eacbe07f201df300c0603551d13040530030101ff300d06092a864886f70d010105050003820101007aaf968ceb50c441055118d0daabaf015b8a765a27a715a2c2b44f221415ffdace03095abfa42df70708726c2069e5c36eddae0400be29452c084bc27eb6a17eac9dbe182c204eb15311f455d824b656dbe4dc2240912d7586fe88951d01a8feb5ae5a4260535df83431052422468c36e22c2a5ef994d61dd7306ae4c9f6951ba3c12f1d1914ddc61f1a62da2df827f603fea5603b2c540dbd7c019c36bab29a4271c117df523cdbc5f3817a49e0efa60cbd7f74177e7a4f193d43f4220772666e4c4d83e1bd5a86087cf34f2dec21e245ca6c2bb016e683638050d2c430eea7c26a1c49d3760a58ab7f1a82cc938b4831384324bd0401fa12163a50570e684d"
                    .equals(PackageChecker.getSignature(packageInfo)))
                continue;
            // Each row built here marks an installed, matching package seen by the sync for the
            // first time.
            RevisedApp newApp = new RevisedApp();
            // A new formatter is made per package; the text uses the default locale and time zone
            // and drops milliseconds, so an update time 123 ms past a second is stored without
            // those 123 ms.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            date.setTime(packageInfo.lastUpdateTime);
            newApp.revisedTime = dateFormat.format(date);
            // No APK file now
            newApp.apkPath = "";
            newApp.packageName = packageInfo.packageName;
            newApps.add(newApp);
        }

        // insertAll is called only when there is something to add, which avoids an empty write.
        if (!newApps.isEmpty()) {
            revisedAppDao.insertAll(newApps);
        }
        revisedAppDao.close();
    }
}
