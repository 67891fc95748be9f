/*
 * Receives the MSA certificate check result for an MsaInitTask. If the result arrives before the
 * task's timeout, it either finishes init or starts a certificate download. In either case it then
 * releases the task's latch so run() stops waiting.
 */
package com.lanrelor.reunion;

import com.lanrelor.reunion.core.helper.CertificateHelper;
import com.lanrelor.sdk.core.adapter.IMsaCertListener;

class MsaCertCallback implements IMsaCertListener {

    final MsaInitTask task;

    MsaCertCallback(MsaInitTask task) {
        this.task = task;
    }

    @Override
    public void onMsaCertValid(boolean valid) {
        MsaInitTask msaInitTask = task;
        // A result after the 5-second wait has already moved init on is dropped.
        synchronized (msaInitTask.resultReceived) {
            if (msaInitTask.resultReceived[0]) {
                return;
            }
            // Claims the result under the lock shared with run(), so the timeout branch there will
            // not call onFinish a second time.
            msaInitTask.resultReceived[0] = true;
        }
        if (valid) {
            msaInitTask.finishListener.onFinish();
        } else {
            // For an invalid certificate finishListener is not called here; only failListener is
            // handed to the download.
            CertificateHelper.downloadOaidCertificate(msaInitTask.activity, msaInitTask.failListener);
        }
        task.latch.countDown();
    }
}
