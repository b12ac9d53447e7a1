/*
 * Rewrites the img tags of an HTML string with jsoup and returns the whole reparsed document.
 */
package com.example.tipapp.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Prepares an article's HTML body for a WebView.
 */
public class JsoupUtil {

    /** Makes every image fit the screen's width and keep its proportions. */
    public static String getNewContent(String html) {
        Document doc = Jsoup.parse(html);
        for (Element img : doc.getElementsByTag("img")) {
            // Dropping fixed width and height lets the style rule scale wide images down while
            // keeping their ratio; narrower images keep their size.
            img.removeAttr("width").removeAttr("height")
                    .attr("style", "max-width:100%;height:auto");
        }
        return doc.toString();
    }
}
