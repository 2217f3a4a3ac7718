// Stand-in for an ad SDK's banner view: a plain view saying "Ad".
package ads;

import android.content.Context;
import android.widget.TextView;

public class AdBannerView extends TextView {

    public AdBannerView(Context context) {
        super(context);
        setText("Ad");
    }
}
