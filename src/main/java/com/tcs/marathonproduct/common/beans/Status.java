package com.tcs.marathonproduct.common.beans;

/** The status part of a backend answer. */
public class Status {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
