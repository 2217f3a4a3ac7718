// Stand-in for an ad SDK's banner view.
package ads;

import android.content.Context;
import android.widget.TextView;

public class AdBannerView extends TextView {

    public AdBannerView(Context context) {
        super(context);
        setText("Ad");
    }
}
