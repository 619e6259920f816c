package app.image;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands an OkHttp upload's reply to a result callback.
 */
public final class ResponseCallback implements Callback {

    public ResponseCallback(ResultCallback callback) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }

    @Override
    public void onFailure(Call call, IOException e) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }

    @Override
    public void onResponse(Call call, Response response) {
        throw new UnsupportedOperationException("written with issue \"Templates\"");
    }
}
