package com.bralerix.model.app;

/** The content server's reply envelope: {"errorCode":0,"errorMsg":"","data":{...}}. */
public class ResultData<T> {
    public int errorCode;
    public String errorMsg;
    public T data;

}
