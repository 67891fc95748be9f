/*
 * Supplies an OAID string either through a listener callback or by blocking the caller for up to
 * five seconds. getOaidAsync and getOaidSync each put a listener into msaListener and then call
 * the subclass's initMsaCert. Both default listeners strip blanks from the OAID, keep it in
 * oaidBuilder and store it in CacheStore under "msa.oaid.local". Only the sync listener also
 * releases syncLatch, which lets getOaidSync return the built string.
 */
package com.lanrelor.sdk.core.adapter;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanrelor.orion.hx.cache.CacheStore;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep
public abstract class IMsa {

    protected IMsaListener msaListener;
    protected boolean isMsaLogOn;
    /**
     * Starts as true, and nothing in this class changes it.
     */
    protected boolean isMsaCertValid = true;
    protected final StringBuilder oaidBuilder;
    protected final CountDownLatch syncLatch;
    protected final IMsaListener defaultSyncMsaListener;
    protected final IMsaListener defaultAsyncMsaListener;

    /**
     * Only the first vararg is read; a null or empty array means logging is on.
     */
    protected IMsa(boolean... isMsaLogOn) {
        if (null != isMsaLogOn && isMsaLogOn.length > 0) {
            this.isMsaLogOn = isMsaLogOn[0];
        } else {
            this.isMsaLogOn = true;
        }

        oaidBuilder = new StringBuilder();
        // Created once with a count of 1 and never recreated here, so after the first countDown
        // every later await returns at once.
        syncLatch = new CountDownLatch(1);

        defaultSyncMsaListener = new IMsaListener() {
            @Override
            public void onGetOaid(String oaid) {
                LogHelper.debug("onGetOaid : " + oaid);
                clearOaidBuilder();
                // A null OAID becomes "", so the cache never holds null.
                oaidBuilder.append(oaid == null ? "" : StringHelper.trimAllBlank(oaid));//nullable 对外支持宽泛式 ''
                CacheStore.putString("msa.oaid.local", oaidBuilder.toString());
                syncLatch.countDown();
            }
        };

        defaultAsyncMsaListener = new IMsaListener() {
            @Override
            public void onGetOaid(String oaid) {
                clearOaidBuilder();
                oaidBuilder.append(oaid == null ? "" : StringHelper.trimAllBlank(oaid));//nullable 对外支持宽泛式 ''
                CacheStore.putString("msa.oaid.local", oaidBuilder.toString());
            }
        };
    }

    protected void clearOaidBuilder() {
        // Deletes the whole content, leaving the builder empty for the next value.
        oaidBuilder.delete(0, oaidBuilder.toString().length());
    }

    public abstract void initMsaCert(Context context, String certFileName);

    /**
     * 异步支持获取oaid
     */
    public void getOaidAsync(@NonNull Context context, String certFileName, IMsaListener msaListener) {
        // A null listener falls back to the async default, which only stores the value and never
        // touches the latch.
        registerMsaListener(null == msaListener ? defaultAsyncMsaListener : msaListener);
        initMsaCert(context, certFileName);
    }

    /**
     * 同步支持资源耗时注意, 有5秒稍微锁了一下子
     */
    @Deprecated
    public String getOaidSync(@NonNull Context context, String certFileName) {
        registerMsaListener(defaultSyncMsaListener);
        initMsaCert(context, certFileName);
        try {
            // A timeout is not checked, so the returned string may be empty or a value kept from
            // an earlier call.
            syncLatch.await(5, TimeUnit.SECONDS);//这里可能会耗时 5s
        } catch (InterruptedException e) {
            LogHelper.printStackTrace(e);
        }
        LogHelper.error("getOaidSync return oaidBuilder : " + oaidBuilder.toString());
        return oaidBuilder.toString();
    }

    /**
     * Replaces any previous listener and returns this so calls can be chained.
     */
    public IMsa registerMsaListener(IMsaListener msaListener) {
        this.msaListener = msaListener;
        return this;
    }

    public boolean isMsaCertValid() {
        return isMsaCertValid;
    }

}
