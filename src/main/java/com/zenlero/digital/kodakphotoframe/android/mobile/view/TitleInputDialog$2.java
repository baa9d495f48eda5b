package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.view.View;

import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel button handler; its body runs only if AspectDoubleClick lets the closure proceed.
 */
class TitleInputDialog$2 implements android.view.View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final TitleInputDialog dialog;

   TitleInputDialog$2(TitleInputDialog dialog) {
      this.dialog = dialog;
   }

   static final void onClickBody(TitleInputDialog$2 listener, View view, JoinPoint point) {
      // Closing first means text and title are already cleared when onCancelClick runs.
      listener.dialog.dismiss();
      if(listener.dialog.onInputClickListener != null) {
         listener.dialog.onInputClickListener.onCancelClick();
      }

   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
         AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
         Object[] args = new Object[]{this, view, point};
         aspect.onClickListener((new TitleInputDialog$2$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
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
      Factory factory = new Factory("TitleInputDialog.java", TitleInputDialog$2.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.zenlero.digital.kodakphotoframe.android.mobile.view.TitleInputDialog$2", "android.view.View", "v", "", "void"), 52);
   }

   static {
      // ajc$tjp_0 must exist before any click, because makeJP uses it.
      ajc$preClinit();
   }
}
