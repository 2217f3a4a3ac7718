// Stand-in for androidx.appcompat.app.AlertDialog (d_2) and its Builder (a_2).
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d_2 {

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        public a_2(Context context, int theme) {
            super(context, theme);
        }

        public a_2 b(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a_2 a(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog c() {
            return show();
        }
    }
}
