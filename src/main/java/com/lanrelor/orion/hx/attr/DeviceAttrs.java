/*
 * Gathers one device's identifiers, hardware, system, network and security readings in public
 * fields, and turns them into JSON or DeviceInfoProto and back again. init sets the six
 * identifiers and works out the timezone offset, and the setters fill in the rest. toProto writes
 * null strings as "", and fromProto returns null for a null or default proto, so a string that was
 * null comes back as "" after a round trip. fromProto builds through init and then copies over the
 * sent timezone offset.
 */
package com.lanrelor.orion.hx.attr;

import com.lanrelor.orion.hx.proto.model.DeviceInfoProto;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;
import java.util.TimeZone;

/**
 * 设备属性，随每个事件上报。字段公开，供 OrionDeviceHelper 的同步接口读取。
 */
public class DeviceAttrs {
    /**
     * The fields are public, so code may read or write them directly without the setters, as
     * fromProto does.
     */
    public String androidId;
    /**
     * The OAID.
     */
    public String msaIdInfo;
    public String imei1;
    public String imei2;
    public String mac;
    public String clientId;
    public int platform;
    public String model;
    public String brand;
    public String language;
    public String supportAbis;
    public int screenWidth;
    public int screenHeight;
    public String userAgent;
    public String osVersion;
    public String carrier;
    public int battery;
    public long totalRom;
    public long totalRam;
    /**
     * The emulator, adbState, hookState and rootState fields are filled together by
     * setSecurityState.
     */
    public int emulator;
    public int adbState;
    public int hookState;
    public int rootState;
    public int networkType;
    public String simOperator;
    public String sensorInfo;
    /**
     * Minutes east of UTC.
     */
    public int timezoneOffset;

