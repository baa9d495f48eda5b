package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoSelectAdapter$VideoSelectViewHolder$1$AjcClosure1 extends AroundClosure{
	public VideoSelectAdapter$VideoSelectViewHolder$1$AjcClosure1(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] args) {
		// state is {listener, view, join point} in the order onClick builds it. Returns null
		// because onClick is void.
		Object[] state = (Object[]) this.state;
		VideoSelectAdapter$VideoSelectViewHolder$1.onClick_aroundBody0((VideoSelectAdapter$VideoSelectViewHolder$1) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
