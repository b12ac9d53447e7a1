/*
 * A deprecated holder of string constants. It has two page links, a base URL read once when the
 * class loads, and DATA, a JSON sample. DATA has a data object with paging fields (pageNum,
 * pageSize, pages, total) and a records array of objects, each with a name and an img link. DATA
 * is not final, so any code can reassign it at run time.
 */
package com.example.tipapp.model;

/**
 * Because the class is marked deprecated, the Java compiler warns wherever other code uses its
 * members, which discourages new uses.
 */
@Deprecated
public class RetrofitUrl {

    public static final String recy = "";

    /**
     * YIN_URL and YONG_URL use the same page path and differ only in the id query value, 8 here
     * and 1 below.
     */
    public static final String YIN_URL = "https://webpage.example/pages/Core/Custom/Custom?id=8";

    /**
     * Any code that opens this page needs the full address, because it lies on a different host
     * from BASE_URL.
     */
    public static final String YONG_URL = "https://webpage.example/pages/Core/Custom/Custom?id=1";

    /**
     * An independent copy of RetrofitUtilsI.BASE_URL, so changing one does not change the other.
     * Keep the trailing slash so that relative endpoint paths are appended after the host. Like
     * RetrofitUtilsI.BASE_URL, it is the system property tipapp.base_url when that is set.
     */
    public static final String BASE_URL = System.getProperty("tipapp.base_url", "https://backend.example/");



    //测试数据
    public static String DATA = "{\n" +
            "\t\"data\": {\n" +
            "\t\t\"pageNum\": 1,\n" +
            "\t\t\"pageSize\": 20,\n" +
            "\t\t\"pages\": 1,\n" +
            "\t\t\"total\": 3,\n" +
            "\t\t\"records\": [{\n" +
            "\t\t\t\"name\": \"小野鸡炖蘑菇\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/3accef458a6ff3fc0a6556ef928446ac.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"猪肉大葱\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/04b629baaf068e0f6ef0760cf9ded4a0.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"东北大鹅\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/0903a1b04cfc278edcd3fddbbee38f43.jpg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"红烧肉\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/201ae388a720b25282fab0742007ccd4.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"肉肠\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/3accef458a6ff3fc0a6556ef928446ac.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"东北大鹅\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/4cfe786f8f4ce9748915b943d20bbefc.png\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"平地一声雷\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/97a43bdf1193c82c77ab7a53e530bdc1.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"德州扒鸡\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/c1aba29c3ac4a3166e010a749f23817b.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"红烧鱼肉\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/d8679ec04b601f745684f3d7589b9556.jpg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"满汉全席\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/e211a410d3f5f17e85eefd184aff3964.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"炖鸡腿\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/c1aba29c3ac4a3166e010a749f23817b.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"锅包肉\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/201ae388a720b25282fab0742007ccd4.jpeg\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"name\": \"麻辣牛肉\",\n" +
            "\t\t\t\"img\": \"https://image-bucket.example/shipu/04b629baaf068e0f6ef0760cf9ded4a0.jpeg\"\n" +
            "\n" +
            "\t\t}]\n" +
            "\t}\n" +
            "}";
}
