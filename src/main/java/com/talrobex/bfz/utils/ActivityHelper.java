/*
 * Static helpers that keep the privacy-consent flag in a private SharedPreferences file and wrap
 * two activity calls: starting an activity for a result, and finishing with a result code.
 * isPrivacyAgreed reads the same key that setPrivacyAgreed writes, so once consent is set it stays
 * recorded across launches.
 */
package com.talrobex.bfz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ActivityHelper {

    public static final int RequestCode_Privacy = 1;
    public static final int ResultCode_Agree_Privacy = 1;
    public static final int ResultCode_Disagree_Privacy = 2;

    private static final String SP_BFZ = "BFZ";
    private static final String SP_KEY_PRIVACY = "PrivacyAgreed";

    public static boolean isPrivacyAgreed(Context context) {
        SharedPreferences spBfz = context.getSharedPreferences(SP_BFZ, Context.MODE_PRIVATE);
        // Returns false until setPrivacyAgreed has run, because the key is absent by default.
        return spBfz.getBoolean(SP_KEY_PRIVACY, false);
    }

    public static void setPrivacyAgreed(Context context) {
        SharedPreferences spBfz = context.getSharedPreferences(SP_BFZ, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spBfz.edit();
        editor.putBoolean(SP_KEY_PRIVACY, true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following isPrivacyAgreed already returns true.
        editor.apply();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // The request code is also put into the intent extras, so the started activity can read
        // it.
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void setResultAndFinish(Activity activity, int resultCode) {
        activity.setResult(resultCode);
        activity.finish();
    }
}
