package com.lanvevio.anjia.models.order;

import java.io.Serializable;

/**
 * Appointment window of an order; start and end are kept as the text the time picker writes.
 */
public class AppointmentModel implements Serializable {
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
