package com.melretra.ozooapp.zalravel.entity;

//首页广告实体类
public class MainAdEntity {

    public String title;//标题
    public String description;//描述
    public String litpic;//图片地址
}
