// Stand-in for the JPush Android client's JPushMessageReceiver (not served by any registry): turns
// a received cn.jpush.android.intent.RECEIVE_MESSAGE broadcast, with the message and its extra as
// the intent extras "message" and "extra", into onMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            CustomMessage customMessage = new CustomMessage();
            customMessage.message = intent.getStringExtra("message");
            customMessage.extra = intent.getStringExtra("extra");
            onMessage(context, customMessage);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
