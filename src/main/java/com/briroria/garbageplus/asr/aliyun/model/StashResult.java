/*
 * Holds a sentence id, text and two times; Lombok's @Data adds accessors.
 */
package com.briroria.garbageplus.asr.aliyun.model;

import lombok.Data;

@Data
public class StashResult {
    public int sentenceId;
    public int beginTime;
    public String text;
    public int currentTime;
}
