package com.example.utils;

public class RichTextUtils {

    /**
     * Wraps an HTML fragment in a page whose pictures fit the screen's width.
     */
    public static String getHtmlData(String bodyHTML) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100% !important;height:auto;}</style></head><body>"
                + bodyHTML + "</body></html>";
    }
}
