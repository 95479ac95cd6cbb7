/*
 * Minimal contract for an object that performs its work in execute.
 */
package com.torlavio.sdk.realname.protocol.base;

public interface IProtocol {
    public void execute();
}
