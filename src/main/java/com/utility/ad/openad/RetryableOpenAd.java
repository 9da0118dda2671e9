/*
 * Adds automatic reload and retry around a subclass's _isLoaded and _reloadAd, with the class
 * acting as its own load listener. _reloadAdWrap marks a load in progress, and only onSuccess and
 * onFailure clear that flag and record lastTryTime. Each failure schedules at most one pending
 * retry 30 seconds later. After maxRetries retries, retryFinished is set, and the next isLoaded or
 * network change starts a fresh round. isLoaded also starts a reload when nothing is loading or
 * pending, and replaces a pending retry once the last attempt ended over 120 seconds ago.
 */
package com.utility.ad.openad;

import android.app.Activity;
import android.os.Handler;

import com.utility.CULogUtil;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;

public abstract class RetryableOpenAd extends OpenAd implements InterstitialAdListener {
  private int maxRetries = 3;
  private int retryCount = 0;
  private Handler retryHandler;
  private Runnable retryRunnable;
  protected InterstitialAdListener listener;
  /**
   * Starts true, so until onResume runs, a due retry reposts itself every 30 seconds instead of
   * loading.
   */
  private boolean paused = true;
  private boolean loading = false;
  private boolean retryFinished;
  private long lastTryTime = 0;

  @Override
  public final boolean isLoaded() {
    if (_isLoaded()) return true;

    if (retryFinished) {
      resetRetryState();
      _reloadAdWrap();
    } else if (loading || retryHandler != null) {
      if (lastTryTime > 0) {
        long elapse = System.currentTimeMillis() - lastTryTime;
        CULogUtil.LogFullScreenAdLastTryTime(getID(), level, "isLoaded", elapse);
        // Integer seconds must exceed 120, e.g. 121000 ms gives 121. A reload happens only when a
        // retry is pending; an in-flight load with nothing scheduled is only logged.
        if (elapse / 1000 > 120 && retryHandler != null && retryRunnable != null) {
          retryHandler.removeCallbacks(retryRunnable);
          retryHandler = null;
          retryRunnable = null;
          _reloadAdWrap();
          CULogUtil.LogManuallyRetry(getID(), level, "LoadTimeout");
        }
      }
    } else {
      resetRetryState();
      _reloadAdWrap();
      CULogUtil.LogManuallyRetry(getID(), level, "isLoaded");
    }

    return false;
  }

  private void resetRetryState() {
    retryCount = 0;
    retryFinished = false;
  }

  protected abstract boolean _isLoaded();

  protected abstract void _reloadAd();

  /**
   * Sets loading before calling the subclass so that isLoaded and onNetworkBecomeAvailable do not
   * start a second load meanwhile.
   */
  public final void _reloadAdWrap() {
    loading = true;
    _reloadAd();
  }

  @Override
  public final void load(InterstitialAdListener listener) {
    this.listener = listener;
    resetRetryState();
    _reloadAdWrap();
  }

  @Override
  public void onClick(InterstitialAd ad) {
    if (listener != null) listener.onClick(ad);
    CULogUtil.LogOpenAdClick(getID(), level, AdManager.openPlace);
  }

  @Override
  public void onDismiss(InterstitialAd ad) {
    // Dismissal starts loading the next ad right away, before the listener is told.
    _reloadAdWrap();
    if (listener != null) listener.onDismiss(ad);
  }

  @Override
  public void onFailure(InterstitialAd ad) {
    CULogUtil.LogOpenAdFailed(getID(), level);
    try {
      // A non-null retryHandler means a retry is already scheduled, so repeated failures do not
      // stack retries. new Handler() binds to the calling thread's Looper and throws if that
      // thread has none, which the catch logs.
      if (retryHandler == null) {
        retryHandler = new Handler();
        retryRunnable = new Runnable() {
          @Override
          public void run() {
            retryRunnable = null;
            if (retryFinished) {
              retryHandler = null;
              return;
            }
            if (paused) {
              retryHandler.postDelayed(retryRunnable = this, 30000);
              CULogUtil.d(String.format("OpensAD paused and don't retry load %d",
                      RetryableOpenAd.this.hashCode()));
              return;
            }
            String message;
            // With maxRetries 3, failures trigger retries 1 to 3; the run after the third retry
            // fails sets retryFinished instead of loading.
            if (retryCount < maxRetries) {
              ++retryCount;
              _reloadAdWrap();

              message = String.format("InterAD retry load %d times, desc %s",
                      retryCount, getDescription());
            } else {
              retryCount = 0;
              retryFinished = true;

              message = String.format("InterAD retry load final, desc %s", getDescription());
            }
            CULogUtil.d(message);
            retryHandler = null;
          }
        };
        retryHandler.postDelayed(retryRunnable, 30000);
      }
    } catch (Exception e) {
      CULogUtil.LogCrash("InterAdRetry", e);
    }
    loading = false;
    lastTryTime = System.currentTimeMillis();
    if (listener != null) listener.onFailure(ad);
  }

  @Override
  public void onNetworkBecomeAvailable() {
    if (_isLoaded()) return;

    // A fresh round starts when retries are exhausted or when nothing is loading or scheduled. A
    // pending retry is cancelled and replaced by an immediate reload, while an in-flight load is
    // left alone.
    if (retryFinished || (!loading && retryHandler == null)) {
      resetRetryState();
      _reloadAdWrap();
      CULogUtil.LogManuallyRetry(getID(), level, "NetworkChange");
    } else if (retryHandler != null && retryRunnable != null) {
      retryHandler.removeCallbacks(retryRunnable);
      retryHandler = null;
      retryRunnable = null;
      resetRetryState();
      _reloadAdWrap();
      CULogUtil.LogManuallyRetry(getID(), level, "NetworkChange");
    }
  }

  @Override
  public final boolean isLoaded(AbstractAd.ADProvider provider) {
    // Returns false when asked about this ad's own provider, so callers can exclude it.
    if (provider == getProvider()) return false;
    return isLoaded();
  }

  @Override
  public void onPause(Activity activity) {
    super.onPause(activity);
    paused = true;
  }

  @Override
  public void onResume(Activity activity) {
    super.onResume(activity);
    paused = false;
  }

  @Override
  public void onShow(InterstitialAd ad, String adMobAD, String adUnit) {
    if (listener != null) listener.onShow(ad, adMobAD, adUnit);
    CULogUtil.d(String.format("Interad %d show", ad.hashCode()));
    CULogUtil.LogOpenAdImpressions(getID(), level,
            AdManager.openPlace);

    // Measures from when the most recent load finished, whether it succeeded or failed.
    long elapse = System.currentTimeMillis() - lastTryTime;
    CULogUtil.LogFullScreenAdShowTimeElapse(getID(), level, null, elapse);
  }

  @Override
  public void onSuccess(InterstitialAd ad) {
    loading = false;
    lastTryTime = System.currentTimeMillis();

    if (listener != null) listener.onSuccess(ad);
    retryFinished = false;
    retryCount = 0;
    CULogUtil.LogOpenAdSuccess(getID(), level);
  }

  @Override
  public final boolean show(AbstractAd.ADProvider provider) {
    if (provider == getProvider()) return false;
    return show();
  }
}
