/*
 * Pulls a frame out of a video with MediaMetadataRetriever and writes bitmaps as JPEG files at
 * quality 100. saveFirstFrameToFile opens the video by path and passes the frame to
 * saveBitmapToFile. retrieveVideoFrameFromVideo opens it through a file descriptor and returns the
 * bitmap. save writes a given bitmap to a fixed file on external storage. Each retriever is
 * released in a finally block, whether or not decoding worked.
 */
package com.example.tipapp.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class VideoUtils {
    //从视频的第一帧保存为一个jpg文件
    public static void saveFirstFrameToFile(String videoPath,String outputFilePath){

        MediaMetadataRetriever retrieve = new MediaMetadataRetriever();

        try{
            // The empty header map adds no request headers to the data source.
            retrieve.setDataSource(videoPath, new HashMap<String,String>());

            Bitmap bitmap = retrieve.getFrameAtTime();


            if(bitmap!=null){
                saveBitmapToFile(bitmap,outputFilePath);
            }else{
                Log.d("saveFirstFrameToFile","获取视频帧失败");
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            retrieve.release();
        }

    }
    private static void saveBitmapToFile(Bitmap bitmap,String outputFilePath){
        File file = new File(outputFilePath);
        // A failure to create the file is rethrown unchecked, while write failures further down
        // are only printed.
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            Log.d("saveBitmapToFile","yes");
        }
        Log.d("saveBitmapToFile","no");
        // Opening the stream truncates any existing file before the JPEG is written.
        try(FileOutputStream outputStream = new FileOutputStream(file)){
            bitmap.compress (Bitmap.CompressFormat.JPEG,100,outputStream);
            outputStream.flush();
            outputStream.close();
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    //获取对应文件路径的视频的第一帧,返回Bitmap
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath)throws Throwable
    {
        Log.d("aaa", "开始");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        // Any failure here propagates to the caller through the throws Throwable clause; the
        // stream is closed and the retriever released on every path.
        try (FileInputStream inputStream = new FileInputStream(videoPath)) {
            mediaMetadataRetriever.setDataSource(inputStream.getFD());
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();

            Log.d("aaa", "完成");
            return bitmap;
        } finally {
            mediaMetadataRetriever.release();
        }
    }
    /**
     * Every call overwrites the same temp.jpg under DCIM/tempFolder in external storage. It
     * returns the path part of the file URI, or null when opening or writing fails.
     */
    public static String save(Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "tempFolder");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, "temp.jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri intentUri = Uri.fromFile(file);
            return intentUri.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
