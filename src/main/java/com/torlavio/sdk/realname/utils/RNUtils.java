package com.torlavio.sdk.realname.utils;

import java.util.Calendar;

public class RNUtils {

    /**
     * 根据18位身份证号中的出生日期(第7到14位), 计算在time(毫秒)时的周岁
     */
    public static int getAgeByIdCard(String idCard, long time) {
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(time);
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
