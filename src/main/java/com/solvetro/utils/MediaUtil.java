/*
 * Starts camera and gallery picks, creates image files and turns them into Uris, resolves picked
 * Uris back to file paths, and asks the system to index saved images. The file creators write into
 * the public Pictures/Solvetro/ folder or the app cache dir and store the new file's path in the
 * static mPath, which getTokenPhotoPath returns and getImagePath(Uri, String) uses as a fallback.
 * A caller therefore opens the camera through openCamera, which creates the target file, and reads
 * the photo path only after the activity result comes back; any later file creation overwrites
 * mPath. Uris come from FileProvider under FILE_FILTER on newer API levels and from Uri.fromFile
 * otherwise.
 */
package com.solvetro.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.solvetro.SolveTroApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>拍照的Util类</p>
 */

public class MediaUtil {

    public static final int REQUEST_CODE_CAMERA = 0;
    public static final int REQUEST_CODE_GALLERY = 1;
    /**
     * Path of the last file made by getImageUri or getInternalImageUri; null until one of them
     * succeeds in this process.
     */
    private static String mPath = null;
    /**
     * FileProvider authority; it has to match the provider authority declared for the app, or
     * getUriForFile throws and the callers fall back to a bare path Uri.
     */
    private static final String FILE_FILTER = "com.solvetro.fileprovider";
    /**
     * Slashes on both sides let it be appended straight to a directory path, giving
     * Pictures/Solvetro/.
     */
    private static final String IMG_FOLDER = "/Solvetro/";

    /**
     * 照相机
     * @return
     */
    public static final Uri openCamera(final Activity context, int requestCode) {
        // Stays null when no app can handle the capture intent, or when getImageUri cannot create
        // the file.
        Uri data = null;
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checking resolveActivity first avoids an ActivityNotFoundException from
        // startActivityForResult when no camera app is installed.
        if (intentCamera.resolveActivity(context.getPackageManager()) != null) {
            data = getImageUri(context);
            // EXTRA_OUTPUT makes the camera write the full-size photo into the created file, whose
            // path is kept in mPath, rather than return it in the result Intent.
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, data);
            context.startActivityForResult(intentCamera, requestCode);
        }else {
            Toast.makeText(context, "相机启动失败", Toast.LENGTH_SHORT).show();
        }

