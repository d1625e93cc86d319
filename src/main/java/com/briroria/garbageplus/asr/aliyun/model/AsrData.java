/*
 * Pairs a Header with a Payload; Lombok's @Data generates accessors and equality.
 */
package com.briroria.garbageplus.asr.aliyun.model;

import lombok.Data;

@Data
public class AsrData {
    public Header header;
    public Payload payload;
}
