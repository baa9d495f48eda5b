/*
 * Callback contract for JPush events relayed by JPushHelper: arrival of a registration ID and
 * delivery of a custom message.
 */
package com.zenlero.digital.common.photoframe.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;

public interface JPushListener {
	void onRegister(final Context context, final String registerId);

	void onMessage(final Context context, CustomMessage customMessage);
}
