package cn.drabevex.easyandroid.util;

import android.content.Context;

/**
 * Whether the user has agreed to the user agreement and privacy policy: 1 once agreed, else 0.
 */
public class PolicyAgreementUtils {
    private static final String KEY = "policy_agreement_allow";

    public static int getPolicyAgreementAllow(Context context) {
        return PreferencesUtils.get(context, KEY, 0);
    }

    public static void setPolicyAgreementAllow(Context context, int allow) {
        PreferencesUtils.set(context, KEY, allow);
    }
}
