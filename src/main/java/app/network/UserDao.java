package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.welrorel.apps.wmcamera.R;

import app.image.VolleyQueue;
import app.callback.MembershipCallback;
import app.callback.ResponseListener;

/**
 * 用户数据访问对象。
 */
public final class UserDao {
    /**
     * Receives replies from getUserInfo, saveUserInfo and saveUserLoginInfo; failures of the two
     * save calls bypass it. Null after the no-argument constructor, so those replies need the
     * other constructor.
     */
    public ResponseListener callback;

    /**
     * 构造函数。
     */
    public UserDao() {

    }

    /**
     * 构造函数。
     */
    public UserDao(ResponseListener callback) {
        // Each request method uses the app's one RequestQueue and joins server_url with the endpoint
        // string directly, so the resources must supply any slash.
        this.callback = callback;
    }

    /**
     * 获取用户信息 HTTP POST 方法
     *
     * @param context  上下文。
     * @param unionid  用户 WeiXin UnionID。
     * @param mobileNumber 用户移动设备号码。
     */
    public void getUserInfo(Context context, String unionid, String mobileNumber) {
        // 取得应用共用的RequestQueue对象
        RequestQueue queue = VolleyQueue.getInstance(context).requestQueue;

        // 构造URL
        String url = context.getString(R.string.server_url) + context.getString(R.string.get_user_info);

        // 创建一个StringRequest对象
        final UserInfoRequest stringRequest = new UserInfoRequest(url,
                new UserInfoResponseListener(this),
                new UserInfoErrorListener(this), unionid, mobileNumber);

        // 将请求添加到队列中
        queue.add(stringRequest);
    }


    /**
     * 设置当前程序是否拥有会员权限。
     *
     * @param context            上下文。
     * @param unionid            当前登陆用户的WeiXin UnionId。
     * @param mobileNumber       当前登陆用户的移动设备号码。
     * @param membershipCallback 用于检测用户是否为会员的回调（未使用）。
     */
    public void isMembership(Context context, String unionid, String mobileNumber, MembershipCallback membershipCallback) {
        // A separate UserDao is used so the reply goes to MembershipExpiryChecker and this
        // instance's callback is left untouched.
        UserDao userDao = new UserDao(new MembershipExpiryChecker(context));
        // The call only queues the request; the result is handled later in
        // MembershipExpiryChecker, not returned here.
        userDao.getUserInfo(context, unionid, mobileNumber);
    }

    /**
     * 保存用户信息 HTTP POST 方法。
     *
     * @param context      上下文。
     * @param userId       用户ID。
     * @param unionid      用户 WeiXin UnionID。
     * @param nickname     用户 WeiXin 呢称。
     * @param mobileNumber 用户移动设备号码。
     */
    public void saveUserInfo(Context context, String userId, String unionid, String nickname, String mobileNumber) {
        // 取得应用共用的RequestQueue对象
        RequestQueue queue = VolleyQueue.getInstance(context).requestQueue;

        // 构造URL
        String url = context.getString(R.string.server_url) + context.getString(R.string.save_or_update_user_info);

        // 创建一个StringRequest对象
        SaveUserInfoRequest stringRequest = new SaveUserInfoRequest(url,
                new SaveUserInfoResponseListener(this),
                new SaveUserInfoErrorListener(context), userId, unionid, nickname, mobileNumber);

        // 将请求添加到队列中
        queue.add(stringRequest);
    }

    /**
     * 保存用户登陆信息 HTTP POST 方法。
     *
     * @param context      上下文。
     * @param userId       用户ID。
     * @param unionid      用户 WeiXin UnionID。
     * @param loginTime    登陆时间（未使用）。
     * @param nickname     用户 WeiXin 呢称。
     * @param mobileNumber 用户移动设备号码。
     */
    public void saveUserLoginInfo(Context context, String userId, String unionid, String loginTime, String nickname, String mobileNumber) {
        // 取得应用共用的RequestQueue对象
        RequestQueue queue = VolleyQueue.getInstance(context).requestQueue;

        // 构造URL
        String url = context.getString(R.string.server_url) + context.getString(R.string.save_user_login_info);

        // 创建一个StringRequest对象
        SaveUserLoginInfoRequest stringRequest = new SaveUserLoginInfoRequest(url,
                new SaveUserLoginInfoResponseListener(this),
                new SaveUserLoginInfoErrorListener(context), userId, unionid, nickname, mobileNumber);

        // 将请求添加到队列中
        queue.add(stringRequest);
    }
}
