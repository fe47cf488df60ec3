/*
 * Formats a timestamp as a relative Chinese phrase such as seconds, minutes, hours or days ago.
 * Beyond thirty days it falls back to a month-day time string.
 */
package com.elmetra.adaptive.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
       public static String formatBeforeTime(long beforeTimeInMills, String format){
		   String result = "";
           long currentTime = System.currentTimeMillis();
           // The absolute difference is used, so a time in the future is worded the same as the
           // past.
           long diffTime = currentTime>beforeTimeInMills ? (currentTime-beforeTimeInMills):(beforeTimeInMills-currentTime);
           int min = 1000*60;
           int hour = min*60;
           int day = hour*24;

           if(diffTime < min){
               // Integer division truncates: a 90,000 ms difference becomes 1 minute, and anything
               // under 1 s counts as just now.
               long seconds = diffTime/1000;
               result =  seconds==0 ? "刚刚" : seconds+"秒前";
           }else if(diffTime>=min && diffTime<hour){
               long _min = diffTime / min;
               result = _min +"分钟前";
           }else if(diffTime>=hour && diffTime<day){
               long _hour = diffTime/hour;
               result = _hour +"小时前";
           }else if(diffTime>=day && diffTime < 30L*day){
               long _day = diffTime/day;
               result = _day +"天前";
           }else{
               SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
               result = formatter.format(new Date(beforeTimeInMills));
           }


		   return result;
       }

}
