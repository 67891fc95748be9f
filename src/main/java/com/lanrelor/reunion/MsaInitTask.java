/*
 * Starts MSA initialization from a certificate path, then blocks its own thread for up to five
 * seconds waiting for MsaCertCallback. The one-element flag array, locked on itself, decides which
 * side acts. The callback acts if it arrives first; otherwise the timeout branch here calls
 * finishListener. Counting down the latch lets run() resume before the five seconds are up.
 */
package com.lanrelor.reunion;

import android.app.Activity;

import com.lanrelor.orion.sdk.main.OrionAPI;
import com.lanrelor.reunion.core.listener.ReunionCommonListener;
import com.lanrelor.reunion.core.listener.ReunionListener;
import com.lanrelor.reunion.utils.ReunionLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class MsaInitTask implements Runnable {

    final Activity activity;
    final String certPath;
    /**
     * The array is used as a mutable flag shared by reference with the callback, and both sides
     * synchronize on it.
     */
    final boolean[] resultReceived;
    final ReunionCommonListener finishListener;
    final ReunionListener failListener;
    final CountDownLatch latch;

    MsaInitTask(Activity activity, String certPath, boolean[] resultReceived, ReunionCommonListener finishListener, ReunionListener failListener, CountDownLatch latch) {
        this.activity = activity;
        this.certPath = certPath;
        this.resultReceived = resultReceived;
        this.finishListener = finishListener;
        this.failListener = failListener;
        this.latch = latch;
    }

    @Override
    public void run() {
        OrionAPI.initMsaByCertInfo(activity, certPath, new MsaCertCallback(this));
        try {
            //5秒后不管有没有结果都往下走
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            ReunionLog.printStackTrace(e);
        }
        boolean timedOut;
        synchronized (resultReceived) {
            timedOut = !resultReceived[0];
            // Setting the flag even on timeout makes a late callback return without acting.
            resultReceived[0] = true;
        }
        if (timedOut) {
            ReunionLog.error("initMsaByCertInfo fail, has not result last 5 seconds, force continue !");
            finishListener.onFinish();
        }
    }
}
