/*
 * Maps string resource names to int IDs. The text itself stays in resources and is fetched with
 * getString or set through setText(int), so these fields carry no words or addresses. Each lookup
 * resolves against the current configuration, so the same ID can yield different text for
 * different locales. The fields are static but not final, which rules them out as switch case
 * labels.
 */
package com.welrorel.apps.wmcamera;

public final class R$string {
    /**
     * Portrait sorts first because capital letters come before lowercase ones, which puts it far
     * from landscape (2131820544 against 2131820649).
     */
    public static int Portrait = 2131820544;
    public static int action_sign_in = 2131820572;
    public static int action_sign_in_short = 2131820573;
    public static int activity_before_login = 2131820574;
    public static int agree_button = 2131820575;
    public static int agreement_dialog_message = 2131820576;
    public static int agreement_dialog_title = 2131820577;
    public static int ali_pay_success = 2131820578;
    public static int ali_send_sms = 2131820579;
    public static int app_name = 2131820581;
    public static int auth_failed = 2131820583;
    public static int auth_success = 2131820584;
    /**
     * R$string.back (2131820605) is text, while R$drawable.back (2131230847) is an image. copy,
     * delete, edit, rename, share and watermark repeat this split, so check the class before
     * passing an ID.
     */
    public static int back = 2131820605;
    public static int camera_auth_dialog = 2131820612;
    public static int cancel_button = 2131820613;
    public static int confirm = 2131820618;
    public static int copy = 2131820619;
    public static int delete = 2131820621;
    public static int disagree_button = 2131820622;
    public static int edit = 2131820623;
    /**
     * The five errcode_ IDs run from 2131820624 to 2131820628 in alphabetical order (cancel, deny,
     * success, unknown, unsupported), so their values say nothing about which result each
     * describes.
     */
    public static int errcode_cancel = 2131820624;
    public static int errcode_deny = 2131820625;
    public static int errcode_success = 2131820626;
    public static int errcode_unknown = 2131820627;
    public static int errcode_unsupported = 2131820628;
    public static int error = 2131820629;
    public static int error_missing_h5_pay_url = 2131820632;
    public static int exit_app = 2131820633;
    public static int get_device_info = 2131820637;
    public static int get_memberships_price = 2131820638;
    public static int get_user_info = 2131820639;
    public static int handleWXPayOrder = 2131820640;
    public static int handle_ali_pay_order = 2131820641;
    public static int help = 2131820642;
    public static int invalid_password = 2131820645;
    public static int invalid_username = 2131820646;
    public static int is_membership = 2131820647;
    public static int landscape = 2131820649;
    public static int login_failed = 2131820664;
    public static int mobile_number = 2131820703;
    public static int not_show_next_time_memo = 2131820766;
    public static int ok_button = 2131820767;
    public static int open_camera_auth_alert = 2131820768;
    public static int open_camera_auth_alert_memo = 2131820769;
    public static int pay_failed = 2131820775;
    public static int pay_success = 2131820776;
    public static int play = 2131820777;
    public static int privacy_policy = 2131820778;
    public static int prompt_email = 2131820779;
    public static int prompt_password = 2131820780;
    public static int publish_server_url = 2131820781;
    public static int record = 2131820782;
    public static int recording_indicator_desc = 2131820783;
    public static int rename = 2131820784;
    public static int save_or_update_device = 2131820785;
    public static int save_or_update_user_info = 2131820786;
    public static int save_user_login_info = 2131820787;
    public static int select_option_prompt = 2131820792;
    /**
     * server_url, test_server_url and publish_server_url are separate IDs. Which address a caller
     * gets depends only on which field it passes to getString.
     */
    public static int server_url = 2131820793;
    public static int settings = 2131820794;
    public static int share = 2131820795;
    public static int start_recording = 2131820798;
    public static int stop = 2131820800;
    public static int take_photo = 2131820801;
    public static int test_server_url = 2131820802;
    public static int title_activity_membership = 2131820803;
    public static int upload = 2131820853;
    public static int upload_url = 2131820854;
    public static int user_agreement = 2131820855;
    public static int user_id = 2131820856;
    public static int video_list = 2131820857;
    public static int watermark = 2131820858;
    public static int webchat_nickname = 2131820859;
    public static int webchat_unionid = 2131820860;
    public static int welcome = 2131820861;
    /**
     * The wx_ URL IDs likewise resolve to text only at run time, and the address strings are not
     * held in this class.
     */
    public static int wx_auth_url = 2131820862;
    public static int wx_qrcode_login_get_ticket_url = 2131820863;
    public static int wx_qrcode_login_token_url = 2131820864;
    public static int wx_user_info_url = 2131820865;

    /**
     * The constructor is private, so the class is never instantiated.
     */
    private R$string() {}
}
