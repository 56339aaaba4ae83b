/*
 * Serializable holder of four public String fields, each null until assigned directly.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

public class Promote implements Serializable {
    public String shareText;
    public String shareTitle;
    public String imgLink;
    public String shareLink;
}
