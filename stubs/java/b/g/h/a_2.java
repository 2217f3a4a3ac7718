// Stand-in for androidx.core.content.ContextCompat (obfuscated name).
package b.g.h;

import android.content.Context;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
