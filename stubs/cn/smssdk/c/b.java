// Stand-in for MobTech SMSSDK's authorize dialog, class cn.smssdk.c.b (not served by any
// registry): the dialog that the checked-in b$a and b$b close, telling i whether the user agreed.
// It declares no nested classes a or b, whose class files would clash with those two.
package cn.smssdk.c;

import android.app.Dialog;
import android.content.Context;

public class b extends Dialog {

    interface AuthorizeListener {
        void onAgree();

        void onDisagree();
    }

    AuthorizeListener i;

    public b(Context context) {
        super(context);
    }
}
