/*
 * Shows a full-screen pager of four guide images with a tab indicator. Tapping the last page marks
 * the guide as seen, forwards the "model" extra it was started with to MainActivity, and closes.
 * onCreate must set inflate before attaching the adapter, because indicator tabs are inflated from
 * it.
 */
package com.callenix.peiwan.mvp.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.util.SharedPreferencesUtils;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 新手引导
 */
public class GuideActivity extends AppCompatActivity {

    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    /**
     * The page count comes from this array's length, so position 3 is the last of the four pages.
     */
    private int[] images=new int[]{R.mipmap.bootpage1, R.mipmap.bootpage2,R.mipmap.bootpage3, R.mipmap.bootpage4};

    /**
     * One adapter supplies both the indicator tab views and the page views to the
     * IndicatorViewPager.
     */
    private IndicatorViewPager.IndicatorPagerAdapter adapter=new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are reused when the pager hands one back, and inflated only when none is
            // given.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.item_guide_indication, container, false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(final int position, View convertView, ViewGroup container) {
            // Page views ignore convertView and build a new ImageView on every call.
            ImageView imageView=new ImageView(getApplicationContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageResource(images[position]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the last page reacts to a tap; this index must change if images gains
                    // or loses entries.
                    if (position==3){
                        // Stores is_first as false, so on the next launch SpashActivity's goNext
                        // goes straight to MainActivity instead of this guide.
                        SharedPreferencesUtils.getInstance(GuideActivity.this).put("is_first",false);
                        Intent intent=new Intent(GuideActivity.this, MainActivity.class);
                        // Passes on the AppStartBean that SpashActivity put in the extra; it may
                        // be null if the start request had not succeeded.
                        intent.putExtra("model",getIntent().getSerializableExtra("model"));
                        startActivity(intent);
                        // Finishing removes the guide from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }
                }
            });
            return imageView;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        // POSITION_NONE makes the pager rebuild every page whenever the data set changes, instead
        // of keeping the old views.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager=findViewById(R.id.guide_viewPager);
        Indicator indicator=findViewById(R.id.guide_indicator);
        indicatorViewPager=new IndicatorViewPager(indicator,viewPager);
        // Assigned before setAdapter, because tab views are inflated from it as soon as the
        // adapter is attached.
        inflate=LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(adapter);
    }
}
