/*
 * Adapts OkHttp's callback to a ResultCallback. It reads the whole body before judging the status,
 * so even an error reply carries its text.
 */
package app.image;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands an OkHttp upload's reply to a result callback: the body of a 2xx reply as success, any
 * other status or a network error as failure.
 */
public final class ResponseCallback implements Callback {
    public final ResultCallback callback;

    public ResponseCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        // Try-with-resources closes the reply once the body is read; the status code stays
        // readable afterwards, which the check below relies on.
        try (Response reply = response) {
            body = reply.body().string();
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        if (response.isSuccessful()) {
            callback.onSuccess(body);
        } else {
            // For example, a 404 with body "missing" fails as IOException "HTTP 404: missing".
            callback.onFailure(new IOException("HTTP " + response.code() + ": " + body));
        }
    }
}
