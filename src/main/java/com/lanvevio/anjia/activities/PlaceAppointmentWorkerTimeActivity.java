/*
 * Lets the user pick the day plus a start and end time for an appointment, then hands the result
 * back to the caller. onCreate seeds the shown day and times from an AppointmentModel passed in
 * the intent, or from the current date. Tapping either time label rebuilds a bottom-anchored
 * dialog with hour and minute wheels through getValues and initTime. Between these calls, qshour
 * and qsminute carry the earliest time that can be selected, and isStartTime tells the confirm
 * button which label to fill. The back button writes both times, each prefixed by the chosen day,
 * into the appointment and returns it with RESULT_OK.
 */
package com.lanvevio.anjia.activities;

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
import com.lanvevio.anjia.utils.StringUtil;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PlaceAppointmentWorkerTimeActivity extends MyAppCompatActivity {
    private ImageButton btnBack;
    private TextView tvDate;
    private TextView tvTimeStart;
    private TextView tvTimeEnd;
    private TextView tvOther;

    private ViewGroup layoutDate;

    private DatePicker datePicker;
    private Window windowSelTime;
    private Dialog dialog;

    /**
     * True while the dialog edits the start time and false for the end time; the confirm button in
     * initTime reads it to decide which label to set.
     */
    private boolean isStartTime;

    /**
     * Earliest hour and minute the picker wheels allow. Each time label resets them before the
     * dialog is built, and confirming a choice overwrites them with the picked values.
     */
    private int qshour;
    private int qsminute;

    private AppointmentModel appointment;
    /**
     * Day of the appointment. getDate uses only its year, month and day, and the date picker
     * changes only those fields.
     */
    private Date date;

    private SimpleDateFormat format;
    private SimpleDateFormat dispFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_appointment_worker_time);

        dispFormat = new SimpleDateFormat(getResources().getString(R.string.date_format));
        format = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        Intent intent = getIntent();
        // This is null when the caller passes no appointment; the branch below then creates an
        // empty one, so the back button always has a model to fill.
        appointment = (AppointmentModel) intent.getSerializableExtra("appointment");

        initView();

        if (appointment == null) {
            appointment = new AppointmentModel();
            date = new Date();
        }else{
            if(appointment.getStart()!=null){
                try {
                    // Stored strings are parsed as year/month/day hour:minute. A parse failure
                    // jumps to the catch block, where date may still be null.
                    date = format.parse(appointment.getStart());

                    qshour = Integer.valueOf(""+ StringUtil.getHours(date));
                    qsminute = Integer.valueOf(""+ StringUtil.getMinute(date));
                    tvTimeStart.setText(String.format("%02d",qshour) + ":" +String.format("%02d",qsminute));

                    // After this line, date holds the parsed end value, so the day shown and later
                    // saved comes from the end string.
                    date = format.parse(appointment.getEnd());
                    tvTimeEnd.setText(String.format("%02d",StringUtil.getHours(date)) +":"+String.format("%02d",StringUtil.getMinute(date)));

                } catch (ParseException e) {
                    e.printStackTrace();
                    if (date == null) {
                        // Falls back to the day part of the start string. This parse overload
                        // returns null instead of throwing, and the null check below then
                        // substitutes the current date.
                        date = new SimpleDateFormat("yyyy/MM/dd").parse(appointment.getStart(), new ParsePosition(0));
                    }
                }
            }
        }

        if (date == null) {
            date = new Date();
        }

        tvDate.setText(dispFormat.format(date));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a time label is still empty, getDate returns the day followed by a trailing
                // space and no time.
                appointment.setStart(getDate(tvTimeStart.getText().toString()));
                appointment.setEnd(getDate(tvTimeEnd.getText().toString()));
                // The launching intent is reused as the result, so the caller gets back its own
                // extras with the updated appointment.
                intent.putExtra("appointment", appointment);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOther.setBackground(getResources().getDrawable(R.drawable.shape_goods_detail_selected_label_list_bkg));
                // Leaves the appointment untouched; the caller receives RESULT_CANCELED along with
                // its original intent.
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });

        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    // Seeds the dialog with the current day. On selection only year, month and day
                    // are replaced, so date keeps its time of day; the month is zero-based on both
                    // sides.
                    calendar.setTime(date);

                    new DatePickerDialog(PlaceAppointmentWorkerTimeActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calendar.set(year, month, dayOfMonth);
                            date = calendar.getTime();
                            tvDate.setText(dispFormat.format(date));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        tvTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartTime = true;
                // The start picker never offers a time earlier than 06:30; initTime turns these
                // values into the hour and minute minimums.
                qshour = 6;
                qsminute = 30;
                getValues();
                dialog.show();
            }
        });

        tvTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartTime = false;
                // The end picker's lower bound becomes the start label's time, so a start of 09:15
                // allows nothing earlier than 09:15.
                setIni();
                getValues();
                dialog.show();
            }
        });
    }

    // Uses the chosen start time as the lower bound for the end time picker
    private void setIni(){
        // When the start label is empty or its parts are not numbers, the bounds keep their
        // earlier values, such as the last confirmed pick.
        if(!StringUtil.isEmpty(tvTimeStart.getText().toString())){
            String[] s = tvTimeStart.getText().toString().split(":");
            if(s != null && s.length>1){
                try{
                    qshour = Integer.parseInt(s[0]);
                    qsminute = Integer.parseInt(s[1]);
                }catch (Exception ex){

                }
            }
        }
    }

    private String getDate(String time){
        // Month and day are not zero-padded: month index 2 and day 5 produce /3/5, followed by a
        // space and the time text.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) + "/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.DAY_OF_MONTH) +" "+ time ;
    }

    private void initView(){
        btnBack = (ImageButton) findViewById(R.id.btnBack);

        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTimeStart = (TextView) findViewById(R.id.tvTimeStart);
        tvTimeEnd = (TextView) findViewById(R.id.tvTimeEnd);
        tvOther = (TextView) findViewById(R.id.tvOther);

        layoutDate = (ViewGroup) findViewById(R.id.layoutDate);
    }

    private void initTime(int hour,int minute){
        NumberPicker npHours = (NumberPicker) windowSelTime.findViewById(R.id.npHours);
        NumberPicker npMinutes = (NumberPicker) windowSelTime.findViewById(R.id.npMinutes);
        Button btnConfirm = (Button) windowSelTime.findViewById(R.id.btnConfirm);

        // Hours run from the lower bound up to 22. The minute minimum applies only on the bound
        // hour: with a 06:30 bound, hour 6 allows minutes 30 to 59 and hour 7 allows 0 to 59.
        npHours.setMaxValue(22);
        npHours.setMinValue(qshour);
        npHours.setValue(hour);

        npMinutes.setMaxValue(59);
        npMinutes.setMinValue(npHours.getValue() == qshour ? qsminute : 0);
        npMinutes.setValue(minute);
        // Keeps the minute minimum in step as the hour wheel moves onto or off the bound hour.
        npHours.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                npMinutes.setMinValue(newVal == qshour ? qsminute : 0);
            }
        });

        npHours.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npHours.setWrapSelectorWheel(false);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked values overwrite the bounds, so a later end picker falls back to them
                // if the start label cannot be parsed.
                qshour = npHours.getValue();
                qsminute = npMinutes.getValue();
                if(isStartTime){
                    // Setting the start time also proposes an end time two hours later
                    tvTimeStart.setText(String.format("%02d",qshour) + ":" + String.format("%02d",qsminute));
                    // The hour is capped at 22, the picker maximum, so a start of 21:15 proposes
                    // 22:15 rather than 23:15.
                    tvTimeEnd.setText(String.format("%02d",Math.min(qshour+2, 22)) + ":" + String.format("%02d",qsminute));
                }else{
                    tvTimeEnd.setText(String.format("%02d",qshour) + ":" + String.format("%02d",qsminute));
                }
                dialog.dismiss();
            }
        });
    }

    private void getValues(){
        // A new Dialog is created on every tap, so each time label gets a picker wired to the
        // bounds it has just set.
        dialog = new Dialog(this);
        windowSelTime = dialog.getWindow();
        windowSelTime.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_place_appointment_worker_time_lable,null));

        windowSelTime.setGravity(Gravity.BOTTOM);
        windowSelTime.setBackgroundDrawable(getDrawable(R.drawable.shape_corner_radius_page));
        windowSelTime.setWindowAnimations(R.style.bottom_pop_anim);
        windowSelTime.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        String[] s;
        // Both pickers open at the start label's time, or at 0:00 when that label is empty; the
        // wheel minimums then limit what can be chosen.
        int hour=0,minute=0;
        if(!StringUtil.isEmpty(tvTimeStart.getText().toString()) && (s=tvTimeStart.getText().toString().split(":"))!=null && s.length >1){
            hour = Integer.parseInt(s[0]);
            minute = Integer.parseInt(s[1]);
        }

        initTime(hour,minute);
    }
}
