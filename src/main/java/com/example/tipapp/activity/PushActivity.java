/*
 * Composes and publishes a post made of a title, content, a chosen group, and pictures or a video.
 * Picked or captured files go into the grid list pic, which keeps an add placeholder as its last
 * entry, and each file is handed to the upload presenter. Upload answers arrive as PushBean events
 * in msg on the main thread and are gathered in lis, which is what the form is built from. toBox
 * checks the fields, derives the cover, the comma-joined image URLs and the video URL from lis,
 * commits them to SharedPreferences as a draft, and returns a form-urlencoded body. The draft
 * button and the publish button both call it; publishing sends the body with the stored token and
 * closes the screen on success. pic, lis, frames, hashMap and the shared editor are state that the
 * click handlers, activity results and event handler all change.
 */
package com.example.tipapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tipapp.R;
import com.example.tipapp.adapter.PicAdapter;
import com.example.tipapp.base.BaseActivity;
import com.example.tipapp.base.BasePresenter;
import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.PushBean;
import com.example.tipapp.dao.Common;
import com.example.tipapp.dao.Group;
import com.example.tipapp.fragment.home.FollowFragment;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.presenter.IPushPresent;
import com.example.tipapp.presenter.PushPresent;
import com.example.tipapp.utils.AppUtils;
import com.example.tipapp.utils.BitMapUtils;
import com.example.tipapp.utils.CircleImg;
import com.example.tipapp.utils.MMKVUtils;
import com.example.tipapp.utils.PhotoUtils;
import com.example.tipapp.utils.RealPathFromUriUtils;
import com.example.tipapp.utils.SpacesItemDecoration;
import com.example.tipapp.utils.ToastUtils;
import com.example.tipapp.utils.VideoUtils;
import com.example.tipapp.view.Pushview;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发帖
 */
public class PushActivity extends BaseActivity implements View.OnClickListener, Pushview {

    //发帖标题
    private EditText mPushTitle;
    private TextView addLable;

    //发贴内容
    private EditText mPushContent;

    /**
     * Preferences file "MyPreferences" holds the first-run flag, the draft flag "hashDraft" and
     * the draft fields. The one editor below is shared, and it is committed in initView, in toBox
     * and in both button handlers.
     */
    private String BaseUrl = "";
    private SharedPreferences sp = null;
    SharedPreferences.Editor editor = null;

    /**
     * Mode the bottom sheet was opened in. onRequestPermissionsResult uses it to choose the camera
     * request code, and select is only called with 2 here.
     */
    private int type;
    /**
     * Id of the chosen group, copied from selectData in toBox and sent under the key "type".
     */
    private int selID = 0;
    private RecyclerView recycle;
    private PicAdapter picAdapter;
    /**
     * Local paths shown in the grid. The last entry is kept as the add-picture drawable's resource
     * name, a placeholder that opens the picker, so a size of 1 means nothing has been picked.
     */
    private List<String> pic;
    Boolean isFirstIn = false;
    /**
     * Read from the stored "hashDraft" flag; when it is true, initView restores the stored title
     * and content.
     */
    Boolean hasDraft = false;
    private List<String> links;
    /**
     * Form fields for the post. It is reused across toBox calls, so each key is overwritten rather
     * than added twice.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Cover URL. toBox only sets it while it is null, so the first cover found stays for the life
     * of the screen.
     */
    private String image;
    /**
     * Last URL containing "mp4" seen by toBox, sent as video_file.
     */
    String videoFile = "";
    String imgs = "";
    private TextView sel;
    /**
     * Upload answers in the order they arrived. toBox reads cover, images and video only from
     * these, and a delete removes the matching entries.
     */
    private List<PushBean> lis;
    // A video's path in pic -> the path of its uploaded first frame.
    private final Map<String, String> frames = new HashMap<>();
    private CircleImg img;

