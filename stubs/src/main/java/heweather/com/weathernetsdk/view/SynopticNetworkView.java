// Stand-in for the HeWeather SDK's weather view (not served by any registry; an outside service): only the members this app calls.
package heweather.com.weathernetsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain view showing the fixed label "天气" instead of live weather (nothing is fetched).
 * The setters only record settings; {@link #apply()} puts type, padding and text colour on the view.
 * Gravity and style are recorded but have no visible effect here.
 */
public class SynopticNetworkView extends LinearLayout {

    private final TextView label;
    private String viewGravity;
    private String viewType;
    private String viewStyle;
    private int[] viewPadding;
    private Integer viewTextColor;

    public SynopticNetworkView(Context context) {
        this(context, null);
    }

    public SynopticNetworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SynopticNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setText("天气");
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewGravity(String gravity) {
        viewGravity = gravity;
    }

    /** "horizontal" or "vertical". */
    public void setViewType(String type) {
        viewType = type;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        viewPadding = new int[]{left, top, right, bottom};
    }

    public void setViewTextColor(int color) {
        viewTextColor = color;
    }

    public void setViewStyle(String style) {
        viewStyle = style;
    }

    public void apply() {
        if (viewType != null) {
            setOrientation("vertical".equals(viewType) ? VERTICAL : HORIZONTAL);
        }
        if (viewPadding != null) {
            setPadding(viewPadding[0], viewPadding[1], viewPadding[2], viewPadding[3]);
        }
        if (viewTextColor != null) {
            label.setTextColor(viewTextColor);
        }
    }
}
