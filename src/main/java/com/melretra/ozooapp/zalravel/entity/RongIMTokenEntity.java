/*
 * Bare holder of three public strings, read and written directly without accessors.
 */
package com.melretra.ozooapp.zalravel.entity;

public class RongIMTokenEntity {
    public String username;
    public String photo;
    public String rong_token;
}
