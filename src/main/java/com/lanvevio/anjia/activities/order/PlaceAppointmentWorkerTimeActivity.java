/*
 * Lets the user pick an appointment day plus a start and end time, then returns the updated
 * AppointmentModel to the caller. onCreate fills the date and time fields from the "appointment"
 * extra, falls back to the current day, and wires each field to its picker. The start and end
 * fields share one bottom time-picker dialog, which is rebuilt on each tap. The tap handler must
 * set minHour/minMinute and isStartTimeSelected before openTimePicker runs, because
 * setupTimePicker reads them for the lower bound and for which field to write. Confirm joins the
 * chosen day with each time text through formatDateTime and sends the model back with RESULT_OK,
 * while the other-time-slot option finishes with RESULT_CANCELED.
 */
package com.lanvevio.anjia.activities.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.models.order.AppointmentModel;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.DateUtils;

public class PlaceAppointmentWorkerTimeActivity extends MyAppCompatActivity {
    /**
     * Display format built from the date_format string resource, used only for the tvDate label.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Parses the start and end strings read from the incoming appointment, so it must match the
     * form they were stored in.
     */
    public SimpleDateFormat dateTimeFormat;
    public AppointmentModel appointment;
    /**
     * Day of the appointment; its time of day never reaches the result, since formatDateTime takes
     * only year, month and day from it.
     */
    public Date selectedDate;

