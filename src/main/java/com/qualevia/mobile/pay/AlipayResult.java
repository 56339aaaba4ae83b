/*
 * Parses the raw string once in the constructor; the getters return the parsed parts, and toString
 * rebuilds the same shape.
 */
package com.qualevia.mobile.pay;

import android.text.TextUtils;

/**
 * The result string that the Alipay SDK's pay() returns, e.g.
 * resultStatus={9000};memo={...};result={...}, split into its three parts.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(String rawResult) {
        // Empty or null input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result". If the
            // checks were reversed, a status part would land in the result branch and the status
            // would stay null.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
    }

    /**
     * Returns the text between key={ and the last }: memo={ok} gives start 6, end 8 and "ok".
     * Without a closing brace it returns the rest of the part; without the prefix, null.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = content.lastIndexOf("}");
        return end >= start ? content.substring(start, end) : content.substring(start);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }
}
