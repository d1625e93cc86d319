package com.alibaba.idst.nui;

/** Stand-in for the speech SDK's recognition result: the service's JSON answer. */
public class AsrResult {
    public boolean finish;
    public int resultCode;
    public String asrResult;

    public AsrResult(boolean finish, int resultCode, String asrResult) {
        this.finish = finish;
        this.resultCode = resultCode;
        this.asrResult = asrResult;
    }
}
