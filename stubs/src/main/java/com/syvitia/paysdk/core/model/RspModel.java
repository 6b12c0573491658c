// Stand-in for the vendor pay SDK RspModel: the pay centre's reply envelope.
package com.syvitia.paysdk.core.model;

public class RspModel<T> {
    public int code;
    public String msg;
    public T data;
}
