// Stand-in for the country code picker (com.cyk.countrylibrary), written from this app's calls.
package com.cyk.countrylibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists countries with their dialling codes. Picking one finishes with RESULT_OK and the country
 * as JSON in the "country" extra.
 */
public class PickActivity extends Activity {
    private final List<Country> shown = Country.all();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new CountryAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("country", shown.get(position).toJson());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class CountryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(PickActivity.this);
                row.setPadding(dp(16), dp(14), dp(16), dp(14));
                TextView name = new TextView(PickActivity.this);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                name.setTextColor(0xFF222222);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView code = new TextView(PickActivity.this);
                code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                code.setTextColor(0xFF888888);
                row.addView(code);
            }
            Country country = shown.get(position);
            ((TextView) row.getChildAt(0)).setText(country.name);
            ((TextView) row.getChildAt(1)).setText("+" + country.code);
            return row;
        }
    }
}
