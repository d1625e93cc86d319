package com.alibaba.idst.nui;

/** Stand-in for the speech SDK's keyword-spotting result; the app spots no keywords. */
public class KwsResult {
    public String kws;
}