    /**
     * Group picked in the dialog. toBox refuses to build a post while it is null.
     */
    private Group.DataDTO selectData;
    private Group group;
    private List<String> urlimg;

    /**
     * After a successful publish, a checked switch also sets the draft flag.
     */
    private Switch swiBox;
    private TextView btnSave;

    //顶部保存为草稿
    private TextView btnPub;
    private ImageView ivBack;
    private static final int PICK_VIDEO_REQUEST = 1;

    /**
     * 裁剪图片宽高
     */
    private static final int OUTPUT_X = 295;
    private static final int OUTPUT_Y = 413;

    private IPushPresent iPushPresent;

    //裁剪之后的图片uri
    private Uri cropImageUri;

    //剪切后的图片文件
    private File fileCropUri;
    /**
     * 相机权限
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    /**
     * 存储权限
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    /**
     * Asked for through AppUtils.requestPermission when the screen is set up.
     */
    public static String[] permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * 打开相机的requestCode
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_CARD_REQUEST = 0xa6;
    private static final int CODE_GALLERY_CARD_REQUEST = 0xa5;
    /**
     * 剪切图片的requestCode
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int REQUESTCODE_CUTTING = 0xa3;
    private static final int REQUEST_CODE_VIDEO_SELECT = 8765;

    /**
     * Request code for the plain ACTION_IMAGE_CAPTURE intent from takePhoto. That intent gets no
     * output URI, so its result carries a thumbnail bitmap under the extra "data".
     */
    private static final int CROP_PHOTO = 2;//相机


    /**
     * Static, so it is shared by every instance and outlives a single screen. At 0 the picker
     * offers images and videos; at 1 it offers images only. Picking a video sets it to 1, while
     * initView and a too-large video set it back to 0.
     */
    public static int flag = 0;


    /**
     * 调用系统相机时，传入的图片文件
     */
    private File cardImage;

    /****************相册******************/
    private File outputImage;
    private Uri imageUri;

    private View view;
    private File output;

    //拍照所需权限
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * No presenter goes to the base class; the upload presenter is created separately in loadData.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_push;
    }

    @Override
    protected void initView() {
        pic = new ArrayList<>();

        // On the first run both flags are stored as false and committed at once, so hasDraft below
        // reads false. Later runs read whatever the draft button or a publish with the switch on
        // left behind.
        sp = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = sp.edit();
        isFirstIn = sp.getBoolean("isFirstIn", true);
        if (isFirstIn) {
            editor.putBoolean("isFirstIn", false);
            editor.putBoolean("hashDraft", false);
            editor.commit();
        }
        hasDraft = sp.getBoolean("hashDraft", false);
        // Resets the static picker mode, so a new screen offers videos again even if an earlier
        // one had switched to images only.
        flag=0;
        lis = new ArrayList<>();
        //选择圈子
        sel = findViewById(R.id.selectQ);
        sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取账号圈子列表
                RetrofitUtilsI.pre().articlegroup().enqueue(new Callback<Group>() {
                    @Override
                    public void onResponse(Call<Group> call, Response<Group> response) {
                        group = response.body();
                        // Retrofit gives a null body for an unsuccessful HTTP response, and then
                        // nothing is shown.
                        if (group == null) return;
                        Log.d("selectQ", group.getData().toString());
                        List<Group.DataDTO> data = group.getData();
                        List<String> str = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            str.add(data.get(i).getTitle());

                        }
                        // Titles keep the order of data, so the index which passed to the item
                        // click is also an index into data.
                        String[] items = str.stream().toArray(String[]::new);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("选择弹框");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the pick for toBox and shows its title in place of the
                                // prompt.
                                selectData = data.get(which);
                                sel.setText(selectData.getTitle().toString());

                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }

                    // A failed request leaves the current selection unchanged and shows nothing.
                    @Override
                    public void onFailure(Call<Group> call, Throwable t) {

                    }
                });
            }
        });

