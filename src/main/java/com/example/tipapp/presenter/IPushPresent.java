/*
 * Contract for uploading a file and publishing an article's fields.
 */
package com.example.tipapp.presenter;

import java.io.File;

public interface IPushPresent {
    void loadDataUpload(File file);
    void loadDataPubarticle(String content, String image, String type, String title,String images);
}
