/*
 * Adds nothing to Item; Catalog's chapter and section lists hold this type.
 */
package com.qualevia.mobile.model;

public class BaseItem extends Item {
}
