/*
 * Stand-in for the host device's package manager (not SDK code): under Robolectric the game's package carries no
 * signing certificate, which a real device always gives it. This application signs the package as installed, then
 * runs ReunionSdkApplication unchanged. robolectric.properties names it for tests and the example game.
 */
package com.lanrelor.standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.lanrelor.reunion.ReunionSdkApplication;

import java.nio.charset.StandardCharsets;

public class StandInHostApplication extends ReunionSdkApplication {
    @Override
    protected void attachBaseContext(Context base) {
        PackageInfo info = shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName());
        info.signatures = new Signature[]{new Signature(("standin-cert:" + base.getPackageName()).getBytes(StandardCharsets.UTF_8))};
        super.attachBaseContext(base);
    }
}
