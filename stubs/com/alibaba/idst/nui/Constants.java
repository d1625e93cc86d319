/*
 * Holds five enums in a class that cannot be instantiated.
 */
package com.alibaba.idst.nui;

/** Stand-in for the speech SDK's constants: the enums the app switches on. */
public final class Constants {
    private Constants() {
    }

    public enum NuiEvent {
        EVENT_VAD_START, EVENT_VAD_END, EVENT_ASR_PARTIAL_RESULT, EVENT_SENTENCE_START, EVENT_SENTENCE_END,
        EVENT_ASR_RESULT, EVENT_TRANSCRIBER_COMPLETE, EVENT_ASR_ERROR
    }

    public enum AudioState {
        STATE_OPEN, STATE_PAUSE, STATE_CLOSE
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE
    }

    public enum VadMode {
        TYPE_P2T, TYPE_VAD, TYPE_KWS
    }

    public enum NuiVprEvent {
        EVENT_VPR_REGISTER, EVENT_VPR_RECOGNIZE
    }
}
