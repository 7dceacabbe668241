// Stand-in for Android-PickerView 3.x's TimePickerView, called under its ProGuard name a_2 (not served): a bottom dialog
// with framework date/time pickers for the fields the type enables; OK returns the chosen date.
// Builder = a_2.a, OnTimeSelectListener = a_2.b { a(Date, View) = onTimeSelect }.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class a_2 {
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Calendar date = Calendar.getInstance();

    private a_2(final a builder) {
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        boolean[] type = builder.type;
        // One framework DatePicker covers year, month and day, so any of type[0] to type[2] shows
        // all three, and type[5], the seconds, is never read; the library's wheels show each
        // enabled field on its own, seconds included.
        datePicker = type[0] || type[1] || type[2] ? new DatePicker(context) : null;
        if (datePicker != null) {
            datePicker.setCalendarViewShown(false);
            content.addView(datePicker);
        }
        timePicker = type[3] || type[4] ? new TimePicker(context) : null;
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        }
        // Only an OK button is added, unlike the library's picker, which also has a cancel button;
        // here the dialog closes without a choice only through the back key or, when allowed, a
        // tap outside.
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setTextColor(builder.textColor);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPickers();
                builder.listener.a(date.getTime(), v);
                dialog.dismiss();
            }
        });
        content.addView(submit);
        dialog = new Dialog(context);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void a(Calendar calendar) {
        date.setTime(calendar.getTime());
        if (datePicker != null) {
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        }
    }

    public void e() {
        dialog.show();
    }

    public void a(final com.bigkoo.pickerview.b.b listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.a(a_2.this);
            }
        });
    }

    private void readPickers() {
        if (datePicker != null) {
            date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            date.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            date.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
    }

    public interface b {
        void a(Date date, View v);
    }

    public static class a {
        private final Context context;
        private final b listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int textColor = 0xff000000;
        private boolean outSideCancelable = true;
        private int contentSize = 18;

        public a(Context context, b listener) {
            this.context = context;
            this.listener = listener;
        }

        public a a(boolean[] type) {
            this.type = type;
            return this;
        }

        public a b(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public a a(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public a a(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
