/*
 * Splits a 19-character "date time" string into its date part and its time part.
 */
package com.pribetro.school.util;

public class TimeTo2 {

    //"2019-12-12 12:12:11"
    //["2019-12-12","     12:12:11"]
    public static String[]  timeTo2(String time){
        // Only a length of exactly 19 is split. Characters 0-9 give the date and 11-18 the time,
        // and the separator at 10 is dropped. Any other input yields two empty strings.
        if(time!=null && time.length()==19){
            return new String[]{time.substring(0,10),"     "+time.substring(11,19)};
        }
        return  new String[]{"",""};
    }
    public static String[]  timeTo2Nospace(String time){
        if(time!=null && time.length()==19){
            return new String[]{time.substring(0,10),""+time.substring(11,19)};
        }
        return  new String[]{"",""};
    }



}
