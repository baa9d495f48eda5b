// Stand-in for MobTech SMSSDK (not served by any registry): no SMS is sent. The supported zones
// come from libphonenumber, a requested code is made here and logged, and a submitted code is
// checked against it. Answers reach the registered EventHandlers on a thread of their own: event 1
// countries, 2 code sent, 3 code checked; result -1 done, 0 failed with a Throwable as data.
package cn.smssdk;

import android.util.Log;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    private static final String TAG = "SMSSDK";
    private static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;
    /** A national number of E.164's length: at most 15 digits. */
    private static final String NUMBER_RULE = "^\\d{4,15}$";

    private static final List<EventHandler> eventHandlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler eventHandler) {
        eventHandlers.add(eventHandler);
    }

    public static void unregisterEventHandler(EventHandler eventHandler) {
        eventHandlers.remove(eventHandler);
    }

    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> countries = new ArrayList<>();
        for (Integer zone : PhoneNumberUtil.getInstance().getSupportedCallingCodes()) {
            HashMap<String, Object> country = new HashMap<>();
            country.put("zone", String.valueOf(zone));
            country.put("rule", NUMBER_RULE);
            countries.add(country);
        }
        afterEvent(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, countries);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        codes.put(country + " " + phone, code);
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code != null && codes.remove(country + " " + phone, code)) {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code for +" + country + " " + phone));
        }
    }

    private static void afterEvent(final int event, final int result, final Object data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler eventHandler : eventHandlers) {
                    eventHandler.afterEvent(event, result, data);
                }
            }
        }, TAG).start();
    }
}
