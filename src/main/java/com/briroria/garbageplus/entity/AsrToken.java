/*
 * Lombok data holder pairing a token string with a long expiry time.
 */
package com.briroria.garbageplus.entity;

import lombok.Data;

@Data
public class AsrToken {
    private String token;
    private long expireTime;
}
