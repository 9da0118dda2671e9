/*
 * Reports each paid ad impression to Firebase Analytics, or only to the debug log when
 * ConfigUtility is in debug mode, and keeps two running totals in the "fa_logs" preferences. A
 * per-UTC-day total fires one event for each remote-config threshold it crosses. A separate
 * accumulator fires a total-revenue event each time it reaches 0.01, then restarts from zero.
 * loadThresholds runs once in the constructor and again after each successful fetchAndActivate.
 */
package com.utility.firebase.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.utility.CULogUtil;
import com.utility.ConfigUtility;
import com.utility.ad.AdManager;
import com.utility.ad.common.AdRevReporter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FirebaseReporter implements AdRevReporter {
  FirebaseRemoteConfig remoteConfig;
  FirebaseAnalytics analytics;
  private boolean logTopEvent;
  private double top50Threshold;
  private double top40Threshold;
  private double top30Threshold;
  private double top20Threshold;
  private double top10Threshold;
  private SharedPreferences logPrefs;

  public FirebaseReporter() {

    logPrefs = AdManager.getContext().getSharedPreferences("fa_logs",
        Context.MODE_PRIVATE);
    analytics = FirebaseAnalytics.getInstance(AdManager.getContext());
    remoteConfig = FirebaseRemoteConfig.getInstance();

    // Remote Config serves cached values and contacts the backend at most once every 3600 seconds.
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(3600)
        .build();
    remoteConfig.setConfigSettingsAsync(configSettings);
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    loadThresholds();
    remoteConfig.fetchAndActivate()
        .addOnCompleteListener(new OnCompleteListener() {
          @Override
          public void onComplete(Task task) {
            if (task.isSuccessful()) {
              boolean updated = (Boolean) task.getResult();
              CULogUtil.d("Config params updated: " + updated);
              loadThresholds();
            } else {
              CULogUtil.d("Config params fetch failed");
            }
          }
        });
  }

  /**
   * Fires for every threshold with before < threshold <= after, so one payment can produce several
   * events. With 0.05 for Top50 and 0.08 for Top40, going from 0.04 to 0.06 logs only Top50, while
   * 0.04 to 0.09 logs both.
   */
  private void reportThresholdCrossing(float before, float after) {
    if (!logTopEvent) return;
    double[] thresholds = {
        top50Threshold,
        top40Threshold,
        top30Threshold,
        top20Threshold,
        top10Threshold,
    };
    for (int index = 0; index < thresholds.length; index++) {
      double threshold = thresholds[index];
      if (before < threshold && after >= threshold) {
        Bundle bundle = new Bundle();
        // The event value is the threshold crossed, not the revenue.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, thresholds[index]);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        //Log event name string
        String logStr = "";
        switch (index) {
          case 0:
            logStr = "AdLTV_OneDay_Top50Percent";
            break;
          case 1:
            logStr = "AdLTV_OneDay_Top40Percent";
            break;
          case 2:
            logStr = "AdLTV_OneDay_Top30Percent";
            break;
          case 3:
            logStr = "AdLTV_OneDay_Top20Percent";
            break;
          // Index 4, the last threshold, maps to the Top10 event.
          default:
            logStr = "AdLTV_OneDay_Top10Percent";
        }
        if (ConfigUtility.getInstance().isDebug()) {
          CULogUtil.d(String.format(Locale.US, "Firebase Log: %s", logStr));
        } else {
          analytics.logEvent(logStr, bundle);
        }
      }
    }
  }

  private void logTotalRevenue(float amount) {
    Bundle bundle = new Bundle();
    bundle.putDouble(FirebaseAnalytics.Param.VALUE, amount);
    bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
    if (ConfigUtility.getInstance().isDebug()) {
      CULogUtil.d(String.format(Locale.US, "Firebase Log: Total_Ads_Revenue_001 %.4f", amount));
    } else {
      analytics.logEvent("Total_Ads_Revenue_001", bundle);
    }

  }

  /**
   * Compares today's UTC date as yyyy-MM-dd with the stored one. An unset date never matches, so
   * the first call stores the date and a zero total.
   */
  private void resetDailyRevenueIfExpired(SharedPreferences.Editor editor) {
    String oldDate = logPrefs.getString("TaichitCPAOnedayAdRevenueDate", "");
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    String curDate = df.format(new Date());

    if (!curDate.equals(oldDate)) {
      CULogUtil.d("CPAOnedayAdRevenue expired and reset");
      editor.putString("TaichitCPAOnedayAdRevenueDate", curDate);
      editor.putFloat("TaichitCPAOnedayAdRevenueCache", 0.0f);
      // Commits at once so that onAdRevPaid's following read of the daily total sees zero rather
      // than the previous day's sum.
      editor.commit();
    }
  }

  @Override
  public void onAdRevPaid(String unitId, String adNetwork, String adUnitName, String format,
      double value, String currency) {
    // Zero and negative amounts are only logged and change neither total.
    if (value <= 0) {
      CULogUtil.d("error occur on Rev Report: " + unitId);
      return;
    }

    Bundle bundle = new Bundle();

    bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
    bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
    bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, adNetwork);
    bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, format);
    bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitName);
    bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, unitId);

    if (ConfigUtility.getInstance().isDebug()) {
      CULogUtil.d(String.format(Locale.US, "Firebase Log Impression: %s %s %s %s%.4f", unitId,
          adNetwork, format, currency, value));
    } else {
      // The same bundle goes out under two event names.
      analytics.logEvent("ad_impression_revenue", bundle);
      analytics.logEvent("ad_impression", bundle);
    }

    SharedPreferences.Editor editor = logPrefs.edit();
    resetDailyRevenueIfExpired(editor);
    //oneday revenue events
    float dailyRev = logPrefs.getFloat("TaichitCPAOnedayAdRevenueCache", 0.0f);
    float totalDailyRev = (float) (dailyRev + value);
    editor.putFloat("TaichitCPAOnedayAdRevenueCache", totalDailyRev);
    editor.commit();
    // Passing the before and after totals means each threshold fires at most once per day while
    // thresholds stay unchanged, since the total only grows.
    reportThresholdCrossing(dailyRev, totalDailyRev);

    //troas revenue events
    float oldAmount = logPrefs.getFloat("TaichiTroasCache", 0.0f);
    float newAmount = (float) (value + oldAmount);
    // Small amounts accumulate until the sum reaches 0.01: 0.004 stored plus 0.007 gives 0.011,
    // which is logged, and the accumulator is reset to 0.
    if (newAmount >= 0.01) {
      logTotalRevenue(newAmount);
      editor.putFloat("TaichiTroasCache", 0.0f);
    } else {
      editor.putFloat("TaichiTroasCache", newAmount);
    }
    editor.commit();
  }

  /**
   * Reads the values now active in Remote Config; when log_top_event is false,
   * reportThresholdCrossing sends nothing.
   */
  private void loadThresholds() {

    logTopEvent = remoteConfig.getBoolean("log_top_event");
    top50Threshold = remoteConfig.getDouble("top_50_threshold");
    top40Threshold = remoteConfig.getDouble("top_40_threshold");
    top30Threshold = remoteConfig.getDouble("top_30_threshold");
    top20Threshold = remoteConfig.getDouble("top_20_threshold");
    top10Threshold = remoteConfig.getDouble("top_10_threshold");

  }
}
