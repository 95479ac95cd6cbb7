package com.torlavio.sdk.realname.utils;

public class Constants {

    /** 实名方式: 渠道实名 / 插件默认实名 */
    public enum RealNameType {
        CHANNEL, DEFAULT
    }

    /** 渠道实名结果: 查询结果 / 实名界面结果 */
    public enum RealNameResultType {
        QUEYR_RESULT, UI_RESULT
    }
}
