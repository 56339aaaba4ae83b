/*
 * Type with no fields; serializing it stores no data of its own.
 */
package com.qualevia.mobile.model;

import java.io.Serializable;

public class SchoolInfo implements Serializable {
}
