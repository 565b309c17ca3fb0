// Stand-in for the image preview library (com.previewlibrary), written from this app's calls.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of the images given by GPreviewBuilder, loaded with Glide on black, with
 * dots at the bottom marking the current one. A tap closes it when single fling is on.
 */
public class GPreviewActivity extends Activity {
    static final String EXTRA_URLS = "com.previewlibrary.urls";
    static final String EXTRA_POSITION = "com.previewlibrary.position";
    static final String EXTRA_SINGLE_FLING = "com.previewlibrary.singleFling";
    static final String EXTRA_TYPE = "com.previewlibrary.type";

    private List<String> urls;
    private boolean singleFling;
    private DotsView dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        singleFling = getIntent().getBooleanExtra(EXTRA_SINGLE_FLING, false);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        boolean showDots = GPreviewBuilder.IndicatorType.Dot.name()
                .equals(getIntent().getStringExtra(EXTRA_TYPE)) && urls.size() > 1;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagesAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        dots = new DotsView(this, urls.size(), density);
        FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (20 * density), Gravity.BOTTOM);
        dotsParams.bottomMargin = (int) (24 * density);
        dots.setVisibility(showDots ? View.VISIBLE : View.GONE);
        root.addView(dots, dotsParams);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.setCurrent(position);
            }
        });
        if (position >= 0 && position < urls.size()) {
            pager.setCurrentItem(position, false);
            dots.setCurrent(position);
        }
        setContentView(root);
    }

    @Override
    public void finish() {
        // In this stub, closing has no animation. The library animates the image back to its
        // thumbnail's bounds when the preview closes.
        super.finish();
        overridePendingTransition(0, 0);
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages in this stub are plain FIT_CENTER ImageViews with no pinch zoom, unlike the
            // library's preview pages, which can be zoomed.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(GPreviewActivity.this).load(urls.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singleFling) {
                        finish();
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Glide.clear((View) object);
            container.removeView((View) object);
        }
    }

    private static class DotsView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int count;
        private final float radius;
        private final float gap;
        private int current;

        DotsView(Activity activity, int count, float density) {
            super(activity);
            this.count = count;
            this.radius = 3.5f * density;
            this.gap = 8 * density;
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float total = count * radius * 2 + Math.max(0, count - 1) * gap;
            float x = (getWidth() - total) / 2f + radius;
            float y = getHeight() / 2f;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(x, y, radius, paint);
                x += radius * 2 + gap;
            }
        }
    }
}
