package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure; run hands the saved listener, view and join point to onClickBody.
 */
public class TitleInputDialog$1$AjcClosure1 extends AroundClosure{
   public TitleInputDialog$1$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      TitleInputDialog$1.onClickBody((TitleInputDialog$1)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
