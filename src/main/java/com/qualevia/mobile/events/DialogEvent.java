/*
 * Plain holder of a dialog's type, title, message and id. Every field is public and mutable, so a
 * receiver can change what later readers see.
 */
package com.qualevia.mobile.events;

public class DialogEvent {
    public int type;
    public String title;
    public String message;
    public int id;

    public DialogEvent(int type, String title, String message, int id) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.id = id;
    }
}
