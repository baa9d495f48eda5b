/*
 * JPush broadcast receiver. After the base class handles each event, it forwards registration IDs
 * and custom messages to the JPushHelper singleton, which relays them to its listeners.
 */
package com.zenlero.digital.common.photoframe.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class JMessageReceiver extends JPushMessageReceiver {


	@Override
	public void onRegister(Context context, String registerId) {
		super.onRegister(context, registerId);
		JPushHelper.getInstance().onRegister(context, registerId);
	}

	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		super.onMessage(context, customMessage);
		JPushHelper.getInstance().onMessage(context, customMessage);
	}
}
