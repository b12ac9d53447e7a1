/*
 * Tests the publishing screen opened from the home tab: picking pictures and videos into the grid,
 * their uploads, the circle dialog, the checks before sending, the sent form, drafts and the
 * camera path. The Media provider is registered under two authorities. It maps each URI to a MIME
 * type and a file path, and it also answers media-store inserts for camera photos. Upload answers
 * reach the test through EventBus; Uploads collects them and waitForUploads waits on their count.
 * fileName and form read names and fields back from recorded requests.
 */
package com.example.tipapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.tipapp.activity.PushActivity;
import com.example.tipapp.bean.PushBean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Publishing a post, from the home page's publish button (首页 tab) on. */
public class PushTest extends AppTestBase {

    /** The device's media: picked items (content://picked/NAME) and the media store (content://media/...). */
    public static class Media extends ContentProvider {
        /**
         * Static, so both registrations share one map. setUp clears it, and insert names new
         * entries by its size.
         */
        static final Map<Uri, String[]> items = new HashMap<>(); // uri -> {MIME type, file path}

        @Override public boolean onCreate() { return true; }
        /**
         * The MIME type is the first element of an entry. Any query, whatever columns it asks for,
         * gets one row with a single DATA column holding the entry's file path.
         */
        @Override public String getType(Uri uri) { return items.get(uri)[0]; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{items.get(uri)[1]});
            return cursor;
        }
        /** The media store keeps a new image in a file of its own. */
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The item URI and the file name both use the current count: with two entries present,
            // the insert gives …/2 and store2.jpg.
            Uri item = Uri.withAppendedPath(uri, "" + items.size());
            File file = new File(getContext().getFilesDir(), "store" + items.size() + ".jpg");
            items.put(item, new String[]{values.getAsString(MediaStore.MediaColumns.MIME_TYPE), file.getPath()});
            // Writes the app makes to the returned URI through the content resolver go into that
            // file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }
        /**
         * Updates and deletes change nothing and report one row.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 1; }
    }

    /** Counts the upload answers EventBus delivers (after PushActivity, which registered first). */
    public static class Uploads {
        /**
         * A thread-safe list, because answers can be added on another thread while waitFor reads
         * the size.
         */
        final List<PushBean> got = new CopyOnWriteArrayList<>();
        @Subscribe public void on(PushBean answer) { got.add(answer); }
    }

    private final Uploads uploads = new Uploads();
    /**
     * Set by the first openPush and reused by later calls in the same test, so drafts and the feed
     * belong to one main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Media.items.clear();
        // One provider class under both authorities, so picked URIs and media-store inserts share
        // items.
        Robolectric.setupContentProvider(Media.class, "picked");
        Robolectric.setupContentProvider(Media.class, "media");
        // Read permission and mounted external storage are set before each test; the
        // camera-permission test denies the permission again itself.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // EventBus.getDefault is shared across tests, so tearDown unregisters this subscriber.
        EventBus.getDefault().register(uploads);
        // Default answers: two circles, an upload that echoes the sent file name (a.png gives
        // uploads/a.png), and a successful publish. Tests replace single endpoints.
        backend.on("api/Article/articlegroup", ok("ok", "[{\"id\":1,\"title\":\"摄影\"},{\"id\":2,\"title\":\"美食\"}]"))
                .on("api/common/upload", r -> ok("上传成功", "{\"url\":\"uploads/" + fileName(r) + "\"}"))
                .on("api/Article/pubarticle", ok("发布成功", "null"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(uploads);
    }

    private PushActivity openPush() {
        if (main == null) {
            logIn();
            answerMainPages();
            main = start(MainActivity.class);
        }
        // The home page's publish button opens a fresh PushActivity on every call.
        click(main.findViewById(R.id.mHome_fbgl));
        return followStarted(PushActivity.class);
    }

    /** A picked item: a file served as content://picked/NAME with its MIME type. */
    private Uri media(String name, String type, byte[] bytes) throws IOException {
        // The file gives query a real path, and the registered stream supplies the bytes when the
        // URI is opened.
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Uri uri = Uri.parse("content://picked/" + name);
        Media.items.put(uri, new String[]{type, file.getPath()});
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    /** A picked video of the given size, whose first frame the media retriever reads. */
    private Uri video(String name, long size) throws IOException {
        File file = new File(app().getFilesDir(), name);
        // setLength makes a file of exactly size bytes without writing data; 10 × 1048576 is 10
        // MiB.
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(size);
        }
        Uri uri = Uri.parse("content://picked/" + name);
        Media.items.put(uri, new String[]{"video/mp4", file.getPath()});
        // VideoUtils opens the file itself and hands its descriptor over.
        DataSource.setFileDescriptorTransform((fd, offset) -> "the video");
        // One 4×4 bitmap at time 1 is the frame the retriever returns for that source.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("the video"), 1,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        return uri;
    }

