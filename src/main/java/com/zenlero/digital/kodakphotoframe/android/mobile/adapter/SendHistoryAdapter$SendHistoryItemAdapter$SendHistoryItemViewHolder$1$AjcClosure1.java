package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the click body so the aspect can run it when it proceeds.
 */
public class SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1$AjcClosure1 extends AroundClosure{
	public SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1$AjcClosure1(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		// state is read in the order {listener, view, join point} that onClick builds, so both
		// must change together. Returns null because onClick is void.
		Object[] state = (Object[]) this.state;
		SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1.onClick_aroundBody0((SendHistoryAdapter$SendHistoryItemAdapter$SendHistoryItemViewHolder$1) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
