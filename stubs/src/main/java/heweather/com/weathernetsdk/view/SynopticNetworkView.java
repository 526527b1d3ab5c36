// Stand-in for the HeWeather SDK's weather view (not served by any registry; an outside service): only the members this app calls.
package heweather.com.weathernetsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A plain view showing the fixed label "天气" instead of live weather (nothing is fetched); the settings are not kept. */
public class SynopticNetworkView extends LinearLayout {

    public SynopticNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView label = new TextView(context);
        label.setText("天气");
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewGravity(String gravity) {
    }

    public void setViewType(String type) {
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
    }

    public void setViewTextColor(int color) {
    }

    public void setViewStyle(String style) {
    }

    /**
     * The SDK's apply() fetches and draws the weather; this does nothing.
     */
    public void apply() {
    }
}
