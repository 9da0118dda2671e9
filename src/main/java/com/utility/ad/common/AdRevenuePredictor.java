/*
 * Predicts an ad unit's revenue as the integer mean of its stored samples, kept per unit as a
 * semicolon-separated string in the "cc_gad_pre" preferences. reportAdRevenue prepends a new
 * sample and refreshes both in-memory caches. predictAdRevenue reads preferences only on a cache
 * miss, then caches the result, including zero.
 */
package com.utility.ad.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.utility.CULogUtil;
import com.utility.ad.AdManager;

import java.util.HashMap;
import java.util.Locale;

public class AdRevenuePredictor {
  private static HashMap revenueCache = new HashMap();
  private static HashMap countCache = new HashMap();

  public static int getPredictAdRevenueCount(String adUnit) {
    // Returns 0 until either of the other methods has cached a count for the unit.
    if (countCache.containsKey(adUnit)) return (int) countCache.get(adUnit);
    return 0;
  }

  public static long predictAdRevenue(String adUnit) {
    if (revenueCache.containsKey(adUnit)) return (long) revenueCache.get(adUnit);

    Context context = AdManager.getContext();

    SharedPreferences cache = context.getSharedPreferences("cc_gad_pre", Context
            .MODE_PRIVATE);

    String predict_data = cache.getString(adUnit, "");
    if (!predict_data.isEmpty()) {
      String[] data = predict_data.split(";");
      int count = 0;
      long sum = 0;
      // Unparsable pieces are skipped and not counted: "100;200;abc" sums to 300 over 2 values,
      // giving 150.
      for (String value : data) {
        try {
          sum += Long.parseLong(value);
          ++count;
        } catch (NumberFormatException ignored) {
        }
      }

      if (count > 0) {
        long avg = sum / count;
        CULogUtil.d(String.format(Locale.ENGLISH, "predict google ad revenue data %d", avg));
        revenueCache.put(adUnit, avg);
        countCache.put(adUnit, count);
        return avg;
      }
    }

    revenueCache.put(adUnit, 0L);
    countCache.put(adUnit, 0);
    return 0L;
  }

  public static void reportAdRevenue(String adUnit, long value) {
    int count = 0;

    Context context = AdManager.getContext();

    SharedPreferences cache = context.getSharedPreferences("cc_gad_pre", Context
            .MODE_PRIVATE);
    String predict_data = cache.getString(adUnit, "");

    String[] data = predict_data.split(";");
    StringBuilder saveData = new StringBuilder();
    saveData.append(String.format(Locale.ENGLISH, "%d", value));
    ++count;
    long sum = value;

    // Keeps at most nine older entries after the new one. With value 50 and stored "100;200", the
    // saved string is "50;100;200" and the cached average is 350/3 = 116. An empty stored string
    // splits into one empty piece, which is appended but not counted.
    for (int i = 0; i < data.length && i < 9; ++i) {
      saveData.append(';').append(data[i]);
      try {
        sum += Long.parseLong(data[i]);
        ++count;
      } catch (NumberFormatException ignored) {
      }
    }

    SharedPreferences.Editor ed = cache.edit();
    ed.putString(adUnit, saveData.toString());
    ed.apply();

    if (count > 0) {
      revenueCache.put(adUnit, sum / count);
      countCache.put(adUnit, count);
    }
  }
}
