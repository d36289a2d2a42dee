/*
 * Uploads image files to the server in two ways and reports the stored file URL back. The instance
 * methods fill UploadParams with the directory type and a sign, then hand the string map and file
 * path to ApiRetrofitClient, whose observer reports to a RequestCallback; MyCallback adapts that
 * callback to the simpler FileUploadCallback. The static uploadFile assembles its own multipart
 * body from BaseParam fields, can first shrink and recompress the image to JPEG under
 * Settings.TEMP_PATH, and enqueues the call itself. getInstance lazily creates one shared
 * instance, and its observer field is replaced on every instance upload call.
 */
package com.solvetro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.solvetro.api.UploadListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.configuration.ApiRetrofitClient;
import com.solvetro.api.configuration.IServiceApi;
import com.solvetro.api.param.UploadParams;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.base.BaseParam;
import com.solvetro.base.BaseResult;
import com.solvetro.base.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImagesUploadUtil {

    /**
     * Called only with a non-empty file URL, from MyCallback and from the response handler in
     * uploadFile.
     */
    public interface FileUploadCallback {
        void onFileUploadDone(String fileUrl);
    }

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ImagesUploadUtil instance;
    /**
     * Holds the observer of the latest upload only; each uploadImage or uploadImageWithProgress
     * call overwrites it.
     */
    private ApiObserver observer;

    public static ImagesUploadUtil getInstance() {
        if (instance == null) {
            synchronized (ImagesUploadUtil.class) {
                if (instance == null) {
                    instance = new ImagesUploadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * <p>图片文件上传</p>
     * @param fileUri 图片路径
     * @param type 目录类型
     * @param requestCallback
     */
    public void uploadImage(String fileUri, int type, ApiObserver.RequestCallback<ImageUploadResult> requestCallback){
         // An empty or null path returns at once, and the callback is never invoked.
         if(TextUtils.isEmpty(fileUri)) {
            return ;
         }
        Log.e("ImageUpload", "图片开始上传");
        UploadParams uploadParams = new UploadParams();
        // type is set before the sign so that getMapParams already sees it when the sign is built
        // from uploadParams.
        uploadParams.setType(String.valueOf(type));
        uploadParams.setSign(CommonUtils.getMapParams(uploadParams));
        observer = new ApiObserver<>(requestCallback);
        // buildApi supplies the service, getRequestBody receives the string parameter map and the
        // file path, and doOption is given the resulting call together with observer.
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(uploadParams), fileUri)), observer);
    }

    /**
     * <p>图片文件上传</p>
     *
     * @param fileUri 图片路径
     * @param type 目录类型
     * @param listener 回调
     */
    public void uploadImage(String fileUri, int type, FileUploadCallback listener){
        if(TextUtils.isEmpty(fileUri)) {
            return ;
        }
        Log.e("ImageUpload", "图片开始上传");
        UploadParams uploadParams = new UploadParams();
        uploadParams.setType(String.valueOf(type));
        uploadParams.setSign(CommonUtils.getMapParams(uploadParams));
        // Same request as the RequestCallback overload; MyCallback turns a successful
        // ImageUploadResult into the plain URL for listener.
        observer = new ApiObserver<>(new MyCallback(listener));
        ApiRetrofitClient.doOption(ApiRetrofitClient.buildApi().uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(uploadParams), fileUri)), observer);
    }

    /**
     * <p>附带上传进度的文件图片上传</p>
     * @param fileUri 图片路径
     * @param type  目录类型
     * @param requestCallback 图片上传完成回调
     * @param uploadListener 图片上传进度回调
     */
    public void uploadImageWithProgress(String fileUri, int type, ApiObserver.RequestCallback<ImageUploadResult> requestCallback, UploadListener uploadListener){
        // Unlike uploadImage it logs nothing and builds its service from
        // getRetrofit(uploadListener) instead of buildApi, so uploadListener is handed to the
        // Retrofit instance used for this call.
        if(TextUtils.isEmpty(fileUri))
            return ;

        UploadParams uploadParams = new UploadParams();
        uploadParams.setType(String.valueOf(type));
        uploadParams.setSign(CommonUtils.getMapParams(uploadParams));
        observer = new ApiObserver<>(requestCallback);
        ApiRetrofitClient.doOption(ApiRetrofitClient.getRetrofit(uploadListener).create(IServiceApi.class)
                .uploadFiles(ApiRetrofitClient.getRequestBody(CommonUtils.getPostStrMap(uploadParams), fileUri)), observer);
    }

    /**
     * 上传文件
     * @param context:
     * @param fileUri:
     * @param compress: 是否先压缩成jpg再上传
     * @return void*/
    public static void uploadFile(Context context, String fileUri, boolean compress, FileUploadCallback listener){

        // fileUri is used as a plain filesystem path, not parsed as a Uri.
        File file = new File(fileUri);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        if (Settings.DEBUG) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }

        /**
         * 开始上传  准备文件和其他参数
         */
        IServiceApi serviceApi = ApiRetrofitClient.builderRetrofit().create(IServiceApi.class);

        // The common BaseParam fields become text parts; every value in the map must be a String,
        // because each is cast before being wrapped in a RequestBody.
        Map<String, Object> postMap = CommonUtils.getPostMap(new BaseParam());
        Map<String,RequestBody> uploadMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : postMap.entrySet()) {
            if (entry.getKey() != "file") {
                uploadMap.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), (String) entry.getValue()));
            }
        };

        MultipartBody.Part fromData;
        // Without compression the original file goes out unchanged as part "file" under its own
        // name.
        if (!compress) {
            fromData = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds the first decode only fills outWidth and outHeight without
            // loading pixels; an unreadable file leaves them at -1, so sampleSize stays 1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int photoWidth = options.outWidth;
            int photoHeight = options.outHeight;

            int sampleSize = 1;
            // Images larger than 1920x1080 in either dimension are sampled by the smaller of the
            // two rounded ratios against 1280x720. For 4000x3000: round(3.125)=3 and
            // round(4.17)=4, so inSampleSize is 3. A thin image such as 2000x100 gives ratios 2
            // and 0, and BitmapFactory treats 0 like 1.
            if (photoWidth > 1920 || photoHeight >1080) {
                int widthRatio =  Math.round(photoWidth/(float) 1280);
                int heightRatio = Math.round(photoHeight/(float) 720);
                sampleSize = widthRatio >= heightRatio ? heightRatio : widthRatio;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Bitmap photoBitmap = BitmapFactory.decodeFile(file.getPath(),options);
            // If the full decode fails the method returns without uploading and without calling
            // listener.
            if (photoBitmap == null) {
                return;
            }
            FileOutputStream fos = null;
            // A random UUID name keeps concurrent compressed uploads from writing to the same temp
            // file.
            File fileSd = new File(Settings.TEMP_PATH, UUID.randomUUID()+".jpg");
            try {
                fos = new FileOutputStream(fileSd);
                // Re-encodes at JPEG quality 70, so in this branch PNG or any other input is sent
                // as JPEG.
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileSd);
            fromData = MultipartBody.Part.createFormData("file", fileSd.getName(), requestBody);
        }


        // The parameters go as form fields and the file as its part, in one multipart body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null filename makes each entry a plain form field rather than a file part.
        for (Map.Entry<String, RequestBody> entry : uploadMap.entrySet()) {
            builder.addFormDataPart(entry.getKey(), null, entry.getValue());
        }
        builder.addPart(fromData);

        // enqueue sends the request asynchronously, so uploadFile returns before any result
        // arrives.
        serviceApi.uploadFile(builder.build()).enqueue(new Callback<BaseResult<ImageUploadResult>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResult<ImageUploadResult>> call, @NonNull Response<BaseResult<ImageUploadResult>> response) {
                BaseResult<ImageUploadResult> result = response.body();
                // The listener fires only when the body, its result and a non-empty file URL are
                // all present; an error HTTP status leaves body() null and so reports nothing.
                if (result != null && result.getResult() != null && !TextUtils.isEmpty(result.getResult().getFileUrl()) && listener != null) {
                    listener.onFileUploadDone(result.getResult().getFileUrl());
                }
            }

            @Override
            public void onFailure(Call<BaseResult<ImageUploadResult>> call, Throwable t) {

            }
        });
    }

    /**
     * <p>上传成功后把文件地址交给回调</p>
     */
    private static class MyCallback implements ApiObserver.RequestCallback<ImageUploadResult> {

        private FileUploadCallback listener;

        public MyCallback(FileUploadCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onSucceed(ImageUploadResult result) {
            if (result != null && !TextUtils.isEmpty(result.getFileUrl()) && listener != null) {
                listener.onFileUploadDone(result.getFileUrl());
            }
        }

        @Override
        public void onFailed(Throwable error, int errorCode) {

        }
    }

}
