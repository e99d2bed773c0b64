/*
 * Stand-in for the OAID device-identifier service, which is not part of this project: it reports
 * that the device has no OAID support.
 */
package cn.drabevex.oaid;

import android.content.Context;

public class OAIDUtils {
    public interface OAIDListener {
        void OnSupport(boolean isSupport, String oaid);
    }

    public static void getDeviceIds(Context context, OAIDListener listener) {
        listener.OnSupport(false, "");
    }
}
