/*
 * Keeps one shared instance that queries the media store on the first call or on request, and
 * holds the albums in memory. A build first reads every thumbnail path into a map by picture id.
 * It then walks the pictures newest first, placing each in the album of its name and attaching its
 * thumbnail path when one exists. Callers get a fresh list of the same album objects.
 */
package com.solvetro.view.PhotoPicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solvetro.bean.ImageBucket;
import com.solvetro.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store and groups them by album, newest first. The
 * result is kept until a refresh is asked for or the instance is destroyed.
 */
public class ImageFetcher {

    /**
     * Holds the only instance until destoryInstance sets it to null; the next getInstance then
     * creates a new one with no albums built.
     */
    private static ImageFetcher instance;

    private final ContentResolver mContentResolver;
    /**
     * Keyed by album name; insertion order keeps albums in the order their newest picture appears,
     * since the pictures arrive newest first.
     */
    private final Map<String, ImageBucket> mBuckets = new LinkedHashMap<>();
    private boolean hasBuilt;

    private ImageFetcher(Context context) {
        // Only the content resolver, taken from the application context, is kept.
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context);
        }
        return instance;
    }

    public static synchronized void destoryInstance() {
        instance = null;
    }

    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // The list is a new copy, but the album objects in it are the ones kept here, so a change
        // to one shows up on later calls until a rebuild.
        return new ArrayList<>(mBuckets.values());
    }

    private void buildImagesBucketList() {
        // Clears first so that a refresh replaces the albums instead of adding to them.
        mBuckets.clear();
        Map<String, String> thumbnails = getThumbnails();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String path = cursor.getString(dataIndex);
                String bucketName = cursor.getString(bucketIndex);
                // Rows without a file path are skipped.
                if (path == null) {
                    continue;
                }
                // A picture with a null album name goes into a bucket under the null key, which
                // LinkedHashMap allows.
                ImageBucket bucket = mBuckets.get(bucketName);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = bucketName;
                    bucket.imageList = new ArrayList<>();
                    mBuckets.put(bucketName, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = id;
                item.sourcePath = path;
                item.thumbnailPath = thumbnails.get(id);
                // listPosition is the picture's index in its own album: 0 for the first and
                // newest.
                item.listPosition = bucket.imageList.size();
                bucket.imageList.add(item);
                // The count is set after each add, so it always equals the list size.
                bucket.count = bucket.imageList.size();
            }
            cursor.close();
        }
        hasBuilt = true;
    }

    /**
     * Thumbnail paths by picture id, where the media store has made one.
     */
    private Map<String, String> getThumbnails() {
        Map<String, String> thumbnails = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = mContentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
                null, null, null);
        if (cursor != null) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            while (cursor.moveToNext()) {
                // If one picture id has more than one thumbnail row, the last row read wins.
                thumbnails.put(cursor.getString(idIndex), cursor.getString(dataIndex));
            }
            cursor.close();
        }
        return thumbnails;
    }
}
