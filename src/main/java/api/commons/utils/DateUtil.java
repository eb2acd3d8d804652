/*
 * Formats the gap between two dates as "HH:mm:ss", with an "NN days " prefix when a day or more,
 * and can parse that text back into a Date or Calendar. It also formats single dates with a
 * class-wide pattern that setDateFormat changes for every later caller, and it compares dates with
 * null-tolerant checks. The pattern fields and the shared sdf formatter are static, so every
 * caller sees their changes.
 */
package api.commons.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class DateUtil
  {
    public static final String STANDART_DURATION_FORMAT = "HH:mm:ss";

    protected static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    protected static final String DATE_FORMAT_HOURS = "HH:mm";
    private static String CURRENT_DATE_FORMAT = DATE_FORMAT;
    private static String CURRENT_DATE_FORMAT_HOURS = DATE_FORMAT_HOURS;
    public static final String DATE_FORMAT_HOURS_SECONDS = "HH:mm:ss";
    public static final String DATE_FORMAT_SECONDS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Returned by getSimpleDateFormat; each constructor call replaces it, so a reference obtained
     * earlier keeps the old object.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
    public static SimpleDateFormat getSimpleDateFormat(){
      return sdf;
    }
    /**
     * Trace for a 3,725,000 ms gap: seconds 3725, minutes 62, hours 1, days 0, so count starts at
     * 24. Hours 1 < 24 gives "01" and count 60. Minutes 62 minus 60 leaves 2, giving "02" and
     * count 3600. Seconds 3725 minus 3600 is 125, reduced by 60s to 5, giving "05". Result
     * "01:02:05"; order of start and end does not matter.
     */
    public static String getDuration(Date start,Date end) {
        DecimalFormat df=new DecimalFormat("00");

        long diff = Math.abs(start.getTime() - end.getTime());
        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffDays = diff / DateUtils.MILLIS_PER_DAY;

        String daysPart= "";
        String hoursPart= "";
        String minutesPart= "";
        String secondsPart= "";
        long count=1;
        // Any nonzero gap under one second rounds up to one second.
        if(diffSeconds==0) {
            if (diff != 0) {
                return "00:00:01";
            }
            return "00:00:00";
        }
        if(diffDays!=0){
            daysPart = df.format(diffDays)+" days ";
            count = diffDays * 24;
        }
        else{
            count=24;
        }

        String[] durationTime = getDurationTimePart(diffHours, diffDays, count, df);
        hoursPart=durationTime[0];
        count=Long.parseLong(durationTime[1]);

        durationTime = getDurationTimePart(diffMinutes, diffHours, count, df);
        minutesPart=durationTime[0];
        count=Long.parseLong(durationTime[1]);

        durationTime = getDurationTimePart(diffSeconds, diffMinutes, count, df);
        secondsPart=durationTime[0];
        count=Long.parseLong(durationTime[1]);

        return daysPart+hoursPart+":"+minutesPart+":"+secondsPart;
    }

    public static Date getDurationTime(Date start,Date end) throws ParseException {
        return getDurationTime(start, end, STANDART_DURATION_FORMAT).getTime();
    }


    public static Calendar getDurationTime(Date start, Date end, String format) throws ParseException {
        // A days prefix puts words before the time, which the HH:mm:ss pattern cannot parse, so
        // gaps of a day or more throw ParseException.
        Date ss = DateUtils.parseDate(getDuration(start, end), new String[]{format});

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(ss);
        return cal2;

    }


    /**
     * Returns this unit's two-digit text and the next threshold as text. A total below count
     * prints as is; otherwise the excess is cut down by repeated subtraction of 60, and of 24 when
     * count is under 24.
     */
    private static String[] getDurationTimePart(long diff,long prevDiff,long count,DecimalFormat df){
        String part="";
        if(diff<count){
            count=60;
            return new String[] {df.format(diff),""+count};
        }
        if(diff!=0){
            long d=Math.abs(diff-count);
            if(d==0){
                part="00";
                count*=60;
            }
            else if(prevDiff!=0){
                while(d>=60){
                    d-=60;
                }
                if(count<24) {
                    while (d > 24) {
                        d -= 24;
                    }
                }
                part=df.format(d);
                count*=60;

            }
            else{
                count*=diff*60;
                return new String[] {df.format(diff),""+count};

            }
        }
        return new String[] {part,""+count};
    }


    public static String getFormatedDate(Date in){
        if(in==null){
            return "";
        }
        Calendar cal=Calendar.getInstance();
        // Adding zero days leaves the current moment, so past dates get the full pattern and
        // present or future ones only the time.
        cal.add(Calendar.DATE,0);
        String dateFormat="";
        if(in.before(cal.getTime())){
            dateFormat=CURRENT_DATE_FORMAT;
        }
        else{
            dateFormat=CURRENT_DATE_FORMAT_HOURS;
        }
        SimpleDateFormat sdf=new SimpleDateFormat(dateFormat);
        return sdf.format(in);
    }
    /**
     * Affects all later getFormatedDate calls; the time-only pattern becomes HH:mm:ss and nothing
     * here sets it back.
     */
    public static void setDateFormat(String format){
        CURRENT_DATE_FORMAT=format;
        CURRENT_DATE_FORMAT_HOURS=DATE_FORMAT_HOURS_SECONDS;
    }


    public DateUtil() {
        sdf = new SimpleDateFormat(DATE_FORMAT);

    }


    public boolean isEarly(Date o1, Date o2) {
        // A null on either side yields false, not an exception; isLater keeps the same rule.
        if (o1 == null || o2 == null)
            return false;

        return o1.before(o2);
    }



    public boolean isLater(Date o1, Date o2) {
        if (o1 == null || o2 == null)
            return false;

        return o1.after(o2);
    }

  }
