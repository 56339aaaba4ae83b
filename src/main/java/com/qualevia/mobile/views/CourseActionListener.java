/*
 * Callback pair a caller implements to hear a confirm or a cancel.
 */
package com.qualevia.mobile.views;

public interface CourseActionListener {
    void onConfirm();
    void onCancel();
}
