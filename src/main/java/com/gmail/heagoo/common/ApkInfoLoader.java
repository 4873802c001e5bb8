/*
 * Reads an APK archive that need not be installed and returns an ApkInfo with its label, package
 * name, icon and human-readable file size. The hidden PackageParser class is reached by reflection
 * to parse the archive and pull out its ApplicationInfo. A new AssetManager pointed at the same
 * archive is then wrapped in a Resources object, so the label and icon resource IDs from that
 * ApplicationInfo can be resolved. The two branches differ only in how PackageParser is built and
 * which parsePackage overload is called, chosen by platform level.
 */
package com.gmail.heagoo.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ApkInfoLoader {

	/**
	 * A reflective lookup or call that fails on the running platform surfaces as one of the
	 * declared exceptions.
	 */
	public static ApkInfo loadApkInfo(Context context, String apkPath)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchFieldException,
			NoSuchMethodException, InvocationTargetException {
		// Stays null unless a resource label or the nonLocalizedLabel supplies text; the result
		// falls back to an empty string further down.
		CharSequence packageArchiveLabel = null;

		Drawable dicon = null;
		ApplicationInfo info;
		Class<?> packageParserCls = null;
		Constructor<?> packageParserConstructor = null;
		// KITKAT_WATCH is API 20, so API 21 and later use the no-argument constructor and
		// parsePackage(File, int); older levels use the path constructor and the four-argument
		// overload.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			packageParserCls = Class.forName("android.content.pm.PackageParser");
			packageParserConstructor = packageParserCls.getConstructor();

			Object packageParser = packageParserConstructor.newInstance();
			final Method packageParser_parsePackageMtd = packageParserCls.getDeclaredMethod("parsePackage", File.class, int.class);
			final Object packageParser_package = packageParser_parsePackageMtd.invoke(packageParser, new File(apkPath), 0);
			// The field is looked up on the runtime class of the returned package object, because
			// that class is not visible at compile time.
			final Field packageParser_applicationField = packageParser_package.getClass().getDeclaredField("applicationInfo");
			info = (ApplicationInfo) packageParser_applicationField.get(packageParser_package);

			Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
			Constructor<?> assetMagCstr = assetMagCls.getConstructor((Class<?>[])null);

			Object assetMag = assetMagCstr.newInstance((Object[])null);
			final Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
			// Adding the APK path lets this AssetManager resolve the labelRes and icon IDs taken
			// from the archive's own ApplicationInfo.
			assetMag_addAssetPathMtd.invoke(assetMag, apkPath);

			Resources res = context.getResources();
			// The constructor is found by the runtime classes of its arguments, and the caller's
			// display metrics and configuration are reused so resources resolve for the current
			// screen and locale.
			Resources passetRes = Resources.class.getConstructor(assetMag.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass()).
					newInstance(assetMag, res.getDisplayMetrics(), res.getConfiguration());

			// An ID of 0 means no resource, so the localized label is tried only for a real ID;
			// nonLocalizedLabel is used when there is no ID or getText yields null.
			if (info.labelRes != 0) {
				packageArchiveLabel = passetRes.getText(info.labelRes);
			}
			if (packageArchiveLabel == null) {
				packageArchiveLabel = info.nonLocalizedLabel;
			}
			// With no icon ID the icon stays null in the result.
			if (info.icon != 0) {
				dicon = passetRes.getDrawable(info.icon);
			}
			((AssetManager) assetMag).close();
		}
		else {
			packageParserCls = Class.forName("android.content.pm.PackageParser");
			packageParserConstructor = packageParserCls.getConstructor(String.class);

			Object packageParser = packageParserConstructor.newInstance(apkPath);
			// The older parsePackage overload needs display metrics; default values are used here
			// rather than the device's own.
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();

			Method packageParser_parsePackageMtd = packageParserCls.getDeclaredMethod("parsePackage",File.class, String.class,DisplayMetrics.class,int.class);
			Object packageParser_package = packageParser_parsePackageMtd.invoke(packageParser, new File(apkPath), apkPath, metrics, 0);

			final Field packageParser_applicationField = packageParser_package.getClass().getDeclaredField("applicationInfo");
			info = (ApplicationInfo) packageParser_applicationField.get(packageParser_package);

			Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
			Constructor<?> assetMagCstr = assetMagCls.getConstructor((Class<?>[])null);

			Object assetMag = assetMagCstr.newInstance((Object[])null);
			final Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
			assetMag_addAssetPathMtd.invoke(assetMag, apkPath);

			Resources res = context.getResources();
			Resources passetRes = Resources.class.getConstructor(assetMag.getClass(),res.getDisplayMetrics().getClass(),res.getConfiguration().getClass()).newInstance(assetMag, res.getDisplayMetrics(), res.getConfiguration());

			if (info.labelRes != 0) {
				packageArchiveLabel = passetRes.getText(info.labelRes);
			}
			if (packageArchiveLabel == null) {
				packageArchiveLabel = info.nonLocalizedLabel;
			}
			if (info.icon != 0) {
				dicon = passetRes.getDrawable(info.icon);
			}
			((AssetManager) assetMag).close();
		}

		// For example, an archive with labelRes 0 and no nonLocalizedLabel gets the label "".
		ApkInfo retVal = new ApkInfo();
		retVal.label = (packageArchiveLabel != null ? packageArchiveLabel
				.toString() : "");
		retVal.packageName = info.packageName;
		retVal.icon = dicon;
		// File.length() returns 0 for a missing file, so the size then formats as zero bytes
		// instead of failing.
		retVal.size = Formatter.formatFileSize(context, new File(apkPath).length());
		return retVal;
	}
}
