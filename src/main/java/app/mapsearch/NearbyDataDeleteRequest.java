package app.mapsearch;

import android.content.Context;

/**
 * Request that deletes nearby data for one user id.
 */
public final class NearbyDataDeleteRequest extends NearbyRequest {
    public final Context context;
    public final String userId;

    /**
     * The response body is ignored, and every response parses to 0.
     */
    @Override
    public final Object parseResponse(String str) {
        return 0;
    }

    @Override
    public final String getParams() {
        // Form-style parameters: the key from AuthKeyUtil and the user id, appended as given.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("key=").append(AuthKeyUtil.getKey(this.context));
        stringBuffer.append("&userid=").append(this.userId);
        return stringBuffer.toString();
    }

    @Override
    public final String getUrl() {
        return UrlConfig.getBaseUrl() + "/nearby/data/delete";
    }

    public NearbyDataDeleteRequest(Context context, String str) {
        super(context, str);
        this.context = context;
        this.userId = str;
    }
}