    private static String fileName(RecordedRequest r) {
        // Reads a clone so the recorded body stays readable for later checks. filename="a.png"
        // gives a.png, and "?" means no file name was found.
        Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(r.getBody().clone().readUtf8());
        return m.find() ? m.group(1) : "?";
    }

    private static Map<String, String> form(RecordedRequest r) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        // Splits an URL-encoded body on & and each pair on its first = only, decoding values as
        // UTF-8: a=1&b=x%2Cy gives a → 1 and b → x,y.
        for (String pair : r.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    private PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The picture grid, laid out. */
    private RecyclerView grid(PushActivity push) {
        RecyclerView grid = push.findViewById(R.id.iv_show);
        // Measured 1080 wide with unbounded height and laid out at that size, so every cell gets a
        // bound view holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid;
    }

    private View cell(PushActivity push, int i, int view) {
        // Lays the grid out again on each call, so positions reflect the latest adapter changes.
        return grid(push).findViewHolderForAdapterPosition(i).itemView.findViewById(view);
    }

    /** Taps the add cell (the last) and then the popup's row. */
    private void addCell(PushActivity push, int row) {
        // The add cell is always last, so childCount − 1 finds it however many items come before
        // it.
        click(cell(push, grid(push).getChildCount() - 1, R.id.iv_image));
        assertTrue(popup().isShowing());
        click(popup().getContentView().findViewById(row));
    }

    /** Opens the picker from the add cell and answers it with the items; gives the picker's Intent. */
    private Intent pick(PushActivity push, Uri... items) {
        addCell(push, R.id.rl_head_photo);
        // getNextStartedActivity takes the picker Intent, so the next pick reads its own.
        Intent picker = shadowOf(push).getNextStartedActivity();
        // The first URI builds the ClipData and the rest are added as items, the way a
        // multi-select result arrives.
        ClipData clip = ClipData.newRawUri("", items[0]);
        for (int i = 1; i < items.length; i++) clip.addItem(new ClipData.Item(items[i]));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(push).receiveResult(picker, Activity.RESULT_OK, result);
        return picker;
    }

    private void waitForUploads(int n) {
        // Counts every answer since setUp, so callers pass the total they expect, not the
        // increase.
        waitFor(n + " upload answers", () -> uploads.got.size() == n);
    }

    private void chooseCircle(PushActivity push, int which) {
        // The dialog present before the tap is remembered, so a second choice in one test waits
        // for a new list.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(push.findViewById(R.id.selectQ));
        waitFor("the circles", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    /** A picture, a title, a content and a circle: all that publishing needs. */
    private void fill(PushActivity push, String title, String content) throws IOException {
        // Waits for one answer more than before, so fill also works after earlier uploads.
        int answers = uploads.got.size();
        pick(push, media("a.png", "image/png", "IMG-A".getBytes()));
        waitForUploads(answers + 1);
        ((EditText) push.findViewById(R.id.mPush_title)).setText(title);
        ((EditText) push.findViewById(R.id.mPush_content)).setText(content);
        chooseCircle(push, 0);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingACircleListsTheBackendsGroupsAndShowsThePickedOne() {
        PushActivity push = openPush();
        click(push.findViewById(R.id.selectQ));
        waitFor("the circles", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The items are the articlegroup titles, in order.
        assertArrayEquals(new CharSequence[]{"摄影", "美食"}, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("美食", text(push, R.id.selectQ));
    }

    @Test
    public void aGroupListWithoutBodyShowsNothingAndTheNextTapLists() {
        // The first group request gets a null body, so the first tap shows no dialog;
        // chooseCircle's tap makes the second request, which lists one circle.
        backend.on("api/Article/articlegroup", r -> backend.calls("api/Article/articlegroup").size() == 1
                ? "null" : ok("ok", "[{\"id\":1,\"title\":\"摄影\"}]"));
        PushActivity push = openPush();
        click(push.findViewById(R.id.selectQ));
        chooseCircle(push, 0);
        assertEquals("摄影", text(push, R.id.selectQ));
    }

    @Test
    public void picturesAndAVideoGoInTheGridBeforeTheAddCellAndAreUploaded() throws IOException {
        PushActivity push = openPush();
        // A fresh grid holds only the add cell.
        assertEquals(1, grid(push).getChildCount());
        addCell(push, R.id.rl_head_cancel);
        assertFalse("取消 closes the popup", popup().isShowing());

        // A picture and a video are picked together, while the grid has no video yet.
        Intent picker = pick(push, media("a.png", "image/png", "IMG-A".getBytes()), video("clip.mp4", 1024));
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertArrayEquals(new String[]{"image/*", "video/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertFalse(popup().isShowing());
        // Two items plus the add cell.
        assertEquals(3, grid(push).getChildCount());
        assertEquals(View.VISIBLE, cell(push, 0, R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, cell(push, 1, R.id.iv_delete).getVisibility());
        assertEquals("the add cell has none", View.GONE, cell(push, 2, R.id.iv_delete).getVisibility());
        // Three answers for two items: the png, the mp4, and a jpg that appears only when a video
        // frame can be read.
        waitForUploads(3);
        Map<String, String> sent = new HashMap<>();
        for (RecordedRequest r : backend.calls("api/common/upload")) {
            // Keys each upload by its file extension: clip.mp4 gives mp4.
            sent.put(fileName(r).replaceAll(".*\\.", ""), r.getBody().clone().readUtf8());
        }
        assertEquals(new HashSet<>(Arrays.asList("png", "jpg", "mp4")), sent.keySet());
        assertTrue("the picture's bytes", sent.get("png").contains("IMG-A"));

        picker = pick(push, media("b.png", "image/png", "IMG-B".getBytes()));
        assertEquals("after a video, pictures only", "image/*", picker.getType());
        assertFalse(picker.hasExtra(Intent.EXTRA_MIME_TYPES));
        assertEquals(4, grid(push).getChildCount());
        waitForUploads(4);

        // Deleting position 0 removes that item. Position 2 is then the add cell, whose delete is
        // hidden, so the count stays 3.
        click(cell(push, 0, R.id.iv_delete));
        assertEquals(3, grid(push).getChildCount());
        click(cell(push, 2, R.id.iv_delete));
        assertEquals("the add cell stays", 3, grid(push).getChildCount());
    }

    @Test
    public void aVideoOf10MbIsRefusedAndAfterItOrADeletedVideoAVideoCanBePickedAgain() throws IOException {
        PushActivity push = openPush();
        // Exactly 10 × 1048576 bytes is refused with a 文件过大 toast, adds nothing and uploads
        // nothing.
        pick(push, video("big.mp4", 10 * 1048576));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件过大"));
        assertEquals(1, grid(push).getChildCount());
        assertTrue(backend.calls("api/common/upload").isEmpty());

        // One byte less is accepted, and the picker still offered videos after the refusal.
        Intent picker = pick(push, video("clip.mp4", 10 * 1048576 - 1));
        assertTrue(picker.hasExtra(Intent.EXTRA_MIME_TYPES));
        assertEquals(2, grid(push).getChildCount());
        // Deleting the only video makes videos pickable again.
        click(cell(push, 0, R.id.iv_delete));
        assertEquals(1, grid(push).getChildCount());
        addCell(push, R.id.rl_head_photo);
        assertTrue("videos again", shadowOf(push).getNextStartedActivity().hasExtra(Intent.EXTRA_MIME_TYPES));
    }

    @Test
    public void aVideoWhoseFrameCannotBeReadIsToldAndStillAdded() throws IOException {
        PushActivity push = openPush();
        Uri clip = video("clip.mp4", 1024);
        // The retriever throws for this source, so the cover frame cannot be read.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("the video"), new IllegalArgumentException());
        pick(push, clip);
        // The screen toasts but still adds the video, and only the video is uploaded, giving one
        // answer.
        assertEquals("获取视频封面失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid(push).getChildCount());
        waitForUploads(1);
    }

    @Test
    public void aFailedUploadIsTold() throws IOException {
        PushActivity push = openPush();
        // No body (as with an HTTP error), a refusal, a dropped connection.
        for (String answer : new String[]{"null", refusal("请先登录"), null}) {
            // Each pass replaces the upload answer, and the lambda captures that pass's own value.
            backend.on("api/common/upload", r -> answer);
            // Cleared so waitForToast cannot match the previous pass's toast.
            ShadowToast.reset();
            pick(push, media("a.png", "image/png", "IMG-A".getBytes()));
            waitForToast("上传失败！");
        }
        // No failed upload reaches EventBus.
        assertTrue(uploads.got.isEmpty());
    }

    @Test
    public void aDeletedPictureOrVideoIsNotSent() throws IOException {
        PushActivity push = openPush();
        pick(push, media("a.png", "image/png", "IMG-A".getBytes()), media("b.png", "image/png", "IMG-B".getBytes()),
                video("clip.mp4", 1024));
        // Two pictures and a video give four answers, counting the video's cover.
        waitForUploads(4);
        // Position 1 is deleted twice: first b.png, then the video that moved up into its place.
        click(cell(push, 1, R.id.iv_delete));
        click(cell(push, 1, R.id.iv_delete));
        ((EditText) push.findViewById(R.id.mPush_title)).setText("春天");
        ((EditText) push.findViewById(R.id.mPush_content)).setText("花开了");
        chooseCircle(push, 0);
        click(push.findViewById(R.id.btnSave));
        waitForToast("发布成功");
        Map<String, String> form = form(backend.calls("api/Article/pubarticle").get(0));
        String a = null;
        // Finds the upload that carried a.png's bytes, to get the path the backend returned for
        // it.
        for (RecordedRequest r : backend.calls("api/common/upload")) {
            if (r.getBody().clone().readUtf8().contains("IMG-A")) a = "uploads/" + fileName(r);
        }
        // Only that path is sent as images, and video_file is empty.
        assertEquals(a, form.get("images"));
        assertEquals("", form.get("video_file"));
    }

    @Test
    public void aPublishThatFailsOrIsRefusedIsToldAndKeepsThePost() throws IOException {
        PushActivity push = openPush();
        fill(push, "春天", "花开了");
        // No reply first, then a refusal; after both the screen stays open with the post.
        backend.on("api/Article/pubarticle", r -> null);
        click(push.findViewById(R.id.btnSave));
        waitForToast("发布失败！");
        backend.on("api/Article/pubarticle", refusal("请先登录"));
        click(push.findViewById(R.id.btnSave));
        waitForToast("请先登录");
        assertFalse(push.isFinishing());
    }

    @Test
    public void aPhotoTakenGoesInTheGridIsUploadedAndPublished() throws IOException {
        // Camera and write permissions are granted, so 拍照 starts the capture Intent without
        // asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushActivity push = openPush();
        addCell(push, R.id.rl_head_camera);
        Intent camera = shadowOf(push).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertFalse(popup().isShowing());
        // The camera answers with a small bitmap in the data extra.
        shadowOf(push).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(2, grid(push).getChildCount());
        assertEquals(View.VISIBLE, cell(push, 0, R.id.iv_delete).getVisibility());
        waitForUploads(1);

        ((EditText) push.findViewById(R.id.mPush_title)).setText("春天");
        ((EditText) push.findViewById(R.id.mPush_content)).setText("花开了");
        chooseCircle(push, 0);
        click(push.findViewById(R.id.btnSave));
        waitForToast("发布成功");
        Map<String, String> form = form(backend.calls("api/Article/pubarticle").get(0));
        // The single upload's path is sent both as image and as images.
        String photo = "uploads/" + fileName(backend.calls("api/common/upload").get(0));
        assertEquals(photo, form.get("image"));
        assertEquals(photo, form.get("images"));
    }

    @Test
    public void grantingTheCameraWhenAskedEndsTheSameWay() throws IOException {
        // Read permission is denied, so the camera path has to ask.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PushActivity push = openPush();
        addCell(push, R.id.rl_head_camera);
        String[] asked = shadowOf(push).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        shadowOf(app()).grantPermissions(asked);
        // Answered by hand with request code 1; granting does not start the camera, and the popup
        // stays open.
        push.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue("nothing taken yet: tap 拍照 again", popup().isShowing());
        click(popup().getContentView().findViewById(R.id.rl_head_camera));
        // The second tap asks for CAMERA and READ_EXTERNAL_STORAGE, and the answer uses the
        // request code it recorded.
        asked = shadowOf(push).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(push).getLastRequestedPermission().requestCode;
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked));
        push.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(push).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture Intent carries an output URI whose last segment is the file name inside the
        // app's external pictures directory.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes the file that the output URI names.
        try (OutputStream out = new FileOutputStream(new File(push.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            out.write("PHOTO".getBytes());
        }
        // The result carries no data, so the uploaded bytes can only come from the file the output
        // URI named.
        shadowOf(push).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, grid(push).getChildCount());
        waitForUploads(1);
        assertTrue("the photo's bytes", backend.calls("api/common/upload").get(0).getBody().readUtf8().contains("PHOTO"));
    }

    @Test
    public void beforeSendingItChecksPictureTitleContentAndCircleInThatOrder() throws IOException {
        PushActivity push = openPush();
        // btnPub saves a draft; with no picture it is refused with the same toast, and no draft
        // flag is stored.
        click(push.findViewById(R.id.btnPub));
        assertEquals("a draft too", "请上传图片", ShadowToast.getTextOfLatestToast());
        assertFalse(app().getSharedPreferences("MyPreferences", 0).getBoolean("hashDraft", false));
        click(push.findViewById(R.id.btnSave));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // Each fix moves the refusal on to the next check: picture, title, content, then circle.
        pick(push, media("a.png", "image/png", "IMG-A".getBytes()));
        click(push.findViewById(R.id.btnSave));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) push.findViewById(R.id.mPush_title)).setText("春天");
        click(push.findViewById(R.id.btnSave));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) push.findViewById(R.id.mPush_content)).setText("花开了");
        click(push.findViewById(R.id.btnSave));
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());
        // None of the refusals reached the backend.
        assertTrue(backend.calls("api/Article/pubarticle").isEmpty());
        assertFalse(push.isFinishing());
    }

    @Test
    public void publishingSendsTheFormClosesAndTheFeedStartsAgainWithThePost() throws IOException {
        PushActivity push = openPush();
        // The feed returns the new post only for page 1 after a publish call, and an empty list
        // otherwise.
        backend.on("api/Article/articlelist", r -> ok("ok", !backend.calls("api/Article/pubarticle").isEmpty()
                && "1".equals(r.getRequestUrl().queryParameter("page")) ? "[{\"id\":10,\"title\":\"春天的花\"}]" : "[]"));
        pick(push, media("a.png", "image/png", "IMG-A".getBytes()), video("clip.mp4", 1024));
        // Three answers: the picture, the video and the video's cover.
        waitForUploads(3);
        ((EditText) push.findViewById(R.id.mPush_title)).setText("春天的花");
        ((EditText) push.findViewById(R.id.mPush_content)).setText("花开了");
        // Index 1 picks the second circle, id 2, which the form sends as type.
        chooseCircle(push, 1);
        int feedCalls = backend.calls("api/Article/articlelist").size();
        click(push.findViewById(R.id.btnSave));
        waitForToast("发布成功");
        assertTrue(push.isFinishing());

        RecordedRequest sent = backend.calls("api/Article/pubarticle").get(0);
        assertEquals("t1", sent.getHeader("token"));
        Map<String, String> form = form(sent);
        assertEquals("春天的花", form.get("title"));
        assertEquals("花开了", form.get("content"));
        assertEquals("2", form.get("type"));
        assertEquals("uploads/clip.mp4", form.get("video_file"));
        // images joins the two picture paths with commas, the cover temp.jpg among them, and image
        // must be one of the two.
        List<String> images = Arrays.asList(form.get("images").split(","));
        assertEquals(2, images.size());
        assertTrue(images.contains("uploads/temp.jpg"));
        assertTrue(images.contains(form.get("image")));

        RecyclerView feed = main.findViewById(R.id.mFollow_recy);
        // The publish makes the feed reload from page 1 and then request page 2, so two calls
        // follow; the first of them asks for page 1.
        waitFor("the feed's page 2", () -> backend.calls("api/Article/articlelist").size() == feedCalls + 2);
        assertEquals("1", backend.calls("api/Article/articlelist").get(feedCalls).getRequestUrl().queryParameter("page"));
        // Laid out at a fixed size so rows bind and the new title can be found.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        assertNotNull(findByText(feed, "春天的花"));
    }

    @Test
    public void aSavedDraftIsShownAtTheNextOpening() throws IOException {
        PushActivity push = openPush();
        fill(push, "草稿标题", "草稿内容");
        // btnPub saves the filled post as a draft, back closes the screen, and the next opening
        // fills title and content from it.
        click(push.findViewById(R.id.btnPub));
        assertEquals("已成功保存在草稿箱中", ShadowToast.getTextOfLatestToast());
        click(push.findViewById(R.id.ivBack));

        push = openPush();
        assertEquals("草稿标题", text(push, R.id.mPush_title));
        assertEquals("草稿内容", text(push, R.id.mPush_content));
    }

    @Test
    public void publishingKeepsTheDraftOnlyWithTheSwitchOn() throws IOException {
        PushActivity push = openPush();
        fill(push, "第一篇", "内容一");
        // Publishing with the switch off leaves no draft, so the next opening has an empty title.
        click(push.findViewById(R.id.btnSave));
        waitForToast("发布成功");
        push = openPush();
        assertEquals("", text(push, R.id.mPush_title));

        fill(push, "第二篇", "内容二");
        ((Switch) push.findViewById(R.id.swiBox)).setChecked(true);
        // With swiBox on, publishing ends with the draft toast and closes the screen, and the next
        // opening shows the post.
        click(push.findViewById(R.id.btnSave));
        waitForToast("已成功保存在草稿箱中");
        assertTrue(push.isFinishing());
        push = openPush();
        assertEquals("第二篇", text(push, R.id.mPush_title));
        assertEquals("内容二", text(push, R.id.mPush_content));
    }
}