//导航栏适配
        ImmersionBar.with(this).statusBarDarkFont(true).init();
//获取动态权限
        AppUtils.requestPermission(permission);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnPub = findViewById(R.id.btnPub);
        btnPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toBox checks and stores the fields first; a null means a check failed and said
                // so, and then no draft is flagged.
                if (toBox() == null) {
                    return;
                }
                // Runs only after toBox has already committed the fields, so the flag never points
                // at a draft that was not written.
                editor.putBoolean("hashDraft", true);
                editor.commit();
                Toast.makeText(mContext, "已成功保存在草稿箱中", Toast.LENGTH_SHORT).show();
            }
        });

        //box开关
        swiBox = findViewById(R.id.swiBox);


        btnSave = findViewById(R.id.btnSave);
        btnSave.setSelected(true);
        btnSave.setOnClickListener(this);

        //添加封面视频控件
        recycle = findViewById(R.id.iv_show);
        addLable = findViewById(R.id.addLable);

        urlimg = new ArrayList<>();
        picAdapter = new PicAdapter(this, pic);
        recycle.setLayoutManager(new GridLayoutManager(this, 3));
        recycle.setAdapter(picAdapter);
        // Converts 15 dp to pixels and uses it for both the horizontal and the vertical gap of the
        // three-column grid.
        int spacing = AppUtils.dip2px(15, this);
        recycle.addItemDecoration(new SpacesItemDecoration(spacing, spacing));
        picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The placeholder is recognised by comparing with the drawable's resource name,
                // the same string stored in pic. Only a tap on it opens the picker sheet, in mode
                // 2.
                if (pic.get(position).equals(getResources().getResourceName(R.drawable.add_pic_icon))) {
                    select(2);
                }
            }
        });
        picAdapter.setOnClickDelete(new PicAdapter.OnClickDelete() {
            @Override
            public void myClickDelete(int pos) {
                // The placeholder cannot be deleted, so it stays as the last entry.
                if (pic.get(pos).equals(getResources().getResourceName(R.drawable.add_pic_icon))) {
                    return;
                }
                if (pic.size() > 0) {
                    String gone = pic.remove(pos);
                    // Its upload answer goes too, and a video's first frame with it, so toBox no
                    // longer sends them.
                    for (String file : new String[]{gone, frames.remove(gone)}) {
                        // For a picture, frames.remove returns null, so the second pass only runs
                        // against lis for a video's frame. The break removes only the first
                        // matching answer for each path.
                        for (int i = 0; i < lis.size(); i++) {
                            if (lis.get(i).getFile().equals(file)) {
                                lis.remove(i);
                                break;
                            }
                        }
                    }
                    picAdapter.notifyDataSetChanged();
                }
            }
        });
        mPushTitle = findViewById(R.id.mPush_title);
        mPushContent = findViewById(R.id.mPush_content);
        // Restores only the title and content. The stored images string is printed, but pic is not
        // rebuilt from it, so the grid starts with just the placeholder.
        if (hasDraft) {
            System.out.println("有草稿");
            mPushTitle.setText(sp.getString("title", ""));
            mPushContent.setText(sp.getString("content", ""));
            String images = sp.getString("images", "");
            System.out.println("images1::" + images);

        }
        // Added after any restore, so at start the placeholder is the only entry and every later
        // insert lands before it.
        pic.add(getResources().getResourceName(R.drawable.add_pic_icon));
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for write-storage permission through RxPermissions and, once it is granted, deletes the
     * picture selector's cache files. A denial or an error does nothing. It is called only after a
     * successful publish.
     */
    private void clearCache() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean grant) {
                if (grant) {
                    PictureFileUtils.deleteCacheDirFile(PushActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void loadData() {
        // onActivityResult and the upload threads call iPushPresent, so picked or captured media
        // must be handled after this has run.
        iPushPresent = new PushPresent(this);


    }

    /**
     * 存入草稿箱
     *
     */
    public RequestBody toBox() {
        /**
         * 上传图片
         *
         */
        if (pic.size() <= 1) {
            // The count is taken on pic, not on lis, so items whose upload has not answered yet
            // still pass. The checks run in the order pictures, title, content, group. The first
            // one that fails shows its toast and returns null before anything is put into the map
            // or the editor.
            Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (mPushTitle.getText().toString().isEmpty()) {
            Toast.makeText(mContext, "请输入标题", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (mPushContent.getText().toString().isEmpty()) {
            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (selectData == null) {
            Toast.makeText(mContext, "请选择圈子", Toast.LENGTH_SHORT).show();
            return null;
        }

        // Values go both into the form map and into the pending editor; nothing reaches the
        // preferences file until the commit at the end.
        hashMap.put("content", mPushContent.getText().toString());
        editor.putString("content", mPushContent.getText().toString());

        /*
        封面：未设置时取已上传列表中最后一张非视频的图片
         */
        for (int i = lis.size() - 1; i >= 0; i--) {
            // Walks the answers from the newest backwards and takes the first URL without "mp4".
            // For example, [a.jpg, b.mp4, c.jpg] gives c.jpg. If every answer is a video, image
            // stays null, and the form later carries the text "null" because String.valueOf turns
            // null into that word.
            if (image == null && (!lis.get(i).getData().getUrl().contains("mp4"))) {
                image = lis.get(i).getData().getUrl();
                Log.d("TAG", "cover: " + image);
                break;
            }
        }
        // The group's id is sent under the key "type", not under a group key.
        selID = selectData.getId();
        hashMap.put("image", image);
        editor.putString("image", image);
        hashMap.put("type", selID + "");
        editor.putString("type", selID + "");


        //图片地址以逗号拼接，视频地址单独保存
        imgs = "";
        // Worked example: answers [x.jpg, v.mp4, y.png] build imgs ",x.jpg,y.png", which is
        // trimmed below to "x.jpg,y.png", with videoFile "v.mp4".
        for (int i = 0; i < lis.size(); i++) {
            if (!(lis.get(i).getData().getUrl().contains("mp4"))) {
                imgs = imgs + "," + lis.get(i).getData().getUrl();
            } else {
                // A URL containing "mp4" counts as the video. If there are several, the last one
                // wins. videoFile is not cleared between calls.
                videoFile = lis.get(i).getData().getUrl();
            }

        }
        //去掉开头的逗号
        if (!imgs.isEmpty()) {
            imgs = imgs.substring(1);
        }

        System.out.println(imgs);
        System.out.println(videoFile);
        editor.putString("title", mPushTitle.getText().toString());
        //标题
        hashMap.put("title", mPushTitle.getText().toString());
        // The draft keeps pic's toString form, which is local paths in brackets with the
        // placeholder name last, while the form receives the uploaded URLs instead.
        editor.putString("images", pic.toString());

        hashMap.put("images", imgs);
        editor.putString("video_file", videoFile);
        hashMap.put("video_file", videoFile);


        //拼接表单参数
        StringBuffer arg = new StringBuffer();
        if (hashMap != null && hashMap.size() > 0) {
            // Each value is URL-encoded as UTF-8 and the pairs are joined with "&". The pair order
            // follows HashMap iteration and is not fixed.
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {

                String key = entry.getKey();

                Object value = entry.getValue();

                try {
                    arg.append(key).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    arg.append(key).append("=").append(value).append("&");
                }

            }
        }
        // Drops the trailing "&". The map always holds the six keys put above, so arg is never
        // empty here. Example: content "a b" and type 3 give pairs like "content=a+b&type=3",
        // because URLEncoder writes a space as "+".
        String s = arg.substring(0, arg.length() - 1);
        // The form is sent as application/x-www-form-urlencoded with a UTF-8 charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), s);


        Log.d("TAG", "toBox: " + s);

        // One synchronous commit writes every draft field together, so a validation failure above
        // leaves the earlier draft untouched.
        editor.commit();
        return requestBody;
    }


    @Override
    public void onClick(View v) {
        // Handles btnSave and the rl_head rows of the sheet that select opens with this activity
        // as its listener.
        switch (v.getId()) {
            //相机保存
            case R.id.rl_head_camera:
                // The camera row checks permissions first and opens the camera only if they are
                // already held.
                getPermission();
                break;
            //取消
            case R.id.rl_head_cancel:
                AppUtils.dismiss();
                break;
            //从相册选择
            case R.id.rl_head_photo:
                // The gallery row opens the picker and then closes the sheet.
                toMyVideo();
                AppUtils.dismiss();
                break;
            case R.id.btnSave:
                //发布帖子
                RequestBody requestBody = toBox();
                // A null means a check failed and has already shown its toast, so nothing is sent.
                if (requestBody == null) {
                    return;
                }
                // The token is read from MMKV with an empty default. The body is the one toBox
                // just built and committed as a draft.
                RetrofitUtilsI.pre().pubarticle(MMKVUtils.get("token", "").toString(), requestBody).enqueue(new Callback<Common>() {
                    @Override
                    public void onResponse(Call<Common> call, Response<Common> response) {
                        // Only HTTP 200 shows the server message, and only a success (code 1) also
                        // clears the picker cache and closes the screen. A refusal, any other code
                        // or a network failure leaves the screen open with the post.
                        if (response.code() == 200) {
                            Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            if (!Integer.valueOf(1).equals(response.body().getCode())) {
                                return;
                            }
                            // Posts FollowFragment.LOAD on the default EventBus before closing, so
                            // any subscriber to that value hears of the new post.
                            org.greenrobot.eventbus.EventBus.getDefault().post(FollowFragment.LOAD);
                            clearCache();
                            // The draft fields were already committed by toBox. The switch only
                            // decides whether the draft flag is set, which makes the next screen
                            // restore the title and content.
                            if (swiBox.isChecked()) {
                                editor.putBoolean("hashDraft", true);
                                editor.commit();
                                Toast.makeText(mContext, "已成功保存在草稿箱中", Toast.LENGTH_SHORT).show();
                            }
                            finish();

                        } else {
                            Toast.makeText(mContext, "发布失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Common> call, Throwable t) {
                        // A network failure keeps the screen and its uploads as they are, so the
                        // post can be sent again.
                        t.printStackTrace();
                        Toast.makeText(mContext, "发布失败！", Toast.LENGTH_SHORT).show();
                    }
                });


        }

    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // When both the camera and write-storage permissions are held, it opens the camera and
        // closes the sheet. Otherwise it asks for them with request code 1.
        // onRequestPermissionsResult reacts only to CAMERA_PERMISSIONS_REQUEST_CODE, so after this
        // request the camera row has to be tapped again.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Toast.makeText(this, "已经申请相关权限", Toast.LENGTH_SHORT).show();
            takePhoto();
            AppUtils.dismiss();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * 弹出底部框
     */
    private void select(int i) {
        // Both branches open the same sheet and differ only in the type they store for
        // onRequestPermissionsResult.
        if (i == 1) {
            this.type = i;
            AppUtils.selectPhoto(this, R.layout.dialog_head, R.layout.activity_main, this);
        } else if (i == 2) {
            this.type = i;
            AppUtils.selectPhoto(this, R.layout.dialog_head, R.layout.activity_main, this);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Needs both the camera and read-storage permissions. The capture intent goes out without
        // EXTRA_OUTPUT, so its result is handled under CROP_PHOTO from the thumbnail in the
        // extras.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //检查sd卡
            if (AppUtils.hasSdcard()) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CROP_PHOTO);
            } else {
                ToastUtils.showShort(this, "设备没有SD卡！");
            }
        } else {
            // 申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ToastUtils.showShort(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the camera, is checked. A grant creates a new timestamped jpg in
        // the app's external Pictures folder and launches a capture that writes into it.
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (AppUtils.hasSdcard()) {
                    outputImage = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.example.tipapp.provider", outputImage);
                    } else {
                        imageUri = Uri.fromFile(outputImage);
                    }
                    // Both request codes end in the same branch of onActivityResult, which adds
                    // outputImage to the grid and uploads it.
                    if (type == 1) {
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else if (type == 2) {
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_CARD_REQUEST);
                    }
                } else {
                    ToastUtils.showShort(this, "设备没有SD卡！");
                }
            } else {
                ToastUtils.showShort(this, "请允许打开相机！！");
            }
        }
    }

    /**
     * 从相册获取视频
     */
    private void toMyVideo() {
        System.out.println("flag::" + flag);
        //申请存储权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            //选择图片或视频
            if (flag == 0) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(18)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .previewVideo(true)
                        .enablePreviewAudio(true)
                        .compress(true)
                        .isCamera(false)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .previewEggs(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                //选择图片
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(18)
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
    }

    /**
     * 相册选择回调的数据
     */
    List<LocalMedia> images = new ArrayList<>();

    /**
     * Last picker result, replaced on each CHOOSE_REQUEST.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_PHOTO:
                    /**
                     *获取拍照路径设置Uri
                     */
                    try {
                        // The thumbnail bitmap is written as PNG bytes into a new .jpg file under
                        // "authentication" on external storage. A compressed copy is then inserted
                        // into MediaStore, and that copy's real path is what goes into the grid
                        // and is uploaded. Any exception, for example Uri.parse receiving null
                        // when insertImage returns null, ends in the failure toast.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "authentication");
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            output = new File(file, System.currentTimeMillis() + ".jpg");
                            try {
                                if (output.exists()) {
                                    output.delete();
                                }
                                output.createNewFile();
                                // Try-with-resources closes the stream even if compress throws. A
                                // write failure is logged, and the MediaStore step still runs.
                                try (FileOutputStream out = new FileOutputStream(output)) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    out.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //压缩大图并保存，压缩后Uri
                            Bitmap compressed = BitMapUtils.compressImage(bitmap);
                            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), compressed, null, null));
                            //获取图片路径
                            String newUri = RealPathFromUriUtils.getRealPathFromUri(this, uri);
                            Log.e("===图片路径为==", newUri);
                            // Inserted just before the placeholder and uploaded directly on the
                            // main thread, while the picker branch uploads from new threads.
                            pic.add(pic.size() - 1, newUri);
                            picAdapter.notifyDataSetChanged();
                            iPushPresent.loadDataUpload(new File(newUri));

                        } else {
                            Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, "保存图片失败", Toast.LENGTH_SHORT).show();
                    }


                    break;

                case CODE_CAMERA_REQUEST:
                case CODE_CAMERA_CARD_REQUEST:
                    // The camera wrote the photo to outputImage; it goes in before the placeholder
                    // and is uploaded like a picked picture.
                    pic.add(pic.size() - 1, outputImage.getAbsolutePath());
                    picAdapter.notifyDataSetChanged();
                    iPushPresent.loadDataUpload(outputImage);
                    break;
                // An item whose path contains "content" is handled as a video from a content URI,
                // with its file path looked up through the DATA column. Any other item is handled
                // as a picture through its compressed path.
                case PictureConfig.CHOOSE_REQUEST:

                    // 图片、视频选择结果回调
                    images = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < images.size(); i++) {

                        //视频文件不能超过10M
                        if (images.get(i).getPath().contains("content")) {
                            // Set before the size check, so later picker openings offer images
                            // only unless the video is refused below.
                            flag = 1;
                           Uri uri= Uri.parse(images.get(i).getPath());
                           String[] filePathColumn = { MediaStore.Files.FileColumns.DATA };
                            Cursor cursor = getContentResolver().query(uri,
                                    filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String content = cursor.getString(columnIndex);
                            System.out.println("===视频地址===："+content);
                            File f = new File(content);
                            // f.length() / 1048576 is long integer division, done before the float
                            // conversion. So 10,485,760 bytes gives 10 and is refused, while
                            // 10,485,759 bytes gives 9 and is accepted.
                            float sizeMb=f.length() / 1048576;
                            if(sizeMb>=10){
                                flag=0;
                                Toast.makeText(mContext, "文件过大，请重新选择文件"+content, Toast.LENGTH_SHORT).show();
                                cursor.close();
                                // The break leaves the whole loop, so items after a too-large
                                // video in the same pick are not added. The grid is still
                                // refreshed after the loop.
                                break;
                            }
                            cursor.close();

                            PicAdapter.flag=i;
                            //获取视频缩略图并上传
                            Bitmap bitmap= null;
                            try {
                                // The first frame is extracted, saved and uploaded, and its saved
                                // path is recorded in frames under the video's path. That lets msg
                                // accept the frame's answer and lets a delete of the video drop
                                // it. Any Throwable shows a toast, and the video is still added.
                                bitmap = VideoUtils.retrieveVideoFrameFromVideo(content);
                                String save = VideoUtils.save(bitmap);
                                if(save!=null){
                                    File file = new File(save);
                                    iPushPresent.loadDataUpload(file);
                                    frames.put(content, save);
                                    System.out.println("===视频地址==="+content);
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "获取视频封面失败", Toast.LENGTH_SHORT).show();
                            }
                            // Inserts at index i, so picked items go to the front in pick order
                            // while the placeholder stays last. Example: pic [a, +] and a pick of
                            // [x, y] give [x, a, +] and then [x, y, a, +].
                            pic.add(i, content);

                            // The video file itself is uploaded from a new thread. pic keeps its
                            // path so that msg can match the answer's file.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    File file = new File(content);
                                    iPushPresent.loadDataUpload(file);
                                }
                            }).start();
                        } else {
                        //单独选择图片
                            String img=images.get(i).getCompressPath();
                            // Same front insertion as for a video, using the compressed path,
                            // which is also the path that is uploaded.
                            pic.add(i, img);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    File file = new File(img);
                                    iPushPresent.loadDataUpload(file);
                                }
                            }).start();


                        }
                    }
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 主线程监听事件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void msg(PushBean event) {
        // Runs on the main thread because of ThreadMode.MAIN, so pic, frames and lis are only
        // changed on that thread.
        System.out.println(event.getData().getUrl().toString() + "data");
        // An answer for a picture deleted while it was uploading is not kept.
        if (!pic.contains(event.getFile()) && !frames.containsValue(event.getFile())) {
            return;
        }
        // Every other upload result delivered on the main thread is kept. toBox builds the cover, images
        // and video fields only from these entries, not from pic.
        lis.add(event);
    }

    /**
     * 图片上传成功
     */
    @Override
    public void showLoginDataUpload(PushBean pushBean) {
        // Only logs. The answers that count are collected through msg.
        System.out.println("=====上传成功==" + new Gson().toJson(pushBean));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy before super, so msg
        // receives events only while the screen exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this); //注册EventBus
    }

    @Override
    protected void onDestroy() {
        // 解绑EventBus
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showLoginErrorUpload(Errorbean errorbean) {
        System.out.println("=====上传失败==" + new Gson().toJson(errorbean));
        // Shows the server's message. The item stays in pic with no answer in lis, so it is shown
        // but not sent.
        Toast.makeText(mContext, errorbean.getMsg(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showLoginDataPubarticle(PushBean pushBean) {

    }

    @Override
    public void showLoginErrorPubarticle(Errorbean errorbean) {
        // Publishing from btnSave uses its own Retrofit callback, not this method.
        Toast.makeText(mContext, errorbean.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
