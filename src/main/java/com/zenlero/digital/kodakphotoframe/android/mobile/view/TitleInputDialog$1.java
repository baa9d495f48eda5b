package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirm button handler; its body runs only if AspectDoubleClick lets the closure proceed.
 */
class TitleInputDialog$1 implements android.view.View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final TitleInputDialog dialog;

   TitleInputDialog$1(TitleInputDialog dialog) {
      this.dialog = dialog;
   }

   static final void onClickBody(TitleInputDialog$1 listener, View view, JoinPoint point) {
      // Input is trimmed, so whitespace-only text arrives as an empty string.
      if(listener.dialog.onInputClickListener != null) {
         listener.dialog.onInputClickListener.onConfirmClick(listener.dialog.mEt_input.getText().toString().trim());
      }

   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
         AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
         Object[] args = new Object[]{this, view, point};
         aspect.onClickListener((new TitleInputDialog$1$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         // Throwables from the advice pass through unchanged, since onClick cannot declare checked
         // exceptions.
         throw rethrow$(thrown);
      }
   }

   // Rethrows a checked Throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("TitleInputDialog.java", TitleInputDialog$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog$1", "android.view.View", "v", "", "void"), 44);
   }

   static {
      // ajc$tjp_0 must exist before any click, because makeJP uses it.
      ajc$preClinit();
   }
}
