/*
 * Works out an emulator code once and caches it in CacheStore under "emulator.detect.local", where
 * -1 means it has not been computed yet. Seven checks run in a fixed order; each reads a /proc
 * file, the /system/bin listing or system properties and looks for known substrings. Every match
 * overwrites the code, so the last check that fires decides the result, and 0 means none fired.
 * The four read* helpers join a file's lines with no separator and return an empty string when the
 * file can't be opened.
 */
package com.lanrelor.sdk.core.anti;

import androidx.annotation.Keep;

import com.lanrelor.orion.hx.cache.CacheStore;
import com.lanrelor.sdk.core.utils.FileHelper;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.StringHelper;
import com.lanrelor.sdk.core.utils.SystemPropertyHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class EmulatorDetectHelper {

    /**
     * 是否模拟器
     */
    @Keep
    public static int detectEmulator() {
        // While a cached value exists, none of the checks run again, so later changes on the
        // device are not reflected.
        int emulatorDetectVal = CacheStore.getInt("emulator.detect.local", -1);
        if (-1 == emulatorDetectVal) {
            // Worked case: if both the CPU model check and the misc device check match, the value
            // goes 0, then 1, then 6, and 6 is returned.
            emulatorDetectVal = 0;
            //虚拟cpu特征
            if (hasVirtualCpuModel()) {
                emulatorDetectVal = 1;
            }
            //模拟器文件特征
            if (hasEmulatorBinaries()) {
                emulatorDetectVal = 2;
            }
            //模拟器驱动特征
            if (hasEmulatorInterrupts()) {
                emulatorDetectVal = 3;
            }
            //虚拟文件系统特征
            if (hasVirtualFilesystems()) {
                emulatorDetectVal = 4;
            }
            //虚拟驱动特征
            if (hasEmulatorKallsyms()) {
                emulatorDetectVal = 5;
            }
            //虚拟设备特征
            if (hasEmulatorMiscDevices()) {
                emulatorDetectVal = 6;
            }
            //属性特征
            if (!hasEmulatorProperties()) {
                emulatorDetectVal = 7;
            }
            // Written only on the first computation; a cached value is returned unchanged.
            CacheStore.putInt("emulator.detect.local", emulatorDetectVal);
        }
        return emulatorDetectVal;
    }

    /**
     * 检测 Misc 设备
     */
    private static boolean hasEmulatorMiscDevices() {
        // Matching is case-insensitive through toLowerCase; an empty or unreadable /proc/misc
        // gives false.
        String miscString = readMisc();
        if (!StringHelper.isRealEmpty(miscString)) {
            if (miscString.toLowerCase().contains("vbox")) {
                return true;
            }

            if (miscString.toLowerCase().contains("nemu")) {
                return true;
            }

            if (miscString.toLowerCase().contains("qemu")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测模拟器文件信息
     */
    private static boolean hasEmulatorBinaries() {
        // A match returns early, and exceptions fall through to false.
        try {
            // Only entry names are tested, never file contents.
            File file = new File("/system/bin");
            if (file.exists() && file.isDirectory()) {
                String[] list = file.list();
                if (list != null && list.length > 0) {
                    for (String fileName : list) {
                        if (fileName.toLowerCase().contains("vbox")) {
                            return true;
                        }
                        if (fileName.toLowerCase().contains("nox-prop")) {
                            return true;
                        }
                        if (fileName.toLowerCase().contains("nemu")) {
                            return true;
                        }
                        if (fileName.toLowerCase().contains("qemu")) {
                            return true;
                        }
                    }
                }
            } else {
                LogHelper.debug("can't find /system/bin ");
            }
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        }
        return false;
    }

    private static boolean hasVirtualCpuModel() {
        // The map holds at most the "model_name" and "hardware" entries built by readCpuInfoMap.
        HashMap<String, String> cpuModelMap = readCpuInfoMap();
        String model = null;
        if (null != cpuModelMap && cpuModelMap.size() > 0) {
            if (cpuModelMap.containsKey("model_name")) {
                model = cpuModelMap.get("model_name");
            }
        }
        model = null == model ? "" : model;
        // Case-sensitive, unlike the other checks. The value is the whole cpuinfo line, e.g.
        // "model name : Intel(R) Core", which matches on "Intel".
        return model.contains("Intel") || model.contains("AMD") || model.contains("Virtual");
    }

    private static HashMap<String, String> readCpuInfoMap() {
        HashMap<String, String> map = new HashMap<>();
        BufferedReader bufferedReader = null;
        // Existence is checked first, so a missing file only logs and returns an empty map.
        final String CPU_INFO_PATH = "/proc/cpuinfo";
        try {
            if (FileHelper.exists(CPU_INFO_PATH)) {
                bufferedReader = FileHelper.openReader(CPU_INFO_PATH);
                if (null != bufferedReader) {
                    String line = null;
                    while (null != (line = bufferedReader.readLine())) {
                        // The whole line is stored, and on multi-core output each later match
                        // overwrites the earlier one, so the last line wins.
                        if (line.contains("model name")) {
                            map.put("model_name", line);
                        } else if (line.contains("Hardware")) {
                            map.put("hardware", line);
                        }
                    }
                }
            } else {
                LogHelper.debug(String.format(Locale.getDefault(), "can't find %s", CPU_INFO_PATH));
            }
        } catch (IOException e) {
            LogHelper.printStackTrace(e);
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogHelper.printStackTrace(e);
                }
            }
        }
        return map;
    }

    private static boolean hasEmulatorInterrupts() {
        String interruptsString = readInterrupts();
        if (!StringHelper.isRealEmpty(interruptsString)) {
            // A single lowercase copy of the whole file is searched for each keyword; the first
            // hit returns.
            if (interruptsString.toLowerCase().contains("hypervisor")) {
                return true;
            }
            if (interruptsString.toLowerCase().contains("goldfish")) {
                return true;
            }
            if (interruptsString.toLowerCase().contains("nemu")) {
                return true;
            }
            //开源虚拟器
            if (interruptsString.toLowerCase().contains("qemu")) {
                return true;
            }
            // Any "ttys" substring anywhere in the joined text counts as a match.
            if (interruptsString.toLowerCase().contains("ttys")) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasVirtualFilesystems() {
        String filesystem = readFilesystems();
        if (!StringHelper.isRealEmpty(filesystem)) {
            if (filesystem.toLowerCase().contains("vbox")) {
                return true;
            }
            if (filesystem.toLowerCase().contains("nemu")) {
                return true;
            }
            if (filesystem.toLowerCase().contains("qemu")) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasEmulatorKallsyms() {
        String kallsymsString = readKallsyms();
        if (!StringHelper.isRealEmpty(kallsymsString)) {
            if (kallsymsString.toLowerCase().contains("vbox")) {
                return true;
            }
            if (kallsymsString.toLowerCase().contains("qemu")) {
                return true;
            }
            if (kallsymsString.toLowerCase().contains("nemu")) {
                return true;
            }
            if (kallsymsString.toLowerCase().contains("goldfish")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lines are appended with no newline, so a keyword can match across a line boundary. If a read
     * fails, whatever was read before the failure is returned.
     */
    private static String readInterrupts() {
        final StringBuilder builder = new StringBuilder();
        final String PATH = "/proc/interrupts";
        final BufferedReader reader = FileHelper.openReader(PATH);
        try {
            if (reader != null) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogHelper.printStackTrace(e);
                }
            }
        }
        return builder.toString();
    }

    private static String readKallsyms() {
        final StringBuilder builder = new StringBuilder();
        // The whole file is held in memory before any search is done.
        final String PATH = "/proc/kallsyms";
        final BufferedReader reader = FileHelper.openReader(PATH);
        try {
            if (reader != null) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogHelper.printStackTrace(e);
                }
            }
        }
        return builder.toString();
    }

    private static String readMisc() {
        final StringBuilder builder = new StringBuilder();
        final String PATH = "/proc/misc";
        final BufferedReader reader = FileHelper.openReader(PATH);
        try {
            if (reader != null) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogHelper.printStackTrace(e);
                }
            }
        }
        return builder.toString();
    }

    private static String readFilesystems() {
        final StringBuilder builder = new StringBuilder();
        final String PATH = "/proc/filesystems";
        final BufferedReader reader = FileHelper.openReader(PATH);
        try {
            if (reader != null) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogHelper.printStackTrace(e);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns true for a non-x86 ABI where ro.radio.use-ppp isn't "yes" and either property is
     * empty. Example: abi "armeabi-v7a", radio "no", console empty gives true, so detectEmulator
     * does not set 7.
     */
    private static boolean hasEmulatorProperties() {
        //ro.product.cpu.abi = x86 完全可以被修改
        String abi = SystemPropertyHelper.get("ro.product.cpu.abi");     // armeabi-v7a
        String radio = SystemPropertyHelper.get("ro.radio.use-ppp");     // no/yes
        String console = SystemPropertyHelper.get("init.svc.console");

        boolean invalid = false;
        // Calling equals on the constant keeps a null property value from throwing.
        boolean isX86 = "x86".equals(abi);
        boolean usesPpp = "yes".equals(radio);
        boolean radioEmpty = StringHelper.isRealEmpty(radio);
        boolean consoleEmpty = StringHelper.isRealEmpty(console);
        //模拟器
        //1.x86版本的os
        //2.有console或者radio
        invalid = !isX86 && !usesPpp && (radioEmpty || consoleEmpty);
        return invalid;
    }
}
