// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date/time picker in a dialog (at the bottom of the screen unless isDialog(true)): a title
 * bar with cancel and submit, and one wheel each for year, month, day, hour, minute and second
 * as chosen by setType. Submit hands the chosen moment to the OnTimeSelectListener.
 */
public class TimePickerView {
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;

    private final Builder builder;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[6];
    /** Year, month (1-12), day, hour, minute, second. */
    private final int[] values = new int[6];
    /** The value of each wheel's first item. */
    private final int[] lows = new int[6];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(context, builder.cancelText, builder.cancelColor);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        TextView submit = button(context, builder.submitText, builder.submitColor);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setBackgroundColor(builder.bgColor);
        int padding = dp(context, 8);
        wheelRow.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < 6; i++) {
            final int field = i;
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(builder.cyclic);
            wheel.setTextSize(builder.contentSize);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            if (builder.labels[i] != null && !builder.labels[i].isEmpty()) {
                wheel.setLabel(builder.labels[i]);
            }
            wheel.isCenterLabel(builder.centerLabel);
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    values[field] = lows[field] + index;
                    refreshWheels(field + 1);
                }
            });
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both modes open an android.app.Dialog here; in Android-PickerView only isDialog(true)
        // does, while the bottom mode adds the picker to the activity's decor view and slides it
        // in with an animation.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (builder.isDialog) {
                lp.gravity = Gravity.CENTER;
                lp.width = context.getResources().getDisplayMetrics().widthPixels - 2 * dp(context, 30);
            } else {
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(lp);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimePickerView.this.builder.listener != null) {
                    // The view passed is always null here; Android-PickerView passes the view
                    // given to show(View), which this stub does not offer.
                    TimePickerView.this.builder.listener.onTimeSelect(selectedDate(), null);
                }
                dialog.dismiss();
            }
        });

        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /**
     * Turns the wheels to this moment (kept within the range).
     */
    public void setDate(Calendar date) {
        values[YEAR] = date.get(Calendar.YEAR);
        values[MONTH] = date.get(Calendar.MONTH) + 1;
        values[DAY] = date.get(Calendar.DAY_OF_MONTH);
        values[HOUR] = date.get(Calendar.HOUR_OF_DAY);
        values[MINUTE] = date.get(Calendar.MINUTE);
        values[SECOND] = date.get(Calendar.SECOND);
        refreshWheels(YEAR);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Gives the wheels from field on their item ranges (which follow the fields above them and
     * the range dates) and turns them to the current values.
     */
    private void refreshWheels(int from) {
        for (int field = from; field < 6; field++) {
            int low = low(field);
            int high = Math.max(low, high(field));
            values[field] = Math.max(low, Math.min(values[field], high));
            lows[field] = low;
            wheels[field].setAdapter(new NumberAdapter(low, high, field == YEAR ? "%d" : "%02d"));
            wheels[field].setCurrentItem(values[field] - low);
        }
    }

    private Date selectedDate() {
        for (int field = 0; field < 6; field++) {
            values[field] = lows[field] + wheels[field].getCurrentItem();
        }
        for (int field = 0; field < 6; field++) {
            values[field] = Math.max(low(field), Math.min(values[field], Math.max(low(field), high(field))));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[YEAR], values[MONTH] - 1, values[DAY], values[HOUR], values[MINUTE], values[SECOND]);
        return calendar.getTime();
    }

    private int low(int field) {
        int natural = field == YEAR ? builder.startYear : (field == MONTH || field == DAY ? 1 : 0);
        if (builder.startDate != null && sameAbove(field, builder.startDate)) {
            return Math.max(natural, fieldOf(builder.startDate, field));
        }
        return natural;
    }

    private int high(int field) {
        int natural;
        switch (field) {
            case YEAR:
                natural = builder.endYear;
                break;
            case MONTH:
                natural = 12;
                break;
            case DAY:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[YEAR], values[MONTH] - 1, 1);
                natural = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case HOUR:
                natural = 23;
                break;
            default:
                natural = 59;
                break;
        }
        if (builder.endDate != null && sameAbove(field, builder.endDate)) {
            return Math.min(natural, fieldOf(builder.endDate, field));
        }
        return natural;
    }

    /** Whether every field above this one has the calendar's value. */
    private boolean sameAbove(int field, Calendar calendar) {
        for (int above = 0; above < field; above++) {
            if (values[above] != fieldOf(calendar, above)) {
                return false;
            }
        }
        return true;
    }

    private static int fieldOf(Calendar calendar, int field) {
        switch (field) {
            case YEAR:
                return calendar.get(Calendar.YEAR);
            case MONTH:
                return calendar.get(Calendar.MONTH) + 1;
            case DAY:
                return calendar.get(Calendar.DAY_OF_MONTH);
            case HOUR:
                return calendar.get(Calendar.HOUR_OF_DAY);
            case MINUTE:
                return calendar.get(Calendar.MINUTE);
            default:
                return calendar.get(Calendar.SECOND);
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    private static int dp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The numbers low..high as wheel items. */
    private static class NumberAdapter implements WheelAdapter<String> {
        private final int low;
        private final int high;
        private final String format;

        NumberAdapter(int low, int high, String format) {
            this.low = low;
            this.high = high;
            this.format = format;
        }

        @Override
        public int getItemsCount() {
            return high - low + 1;
        }

        @Override
        public String getItem(int index) {
            return String.format(Locale.US, format, low + index);
        }

        @Override
        public int indexOf(String o) {
            return Integer.parseInt(o) - low;
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        private int contentSize = 18;
        private int titleSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private int titleColor = Color.BLACK;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = Color.WHITE;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int startYear = 1900;
        private int endYear = 2100;
        private String[] labels = new String[6];
        private boolean centerLabel = true;
        private boolean isDialog;
        private int textColorCenter = 0xFF2A2A2A;
        private float lineSpacingMultiplier = 1.6f;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which wheels show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * The earliest and latest moments that can be picked.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            if (startDate != null) {
                startYear = startDate.get(Calendar.YEAR);
            }
            if (endDate != null) {
                endYear = endDate.get(Calendar.YEAR);
            }
            return this;
        }

        /**
         * The first and last year on the year wheel.
         */
        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
