/*
 * Converts images between Bitmap, file and Base64 text, shrinks a bitmap into a JPEG-compressed
 * file on external storage, and strips whitespace from strings. The Base64 helpers use Android's
 * Base64 with DEFAULT flags, which wrap the output into lines; replaceBlank can remove such line
 * breaks from any string. Encoding failures are printed and turn into a null result rather than an
 * exception.
 */
package com.example.tipapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Base64Utils {

    /**
     * bitmap转base64
     * @param bitmap
     * @return
     */

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps the most detail, so the text grows large. A null bitmap skips
                // all of this and the method returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转bitmap
     * @param base64Data
     * @return
     */

    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     *解析图片路径为base64
     * @param imgFile
     * @return
     */
        public static String getImageStr(File imgFile) {
            FileInputStream inputStream = null;
            String encode = null;
            try {
                inputStream = new FileInputStream(imgFile);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                encode = Base64.encodeToString(buffer, Base64.DEFAULT);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // An unreadable file gives no data string, like bitmapToBase64.
            if (encode == null) {
                return null;
            }


            //获取文件类型
            int value = imgFile.getName().lastIndexOf(".");
            String type = value == -1 ? "jpeg" : imgFile.getName().substring(value + 1);
            //生成base64格式图片
            return "data:image/" + type + ";base64," + encode;

    }

    /**
     * 压缩图片并保存到外部存储
     * @param bitmap
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);//质量压缩方法，把压缩后的数据存放到baos中
        int options = 80;

        // Size is counted in whole KB, so 204,799 bytes counts as 199 and stops the loop. Quality
        // steps down 80, 70, and so on to 0 at most, so a bitmap still over 200 KB at quality 0 is
        // written anyway.
        while (baos.toByteArray().length / 1024 > 200 && options > 0) { //循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        // The name is the current time down to the second in yyyyMMddHHmmss form, and the file is
        // placed at the root of external storage.
        String filename = simpleDateFormat.format(date);
        File file =new File(Environment.getExternalStorageDirectory(), filename + ".png");
        // Write errors are only printed, and the File is returned either way, so it may be missing
        // or hold partial data.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("=-=-=-=-=-", "compressImage: "+file);
        return file;
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            // \\s* matches every run of whitespace, so all spaces, tabs and line breaks are
            // removed: "a b\n c" becomes "abc". A null string gives an empty result.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
