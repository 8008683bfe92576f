// Stand-in for the ad network's banner view (ad services are not rebuilt): a plain placeholder
// strip that says "Ad" and names its placement.
package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

class AdNetworkBanner extends TextView {

    AdNetworkBanner(Context context, String placement) {
        super(context);
        setText(context.getString(R.string.ad_banner) + " · " + placement);
        setGravity(Gravity.CENTER);
        setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(context.getResources().getColor(R.color.ad_banner));
    }
}
