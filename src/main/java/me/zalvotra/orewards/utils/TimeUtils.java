/*
 * Date helpers that convert a millisecond timestamp to a Date and build an expiry date offset from
 * the current time.
 */
package me.zalvotra.orewards.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {


    public static Date resolveTimestamp(long timeStamp){
        // The timestamp is milliseconds since the epoch.
        return new Date(timeStamp);
    }

    // values: months, days, hours, minutes, seconds from now
    public static Date createExpireDate(int... values) {

        // A field is added only when it is present and positive, so zero, negative and missing
        // trailing values are ignored. For example, createExpireDate(0, 2, 3) gives now plus two
        // days and three hours. Calendar carries overflow into larger fields, so 90 minutes adds
        // one hour and thirty minutes.
        Calendar calendar = Calendar.getInstance();
        if(values.length >= 1 && values[0] > 0) calendar.add(Calendar.MONTH, values[0]);
        if(values.length >= 2 && values[1] > 0) calendar.add(Calendar.DAY_OF_MONTH, values[1]);
        if(values.length >= 3 && values[2] > 0) calendar.add(Calendar.HOUR, values[2]);
        if(values.length >= 4 && values[3] > 0) calendar.add(Calendar.MINUTE, values[3]);
        if(values.length >= 5 && values[4] > 0) calendar.add(Calendar.SECOND, values[4]);

        return calendar.getTime();
    }

}
