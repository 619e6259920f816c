package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.welrorel.apps.wmcamera.R;

import app.image.VolleyQueue;
import app.callback.ResponseListener;

/**
 * 会员数据访问对象。
 */
public final class MembershipDao {
    /**
     * Final and set only by the constructor, so both price listeners always reach this callback.
     */
    public final ResponseListener callback;

    /**
     * 构造函数。
     */
    public MembershipDao(ResponseListener callback) {
        // Every getMembershipsPrice call uses the app's one RequestQueue; the URL is server_url plus
        // the endpoint string, joined without a separator.
        this.callback = callback;
    }

    /**
     * 获取会员价格 HTTP POST 方法
     *
     * @param context 上下文。
     */
    public void getMembershipsPrice(Context context) {
        // 取得应用共用的RequestQueue对象
        RequestQueue queue = VolleyQueue.getInstance(context).requestQueue;

        // 构造URL
        String url = context.getString(R.string.server_url) + context.getString(R.string.get_memberships_price);

        // 创建一个StringRequest对象
        final MembershipPriceRequest stringRequest = new MembershipPriceRequest(Request.Method.POST, url,
                new MembershipPriceResponseListener(this), new MembershipPriceErrorListener(this));

        // 将请求添加到队列中
        queue.add(stringRequest);
    }
}
