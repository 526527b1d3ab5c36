/*
 * Stacks a ViewPager and a dot row in one frame. The adapter builds each page from the slide at
 * that index, and addSlider notifies the adapter and resizes the dots. Pages are tagged with their
 * index so the page-selected listener can find the page now shown and play the CustomAnimation on
 * it. setPresetTransformer and setPresetIndicator take an enum but each applies one fixed effect:
 * a squeeze, and bottom-right placement with 10dp margins.
 */
package com.obvoto.careasy.baselib.view.viewimage.Animations;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvoto.careasy.baselib.library.utils.DensityUtils;
import com.obvoto.careasy.baselib.view.viewimage.Indicators.PagerIndicator;
import com.obvoto.careasy.baselib.view.viewimage.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image slider: a pager of slides with dots over it.
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer {
        Accordion
    }

    public enum PresetIndicators {
        Right_Bottom_With_Margin
    }

    /**
     * Backs the adapter's count and pages; only addSlider adds to it.
     */
    private final List<BaseSliderView> slides = new ArrayList<>();
    private final ViewPager pager;
    private final PagerIndicator indicator;
    private CustomAnimation customAnimation;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, because instantiateItem returns the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // getView runs each time the pager creates this position, so a page that was
                // removed and then revisited is built again.
                View page = slides.get(position).getView();
                // This index tag is what findViewWithTag matches when the page is selected.
                page.setTag(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context);
        indicator.setViewPager(pager);
        // Added after the pager, so the dots draw on top of the pages.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // If no page carries the tag yet, the lookup gives null and no animation runs.
                View page = pager.findViewWithTag(position);
                if (customAnimation != null && page != null) {
                    customAnimation.onNextItemAppear(page);
                }
            }
        });
    }

    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        // The adapter is notified before setCount, so the page count and the dot count agree.
        pager.getAdapter().notifyDataSetChanged();
        indicator.setCount(slides.size());
    }

    public void setPresetTransformer(Transformer transformer) {
        // The argument is not read: every value installs this same transformer, and false keeps
        // the default drawing order.
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages left of centre shrink toward their left edge and pages to the right shrink
                // toward their right edge; e.g. position -0.3 scales to 0.7 with the pivot at x 0,
                // and 0.3 scales to 0.7 with the pivot at the width.
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < 0 ? 1f + position : 1f - position);
            }
        });
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        int margin = DensityUtils.dp2px(getContext(), 10);
        // Gravity pins the dots to the bottom-right corner, 10dp in from each edge.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        params.setMargins(margin, margin, margin, margin);
        indicator.setLayoutParams(params);
    }

    public void setCustomAnimation(CustomAnimation animation) {
        this.customAnimation = animation;
    }

    public PagerIndicator getPagerIndicator() {
        return indicator;
    }
}
