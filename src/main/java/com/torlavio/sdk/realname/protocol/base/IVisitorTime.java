/*
 * Callback that receives a total time as a whole number of minutes.
 */
package com.torlavio.sdk.realname.protocol.base;

public interface IVisitorTime {
    public void totalTime(int min);
}
