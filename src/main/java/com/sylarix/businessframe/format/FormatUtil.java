/*
 * Static helpers that turn raw values into short display strings: a timestamp into either its
 * clock time or its month and day, and a distance into a metre or kilometre label with Chinese
 * unit text.
 */
package com.sylarix.businessframe.format;

import android.widget.TextView;

import com.sylarix.androidframe.common.text.StringUtils2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {


    public static void bindTime(String textContent, TextView textView) {
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Empty input, or text that fails to parse, leaves the TextView's current text unchanged.
        if (StringUtils2.isEmpty(textContent)) return;
        Date d;
        try {
            d = df2.parse(textContent);
            Date now = new Date();
            // Same day: show the time, otherwise show the month and day
            if (d.getYear() == now.getYear() && d.getMonth() == now.getMonth() && d.getDate() == now.getDate()) {
                // In the yyyy-MM-dd HH:mm:ss layout, characters 11 to 16 are HH:mm and characters
                // 5 to 10 are MM-dd.
                textView.setText(textContent.substring(11, 16));
            } else {
                textView.setText(textContent.substring(5, 10));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The input is taken as metres: 2500 gives "2.50公里" (kilometres) and exactly 50000 gives
     * "50.00公里". Anything above 50000 gives a fixed over-50 km label. Below 1000 the value is
     * rounded to whole 米 (metres), so 999.6 shows as "1000米".
     */
    public static String formatDistance(double juli) {
        DecimalFormat df2 = new DecimalFormat("0.00");
        DecimalFormat df = new DecimalFormat("0");
        String str2;
        if (juli > 50000) {
            double s = juli / 1000;
            str2 = "超过50公里";
        } else if (juli >= 1000 && juli <= 50000) {
            double d = juli / 1000;
            String s2 = df2.format(d);
            str2 = s2 + "公里";
        } else {
            str2 = df.format(juli) + "米";
        }

        return str2;
    }
}
