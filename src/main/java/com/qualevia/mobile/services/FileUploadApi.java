/*
 * Uploads a file to the image host as a multipart form and reduces each reply to its data string.
 * Every upload method builds its form fields and adds the file part. It then passes the resulting
 * parts list to the VoiceTaskApi client created once at class load, and flatMaps the reply
 * envelope to reply.getData(). uploadTaskChunk posts to the chunk endpoint as the only chunk of a
 * task. The other three post to the simple upload endpoint and differ only in the businessType
 * value.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.utils.ApiUrls;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

public class FileUploadApi {

    /**
     * getApi returns this same client, so callers can reach the VoiceTaskApi endpoints that are
     * not wrapped here.
     */
    static VoiceTaskApi api =
            RetrofitFactory.createService(ApiUrls.imageBaseUrl,
                    VoiceTaskApi.class);

    public static VoiceTaskApi getApi() {
        return api;
    }


    /**
     * Uploads the whole file as a single chunk of the given task and emits the returned data.
     */
    public static Observable<String> uploadTaskChunk(File pictureFile, String task_id, String token) {
        // Declaring chunk 0 of chunks 1 sends the whole file in one piece. sizeSimple carries the
        // byte length as text, so a 2048-byte file sends "2048".
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("taskId", task_id)
                .addFormDataPart("chunk", "0")
                .addFormDataPart("sizeSimple", pictureFile.length() + "")
                .addFormDataPart("chunks", "1")
                .addFormDataPart("businessType", "1");
        // The file part is labelled multipart/form-data rather than an image type, and OkHttp
        // reads the file when the request is written, not here.
        RequestBody pictureBody = RequestBody.create(MediaType.parse("multipart/form-data"), pictureFile);
        builder.addFormDataPart("file", pictureFile.getName(), pictureBody);
        // Only the parts are kept, because the Retrofit method is @Multipart and builds its own
        // outer body around them.
        List<MultipartBody.Part> parts = builder.build().parts();
        // A network or converter error reaches the subscriber as onError, and a successful reply
        // emits just its data string.
        return api.uploadChunk(parts, token).
                flatMap(new Func1<LearningLoginModels, Observable<String>>() {
                    @Override
                    public Observable<String> call(LearningLoginModels reply) {
                        return Observable.just(reply.getData());
                    }
                });
    }

    /**
     * Uploads the file with business type 6 and emits the returned data.
     */
    public static Observable<String> uploadBusinessTypeSix(File pictureFile, String token) {
        // Sends the file under the field name multipartFile, where uploadTaskChunk uses file.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("businessType", "6");
        RequestBody pictureBody = RequestBody.create(MediaType.parse("multipart/form-data"), pictureFile);
        builder.addFormDataPart("multipartFile", pictureFile.getName(), pictureBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        return api.uploadSimpleFile(parts, token).
                flatMap(new Func1<LearningLoginModels, Observable<String>>() {
                    @Override
                    public Observable<String> call(LearningLoginModels reply) {
                        return Observable.just(reply.getData());
                    }
                });
    }

    /**
     * Uploads the file with business type 4 and emits the returned data.
     */
    public static Observable<String> uploadBusinessTypeFour(File pictureFile, String token) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("businessType", "4");
        RequestBody pictureBody = RequestBody.create(MediaType.parse("multipart/form-data"), pictureFile);
        builder.addFormDataPart("multipartFile", pictureFile.getName(), pictureBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        return api.uploadSimpleFile(parts, token).
                flatMap(new Func1<LearningLoginModels, Observable<String>>() {
                    @Override
                    public Observable<String> call(LearningLoginModels reply) {
                        return Observable.just(reply.getData());
                    }
                });
    }


    /**
     * Posts businessType 1 to the simple upload endpoint, while uploadTaskChunk sends the same
     * businessType to the chunk endpoint with extra task fields.
     */
    public static Observable<String> uploadBusinessTypeOne(File pictureFile, String token) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("businessType", "1");
        RequestBody pictureBody = RequestBody.create(MediaType.parse("multipart/form-data"), pictureFile);
        builder.addFormDataPart("multipartFile", pictureFile.getName(), pictureBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        return api.uploadSimpleFile(parts, token).
                flatMap(new Func1<LearningLoginModels, Observable<String>>() {
                    @Override
                    public Observable<String> call(LearningLoginModels reply) {
                        return Observable.just(reply.getData());
                    }
                });
    }
}
