/*
 * Parses the status map of a payment SDK's authorisation into fields, and pulls result_code out of
 * the result text. The constructor does all the work; the getters and toString only read the
 * fields.
 */
package app.alipay;

import java.util.Map;

/**
 * The result map of an Alipay authorisation: its status ("9000" is done), and the result_code
 * that the "&"-separated result text carries ("200" is granted).
 */
public final class AuthResult {
    private final String resultStatus;
    private final String result;
    private final String memo;
    /**
     * Stays null when the result text has no result_code pair; when there are several, the last
     * one wins.
     */
    private String resultCode;

    /**
     * removeBrackets strips the quotes around a value, as in result_code="200".
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
        if (result != null) {
            // For example, success=true&result_code="200" gives 200 with removeBrackets, and "200"
            // with its quotes without it.
            for (String pair : result.split("&")) {
                if (pair.startsWith("result_code=")) {
                    String value = pair.substring("result_code=".length());
                    // The length check stops a lone quote, which both starts and ends with a
                    // quote, from reaching substring(1, 0), which would throw.
                    if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    resultCode = value;
                }
            }
        }
    }

    public String getResultStatus() {return resultStatus;}
    public String getResultCode() {return resultCode;}

    @Override
    public String toString() {
        return "authCode={" + resultCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
