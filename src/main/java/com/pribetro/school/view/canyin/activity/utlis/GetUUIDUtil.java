package com.pribetro.school.view.canyin.activity.utlis;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device checks for the cloud screen menu.
 */
public class GetUUIDUtil {

    /**
     * True when the device reports a SIM card (any state other than absent or unknown).
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }
        int simState = telephonyManager.getSimState();
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
