/*
 * Holds one course's display, price, date and enrolment data as public Serializable fields with no
 * behaviour; its tags are held as CourseTag objects.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 课程
 */
public class Course implements Serializable {
    public int card_discount;

    public String play_msg;
    public int play_status;
    public int limit_num  ;    //上限人数
    public int line_num   ;  //线下班人数

    public long id;

    /**
     * 课程图片
     */
    public String img_path;

    /**
     * 原价
     */
    public double cost;

    /**
     * 售价
     */
    public double price;

    /**
     * 标签
     */

    public List<CourseTag> tags;

    /**
     * 标题名
     */
    public String name;

    /**
     * 年级id
     */
    public int gradeId;

    public String subjectName;

    /**
     * 课程分享链接地址
     */
    public String share_url;

    public String share_img_url;
    /**
     * 终止日期
     */
    public String uenddate;

    /**
     * 购买状态 1为购买； 0 未购买
     */
    public int isbuy;

    public int vip_free;

    /**
     * 报名人数
     */
    public int commentsCount;

    public String user_name;

    /**
     * Both dates default to the moment the object is built, so they stay non-null unless a caller
     * assigns null.
     */
    public Date startDate =new Date();

    public Date endDate =new Date();

    public float progress=0;

    public int off_shelf;

    public int  user_course_over; //课程状态

    public String linked;//集训营单独链接

    public int subjectId;

    /**
     * 学习时限
     */
    public int fixeddays;
    /**
     * Kept apart from the String uenddate; writing one leaves the other unchanged.
     */
    public long uenddate_1;



    public int is_full;       //0：不上限，1：上限人数开关开启

    public int termflag;

}
