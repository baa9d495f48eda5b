// Stand-in for the JPush Android client's JPushInterface (not served by any registry): no push
// server is reached; init and getRegistrationID give this install an id, made once, then kept.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFERENCES = "jpush.registration";
    private static final String REGISTRATION_ID = "registrationId";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String registrationId = getRegistrationID(context);
        if (debugMode) {
            Log.d(TAG, "init, registration id " + registrationId);
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String registrationId = preferences.getString(REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }
}
