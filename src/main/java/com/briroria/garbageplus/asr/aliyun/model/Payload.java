/*
 * Holds recognition result fields: text, confidence, timings, status, gender and its score,
 * sentence id and a nested StashResult; Lombok's @Data adds accessors.
 */
package com.briroria.garbageplus.asr.aliyun.model;

import lombok.Data;

@Data
public class Payload {
    public int index;
    public int time;
    public String result;
    public double confidence;
    public int status;
    public String gender;
    public int begin_time;
    public StashResult stash_result;
    public String audio_extra_info;
    public String sentence_id;
    public double gender_score;
}
