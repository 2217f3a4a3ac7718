// Stand-in for the library class.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    /**
     * Builds a platform android.app.AlertDialog rather than the library's own dialog class.
     */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
