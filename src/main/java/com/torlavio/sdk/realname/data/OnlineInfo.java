/*
 * Holds one user's online-session data: daily play time, daily and monthly pay totals, a
 * timestamp, night, weekday and holiday markers, and a session ID. The markers are stored as
 * Integer values and are read through three boolean helpers.
 */
package com.torlavio.sdk.realname.data;

public class OnlineInfo {
	private String userID;
    private Integer dayTotalTime;
    private Integer dayTotalPay;
    private Integer monthTotalPay;
    private Long currTimeStamp;
    private Integer isNight;
    private Integer isWeekDay;
    private Integer isHoliday;
    private String sessionID;

    public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public Integer getDayTotalTime() {
        return dayTotalTime;
    }

    public void setDayTotalTime(Integer dayTotalTime) {
        this.dayTotalTime = dayTotalTime;
    }

    public Integer getDayTotalPay() {
        return dayTotalPay;
    }

    public void setDayTotalPay(Integer dayTotalPay) {
        this.dayTotalPay = dayTotalPay;
    }

    public Integer getMonthTotalPay() {
        return monthTotalPay;
    }

    public void setMonthTotalPay(Integer monthTotalPay) {
        this.monthTotalPay = monthTotalPay;
    }

    public Long getCurrTimeStamp() {
        return currTimeStamp;
    }

    public void setCurrTimeStamp(Long currTimeStamp) {
        this.currTimeStamp = currTimeStamp;
    }

    public Integer getIsNight() {
        return isNight;
    }

    public void setIsNight(Integer isNight) {
        this.isNight = isNight;
    }
    
    /**
     * Any positive isNight counts as night, while isWeekDay and isHoliday need exactly 1; for
     * example isNight 2 is night but isHoliday 2 is not a holiday.
     */
    public boolean isAtNight(){
    	return this.isNight > 0;
    }

    public Integer getIsWeekDay() {
        return isWeekDay;
    }

    public void setIsWeekDay(Integer isWeekDay) {
        this.isWeekDay = isWeekDay;
    }
    
    /**
     * Like the other two helpers, this unboxes its field, so a null value throws
     * NullPointerException.
     */
    public boolean isWeekDay(){
    	return this.isWeekDay == 1;
    }

    public Integer getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(Integer isHoliday) {
        this.isHoliday = isHoliday;
    }
    
    public boolean isInHoliday(){
    	return this.isHoliday == 1;
    }

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionToken) {
		this.sessionID = sessionToken;
	}


}
