/*
 * Holds one course's details: id, cover paths, name, price and cost, purchase and completion
 * flags, term flag, start and end date strings, uenddate in string and long form, endTimeStr and
 * fixeddays. It can be filled in two ways: the no-argument constructor followed by setters, or the
 * long constructor, which sets every field except endTimeStr in one call. Accessors only read and
 * write fields.
 */
package com.qualevia.mobile.models;

/*
我的课程详情
 */
public class MyCourseBean {
    private int isover;//'0=>未结束;1=>已结束'
    private int id;//课程id
    private String simg_path;//封面地址
    private String bimg_path;//封面地址
    private String name;//课程名称
    /**
     * A double, but the full constructor takes price as an int, so only whole values arrive that
     * way: 199 is stored as 199.0, and a fractional price needs setPrice.
     */
    private double price;//价格
    private String degree;//年级
    private int is_buy;//是否是已经购买1;0未购买
    private int cost;
    private int termflag;
    private String enddate;
    private String startdate;
    private String uenddate;//到期时间
    private long uenddate_1;//到期时间
    /**
     * The full constructor does not set this, so it stays null until setEndTimeStr is called.
     */
    private String endTimeStr;//到期时间戳
    private int fixeddays;

    /**
     * Leaves the ints at 0, price at 0.0 and the strings null, for the setters to fill.
     */
    public MyCourseBean() {
    }

    public String getBimg_path() {
        return bimg_path;
    }

    public int getCost() {
        return cost;
    }

    public String getDegree() {
        return degree;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getEnddate() {
        return enddate;
    }

    public int getFixeddays() {
        return fixeddays;
    }

    public int getId() {
        return id;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getIsover() {
        return isover;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getSimg_path() {
        return simg_path;
    }

    public String getStartdate() {
        return startdate;
    }

    public int getTermflag() {
        return termflag;
    }

    public String getUenddate() {
        return uenddate;
    }

    public long getUenddate_1() {
        return uenddate_1;
    }

    public void setBimg_path(String bimg_path) {
        this.bimg_path = bimg_path;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setFixeddays(int fixeddays) {
        this.fixeddays = fixeddays;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public void setIsover(int isover) {
        this.isover = isover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSimg_path(String simg_path) {
        this.simg_path = simg_path;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setTermflag(int termflag) {
        this.termflag = termflag;
    }

    public void setUenddate(String uenddate) {
        this.uenddate = uenddate;
    }

    public void setUenddate_1(long uenddate_1) {
        this.uenddate_1 = uenddate_1;
    }

    /**
     * Arguments follow this list and not the field declarations: simg_path comes before bimg_path,
     * id comes after name, and several ints sit side by side (id, price, cost, termflag,
     * fixeddays), so swapped arguments still compile and silently land in the wrong fields.
     */
    public MyCourseBean(
            String simg_path,
            String bimg_path,
            String name,
            int id,
            int price,
            int cost,
            int termflag,
            int fixeddays,
            String startdate,
            String enddate,
            int isover,
            String degree,
            int is_buy,
            String uenddate,
            long uenddate_1) {
        this.simg_path = simg_path;
        this.bimg_path = bimg_path;
        this.name = name;
        this.id = id;
        this.price = price;
        this.cost = cost;
        this.termflag = termflag;
        this.fixeddays = fixeddays;
        this.startdate = startdate;
        this.enddate = enddate;
        this.isover = isover;
        this.degree = degree;
        this.is_buy = is_buy;
        this.uenddate = uenddate;
        this.uenddate_1 = uenddate_1;
    }
}
