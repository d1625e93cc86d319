/*
 * Holds message metadata with a status code and text, plus ids; Lombok's @Data adds accessors.
 */
package com.briroria.garbageplus.asr.aliyun.model;

import lombok.Data;

@Data
public class Header {
    public String namespace;

    public String name;
    public int status;
    public String message_id;
    public String task_id;
    public String status_text;
}
