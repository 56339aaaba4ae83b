/*
 * A contract for items exposing an int id and a label. It extends Serializable.
 */
package com.qualevia.mobile.models;

import java.io.Serializable;

public interface IItem extends Serializable{
    int getId();
    String getLabel();
}
