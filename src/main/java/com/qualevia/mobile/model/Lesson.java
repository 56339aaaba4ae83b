/*
 * Serializable holder of a lesson start date; java.util.Date is itself Serializable.
 */
package com.qualevia.mobile.model;

import java.io.Serializable;
import java.util.Date;

public class Lesson implements Serializable {
    public Date startDate;
}
