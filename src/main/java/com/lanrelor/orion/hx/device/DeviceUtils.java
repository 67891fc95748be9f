package com.lanrelor.orion.hx.device;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.lanrelor.orion.sdk.main.OrionSdkManager;
import com.lanrelor.sdk.core.adapter.IMsa;
import com.lanrelor.sdk.core.adapter.IMsaListener;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Reads the device through the Android APIs. Values the app may not read come back as "" (or 0).
 * getCarrier and getBattery take no Context and use the one OrionSdkManager holds.
 */
public class DeviceUtils {
    private static long sensorTime;
    private static String sensorInfo;

    /**
     * IMEI of SIM slots 0 and 1; "" where it cannot be read (no permission, API below 26, no slot).
     */
    public static String[] getImeis(Context context) {
        return new String[]{getImei(context, 0), getImei(context, 1)};
    }

    private static String getImei(Context context, int slot) {
        TelephonyManager manager = getTelephony(context);
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "";
        }
        try {
            String imei = manager.getImei(slot);
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Hardware address of wlan0 ("aa:bb:..."); "" when the system does not give it.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    /**
     * A new random id. It stays the same across starts because the DeviceInfo holding it is kept
     * in preferences and restored by OrionDeviceHelper.loadCachedDeviceInfo.
     */
    public static String getClientId(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * Asks the MSA adapter for the OAID; without an adapter the listener gets null (no OAID).
     */
    public static void requestOaid(Context context, IMsa msa, String certInfo, IMsaListener listener) {
        if (msa == null) {
            listener.onGetOaid(null);
            return;
        }
        msa.getOaidAsync(context, certInfo, listener);
    }

    /**
     * "count:type,type,..." of the device sensors, read again only when the time changes.
     */
    public static synchronized String getSensorInfo(Context context, long time) {
        if (sensorInfo != null && sensorTime == time) {
            return sensorInfo;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        StringBuilder builder = new StringBuilder();
        if (manager != null) {
            List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
            builder.append(sensors.size()).append(':');
            for (int i = 0; i < sensors.size(); i++) {
                builder.append(i == 0 ? "" : ",").append(sensors.get(i).getType());
            }
        }
        sensorInfo = builder.toString();
        sensorTime = time;
        return sensorInfo;
    }

    /**
     * Supported ABIs joined with ",", e.g. "arm64-v8a,armeabi-v7a".
     */
    public static String getCpuAbi() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            manager.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager manager = getTelephony(context);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // No WebView on this device: fall back to the VM's agent.
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * SIM operator name, e.g. "中国移动".
     */
    public static String getCarrier() {
        TelephonyManager manager = getTelephony(OrionSdkManager.getContext());
        String carrier = manager == null ? null : manager.getSimOperatorName();
        return carrier == null ? "" : carrier;
    }

    /**
     * Battery level in percent (0-100); 0 when unknown.
     */
    public static int getBattery() {
        Context context = OrionSdkManager.getContext();
        BatteryManager manager = context == null ? null
                : (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? 0 : Math.max(0, manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    /**
     * Size of the data partition in bytes.
     */
    public static long getTotalRom(Context context) {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /**
     * Total memory in bytes.
     */
    public static long getTotalRam(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }

    private static TelephonyManager getTelephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