    public DeviceAttrs init(String androidId, String oaid, String imei1, String imei2, String mac, String clientId) {
        this.androidId = androidId;
        this.msaIdInfo = oaid;
        this.imei1 = imei1;
        this.imei2 = imei2;
        this.mac = mac;
        this.clientId = clientId;
        // getRawOffset is in milliseconds, and dividing by 60000 gives minutes. For UTC+8 that is
        // 28,800,000 / 60000 = 480. The raw offset leaves out daylight saving.
        this.timezoneOffset = TimeZone.getDefault().getRawOffset() / 60000;
        // Returns this so that creating and init can be chained, as fromProto does.
        return this;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The value is stored in supportAbis, which is the name used in the JSON and proto output.
     */
    public void setCpuAbi(String cpuAbi) {
        this.supportAbis = cpuAbi;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setTotalRom(long totalRom) {
        this.totalRom = totalRom;
    }

    public void setTotalRam(long totalRam) {
        this.totalRam = totalRam;
    }

    /**
     * xposed is kept as hookState and rooted as rootState.
     */
    public void setSecurityState(int emulator, int adbState, int xposed, int rooted) {
        this.emulator = emulator;
        this.adbState = adbState;
        this.hookState = xposed;
        this.rootState = rooted;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setSensorInfo(String sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    public JSONObject toJson() throws JSONException {
        // A null String field leaves its key out, since put with null removes it. Number fields
        // are always written, as 0 when they were never set.
        JSONObject json = new JSONObject();
        json.put("androidId", androidId);
        json.put("msaIdInfo", msaIdInfo);
        json.put("imei1", imei1);
        json.put("imei2", imei2);
        json.put("mac", mac);
        json.put("clientId", clientId);
        json.put("platform", platform);
        json.put("model", model);
        json.put("brand", brand);
        json.put("language", language);
        json.put("supportAbis", supportAbis);
        json.put("screenWidth", screenWidth);
        json.put("screenHeight", screenHeight);
        json.put("userAgent", userAgent);
        json.put("osVersion", osVersion);
        json.put("carrier", carrier);
        json.put("battery", battery);
        json.put("totalRom", totalRom);
        json.put("totalRam", totalRam);
        json.put("emulator", emulator);
        json.put("adbState", adbState);
        json.put("hookState", hookState);
        json.put("rootState", rootState);
        json.put("networkType", networkType);
        json.put("simOperator", simOperator);
        json.put("sensorInfo", sensorInfo);
        json.put("timezoneOffset", timezoneOffset);
        return json;
    }

    public DeviceInfoProto toProto() {
        // Every null String is written as "", because protobuf's generated setters reject null.
        // Number fields are copied as they are.
        return DeviceInfoProto.newBuilder()
                .setAndroidId(Objects.toString(androidId, ""))
                .setMsaIdInfo(Objects.toString(msaIdInfo, ""))
                .setImei1(Objects.toString(imei1, ""))
                .setImei2(Objects.toString(imei2, ""))
                .setMac(Objects.toString(mac, ""))
                .setClientId(Objects.toString(clientId, ""))
                .setPlatform(platform)
                .setModel(Objects.toString(model, ""))
                .setBrand(Objects.toString(brand, ""))
                .setLanguage(Objects.toString(language, ""))
                .setSupportAbis(Objects.toString(supportAbis, ""))
                .setScreenWidth(screenWidth)
                .setScreenHeight(screenHeight)
                .setUserAgent(Objects.toString(userAgent, ""))
                .setOsVersion(Objects.toString(osVersion, ""))
                .setCarrier(Objects.toString(carrier, ""))
                .setBattery(battery)
                .setTotalRom(totalRom)
                .setTotalRam(totalRam)
                .setEmulator(emulator)
                .setAdbState(adbState)
                .setHookState(hookState)
                .setRootState(rootState)
                .setNetworkType(networkType)
                .setSimOperator(Objects.toString(simOperator, ""))
                .setSensorInfo(Objects.toString(sensorInfo, ""))
                .setTimezoneOffset(timezoneOffset)
                .build();
    }

    /**
     * An unset sub-message gives null, as the event had no DeviceAttrs.
     */
    public static DeviceAttrs fromProto(DeviceInfoProto proto) {
        // A proto equal to the default instance has every field at zero or empty and is treated as
        // absent. A real DeviceAttrs whose every field is empty or zero therefore also reads back
        // as null.
        if (proto == null || proto.equals(DeviceInfoProto.getDefaultInstance())) {
            return null;
        }
        // init works out timezoneOffset from this device's zone. The sent value is copied over it
        // at the end of this method.
        DeviceAttrs attrs = new DeviceAttrs().init(proto.getAndroidId(), proto.getMsaIdInfo(),
                proto.getImei1(), proto.getImei2(), proto.getMac(), proto.getClientId());
        attrs.platform = proto.getPlatform();
        attrs.model = proto.getModel();
        attrs.brand = proto.getBrand();
        attrs.language = proto.getLanguage();
        attrs.supportAbis = proto.getSupportAbis();
        attrs.screenWidth = proto.getScreenWidth();
        attrs.screenHeight = proto.getScreenHeight();
        attrs.userAgent = proto.getUserAgent();
        attrs.osVersion = proto.getOsVersion();
        attrs.carrier = proto.getCarrier();
        attrs.battery = proto.getBattery();
        attrs.totalRom = proto.getTotalRom();
        attrs.totalRam = proto.getTotalRam();
        // Goes through setSecurityState so that the hook and root readings land in hookState and
        // rootState.
        attrs.setSecurityState(proto.getEmulator(), proto.getAdbState(), proto.getHookState(), proto.getRootState());
        attrs.networkType = proto.getNetworkType();
        attrs.simOperator = proto.getSimOperator();
        attrs.sensorInfo = proto.getSensorInfo();
        // This must come after init, which wrote the local offset. Moving init below this line
        // would replace the sent offset with the local one.
        attrs.timezoneOffset = proto.getTimezoneOffset();
        return attrs;
    }
}