    /**
     * Joins the selected day with a time text into the form sent back to the caller;
     * Calendar.MONTH counts from 0, hence the +1, and month and day are not zero-padded, so 5
     * March with "09:30" becomes <year>/3/5 09:30, with the time text appended as is.
     */
    public final String formatDateTime(String time)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);
        return c.get(Calendar.YEAR) + "/" +
                (c.get(Calendar.MONTH)+1)+"/"+
                c.get(Calendar.DATE)+" "+time;
    }

    //时间选择器
    public Dialog timePickerDialog;
    //时间picker Dialog
    public Window dialogWindow;

    //最小时 最小分
    public int minHour, minMinute;
    //开始时间 or 结束时间
    public boolean isStartTimeSelected;

    //打开时间选择器
    public final void openTimePicker(){
        // A new dialog and window are made on every open, so the pickers start from the current
        // field text and bounds each time; timePickerDialog and dialogWindow hold the latest one,
        // which setupTimePicker and the confirm listener rely on.
        timePickerDialog = new Dialog(this);
        dialogWindow = timePickerDialog.getWindow();
        View layout =
                LayoutInflater.from(this).
                        inflate(R.layout.activity_place_appointment_worker_time_lable, null);
        dialogWindow.setContentView(layout);
        dialogWindow.setGravity(Gravity.BOTTOM);//显示在底部
        dialogWindow.setBackgroundDrawable(getDrawable(R.drawable.shape_corner_radius_half_top_page));

        dialogWindow.setWindowAnimations(R.style.bottom_pop_anim);//弹出动画
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The start picker and the end picker both open at the time shown in tvTimeStart; a blank
        // text or one without a colon leaves 0 and 0 as the starting values.
        int hour = 0, minute = 0;
        //设置picker 数值
        String time = tvTimeStart.getText().toString();
        if(!DateUtils.isBlank(time)){
            // Expects "HH:mm"; only the first two pieces are used.
            String[] strs = time.split(":");
            if(strs != null && strs.length > 1){
                hour = Integer.parseInt(strs[0]);
                minute = Integer.parseInt(strs[1]);
            }
        }
        setupTimePicker(hour, minute);
    }

    /**
     * Hours run from minHour to 22 and minutes from 0 to 59; the minute floor minMinute holds at
     * minHour only, so a floor of 06:30 rules out 06:15 but not 07:15.
     */
    public final void setupTimePicker(int hour, int minute){
        //获取View控件架构
        final NumberPicker hoursPicker = (NumberPicker) dialogWindow.findViewById(R.id.npHours);
        final NumberPicker minutesPicker = (NumberPicker) dialogWindow.findViewById(R.id.npMinutes);
        //设置数值
        Button dialogConfirmButton = (Button) dialogWindow.findViewById(R.id.btnConfirm);

        hoursPicker.setMaxValue(22);
        hoursPicker.setMinValue(minHour);
        hoursPicker.setValue(hour);
        minutesPicker.setMaxValue(59);
        // The minute floor is chosen from the hour the picker holds after setValue, so the hour
        // wheel has to be configured first.
        minutesPicker.setMinValue(hoursPicker.getValue() == minHour ? minMinute : 0);
        minutesPicker.setValue(minute);
        // Keeps the minute floor in step as the hour wheel turns: back at minHour it returns to
        // minMinute, and any other hour opens the full 0 to 59.
        hoursPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                minutesPicker.setMinValue(newVal == minHour ? minMinute : 0);
            }
        });
        hoursPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Stops the hour wheel from wrapping from 22 round to minHour.
        hoursPicker.setWrapSelectorWheel(false);

        View.OnClickListener confirmListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming writes the chosen time into the shared minHour/minMinute fields, so
                // they hold the last picked time until the next tap on start or end resets them.
                minHour = hoursPicker.getValue();
                minMinute = minutesPicker.getValue();
                //开始时间
                if(isStartTimeSelected) {
                    tvTimeStart.setText(
                            String.format("%02d", minHour) + ":" +
                            String.format("%02d", minMinute));
                    // Picking a start always resets the end to the start plus two hours with the
                    // same minute, e.g. 09:30 gives 11:30, but no later than the end picker's last
                    // hour: 22:45 gives 22:45.
                    tvTimeEnd.setText(
                            String.format("%02d", Math.min(minHour + 2, 22)) + ":" +
                            String.format("%02d", minMinute));
                }else{
                    //结束时间
                    tvTimeEnd.setText(
                            String.format("%02d", minHour) + ":" +
                            String.format("%02d", minMinute));
                }
                timePickerDialog.dismiss();
            }
        };

        dialogConfirmButton.setOnClickListener(confirmListener);
    }

    public ImageButton btnBack;
    public Button btnConfirm;
    public TextView tvDate;
    public TextView tvTimeStart;
    public TextView tvTimeEnd;
    public TextView tvOther;
    public ViewGroup layoutDate;

    /**
     * Looks up the controls in the layout set by onCreate, so it must run after setContentView and
     * before any listener touches these fields.
     */
    public final void bindViews(){
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTimeStart = (TextView) findViewById(R.id.tvTimeStart);
        tvTimeEnd = (TextView) findViewById(R.id.tvTimeEnd);
        tvOther = (TextView) findViewById(R.id.tvOther);
        layoutDate = (ViewGroup) findViewById(R.id.layoutDate);
    }

    /**
     * Sets the end picker's floor to the start time shown, e.g. start 09:30 makes 09:30 the
     * earliest end. When the start is blank, has no colon or does not parse as numbers, minHour
     * and minMinute keep the values they already held.
     */
    public final void loadMinTimeFromText(){
        //加载开始时间 作为 结束时间的最小值
        if(!DateUtils.isBlank(tvTimeStart.getText().toString())) {
            String[] strs = tvTimeStart.getText().toString().split(":");
            if(strs == null || strs.length <= 1){
                return;
            }
            try {
                minHour = Integer.parseInt(strs[0]);
                minMinute = Integer.parseInt(strs[1]);
            }catch (Exception e){
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_appointment_worker_time);

        dateFormat = new SimpleDateFormat(getResources().getString(R.string.date_format));
        dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        // An appointment passed by the caller is edited and returned; without one a new model and
        // today's date are used.
        appointment = (AppointmentModel)this.getIntent().getSerializableExtra("appointment");
        bindViews();

        if(appointment == null){
            appointment =  new AppointmentModel();
            selectedDate = new Date();
        }else {
            if(appointment.getStart() != null) {
                //加载时间
                try {
                    // The start gives the day and the earliest time; the minHour/minMinute set
                    // here are replaced again by each start or end tap.
                    selectedDate = dateTimeFormat.parse(appointment.getStart());
                    minHour = Integer.valueOf(""+DateUtils.getHourOfDate(selectedDate));
                    minMinute = Integer.valueOf(""+DateUtils.getMinuteOfDate(selectedDate));
                    tvTimeStart.setText(String.format("%02d", minHour) + ":" +
                            String.format("%02d", minMinute));
                    if (appointment.getEnd() != null) {
                        // When an end is stored, selectedDate is taken from it, so the day shown
                        // and later returned is the end's day.
                        selectedDate = dateTimeFormat.parse(appointment.getEnd());
                        tvTimeEnd.setText(String.format("%02d", DateUtils.getHourOfDate(selectedDate)) + ":" +
                                String.format("%02d", DateUtils.getMinuteOfDate(selectedDate)));
                    }
                } catch (ParseException pe) {
                    pe.printStackTrace();
                    // A start saved without a time still gives its day.
                    if (selectedDate == null) {
                        // selectedDate is still null only when the start itself failed to parse;
                        // this ParsePosition form returns null rather than throwing, which leaves
                        // the next fallback to fill it.
                        selectedDate = new SimpleDateFormat("yyyy/MM/dd").parse(appointment.getStart(), new ParsePosition(0));
                    }
                }
            }
        }
        // Covers a start that could not be parsed at all and an appointment with no start.
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        tvDate.setText(dateFormat.format(selectedDate));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //提交
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Both values are rebuilt from the chosen day and the field texts, so a changed
                // date applies to start and end alike; the model goes back under the same
                // "appointment" key it came in on.
                appointment.setStart(formatDateTime(tvTimeStart.getText().toString()));
                appointment.setEnd(formatDateTime(tvTimeEnd.getText().toString()));
                intent.putExtra("appointment", appointment);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //其他时间段
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                tvOther.setBackground(getResources().getDrawable(R.drawable.shape_frame_exist_goods_detail_selected_label_list_bkg));
                // Ends without returning the appointment: the caller gets RESULT_CANCELED and an
                // empty intent.
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        //日期
        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    // The picker opens on the current selection; onDateSet changes only the year,
                    // month and day of this calendar and keeps its time of day.
                    calendar.setTime(selectedDate);
                    DatePickerDialog datePickerDialog =
                            new DatePickerDialog(PlaceAppointmentWorkerTimeActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(
                                        DatePicker datePicker, int year, int month, int day) {
                                    // DatePicker and Calendar both count months from 0, so month
                                    // is passed through unchanged.
                                    calendar.set(year, month, day);
                                    selectedDate = calendar.getTime();
                                    tvDate.setText(dateFormat.format(selectedDate));
                                }
                            },
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE)
                            );

                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 开始时间
         * */
        tvTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStartTimeSelected = true;
                // The start time can be no earlier than 06:30; these bounds replace whatever the
                // last pick left.
                minHour = 6;
                minMinute = 30;
                openTimePicker();
                timePickerDialog.show();
            }
        });

        /**
         * 结束时间
         * */
        tvTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStartTimeSelected = false;
                // The end floor comes from the start text, so an end earlier than the start cannot
                // be picked.
                loadMinTimeFromText();
                openTimePicker();
                timePickerDialog.show();
            }
        });
    }
}
