package com.melretra.ozooapp.zalravel.entity;

/**
 * 依次对广播出镜的封装
 *
 */
public class BannerEntitty {

    /**
     * Fields are public and read directly; there are no accessors.
     */
    public String title;//标题
    public String description;//描述
    public String litpic;//图片地址
}
