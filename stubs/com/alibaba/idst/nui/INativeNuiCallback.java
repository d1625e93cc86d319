package com.alibaba.idst.nui;

/** Stand-in for the speech SDK's callbacks, which the app implements. */
public interface INativeNuiCallback {
    int onNuiNeedAudioData(byte[] buffer, int length);

    void onNuiAudioRMSChanged(float rms);

    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult);

    void onNuiVprEventCallback(Constants.NuiVprEvent event);
}
