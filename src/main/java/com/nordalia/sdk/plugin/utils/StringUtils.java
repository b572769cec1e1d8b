/*
 * Static string helpers that check for emptiness, cut a string to a length with an ellipsis, and
 * mask part of a string with asterisks. Each masking method returns its input unchanged when the
 * bounds are out of range, instead of throwing.
 */
package com.nordalia.sdk.plugin.utils;

public class StringUtils {

    /**
     * Null, a zero-length string and the literal text "null" all count as empty, but a string of
     * only spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static String addEllipsisToString(int limit, String value) {
        final String ellipsis = "...";
        String myStr = "";
        if (StringUtils.isEmpty(value) || limit <= 0) {
            return myStr;
        }
        // With limit 3, "abcdef" becomes "abc...", while a string of exactly limit characters
        // comes back whole.
        if (value.length() > limit) {
            myStr = value.substring(0, limit) + ellipsis;
        } else {
            myStr = value;
        }
        return myStr;
    }

    /**
     * 卡号中间*
     */
    public static String getStarString(String content, int begin, int end) {
        if (begin >= content.length() || begin < 0) {
            return content;
        }
        // Because end must be a valid index, the last character can never be masked. For example,
        // begin 1 and end 3 turn "12345" into "1**45".
        if (end >= content.length() || end < 0) {
            return content;
        }
        if (begin >= end) {
            return content;
        }

        String starStr = "";
        for (int i = begin; i < end; i++) {
            starStr = starStr + "*";
        }
        content = content.substring(0, begin) + starStr + content.substring(end, content.length());
        return content;
    }

    public static String getStarString2(String content, int frontNum, int endNum) {
        if (frontNum >= content.length() || frontNum < 0) {
            return content;
        }
        if (endNum >= content.length() || endNum < 0) {
            return content;
        }
        if (frontNum + endNum >= content.length()) {
            return content;
        }
        String starStr = "";
        // One star replaces each hidden character, so the length does not change: "12341234" with
        // 3 and 3 becomes "123**234".
        for (int i = 0; i < content.length() - frontNum - endNum; i++) {
            starStr = starStr + "*";
        }
        content = content.substring(0, frontNum) + starStr + content.substring(content.length() - endNum, content.length());
        return content;
    }

    public static String getStarString3(String content, int frontNum, int endNum) {
        if (frontNum >= content.length() || frontNum < 0) {
            return content;
        }
        if (endNum >= content.length() || endNum < 0) {
            return content;
        }
        if (frontNum + endNum >= content.length()) {
            return content;
        }
        String str = "";
        try {
            String startStr = content.substring(0, frontNum);
            String endString = content.substring(content.length() - endNum, content.length());

            StringBuffer sb = new StringBuffer();
            sb.append(startStr);
            // There are always four stars, however many characters are hidden, so the length can
            // change: "12341234" with 3 and 3 becomes "123****234".
            sb.append("****");
            sb.append(endString);
            str = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        content = str;
        return content;
    }

    /**
     * Prints one sample masking result to standard output.
     */
    public static void main(String[] args) {
        System.out.println(getStarString3("12341234", 3, 3));
    }
}
