/*
 * Pair of a row and a column index, set once by the constructor and then only readable through the
 * getters.
 */
package com.qualevia.mobile.events;

public class ShowAnswerEvent {
    private int row;
    private int column;

    public ShowAnswerEvent(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
