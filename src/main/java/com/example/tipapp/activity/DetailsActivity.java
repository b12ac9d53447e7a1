/*
 * Shows one article, fetched by the id in the launching intent, with like, collect and follow
 * controls and a two-level comment list, and lets the user post comments or replies from a bottom
 * sheet. onCreate binds views, attaches listeners and then requests the article. Only when the
 * article arrives with code 1 are data and the three state flags filled and the top-level comments
 * requested, so each handler that needs data returns early while it is null. Top-level rows come
 * from the pllist field through one reused Level1Adapter, while each Level2Adapter copies the
 * children field when it is built. The parent_id field carries the reply target from a row tap to
 * the send button, and every request sends the token stored under "token" in MMKVUtils.
 */
package com.example.tipapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.tipapp.R;
import com.example.tipapp.dao.Artcomment;
import com.example.tipapp.dao.Article;
import com.example.tipapp.dao.Ccartcomment;
import com.example.tipapp.dao.CidCommand;
import com.example.tipapp.dao.CidCommandData;
import com.example.tipapp.dao.Common;
import com.example.tipapp.dao.FirstCommand2;
import com.example.tipapp.model.RetrofitUtilsI;
import com.example.tipapp.utils.JsoupUtil;
import com.example.tipapp.utils.MMKVUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View references, the loaded article, the toggle flags and the reply target are all fields,
 * shared by the listeners set up in initView and by the network callbacks.
 */
public class DetailsActivity extends AppCompatActivity {
    private Banner banner;
    private ImageView mDetailsBack;
    private ImageView mDetailsPreImg;
    private WebView mContent;
    private TextView mNickname, mDescription, mCommentNum;
    private ImageView mImage;
    private ImageView mCommentBtn, mCollectBtn, mLikeBtn;
    /**
     * Count labels for the like and collect controls; setIconType always writes one of them
     * together with the matching icon.
     */
    private CheckedTextView mLikeNum, mCcNum;
    private TextView mCommentInput;
    private TextView mFocusBtn;
    private RecyclerView mCommentRv;
    /**
     * mNull is the empty-comments view, shown when a comment fetch returns no rows and hidden
     * otherwise.
     */
    private LinearLayout mNull, mLikeLL, mCcLL, mPlLL;
    /**
     * One sheet instance is built in bindView and reused for every new comment and reply; its
     * input, send and close views come from the sheet layout, not the activity layout.
     */
    private BottomSheetDialog bottomSheetDialog;
    private TextView mPutBtn;
    private ImageView mGb;
    private EditText mInput;

    /**
     * The loaded article; null until the detail request returns code 1, which is why the like,
     * collect, follow and send handlers return early while it is null.
     */
    private Article.DataDTO data;

    /**
     * Article id from the intent extra "wId"; 0 when the extra is absent, and it is passed
     * unchanged to the detail request.
     */
    private int wId;
    private CheckedTextView mCommentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        wId = getIntent().getIntExtra("wId", 0);

        // Registration is undone in onDestroy; EventBus needs the @Subscribe method at the end of
        // the class to accept this registration.
        EventBus.getDefault().register(this);

        // bindView must run before initView, because initView attaches listeners to the fields
        // bindView fills, including the sheet's views.
        bindView();

        initView();

