/*
 * Process-wide singleton that starts JPush against the application held by ContextManager and
 * keeps a set of listeners. It relays the receiver's registration and message callbacks to each
 * listener in the order they were added.
 */
package com.zenlero.digital.common.photoframe.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import com.zenlero.digital.common.photoframe.provider.ContextManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JPushHelper implements JPushListener {

	/**
	 * Copy-on-write, so that adds and removes from any thread, or from a listener's own callback,
	 * leave a dispatch in progress intact.
	 */
	private List<JPushListener> jPushListenerList = new CopyOnWriteArrayList<JPushListener>();

	/**
	 * The holder class is initialised on the first getInstance call, and JVM class initialisation
	 * makes that single instance thread-safe without locking.
	 */
	private static class JPushHelperInstance {
		private static final JPushHelper instance = new JPushHelper();
	}

	public static JPushHelper getInstance() {
		return JPushHelperInstance.instance;
	}

	public void init() {
		// Debug mode is switched on before init.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(ContextManager.get().getApplication());
	}

	public String getRegistrationID() {
		return JPushInterface.getRegistrationID(ContextManager.get().getApplication());
	}

	public void addOnJPushMsgChangListener(JPushListener jPushListener) {
		// The contains check keeps a listener from being added twice, so it is notified once per
		// event.
		if (!jPushListenerList.contains(jPushListener)) {
			jPushListenerList.add(jPushListener);
		}
	}

	public void removeOnJPushMsgChangListener(JPushListener jPushListener) {
		if (jPushListenerList.contains(jPushListener)) {
			jPushListenerList.remove(jPushListener);
		}
	}

	@Override
	public void onRegister(final Context context, final String registerId) {
		// The loop walks a snapshot, so a listener added during dispatch is first called on the
		// next event. An exception from one listener skips the rest.
		for (JPushListener jPushListener : jPushListenerList) {
			jPushListener.onRegister(context, registerId);
		}
	}

	@Override
	public void onMessage(final Context context, final CustomMessage customMessage) {
		for (JPushListener jPushListener : jPushListenerList) {
			jPushListener.onMessage(context, customMessage);
		}
	}
}
