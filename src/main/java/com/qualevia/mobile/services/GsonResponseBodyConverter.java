/*
 * Converts a response body to the requested type only after checking its status. The text is read
 * once, parsed as BaseResponse for the code check, then parsed again with the type adapter.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.adapter = adapter;
        this.gson = gson;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseBody(value);
    }

    public T parseBody(ResponseBody body) throws IOException {
        try {
            // string() consumes the body, so the text is kept in result to be parsed twice.
            String result = body.string();
            BaseResponse status = gson.fromJson(result, BaseResponse.class);
            // Any code other than the string "1", including null, throws ServerException with the
            // server's code and message.
            if (!"1".equals(status.getCode())) {
                throw new ServerException(status.getCode(), status.getMessage());
            }

            return adapter.fromJson(result);
        } finally {
            // Closes the body whether parsing succeeds or the status check throws.
            body.close();
        }
    }
}
