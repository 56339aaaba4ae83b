/*
 * Converts a Retrofit response body into the target type T. Gson reads the body once into the
 * ResultResponse envelope, and the supplied TypeAdapter then decodes the whole payload from the
 * same JSON text.
 */
package com.qualevia.mobile.services;

import android.text.TextUtils;

import com.qualevia.mobile.models.ResultResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public class ResultResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> dataAdapter;


    ResultResponseConverter(Gson gson, TypeAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        this.gson = gson;
    }

    // Reads the envelope first; a failed response with a code other than "1" becomes an ApiException.
    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // A response body can be read only once, so its text is kept and parsed twice, and the
            // finally block closes the body on every path, including thrown exceptions.
            String json = value.string();
            ResultResponse resultResponse = gson.fromJson(json, ResultResponse.class);
            if (resultResponse.getSuccess()) {
                return dataAdapter.fromJson(json);
            }

            if (!TextUtils.equals(resultResponse.getCode(), "1")) {
                throw new ApiException(resultResponse.getCode(), resultResponse.getMessage());
            }
            // Reached only when success is false and the code equals "1", so such a reply is
            // decoded like a successful one.
            return dataAdapter.fromJson(json);
        } finally {
            value.close();
        }
    }
}
