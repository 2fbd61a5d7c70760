/*
 * Two static helpers: one reads the app's versionCode as a string, and the other forms a language
 * tag from a Locale, including on releases before Lollipop.
 */
package com.lorsavia.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;

import com.common.Logger;
import com.platform.PlatformVersion;

import java.util.Locale;

public class CommonUtils {

  public static final Logger logger = new Logger("CommonUtils", "");

  @RecentlyNonNull
  public static String getAppVersion(@RecentlyNonNull Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      String pkgName = context.getPackageName();
      return String.valueOf(pm.getPackageInfo(pkgName, /* flags = */ 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      logger.error("CommonUtils", "Exception thrown when trying to get app version " + e);
      // On lookup failure the error is logged and an empty string is returned instead of throwing.
      return "";
    }
  }

  public static String getLanguageTag(@RecentlyNonNull Locale locale) {
    if (PlatformVersion.isAtLeastLollipop()) {
      return locale.toLanguageTag();
    }
    // Older releases lack toLanguageTag, so the tag is joined by hand; for example, en, US and an
    // empty variant give en-US.
    StringBuilder builder = new StringBuilder(locale.getLanguage());
    if (!TextUtils.isEmpty(locale.getCountry())) {
      builder.append("-").append(locale.getCountry());
    }
    if (!TextUtils.isEmpty(locale.getVariant())) {
      builder.append("-").append(locale.getVariant());
    }
    return builder.toString();
  }
}
