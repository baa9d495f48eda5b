/*
 * Click handler that dismisses the held b if it is showing, then calls onAgree on its i callback
 * when set.
 */
package cn.smssdk.c;

import android.view.View;

class b$a implements View.OnClickListener {
    final b dialog;

    b$a(b dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.dialog.i != null) {
            this.dialog.i.onAgree();
        }
    }
}
