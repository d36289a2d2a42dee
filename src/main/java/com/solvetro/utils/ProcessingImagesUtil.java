package com.solvetro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;

import com.solvetro.bean.publish.PhotoAlbumBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Cuts the picked pictures to the frame the user saw and writes them as new JPEG files. Runs on a
 * worker thread; the result goes to the caller's handler as message 333 (717 when a camera shot
 * fails).
 */
public class ProcessingImagesUtil {

    private static final int MSG_DONE = 333;
    private static final int MSG_FAILED = 717;
    /**
     * Longest side of a written picture, in pixels.
     */
    private static final int MAX_SIDE = 2048;

    private static ProcessingImagesUtil instance;

    private ProcessingImagesUtil() {
    }

    public static synchronized ProcessingImagesUtil getInstance() {
        if (instance == null) {
            instance = new ProcessingImagesUtil();
        }
        return instance;
    }

    /**
     * Camera shot: the middle of the photo is cut to the width:height ratio of the preview,
     * e.g. a 3000x4000 photo under a square preview gives its middle 3000x3000.
     */
    public void deal(String path, int viewWidth, int viewHeight, List<String> savePath, Handler handler) {
        try {
            BitmapFactory.Options bounds = decodeBounds(path);
            int width = bounds.outWidth;
            int height = bounds.outHeight;
            float viewRatio = (float) viewWidth / viewHeight;
            int cropWidth = width;
            int cropHeight = Math.round(width / viewRatio);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.round(height * viewRatio);
            }
            Rect crop = new Rect((width - cropWidth) / 2, (height - cropHeight) / 2,
                    (width - cropWidth) / 2 + cropWidth, (height - cropHeight) / 2 + cropHeight);
            savePath.add(cropAndSave(path, bounds, crop));
            handler.sendEmptyMessage(MSG_DONE);
        } catch (Exception e) {
            handler.sendEmptyMessage(MSG_FAILED);
        }
    }

    /**
     * Album picture number index of count: the part of the picture that the PhotoView of the
     * given size showed, with the zoom and offset kept in the bean's matrix, is cut out. A
     * picture that cannot be cut is passed on unchanged. Message 333 is sent once all count
     * paths are in listPath.
     */
    public void deal(PhotoAlbumBean bean, int viewWidth, int viewHeight, int index, int count, List<String> listPath, Handler handler) {
        String result;
        try {
            BitmapFactory.Options bounds = decodeBounds(bean.getPath());
            int width = bounds.outWidth;
            int height = bounds.outHeight;
            // The PhotoView fits the picture in its centre, then applies the user's matrix.
            float baseScale = Math.min((float) viewWidth / width, (float) viewHeight / height);
            Matrix display = new Matrix();
            display.setScale(baseScale, baseScale);
            display.postTranslate((viewWidth - width * baseScale) / 2f, (viewHeight - height * baseScale) / 2f);
            display.postConcat(bean.getMatrix());
            Matrix inverse = new Matrix();
            display.invert(inverse);
            RectF visible = new RectF(0, 0, viewWidth, viewHeight);
            inverse.mapRect(visible);
            Rect crop = new Rect(Math.max(0, Math.round(visible.left)), Math.max(0, Math.round(visible.top)),
                    Math.min(width, Math.round(visible.right)), Math.min(height, Math.round(visible.bottom)));
            result = crop.isEmpty() ? bean.getPath() : cropAndSave(bean.getPath(), bounds, crop);
        } catch (Exception e) {
            result = bean.getPath();
        }
        listPath.add(result);
        if (listPath.size() == count) {
            handler.sendEmptyMessage(MSG_DONE);
        }
    }

    private BitmapFactory.Options decodeBounds(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode " + path);
        }
        return options;
    }

    /**
     * Decodes the picture scaled down by a power of two so the cut part stays near MAX_SIDE, cuts
     * it and writes it to the Zpic folder. Returns the new file's path.
     */
    private String cropAndSave(String path, BitmapFactory.Options bounds, Rect crop) throws IOException {
        int sample = 1;
        while (Math.max(crop.width(), crop.height()) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IOException("cannot decode " + path);
        }
        // The decoder may round the sampled size; scale the cut to what it really returned.
        float scaleX = (float) source.getWidth() / bounds.outWidth;
        float scaleY = (float) source.getHeight() / bounds.outHeight;
        int left = Math.min(source.getWidth() - 1, Math.round(crop.left * scaleX));
        int top = Math.min(source.getHeight() - 1, Math.round(crop.top * scaleY));
        int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(crop.width() * scaleX)));
        int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(crop.height() * scaleY)));
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);

        File dir = new File(Environment.getExternalStorageDirectory() + "/Zpic/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.nanoTime() + ".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        if (cropped != source) {
            cropped.recycle();
        }
        source.recycle();
        return file.getPath();
    }
}
