/*
 * Holds one user's profile, school, region, VIP and coin data as public mutable fields, and offers
 * three ways to copy or export it. clone makes a shallow copy that gets its own teaching list but
 * shares the Item elements and Date objects. deepCopy writes the whole object through Java
 * serialization and reads it back, so the nested objects are copied too. toJson turns the
 * non-transient fields into JSON with a default Gson.
 */
package com.qualevia.mobile.models;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 用户模型类
 */

public class User implements Cloneable, Serializable {

    public String user_name;//用户名
    public String nick_name;//昵称
    public String full_name;//真实姓名
    public long user_num;
    public String head_img;// 头像 string
    public String head_img_relative;// 相对头像  string
    public Date birthday;// 生日 Date
    public int is_sign;//是否签到 bool
    public int total_coin;//金币总数 int
    public int sex;//性别 int
    public String email;// 邮箱  str
    public long user_id;    // user id
    public int is_vip;//是否会员
    public Date vip_time;   //  会员过期时间
    public String phone_num;//手机号

    public int sign_coin;//签到金币
    // 教材版本信息
    public int classifyIdb;//阶段
    public int classifyIds; //学科

    public int province_id;
    public int city_id;
    public int area_id;

    public int school_id;
    public String school_name;
    public int grade_id;
    public String grade_name;
    public String class_id;
    public String class_name;
    public String province_name;

    public String city_name;
    public String area_name;
    public String limited_channel;          // 被限制的频道
    public int new_msg;                    // 是否有新的消息
    /**
     * finishedCount is set to 0 explicitly; the other int and long fields also default to 0, and
     * the object fields start as null.
     */
    public int finishedCount = 0;          //  用户已经完成的题目数目
    public String wechatBindStatus;
   public ArrayList<Item> teaching;

    @Override
    public Object clone() {
        User user = null;
        try {
            user = (User)super.clone();
            if (teaching != null) {
                user.teaching = (ArrayList<Item>) teaching.clone();
            }
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable; if it did, clone would
            // return null.
            e.printStackTrace();
        }
        return user;
    }

    public User deepCopy() {
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try
        {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // 当前这个对象以对象流的方式输出
            oos.writeObject(this);

            // Reading back the bytes written above builds a separate object graph; every field
            // value must be Serializable for this to succeed.
            bais = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bais);
            // 读出对象
            return (User) ois.readObject();
        }
        catch(Exception e)
        {
            // Any failure, such as a field value that is not Serializable, is printed and yields
            // null, so callers must check the result.
            e.printStackTrace();
            return null;
        }
    }

    public String toJson() {
        // A new Gson is built on each call, and the Date fields use its default date format.
        Gson gson = new Gson();
        return gson.toJson(this);
    }


}
