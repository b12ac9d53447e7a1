/*
 * Personal profile screen that loads the signed-in user's avatar and nickname, lets the user
 * replace the avatar from the gallery or the camera, and shows the app version. Every server call
 * reads the token stored in MMKV and runs asynchronously through RetrofitUtilsI. An avatar change
 * has two steps: loadDataUpload sends the image file, and setUserInfo then saves the returned URL
 * as the profile avatar. On success, setUserInfo calls getUserData to refresh the views. The t2
 * and t7 rows open BindActivity for a result, and some returns from it trigger the same reload.
 */
package com.example.tipapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.tipapp.R;
import com.example.tipapp.bean.Minebean;
import com.example.tipapp.bean.PushBean;
import com.example.tipapp.dao.Common;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.utils.AppUtils;
import com.example.tipapp.utils.BitMapUtils;
import com.example.tipapp.utils.ImageUtils;
import com.example.tipapp.utils.MMKVUtils;
import com.example.tipapp.utils.RealPathFromUriUtils;
import com.example.tipapp.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresonalActivity extends Activity implements View.OnClickListener {
    /**
     * Relative avatar path from the last successful getUserData, joined to the fixed API host for
     * display; null until that call succeeds.
     */
    private String avatar;
    private TextView mPreName;
    private ImageView mPreIcon;
    /**
     * One BindActivity intent built in onCreate and reused by the t2 and t7 cases, so extras put
     * by one launch stay on the next.
     */
    private Intent intent;
    /**
     * Request code for the system camera intent; onActivityResult reads the returned thumbnail
     * under this code.
     */
    private static final int CROP_PHOTO = 2;               //拍照
    private JSONObject jsonObject;
    private Minebean.DataBean data;
    private TextView mSetAvatar;
    private File output;
    private LinearLayoutCompat mT2;
    private LinearLayoutCompat mT7;
    /**
     * Permission pair that getPermission checks before the camera path; takePhoto checks a
     * different pair of its own.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}; //相机，相册
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    /**
     * Request code for BindActivity launches. It shares the value 3 with
     * CAMERA_PERMISSIONS_REQUEST_CODE, but that one goes to requestPermissions, whose results
     * arrive through a separate callback from onActivityResult.
     */
    private int IntentCode = 3;
    private TextView btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presonal);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        mPreIcon = findViewById(R.id.mPre_icon);
        mPreName = findViewById(R.id.mPre_name);
        btnLogout = findViewById(R.id.btnLogout);
        // 获取到一个TextView控件
        TextView appVersionText = findViewById(R.id.appVersionText);
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // Looks up this app's own package, so the NameNotFoundException branch is not
            // expected; if it did happen, the unchecked rethrow would end onCreate with a crash.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        String version = packageInfo.versionName;
        appVersionText.setText(version);
        LinearLayoutCompat t8 = findViewById(R.id.t8);
        t8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppUtils performs the update check; success means no newer version, so only a
                // toast is shown, and error messages are displayed as given.
                AppUtils.checkUpdate(PresonalActivity.this, new AppUtils.OnAppUpdateCheckListener() {
                    @Override
                    public void success() {
                        ToastUtils.showShort(PresonalActivity.this, "已是最新版本");
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showShort(PresonalActivity.this, msg);
                    }
                });
            }
        });
        intent = new Intent(this, BindActivity.class);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing MMKV also drops the token that every request on this screen reads, and
                // finish removes this screen from the back stack so Back cannot return to the
                // signed-out profile.
                MMKVUtils.clean();
                Intent intent = new Intent(PresonalActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mSetAvatar = findViewById(R.id.setAvatar);
        mT2 = findViewById(R.id.t2);
        mT7 = findViewById(R.id.t7);
        // The fetch starts after mPreIcon and mPreName are bound, because its callback writes into
        // both views.
        getUserData();
    }

    private void getUserData() {
        // The token defaults to an empty string, so a signed-out user sends an empty token, not
        // null. Only a body with code 1 changes the screen; a null body, any other code or a
        // network failure leaves it unchanged and shows no message.
        RetrofitUtilsI.pre().myuserinfo(MMKVUtils.get("token", "").toString()).enqueue(new Callback<Minebean>() {
            @Override
            public void onResponse(Call<Minebean> call, Response<Minebean> response) {
                Minebean minebean = response.body();
                if (minebean != null && minebean.getCode() == 1) {
                    data = minebean.getData();
                    avatar = data.getAvatar();
                    ImageUtils.ImageCircle(PresonalActivity.this, "https://api.tipapp.example/" + avatar, mPreIcon);
                    mPreName.setText(data.getNickname());
                }
            }

            @Override
            public void onFailure(Call<Minebean> call, Throwable t) {
            }
        });
    }

    private void loadDataUpload(File file) {
        Log.d("TAG", "loadDataUpload: " + file);
        // The whole file is sent as one part named "file" under the generic multipart/form-data
        // type, keeping its local file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //包装成MultipartBody.Part
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RetrofitUtilsI.pre().upload(part, MMKVUtils.get("token", "").toString()).enqueue(new Callback<PushBean>() {
            @Override
            public void onResponse(Call<PushBean> call, Response<PushBean> response) {
                PushBean body = response.body();
                if (body == null) {
                    return;
                }
                // The server message is shown for any non-null body, whatever its code.
                Toast.makeText(PresonalActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                if (body.getCode() == 1) {
                    PushBean.DataDTO datas = body.getData();
                    // The upload only stores the image. The returned URL is shown at once and then
                    // passed to setUserInfo so the profile points at it. The nickname sent is read
                    // back from mPreName, so the displayed name is resubmitted unchanged; if
                    // getUserData never succeeded, that is whatever text the layout started with.
                    ImageUtils.ImageCircle(PresonalActivity.this, "https://api.tipapp.example/" + datas.getUrl(), mPreIcon);
                    Log.d("TAG", "onResponse: " + datas.getUrl());
                    setUserInfo(datas.getUrl(), mPreName.getText().toString());
                }
            }

            @Override
            public void onFailure(Call<PushBean> call, Throwable t) {
                ToastUtils.showShort(PresonalActivity.this, "上传失败！");
            }
        });
    }

    /**
     * Sends avatar and nickname together in one JSON object, so callers must supply both even when
     * only one changes. On code 1 it calls getUserData again, which reloads avatar, data and both
     * views from the server.
     */
    private void setUserInfo(String avatar, String nickname) {
        try {
            jsonObject = new JSONObject();
            jsonObject
                    .put("avatar", avatar)
                    .put("nickname", nickname);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The body is the JSON text typed application/json, and the token goes as a separate
        // argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitUtilsI.pre().setUserInfo(MMKVUtils.get("token", "").toString(), requestBody).enqueue(new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                Common body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() == 1) {
                    getUserData();
                    Toast.makeText(PresonalActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PresonalActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort(PresonalActivity.this, "修改失败！");
            }
        });
    }

    private void getPermission() {
        // When camera and write-storage are both granted, it goes straight to takePhoto and then
        // closes the picker dialog. Otherwise it only asks through EasyPermissions with request
        // code 1 and leaves the dialog open.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Toast.makeText(this, "已经申请相关权限", Toast.LENGTH_SHORT).show();

            takePhoto();
            AppUtils.dismiss();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * Checks CAMERA and READ_EXTERNAL_STORAGE, a different pair from getPermission. If either is
     * missing, it requests both with code 3 and returns without opening the camera, so the user
     * has to tap again after granting.
     */
    private void takePhoto() {
        // 检查是否有权限
        if (ContextCompat.checkSelfPermission(PresonalActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(PresonalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 如果拒绝了一次，那么下次将会给出动态申请的说明
            if (ActivityCompat.shouldShowRequestPermissionRationale(PresonalActivity.this, Manifest.permission.CAMERA)) {
                ToastUtils.showShort(PresonalActivity.this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(PresonalActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        } else {

            if (AppUtils.hasSdcard()) {
                // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail
                // Bitmap in the result extras under "data", which the CROP_PHOTO branch reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CROP_PHOTO);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }
        }
    }

    /**
     * When read-storage is missing, it requests it with code 4 and, as with the camera path, opens
     * nothing afterwards. With the permission held, it opens PictureSelector for images only, with
     * exactly one pick, compression on and the in-picker camera off.
     */
    private void toMyPhoto() {
        // 检查是否有权限
        if (ContextCompat.checkSelfPermission(PresonalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PresonalActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PictureSelector.create(PresonalActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .compress(true)
                    .selectionMode(2)
                    .enablePreviewAudio(false)
                    .isCamera(false)
                    .imageFormat(".png")
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)
                    .previewEggs(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles this screen's rows and the photo dialog items whose ids start with rl_head,
        // since AppUtils.selectPhoto is given this activity. The gallery and cancel cases always
        // close that dialog through AppUtils.dismiss; the camera case closes it only when
        // permission is already held.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.t2:
                intent.putExtra("title", "修改昵称");
                // avatar stays null until getUserData succeeds. The same intent is reused,
                // so "avatar" set here is still attached when t7 later opens BindActivity.
                intent.putExtra("avatar", avatar);
                startActivityForResult(intent, IntentCode);
                break;
            case R.id.t7:
                intent.putExtra("title", "绑定支付宝");
                startActivityForResult(intent, IntentCode);
                break;
            case R.id.setAvatar:
                AppUtils.selectPhoto(PresonalActivity.this, R.layout.dialog_head, R.layout.activity_main, this);
                break;
            case R.id.rl_head_camera:
                getPermission();
                break;
            case R.id.rl_head_photo:
                toMyPhoto();
                AppUtils.dismiss();
                break;
            case R.id.rl_head_cancel:
                AppUtils.dismiss();
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file;
        // Only RESULT_OK results from the gallery and the camera are handled here. The IntentCode
        // reload sits on the else branch, so it runs only when BindActivity returns a result other
        // than RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Index 0 relies on toMyPhoto setting both minSelectNum and maxSelectNum to 1,
                    // so the list holds exactly one item; its path is uploaded as it is.
                    String path = selectList.get(0).getPath();
                    file = new File(path);
                    Log.d("TAG", "onActivityResult: " + file);
                    loadDataUpload(file);
                    break;
                case CROP_PHOTO:
                    // This outer try covers the whole camera branch, so a missing extra, a null
                    // bitmap or a failed MediaStore insert ends in the failure toast instead of a
                    // crash.
                    try{
                    // Returns early, with no toast, when external storage is not mounted.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                        return;
                    }
                    // 正常拍照
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // Writes a full-quality PNG of the thumbnail into an "authentication" folder
                    // at the external storage root, named by the current millisecond time; mkdir
                    // creates only that one level. Errors during the write are only printed, and
                    // the method carries on.
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "authentication");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    output = new File(dir, System.currentTimeMillis() + ".jpg");
                    try {
                        //如果图片存在
                        if (output.exists()) {
                            output.delete();
                        }
                        // 创建文件
                        output.createNewFile();
                        // 存入SD卡
                        FileOutputStream fos = new FileOutputStream(output);
                        // 压缩并写入文件
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        // 写入
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The upload uses the compressed copy inserted into MediaStore, not the file
                    // written to output above. Any exception in this block ends it with a toast,
                    // and nothing is uploaded.
                    Bitmap conversionBitmap = BitMapUtils.compressImage(bitmap);
                    // insertImage stores the compressed bitmap in MediaStore and returns a content
                    // URI string, which RealPathFromUriUtils turns into a file path for the
                    // upload. If insertImage returns null, Uri.parse fails and the outer catch
                    // shows the toast.
                    String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(PresonalActivity.this, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), conversionBitmap, null, null)));
                    Log.e("===图片路径为==", realPathFromUri);
                    file = new File(realPathFromUri);
                    loadDataUpload(file);
                        }catch (Exception e){
                        ToastUtils.showShort(PresonalActivity.this, "上传失败！");
                    }
                    break;
            }
        }else if (requestCode==IntentCode){
            getUserData();
        }
    }
}
