package com.callenix.peiwan.util;

/**
 * Plain text from the backend's HTML snippets.
 */
public class HtmlUtils {

    /**
     * Drops tags, script and style blocks and turns the common entities back into characters.
     */
    public static String deleteHtml(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?s)<[^>]*>", "");
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        return text.trim();
    }
}