        return data;
    }

    /**
     * 相簿
     * @return
     */
    public static void openGallery(final Activity context, int requestCode) {
        Intent intentPicture = new Intent(Intent.ACTION_GET_CONTENT);
        intentPicture.setType("image/*");
        context.startActivityForResult(intentPicture, requestCode);
    }


    /**
     * 获取手机中图片的uri，并把其转换成String以便传输。
     *
     * @param data intent里得到的数据
     * @return 图片转换后的路径
     */
    public static final String getImagePath(Uri data) {
        // API 19 (KitKat) introduced document Uris from the Storage Access Framework, which need
        // the DocumentsContract handling.
        if(Build.VERSION.SDK_INT >= 19) {
            return getImagePathOnKitKat(data);
        } else {
            return getImagePathBeforeKitKat(data);
        }
    }

    /**
     * 创建一个文件，已存在时也重新调用createNewFile（path是目录，name是文件名）
     */
    public static final File createNewFileWithReplace(String path, String name){
        // createNewFile returns false and leaves an existing file's contents unchanged; the result
        // is ignored, and on IOException the File is still returned after logging.
        File fileSd = new File(path, name);
        try {
            fileSd.createNewFile();
        }catch (IOException e) {
            e.printStackTrace();
            Log.e("createFile",e.toString());
        }
        return fileSd;
    }

    /**
     * 文件不存在时创建一个文件（path是目录，name是文件名）
     */
    public static final File createNewFile(String path, String name){
        File fileSd = new File(path, name);
        if (!fileSd.exists()) {
            try {
                fileSd.createNewFile();
            }catch (IOException e) {
                e.printStackTrace();
                Log.e("createFile",e.toString());
            }
        }
        return fileSd;
    }

    public static Uri getUri(File file) {
        Uri data;
        // Above API 25 the Uri is issued by FileProvider under FILE_FILTER.
        if (Build.VERSION.SDK_INT > 25) {
            try {
                data = FileProvider.getUriForFile(SolveTroApplication.getContext(),FILE_FILTER,file);
            } catch (Exception e) {
                e.printStackTrace();
                data = Uri.parse(file.getAbsolutePath());
            }
        } else if (Build.VERSION.SDK_INT > 23) {
            Log.i("MediaUtils", "getUri:  getUriFromFile "+ file.getPath());
            try {
                data = FileProvider.getUriForFile(SolveTroApplication.getContext(),FILE_FILTER,file);
            } catch (Exception e) {
                e.printStackTrace();
                data = Uri.parse(file.getAbsolutePath());
            }
            Log.i("MediaUtils", "getUri: "+data.toString());
        }else {
            Log.i("MediaUtils", "getUri:  uri fromFile");
            data = Uri.fromFile(file);
        }
        return data;
    }

    /**
     * 获取的是照相后的原图
     * @param context
     * @return
     */
    public static Uri getImageUri(Context context) {
        // 内存卡生成路径
        if(Environment.isExternalStorageEmulated()){
            // 标准外部存储图片路径
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // 需要保证目录存在
            File directory = createNewPath(path+IMG_FOLDER);
            // mkdir creates only the last path segment, so this succeeds only when the Pictures
            // directory already exists.
            if(!directory.exists()){
                directory.mkdir();
            }
            Log.w("getImageUri", directory.getAbsolutePath());
            // The pattern gives a 14-digit timestamp prefix from year to second; createTempFile
            // adds random digits before ".jpg", so two photos in the same second still get
            // different names.
            String tmpPhoto = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

            File file;
            try {
                file = File.createTempFile(tmpPhoto, ".jpg" , directory);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // mPath is recorded before the Uri is built so getTokenPhotoPath and the fallback in
            // getImagePath(Uri, String) can find this file.
            mPath = file.getAbsolutePath();
            return getUri( context, file);
        }
        // 内存卡不存在
        else{
            Log.e("None SD-Card", "Current Device has not SD Card or Other External Storage Devices Emulated");
            return null;
        }
    }

    /**
     * 获取的是照相后的原图
     * @param context
     * @return
     */
    public static Uri getInternalImageUri(Context context) {
        File path = context.getCacheDir();
        // 需要保证目录存在
        File directory = createNewPath(path.getAbsolutePath()+IMG_FOLDER);
        if(!directory.exists()){
            directory.mkdir();
        }
        Log.w("getImageUri", directory.getAbsolutePath());
        String tmpPhoto = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        File file;
        try {
            file = File.createTempFile(tmpPhoto, ".jpg" , directory);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        mPath = file.getAbsolutePath();
        return getUri( context, file);
    }

    /**本地内存*/
    public static Uri getImageUri(Context context, String fileName) {
        // 内存卡生成路径
        if(Environment.isExternalStorageEmulated()){
            // 标准外部存储图片路径
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // 需要保证目录存在
            File directory = createNewPath(path+IMG_FOLDER);
            if(!directory.exists()){
                directory.mkdir();
            }
            Log.w("getImageUri", directory.getAbsolutePath());

            File file;
            try {
                // fileName is only the prefix: createTempFile adds random digits and ".jpg", and
                // throws IllegalArgumentException, which the IOException catch does not handle,
                // when fileName is shorter than three characters.
                file = File.createTempFile(fileName, ".jpg" , directory);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            mPath = file.getAbsolutePath();
            return getUri( context, file);
        }
        // 内存卡不存在
        else{
            Log.e("None SD-Card", "Current Device has not SD Card or Other External Storage Devices Emulated");
            return null;
        }
    }

    /*内置内存*/
    public static Uri getInternalImageUri(String fileName) {
        // Unlike the other creators it places the file straight in the cache dir without
        // IMG_FOLDER and with the exact fileName, so repeated calls with one name reuse the same
        // file.
        File path = SolveTroApplication.getContext().getCacheDir();
        Log.i("CacheDir", path.getPath());
        File directory = new File(path.getPath());
        // 需要保证目录存在
        if(!directory.exists()){
            directory.mkdir();
        }

        File file;
        try {
            file = new File(directory, fileName);
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        mPath = file.getAbsolutePath();
        return getUri(file);
    }

    /**
     * Returns the path of the most recently created photo file, or null if none was created since
     * the process started.
     */
    public static String getTokenPhotoPath() {
        return mPath;
    }

    /**
     * <p>获取图片文件大小，单位MB</p>
     * @param fileUri
     *
     */
    public static int getImgByteSize(Uri fileUri){
        // Returns 0 when the Uri cannot be resolved to a path.
        String imagePath = getImagePath(fileUri);
        if (imagePath == null) {
            return 0;
        }
        File file = new File(imagePath);
        int power = 2;
        // Divides bytes by 1024 squared and truncates, so a 1,992,294-byte file (about 1.9 MB)
        // returns 1 and anything under 1,048,576 bytes returns 0; a missing file has length 0.
        double mb = file.length()/Math.pow(1024f, power);   //转换为MB
        //强制转换成int，小数部分直接舍去
        int finalMb = (int)mb;
        return finalMb;
    }


    /**
     * <p>获取pathFile的Uri</p>
     * @param context
     * @param file
     * @return
     */
    private static Uri getUri(Context context, File file) {
        // Picks the same Uri as getUri(File): FileProvider above API 23 with the bare-path
        // fallback, Uri.fromFile otherwise.
        Uri data;
        if (Build.VERSION.SDK_INT > 23) {
            Log.i("MediaUtils", "getUri:  getUriFromFile");
            try {
                data = FileProvider.getUriForFile(SolveTroApplication.getContext(),FILE_FILTER,file);
            } catch (Exception e) {
                e.printStackTrace();
                data = Uri.parse(file.getAbsolutePath());
            }
            Log.i("MediaUtils", "getUri: "+data.toString());
        }else {
            Log.i("MediaUtils", "getUri:  uri fromFile");
            data = Uri.fromFile(file);
        }
        return data;
    }

    /**
     * <p>通过路径生成一个Directory对象，如果该路径不存在，会创建一个该路径的目录</p>
     * @param path
     * @return
     */
    private static File createNewPath(String path){
        // Only the last segment is created, and the File is returned even if mkdir fails, which is
        // why callers check exists again.
        File directory = new File(path);
        if(!directory.exists()){
            directory.mkdir();
        }
        return directory;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static final String getImagePathOnKitKat(Uri data) {
        String imagePath = null;
        Context context = SolveTroApplication.getContext();


        // For a media document the id after the colon is the MediaStore row id: a docId of
        // "image:42" gives the selection "_id=42" against the external images table.
        if(DocumentsContract.isDocumentUri(context, data)) {
            String docId = DocumentsContract.getDocumentId(data);
            if("com.android.providers.media.documents".equals(data.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                // Download documents use the whole docId as a numeric id appended to the public
                // downloads content Uri; Long.valueOf throws NumberFormatException for a
                // non-numeric docId.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if("content".equalsIgnoreCase(data.getScheme())) {
            imagePath = getImagePath(data, null);
        } else if("file".equalsIgnoreCase(data.getScheme())) {
            imagePath = data.getPath();
        }

        // Document Uris from any other authority, and schemes other than content or file, return
        // null.
        return imagePath;
    }

    private static final String getImagePathBeforeKitKat(Uri data) {
        return getImagePath(data, null);
    }


    /**
     * 默认获取Image的content类型uri的文件路径;
     * @param uri
     * @param selection
     * @return
     */
    private static final String getImagePath(Uri uri, String selection) {
        String path = null;
        Log.w("getImagePathUri",uri.toString());
        // A null projection asks for all columns, and the selection narrows the query to one row
        // for media documents.
        Cursor cursor = SolveTroApplication.getContext().getContentResolver().query(uri, null, selection, null, null);
        if(cursor != null) {
            try {
                // Only the first row is read; an empty cursor leaves path null.
                if(cursor.moveToFirst()) {
                    // If the DATA column is absent, getColumnIndex returns -1 and getString
                    // throws; the catch then falls back to the last created photo path, but only
                    // for the Uri that was made for that photo.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mPath!=null && uri.equals(getUri(new File(mPath)))){
                    path = mPath;
                }
            }finally {
                cursor.close();
            }
        }
        Log.i("getImagePathUri", "path: "+path);


        return path;
    }

    /**
     * （方法）刷新媒体信息
     * */
    public static void refreshMediaData( Uri data) throws Exception {

        ContentValues mValues = new ContentValues();
        mValues.put(MediaStore.Images.Media.DATA, data.getPath());
        mValues.put(MediaStore.Images.Media.DESCRIPTION,"save image ---");
        mValues.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
        Context context = SolveTroApplication.getContext();
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mValues);


    }

    /**
     * （方法）刷新媒体信息
     * */
    public static void refreshMediaData(Activity activity) {


        // Asks the media scanner to scan each file in the Solvetro pictures folder.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+ IMG_FOLDER).listFiles();
        // listFiles returns null when the folder does not exist or cannot be read, and then
        // nothing is broadcast.
        if (files != null) {
            for (File f : files) {
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(f);
                scanIntent.setData(uri);
                activity.sendBroadcast(scanIntent);
            }
        }
    }



}
