package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure; run hands the saved listener, view and join point to onClickBody.
 */
public class TitleInputDialog$2$AjcClosure1 extends AroundClosure{
   public TitleInputDialog$2$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      TitleInputDialog$2.onClickBody((TitleInputDialog$2)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
