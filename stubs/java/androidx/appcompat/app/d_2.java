// Stand-in for androidx.appcompat.app.AlertDialog (d_2) and its Builder (a_2).
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d_2 {

    private d_2() {
    }

    public static class a_2 {

        private final AlertDialog.Builder mBuilder;

        public a_2(Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public a_2(Context context, int theme) {
            mBuilder = new AlertDialog.Builder(context, theme);
        }

        // title
        public a_2 b(CharSequence title) {
            mBuilder.setTitle(title);
            return this;
        }

        // message
        public a_2 a(CharSequence message) {
            mBuilder.setMessage(message);
            return this;
        }

        // positive button
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        // negative button
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        // show
        public AlertDialog c() {
            return mBuilder.show();
        }
    }
}
