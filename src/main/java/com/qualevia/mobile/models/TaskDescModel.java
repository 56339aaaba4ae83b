/*
 * A request body filled only through setters; an unset int stays 0 and an unset orderBys stays
 * null.
 */
package com.qualevia.mobile.models;

import java.util.ArrayList;

/**
 * Request body of the student course page.
 */
public class TaskDescModel {
    private int studentId;
    private int packageStatus;
    private int pageNo;
    private int pageSize;
    private ArrayList<OrderBys> orderBys;

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stores the given list itself, so changes made to it afterwards show in this body.
     */
    public void setOrderBys(ArrayList<OrderBys> orderBys) {
        this.orderBys = orderBys;
    }
}
