/*
 * Copies the three entries of a payment result map into read-only fields. memo has no getter and
 * is seen only through toString.
 */
package app.alipay;

import java.util.Map;

/**
 * The result map of PayTask.payV2: its status ("9000" is paid), its result text and its memo.
 */
public final class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        // A missing map or key leaves the value null.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {return resultStatus;}
    public String getResult() {return result;}

    @Override
    public String toString() {
        // The parts are separated by semicolons with no spaces, unlike the text of AuthResult.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
