package com.torlavio.sdk.realname.data;

public class RealNameInfo {
    private String userID;
    private Integer realNameState;
    private String realName;
    private String idCard;
    private String pi;
    private Long time;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRealNameState(Integer realNameState) {
        this.realNameState = realNameState;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
