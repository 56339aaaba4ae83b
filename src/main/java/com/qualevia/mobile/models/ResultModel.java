/*
 * Extends ResultResponse with a data member that Gson maps from the JSON key data as an untyped
 * JsonElement, read and written through getItems and setItems.
 */
package com.qualevia.mobile.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultModel extends ResultResponse {

    @Expose
    @SerializedName("data")
    private JsonElement data;

    /**
     * @return The items
     */
    public JsonElement getItems() {
        return data;
    }

    /**
     * @param items The items
     */
    public void setItems(JsonElement items) {
        this.data = items;
    }


}
