/*
 * Shortens a numeric string above ten thousand to units of ten thousand with one decimal place and
 * a W suffix; any other input comes back unchanged.
 */
package com.callenix.peiwan.util;

import java.text.DecimalFormat;

public class DfRegexUtils {
    /**
     * 简化显示大数字 如果数字大于1W 简化为显示**.X
     */
    public static String longSimplifyThousand(String number){
        try{
            long longNumber=Long.parseLong(number);
            // Exactly 10000 stays "10000". 15000 gives 1.5 and then "1.5W", and 12345 gives
            // "1.2W". Text that is not a whole long, including an overflowing number, falls to the
            // catch and is returned as given.
            if(longNumber<=10000){
                return number;
            }
            double dou=(double)longNumber/10000d;
            DecimalFormat df=new DecimalFormat("#.0");
            return df.format(dou)+"W";
        }catch (Exception e){
            return number;
        }
    }

}
