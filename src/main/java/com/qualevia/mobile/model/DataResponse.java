/*
 * Response whose data is kept as a Gson JsonElement, so its shape is decided where it is read.
 */
package com.qualevia.mobile.model;

import com.google.gson.JsonElement;

public class DataResponse extends BaseResponse {
    public JsonElement data;
}
