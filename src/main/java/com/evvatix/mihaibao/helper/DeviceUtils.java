/*
 * Static helpers for views and device info: dp-to-pixel conversion from the display metrics, a
 * readable device name built from the build manufacturer and model, and links from regex matches
 * in a Spannable to one fixed URL.
 */
package com.evvatix.mihaibao.helper;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.util.Linkify;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

  /**
   * The float result is truncated by the cast, so 3 dp at density 1.5 gives 4.5 and returns 4.
   */
  public static int dpToPx(int dp, Context context) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        (float) dp, context.getResources().getDisplayMetrics());
  }

  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    // The prefix test is case-sensitive: manufacturer "abc" with model "abc 5" returns "Abc 5",
    // while manufacturer "abc" with model "X1" returns "Abc X1".
    if (model.startsWith(manufacturer)) {
      return capitalize(model);
    } else {
      return capitalize(manufacturer) + " " + model;
    }
  }

  /**
   * Null or empty input gives "", and a string whose first char is already uppercase comes back
   * unchanged.
   */
  private static String capitalize(String s) {
    if (s == null || s.length() == 0) {
      return "";
    }
    char first = s.charAt(0);
    if (Character.isUpperCase(first)) {
      return s;
    } else {
      return Character.toUpperCase(first) + s.substring(1);
    }
  }

  // Every match of regex links to the given url
  public static void linkify(Spannable spannable, String regex, final String url) {
    // The filter ignores the match and returns url. With the empty scheme passed below, every link
    // points exactly at url.
    Linkify.TransformFilter mentionFilter = new Linkify.TransformFilter() {
      @Override
      public String transformUrl(final Matcher match, String matchedText) {
        return url;
      }
    };
    Pattern pattern = Pattern.compile(regex);
    Linkify.addLinks(spannable, pattern, "", null, mentionFilter);
  }
}