        // The article is requested last, after all listeners exist; its callback is what later
        // starts the comment list request.
        GetArticleDetail(wId);

    }


    /**
     * Looks up each view in the activity layout and builds the comment sheet from its own layout,
     * keeping references to its send button, close button and input.
     */
    private void bindView() {

        mNickname = findViewById(R.id.nickname);//用户昵称
        mImage = findViewById(R.id.image);//文章图片
        mDescription = findViewById(R.id.description);//文章简介
        mCommentNum = findViewById(R.id.commentNum);//评论数
        mCommentText = findViewById(R.id.commentText);
        mCommentRv = findViewById(R.id.commentRv);//评论列表
        mNull = findViewById(R.id.Null);
        mContent = findViewById(R.id.content);//文章内容
        mDetailsPreImg = findViewById(R.id.mDetails_pre_img);//用户头像

        mFocusBtn = findViewById(R.id.focusBtn);//关注按钮

        mLikeBtn = findViewById(R.id.likeBtn);
        mCollectBtn = findViewById(R.id.collectBtn);
        mCommentInput = findViewById(R.id.commentInputBtn);
        mCommentBtn = findViewById(R.id.CommentBtn);

        mLikeNum = findViewById(R.id.likeNum);
        mCcNum = findViewById(R.id.ccNum);

        banner = findViewById(R.id.banner);//轮播图

        mLikeLL = findViewById(R.id.likeLL);//点赞按钮
        mCcLL = findViewById(R.id.CcLL);//收藏按钮
        mPlLL = findViewById(R.id.PlLL);//评论按钮

        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetEdit);
        // Inflated with no parent because the sheet takes it as content through setContentView
        // below.
        View commentView = getLayoutInflater().inflate(R.layout.fragment_comment_bottom_sheet_dialog, null);

        mPutBtn = commentView.findViewById(R.id.putBtn);
        mGb = commentView.findViewById(R.id.gb);
        mInput = commentView.findViewById(R.id.input);

        bottomSheetDialog.setContentView(commentView);
        // create() builds the dialog ahead of its first show, so showBtnDialog only has to call
        // show.
        bottomSheetDialog.create();
    }

    /**
     * Attaches every listener. The like, collect and follow handlers share one pattern: flip the
     * string flag, copy it to a final local, send it, and only on code 1 update the count or label
     * from that local.
     */
    private void initView() {

        mDetailsPreImg.setOnClickListener(new View.OnClickListener() {//进入我的头像
            @Override
            public void onClick(View v) {
                Intent it = new Intent(DetailsActivity.this, MypreActivity.class);
                startActivity(it);
            }
        });

        mDetailsBack = findViewById(R.id.mDetails_back);
        mDetailsBack.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without a key listener or touch focus the bar cannot take text or raise the keyboard
        // itself; taps go to its click listener, which opens the sheet's real input instead.
        mCommentInput.setKeyListener(null);
        mCommentInput.setFocusableInTouchMode(false);

        mCommentInput.setOnClickListener(new View.OnClickListener() {//评论输入
            @Override
            public void onClick(View v) {
                // The bar writes a top-level comment, whatever row was replied to before.
                parent_id = "";
                mInput.setHint(R.string.say_something);
                showBtnDialog();
            }
        });
        // Same as the input bar: the comment icon always starts a top-level comment with the
        // default hint.
        mPlLL.setOnClickListener(new View.OnClickListener() {//评论
            @Override
            public void onClick(View v) {
                parent_id = "";
                mInput.setHint(R.string.say_something);
                showBtnDialog();
            }
        });

        mLikeLL.setOnClickListener(new View.OnClickListener() {//点赞
            @Override
            public void onClick(View v) {
                // Nothing to like until the article has arrived.
                if (data == null) return;
                // Any value other than "1" becomes "1", so a server value of "0" or "2" both move
                // to the liked state, while "1" moves to "2".
                if (isDz.equals("1")) {
                    isDz = "2";
                } else {
                    isDz = "1";
                }

                // The flag is already flipped when this runs, so the server gets the new state and
                // onResponse reads it from dz, which a second tap before the answer cannot change.
                String dz = isDz;
                RetrofitUtilsI
                        .pre()
                        .likearticle(
                                MMKVUtils.get("token", "").toString(),
                                isDz,
                                data.getId().toString()
                        )
                        .enqueue(new Callback<Common>() {
                            @Override
                            public void onResponse(Call<Common> call, Response<Common> response) {
                                if (response.body() == null) return;
                                if (response.body().getCode() == 1) {

                                    // Example: with like 5 and dz "1", a code-1 answer makes it 6
                                    // with the filled icon; with dz "2" it becomes 4 with the
                                    // outline icon.
                                    if (dz.equals("1")) {
                                        data.setLike(data.getLike() + 1);
                                        setIconType(mLikeBtn, mLikeNum, R.drawable.xq_dz, String.valueOf(data.getLike()));
                                    } else {
                                        data.setLike(data.getLike() - 1);
                                        setIconType(mLikeBtn, mLikeNum, R.mipmap.xin, String.valueOf(data.getLike()));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Common> call, Throwable t) {

                            }
                        });

            }
        });

        mCcLL.setOnClickListener(new View.OnClickListener() {//收藏
            @Override
            public void onClick(View v) {
                if (data == null) return;
                // Same flip as the like flag; the sc local keeps the sent value for the callback
                // even if another tap flips isSc first.
                if (isSc.equals("1")) {
                    isSc = "2";
                } else {
                    isSc = "1";
                }
                String sc = isSc;

                RetrofitUtilsI
                        .pre()
                        .coumarticle(
                                MMKVUtils.get("token", "").toString(),
                                isSc,
                                data.getId().toString()
                        )
                        .enqueue(new Callback<Common>() {
                            @Override
                            public void onResponse(Call<Common> call, Response<Common> response) {
                                if (response.body() == null) return;
                                if (response.body().getCode() == 1) {

                                    if (sc.equals("1")) {
                                        // Example: coum 3 with sc "1" becomes 4 with the xq_sc
                                        // icon; with sc "2" it becomes 2 with the sc_bg icon.
                                        data.setCoum(data.getCoum() + 1);
                                        setIconType(mCollectBtn, mCcNum, R.drawable.xq_sc, String.valueOf(data.getCoum()));
                                    } else {
                                        data.setCoum(data.getCoum() - 1);
                                        setIconType(mCollectBtn, mCcNum, R.mipmap.sc_bg, String.valueOf(data.getCoum()));
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<Common> call, Throwable t) {

                            }
                        });

            }
        });

        mFocusBtn.setOnClickListener(new View.OnClickListener() {//关注按钮
            @Override
            public void onClick(View v) {
                if (data == null) return;
                // The follow flag flips the same way, but the request carries the author's user id
                // rather than the article id.
                if (isGz.equals("1")) {
                    isGz = "2";
                } else {
                    isGz = "1";
                }
                String gz = isGz;

                RetrofitUtilsI
                        .pre()
                        .Pushcollow(
                                MMKVUtils.get("token", "").toString(),
                                isGz,
                                data.getUser_id().toString()
                        )
                        .enqueue(new Callback<Common>() {
                            @Override
                            public void onResponse(Call<Common> call, Response<Common> response) {
                                if (response.body() == null) return;
                                if (response.body().getCode() == 1) {
                                    // A sent "1" means now followed: unselected with grey text,
                                    // the same look GetArticleDetail gives a followed author; "2"
                                    // restores the selected state with white text.
                                    if (gz.equals("1")) {
                                        mFocusBtn.setSelected(false);
                                        mFocusBtn.setText("已关注");
                                        mFocusBtn.setTextColor(Color.parseColor("#73767A"));

                                    } else {
                                        mFocusBtn.setSelected(true);
                                        mFocusBtn.setText("关注");
                                        mFocusBtn.setTextColor(Color.parseColor("#FFFFFF"));

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Common> call, Throwable t) {

                            }
                        });

            }
        });

        mPutBtn.setOnClickListener(new View.OnClickListener() {//弹窗发表
            @Override
            public void onClick(View v) {
                // Sends the input text with the current parent_id, then clears the input at once,
                // before the server answers; clearing fires the text watcher, which disables the
                // send button again.
                if (data == null) return;
                String s = mInput.getText().toString();
                sendMessage(s, data.getId().toString(), parent_id);
                mInput.setText("");
            }
        });

        // Closing only hides the sheet; typed text and parent_id stay until the next send or the
        // next tap that sets them.
        mGb.setOnClickListener(new View.OnClickListener() {//弹窗关闭
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // The send button is enabled only while the input has at least one character, whitespace
        // included; its state before the first edit comes from the layout.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mPutBtn.setEnabled(true);
                } else {
                    mPutBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the sheet, moves focus to its input and asks for the soft keyboard with SHOW_IMPLICIT;
     * callers set parent_id and the hint before calling it.
     */
    private void showBtnDialog() {
        bottomSheetDialog.show();

        mInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Writes the icon and the count text of a like or collect control in one step; used by the
     * initial load and by each successful toggle.
     */
    private void setIconType(ImageView iconImg,
                             CheckedTextView numText,
                             @DrawableRes int iconRes,
                             String content) {
        iconImg.setImageResource(iconRes);
        numText.setText(content);
    }

    /**
     * Applies the icon and count only when the flag is exactly 1; null or any other value leaves
     * the layout's icon and whatever text was already there. The null check comes first because
     * num == 1 unboxes the Integer.
     */
    private void setInitialType(Integer num,
                                ImageView iconImg,
                                CheckedTextView numText,
                                @DrawableRes int iconRes,
                                String content) {
        if (num != null && num == 1) {
            setIconType(
                    iconImg,
                    numText,
                    iconRes,
                    content
            );
        }

    }

    /**
     * Posts a comment as a JSON body holding content, aid and parent_id; callers pass an empty
     * parent_id for a top-level comment and a comment id for a reply.
     */
    private void sendMessage(String message, String aid, String parentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", message)
                    .put("aid", aid)
                    .put("parent_id", parentId);

        } catch (JSONException e) {
            // put only declares JSONException; rethrowing it unchecked spares sendMessage a throws
            // clause.
            throw new RuntimeException(e);
        }

        // The JSON text is wrapped by OkHttp's RequestBody.create with the application/json media
        // type, and artcomment sends it along with the token.
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());

        RetrofitUtilsI
                .pre()
                .artcomment(
                        MMKVUtils.get("token", "").toString(),
                        requestBody
                )
                .enqueue(new Callback<Artcomment>() {
                    @Override
                    public void onResponse(Call<Artcomment> call, Response<Artcomment> response) {
                        Artcomment artcomment = response.body();
                        if (artcomment == null) return;
                        // The server's message is shown for every reply that has a body, success
                        // or not; only code 1 closes the sheet and reloads the comments so the new
                        // one appears.
                        Toast.makeText(DetailsActivity.this, artcomment.getMsg(), Toast.LENGTH_SHORT).show();

                        if (artcomment.getCode() == 1) {

                            bottomSheetDialog.dismiss();
                            GetCommentList();
                        }
                    }

                    @Override
                    public void onFailure(Call<Artcomment> call, Throwable t) {

                    }
                });

    }
 
    /**
     * Fetches the article, fills data and the three flags, sets the header, counts, buttons, HTML
     * body and images, then starts the comment request; a reply without a body or with another
     * code leaves the screen as it was and data null.
     */
    private void GetArticleDetail(Integer id) {
        RetrofitUtilsI.pre()
                .articledetalis(
                        MMKVUtils.get("token", "").toString(),
                        String.valueOf(id)
                )
                .enqueue(new Callback<Article>() {
                    @Override
                    public void onResponse(Call<Article> call, Response<Article> response) {
                        Article article = response.body();
                        if (article == null) return;
                        if (article.getCode() == 1) {

                            // Assigned first because everything below, and every handler guarded
                            // on data, reads it.
                            data = article.getData();

                            // With an image list the banner replaces the single image view;
                            // without one the banner keeps the visibility from the layout.
                            if (data.getImages() != null) {
                                banner.setVisibility(View.VISIBLE);
                                mImage.setVisibility(View.GONE);
                                // The comma-separated path string becomes one entry per image;
                                // each entry is prefixed with the image host in the loader below.
                                List<String> imageList = convertStringToImageList(data.getImages());

                                banner.setImages(imageList)
                                        .setBannerStyle(2)
                                        .setDelayTime(3000)
                                        .setIndicatorGravity(7)
                                        .setImageLoader(new ImageLoaderInterface() {
                                            @Override
                                            public void displayImage(Context context, Object path, View imageView) {
                                                Glide.with(DetailsActivity.this)
                                                        .load("https://api.tipapp.example/" + path)
                                                        .placeholder(R.drawable.zwf)
                                                        .into((ImageView) imageView);
                                            }

                                            @Override
                                            public View createImageView(Context context) {
                                                return null;
                                            }
                                        }).start();
                            }

                            // The toggle handlers compare these as strings; the toString calls
                            // need the server to send all three values.
                            isDz = data.getIs_dz().toString();
                            isSc = data.getIs_sc().toString();
                            isGz = data.getIs_gz().toString();

                            // A zero count leaves the layout's default text. setInitialType below
                            // may still write "0" when the matching flag is 1.
                            if (data.getLike() > 0) {
                                mLikeNum.setText(data.getLike().toString());
                            }
                            if (data.getCoum() > 0) {
                                mCcNum.setText(data.getCoum().toString());
                            }
                            // Only "0" counts as not followed; any other value, including "1" and
                            // "2", shows the followed look.
                            if (isGz.equals("0")) {//未关注
                                mFocusBtn.setSelected(true);
                                mFocusBtn.setText("关注");
                            } else {//已关注
                                mFocusBtn.setSelected(false);
                                mFocusBtn.setText("已关注");
                                mFocusBtn.setTextColor(Color.parseColor("#73767A"));
                            }

                            // Runs after the count texts above. Example: is_dz 1 and like 7 gives
                            // the filled icon with "7"; is_dz 0 keeps the layout's icon and the
                            // "7" set above.
                            setInitialType(data.getIs_dz(), mLikeBtn, mLikeNum, R.drawable.xq_dz, data.getLike().toString());
                            setInitialType(data.getIs_sc(), mCollectBtn, mCcNum, R.drawable.xq_sc, data.getCoum().toString());

                            mNickname.setText(data.getNickname());// 用户昵称
                            // The HTML is rewritten through JsoupUtil before loading; with a null
                            // base URL, relative links in it are not resolved against a server.
                            String content = data.getContent().toString();
                            String htmlData = JsoupUtil.getNewContent(content);
                            mContent.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);

                            mDescription.setText(data.getDescription().toString());
                            Glide.with(DetailsActivity.this)
                                    .load("https://api.tipapp.example/" + data.getAvatar())
                                    .apply(RequestOptions.circleCropTransform())
                                    .placeholder(R.drawable.zwf)
                                    .into(mDetailsPreImg);
                            // The single image view is loaded in both cases, even when the banner
                            // has hidden it.
                            Glide.with(DetailsActivity.this)
                                    .load("https://api.tipapp.example/" + data.getImage())
                                    .placeholder(new ColorDrawable(Color.parseColor("#F5F9FA")))
                                    .into(mImage);

                            // Comments are requested only here and after a sent comment, because
                            // GetCommentList reads data.getId() and needs data set.
                            GetCommentList();
                        }
                    }

                    @Override
                    public void onFailure(Call<Article> call, Throwable t) {

                    }
                });
    }

    /**
     * Replaced wholesale by each comment response. Level1Adapter reads this field directly.
     */
    private List<FirstCommand2.Data> pllist = new ArrayList<>();


    /**
     * Sent as the page number of the top-level comment request; nothing in this class moves it off
     * 1.
     */
    private int page = 1;

    /**
     * String copies of is_dz, is_sc and is_gz; the "1" defaults are overwritten on load before any
     * handler can use them, since each handler returns while data is null.
     */
    private String isDz = "1";
    private String isSc = "1";
    private String isGz = "1";

    /**
     * Fetches top-level comments for the loaded article, replaces pllist, shows or hides the empty
     * view and re-attaches the shared adapter; both counts are the size of this one page, so 3
     * rows give "3条" and "3".
     */
    private void GetCommentList() {
        RetrofitUtilsI
                .pre()
                .articlecomlist_first(
                        MMKVUtils.get("token", "").toString(),
                        String.valueOf(data.getId()),
                        String.valueOf(page)
                )
                .enqueue(new Callback<FirstCommand2>() {
                    @Override
                    public void onResponse(Call<FirstCommand2> call, Response<FirstCommand2> response) {
                        FirstCommand2 firstCommand = response.body();
                        if (firstCommand == null) return;
                        if (firstCommand.getCode() == 1) {
                            pllist = firstCommand.getData();

                            if (pllist.size() > 0) {
                                mNull.setVisibility(View.GONE);
                            } else {
                                mNull.setVisibility(View.VISIBLE);
                            }

                            // Setting the same adapter again makes the RecyclerView drop its rows
                            // and bind again from the replaced pllist.
                            mCommentRv.setAdapter(level1Adapter);
                            mCommentNum.setText(pllist.size() + "条");
                            mCommentText.setText(String.valueOf(pllist.size()));
                        }
                    }

                    @Override
                    public void onFailure(Call<FirstCommand2> call, Throwable t) {

                    }
                });

    }

    /**
     * Splits on commas into a mutable list; "a.jpg,b.jpg" gives two entries, and a trailing comma
     * adds none, since String.split drops trailing empty strings.
     */
    public List<String> convertStringToImageList(String inputString) {
        String[] stringArray = inputString.split(",");
        List<String> imageList = new ArrayList<>(Arrays.asList(stringArray));
        return imageList;
    }

    /**
     * Binds top-level comment rows straight from the activity's pllist; each row can hold its own
     * nested reply list in mReplyRv.
     */
    class Level1Adapter extends RecyclerView.Adapter<Level1Adapter.Level1ViewHolder> {
        @NonNull
        @Override
        public Level1ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_comment, parent, false);
            return new Level1ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Level1ViewHolder holder, int position) {
            // This local data is the comment row and hides the activity's article field inside
            // this method.
            FirstCommand2.Data data = pllist.get(position);
            //加载图片
            Glide.with(DetailsActivity.this)
                    .load("https://api.tipapp.example/" + data.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mAvatar);

            holder.mContent.setText(data.getContent());
            holder.mName.setText(data.getNickname());

            // is_cc 0 means the user has not liked this comment. The count is shown only in the
            // liked branch.
            if (data.getIs_cc() == 0) {
                holder.mLike.setImageResource(R.mipmap.xin);
                holder.mLikeNum.setText("");
            } else {
                holder.mLike.setImageResource(R.drawable.xq_dz);
                holder.mLikeNum.setText(String.valueOf(data.getStepnum()));
            }

            // Changes the row object and its views at once, then sends "1" to like or "2" to
            // unlike. Example: stepnum 4, unliked, becomes 5 and is shown; tapping again makes it
            // 4 and hides the number.
            holder.mLike.setOnClickListener(new View.OnClickListener() {//1级评论点赞
                @Override
                public void onClick(View v) {
                    String s = "";
                    if (data.getIs_cc() == 0) {
                        data.setIs_cc(1);
                        data.setStepnum(data.getStepnum() + 1);
                        holder.mLike.setImageResource(R.drawable.xq_dz);
                        holder.mLikeNum.setText(String.valueOf(data.getStepnum()));
                        s = "1";
                    } else {
                        data.setIs_cc(0);
                        data.setStepnum(data.getStepnum() - 1);
                        holder.mLike.setImageResource(R.mipmap.xin);
                        holder.mLikeNum.setText("");
                        s = "2";
                    }
                    PutCommentLike(String.valueOf(data.getId()), s);
                }
            });

            // Tapping the row aims the next send at this comment: its id becomes parent_id and the
            // hint names its author.
            holder.itemView.setOnClickListener(new View.OnClickListener() {//1级评论回复
                @Override
                public void onClick(View v) {
                    parent_id = String.valueOf(data.getId());
                    mInput.setHint("回复->" + data.getNickname());
                    showBtnDialog();
                }
            });

            // son_num counts replies under this comment and the link offers son_num minus one, so
            // 4 gives "展开3条回复", while 1 or 0 hide the link.
            if (data.getSon_num() > 1) {
                int i = data.getSon_num() - 1;
                holder.mReplyNum.setVisibility(View.VISIBLE);
                holder.mReplyNum.setText("展开" + i + "条回复");
            } else {
                holder.mReplyNum.setVisibility(View.GONE);
            }

            // Loads the full reply list for this comment into this row's nested list and hides the
            // link; a later rebind shows it again.
            holder.mReplyNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetCidComment(String.valueOf(data.getId()), holder.mReplyRv);
                    holder.mReplyNum.setVisibility(View.GONE);
                }
            });

            // Level2Adapter takes the activity field children when it is made, so children is set
            // before the adapter is created.
            if (data.getChildren() != null) {
                children = data.getChildren();
                holder.mReplyRv.setAdapter(new Level2Adapter());
            }

        }

        @Override
        public int getItemCount() {
            return pllist.size();
        }

        /**
         * Caches the item_comment views, including the nested mReplyRv that receives a
         * Level2Adapter.
         */
        public class Level1ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mAvatar;
            private LinearLayout mLeve1;
            private TextView mName, mContent, mDate, mReplyBtn;
            private ImageView mLike;
            public RecyclerView mReplyRv;
            private TextView mReplyNum, mLikeNum;

            public Level1ViewHolder(@NonNull View itemView) {
                super(itemView);
                mAvatar = itemView.findViewById(R.id.avatar);
                mLeve1 = itemView.findViewById(R.id.leve1);
                mName = itemView.findViewById(R.id.name);
                mContent = itemView.findViewById(R.id.content);
                mDate = itemView.findViewById(R.id.date);
                mReplyBtn = itemView.findViewById(R.id.replyBtn);
                mLike = itemView.findViewById(R.id.like);
                mReplyRv = itemView.findViewById(R.id.replyRv);
                mReplyNum = itemView.findViewById(R.id.replyNum);
                mLikeNum = itemView.findViewById(R.id.likeNum);
            }
        }
    }

    /**
     * Sends a like ("1") or unlike ("2") for one comment id; the row has already changed before
     * the call, and the reply only shows the server's message.
     */
    private void PutCommentLike(String pid, String type) {//评论点赞
        RetrofitUtilsI
                .pre()
                .Ccartcomment(
                        MMKVUtils.get("token", "").toString(),
                        pid,
                        type
                )
                .enqueue(new Callback<Ccartcomment>() {
                    @Override
                    public void onResponse(Call<Ccartcomment> call, Response<Ccartcomment> response) {

                        Ccartcomment ccartcomment = response.body();
                        if (ccartcomment == null) return;
                        Toast.makeText(DetailsActivity.this, ccartcomment.getMsg(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(Call<Ccartcomment> call, Throwable t) {

                    }
                });
    }

    /**
     * Reply target for the next send: empty for a top-level comment, otherwise an id set by a row
     * tap. It stays until another tap, the input bar or the comment icon changes it.
     */
    private String parent_id = "";

    /**
     * Fetches the replies of one top-level comment, sending the article id, page "1" and the
     * comment id cid, and shows them in the given recyclerView, which is the tapped row's nested
     * list.
     */
    private void GetCidComment(String cid, RecyclerView recyclerView) {
        RetrofitUtilsI
                .pre()
                .cidComment(
                        MMKVUtils.get("token", "").toString(),
                        data.getId().toString(),
                        "1",
                        cid
                )
                .enqueue(new Callback<CidCommand>() {
                    @Override
                    public void onResponse(Call<CidCommand> call, Response<CidCommand> response) {
                        CidCommand cidCommand = response.body();
                        if (cidCommand == null) return;
                        if (cidCommand.getCode() == 1) {

                            // The children field is replaced before the new Level2Adapter takes it
                            // for the given row's list.
                            children = cidCommand.getData();
                            recyclerView.setAdapter(new Level2Adapter());

                        }
                    }

                    @Override
                    public void onFailure(Call<CidCommand> call, Throwable t) {

                    }
                });
    }

    /**
     * Second-level reply rows, bound from the activity's children field as it was when the adapter
     * was made.
     */
    class Level2Adapter extends RecyclerView.Adapter<Level2Adapter.Level2ViewHolder> {
        /**
         * Must be non-null when the adapter is built; both places that create one assign the
         * activity field just before.
         */
        private final List<CidCommandData> children = DetailsActivity.this.children;

        @NonNull
        @Override
        public Level2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_comment2, parent, false);
            return new Level2ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Level2ViewHolder holder, int position) {
            CidCommandData cidCommandData = children.get(position);

            Glide.with(DetailsActivity.this)
                    .load("https://api.tipapp.example/" + cidCommandData.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mAvatar);

            holder.mContent.setText(cidCommandData.getContent());
            holder.mName.setText(cidCommandData.getNickname());

            if (cidCommandData.getIs_cc() == 0) {
                holder.mLike.setImageResource(R.mipmap.xin);
                holder.mLikeNum.setText("");
            } else {
                holder.mLike.setImageResource(R.drawable.xq_dz);
                holder.mLikeNum.setText(String.valueOf(cidCommandData.getStepnum()));
            }

            // Replying to a reply uses its parent_id, not its own id, so the new comment goes
            // under the same parent as the tapped reply.
            holder.itemView.setOnClickListener(new View.OnClickListener() {//2级评论回复
                @Override
                public void onClick(View v) {
                    parent_id = String.valueOf(cidCommandData.getParent_id());
                    mInput.setHint("回复->" + cidCommandData.getNickname());
                    showBtnDialog();
                }
            });

            // Same toggle as the top-level like, applied to the reply object and sent with the
            // reply's id.
            holder.mLike.setOnClickListener(new View.OnClickListener() {//2级评论点赞
                @Override
                public void onClick(View v) {
                    String s = "";
                    if (cidCommandData.getIs_cc() == 0) {
                        cidCommandData.setIs_cc(1);
                        cidCommandData.setStepnum(cidCommandData.getStepnum() + 1);
                        holder.mLike.setImageResource(R.drawable.xq_dz);
                        holder.mLikeNum.setText(String.valueOf(cidCommandData.getStepnum()));
                        s = "1";
                    } else {
                        cidCommandData.setIs_cc(0);
                        cidCommandData.setStepnum(cidCommandData.getStepnum() - 1);
                        holder.mLike.setImageResource(R.mipmap.xin);
                        holder.mLikeNum.setText("");
                        s = "2";
                    }
                    PutCommentLike(String.valueOf(cidCommandData.getId()), s);
                }
            });
        }

        @Override
        public int getItemCount() {
            return children.size();
        }

        public class Level2ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mAvatar;
            private LinearLayout mLeve1;
            private TextView mName, mContent, mDate, mReplyBtn;
            private ImageView mLike;
            private TextView mLikeNum;

            public Level2ViewHolder(@NonNull View itemView) {
                super(itemView);
                mAvatar = itemView.findViewById(R.id.avatar);
                mLeve1 = itemView.findViewById(R.id.leve1);
                mName = itemView.findViewById(R.id.name);
                mContent = itemView.findViewById(R.id.content);
                mDate = itemView.findViewById(R.id.date);
                mReplyBtn = itemView.findViewById(R.id.replyBtn);
                mLike = itemView.findViewById(R.id.like);
                mLikeNum = itemView.findViewById(R.id.likeNum);
            }
        }
    }

    /**
     * One adapter for the life of the activity; GetCommentList re-attaches it after each fetch
     * instead of making a new one.
     */
    private Level1Adapter level1Adapter = new Level1Adapter();

    /**
     * Hand-off to the next Level2Adapter: set from a row's children while binding or from a reply
     * fetch, then copied by that adapter when it is constructed.
     */
    private List<CidCommandData> children;


    /**
     * Undoes the registration made in onCreate so EventBus holds no reference to the finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {

    }
}
