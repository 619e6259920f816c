/*
 * Maps view ID names to the int IDs that views carry, so code finds a view with
 * findViewById(R$id.name) and tells click sources apart by comparing getId() against these values.
 * Several names differ only in prefix or case style, such as btnBack, btn_back and ivBack, and
 * each is its own ID, so the field used must be the exact one the view was given. The fields are
 * static but not final, which rules them out as switch case labels; branch on them with if and ==
 * instead.
 */
package com.welrorel.apps.wmcamera;

public final class R$id {
    /**
     * Names beginning with a capital letter sort ahead of all lowercase ones, so GenerateBitmapMsg
     * (2131296261) comes first. generateBitmapButton (2131296539) and btnGenerateBitmap
     * (2131296366) are two more unrelated IDs.
     */
    public static int GenerateBitmapMsg = 2131296261;
    public static int MembershipBenefits = 2131296263;
    public static int appname = 2131296338;
    public static int bottom_bar = 2131296355;
    public static int bottom_button_bar = 2131296356;
    public static int bottom_wm_list = 2131296357;
    /**
     * btnBack (2131296362), btn_back (2131296372) and ivBack (2131296572) are three distinct IDs.
     * A findViewById with the wrong one returns whatever view holds that ID, or null.
     */
    public static int btnBack = 2131296362;
    public static int btnBuyVIP = 2131296363;
    public static int btnCopy = 2131296364;
    public static int btnCopySha1 = 2131296365;
    public static int btnGenerateBitmap = 2131296366;
    public static int btnLogin = 2131296367;
    public static int btnSave = 2131296368;
    public static int btnSendVerifyCode = 2131296369;
    public static int btnShare = 2131296370;
    public static int btnUploadTemplate = 2131296371;
    public static int btn_back = 2131296372;
    public static int btn_center_play = 2131296373;
    public static int btn_delete = 2131296374;
    public static int btn_from_gallery = 2131296375;
    public static int btn_left_top = 2131296376;
    public static int btn_merge = 2131296377;
    public static int btn_purchase = 2131296378;
    public static int btn_right_bottom = 2131296379;
    public static int btn_text_input = 2131296380;
    public static int btn_top_right = 2131296381;
    public static int btn_wx = 2131296382;
    /**
     * The five zoom buttons have consecutive IDs from 2131296383 to 2131296387 in name order.
     * btn_zoom_10x comes before btn_zoom_1x because text order compares characters, not numbers.
     */
    public static int btn_zoom_10x = 2131296383;
    public static int btn_zoom_1x = 2131296384;
    public static int btn_zoom_2x = 2131296385;
    public static int btn_zoom_5x = 2131296386;
    public static int btn_zoom_wide_x = 2131296387;
    public static int button = 2131296388;
    public static int button1 = 2131296389;
    public static int button2 = 2131296390;
    public static int button_add_template = 2131296392;
    public static int button_capture = 2131296393;
    public static int button_record = 2131296394;
    /**
     * cancelButton, ivCancel, ll_cancel and tv_cancel are four separate IDs, as are closeButton
     * and the iv_..._close IDs, so keep each handler keyed to the exact one.
     */
    public static int cancelButton = 2131296398;
    public static int category_recycler = 2131296402;
    public static int cbAgreement = 2131296403;
    public static int check_box_item = 2131296412;
    public static int closeButton = 2131296423;
    public static int company = 2131296426;
    public static int container = 2131296432;
    public static int container_camera_surface_view = 2131296433;
    public static int controls = 2131296440;
    public static int copyButton = 2131296442;
    public static int copyright = 2131296443;
    /**
     * deleteButton (2131296459), btn_delete (2131296374) and tvDeleteButton (2131296985) do not
     * alias one another.
     */
    public static int deleteButton = 2131296459;
    public static int dialog_message = 2131296469;
    public static int dialog_negative_button = 2131296470;
    public static int dialog_positive_button = 2131296471;
    public static int dialog_title = 2131296472;
    public static int drawer_layout = 2131296489;
    public static int editBrandName = 2131296496;
    public static int editButton = 2131296497;
    public static int editTag = 2131296498;
    public static int editText = 2131296499;
    public static int editTitle = 2131296500;
    public static int edit_image_view = 2131296501;
    public static int edit_layout = 2131296502;
    public static int edit_template_dialog = 2131296504;
    public static int edit_template_name = 2131296505;
    public static int example_text = 2131296514;
    public static int fl_record_capture = 2131296529;
    public static int format_list = 2131296533;
    public static int format_text = 2131296534;
    public static int fullscreen_container = 2131296537;
    public static int generateBitmapButton = 2131296539;
    public static int image_recycler = 2131296562;
    public static int ivBack = 2131296572;
    public static int ivCancel = 2131296573;
    public static int ivFlash = 2131296574;
    /**
     * ivFour, ivOne, ivThree and ivTwo sit apart in alphabetical order, so their values
     * (2131296575, 2131296579, 2131296583, 2131296584) do not follow the numbers in their names.
     * The ll_one to ll_four group behaves the same way, with ll_four at 2131296632 and ll_two at
     * 2131296657.
     */
    public static int ivFour = 2131296575;
    public static int ivLocation = 2131296576;
    public static int ivLogo = 2131296577;
    public static int ivMergeSquare = 2131296578;
    public static int ivOne = 2131296579;
    public static int ivPattern = 2131296580;
    public static int ivSetting = 2131296581;
    public static int ivSwitchCamera = 2131296582;
    public static int ivThree = 2131296583;
    public static int ivTwo = 2131296584;
    public static int ivViewMedia = 2131296585;
    public static int ivWatermark = 2131296586;
    public static int ivWeChat = 2131296587;
    public static int ivWeChatQRPay = 2131296588;
    public static int iv_add = 2131296589;
    public static int iv_checked = 2131296591;
    public static int iv_edit = 2131296593;
    public static int iv_edit_template_close = 2131296594;
    public static int iv_pattern_setting_close = 2131296595;
    public static int iv_show_text = 2131296597;
    public static int iv_sub = 2131296598;
    public static int iv_wechat_login = 2131296599;
    public static int iv_wm_list_close = 2131296600;
    public static int list_view = 2131296614;
    public static int llQuantitySetting = 2131296616;
    public static int ll_Benefits = 2131296617;
    public static int ll_PatternSetting = 2131296618;
    public static int ll_about = 2131296619;
    public static int ll_add_template = 2131296620;
    public static int ll_agreement = 2131296621;
    public static int ll_cancel = 2131296622;
    public static int ll_cells = 2131296623;
    public static int ll_change_position = 2131296624;
    public static int ll_change_position_menu = 2131296625;
    public static int ll_container = 2131296626;
    public static int ll_crop = 2131296627;
    public static int ll_edit = 2131296629;
    public static int ll_edit_template_title = 2131296630;
    public static int ll_exchange_logo = 2131296631;
    public static int ll_four = 2131296632;
    public static int ll_from_gallery = 2131296633;
    public static int ll_input_text = 2131296634;
    public static int ll_left_top = 2131296635;
    public static int ll_main_menu = 2131296636;
    public static int ll_merge = 2131296637;
    public static int ll_merge_default = 2131296638;
    public static int ll_merge_report = 2131296639;
    public static int ll_merge_template = 2131296640;
    public static int ll_merge_visit = 2131296641;
    public static int ll_name_edit = 2131296642;
    public static int ll_one = 2131296643;
    public static int ll_one_month = 2131296644;
    public static int ll_other = 2131296645;
    public static int ll_pattern_list = 2131296646;
    public static int ll_pattern_setting_title = 2131296647;
    public static int ll_remove_white = 2131296648;
    public static int ll_resize = 2131296649;
    public static int ll_right_bottom = 2131296650;
    /**
     * ll_sha1, tv_sha1 and btnCopySha1 are separate IDs (2131296651, 2131297023, 2131296365).
     */
    public static int ll_sha1 = 2131296651;
    public static int ll_stroke = 2131296652;
    public static int ll_text_edit = 2131296653;
    public static int ll_three = 2131296654;
    public static int ll_top_right = 2131296655;
    public static int ll_transparent = 2131296656;
    public static int ll_two = 2131296657;
    public static int ll_user_agreement = 2131296658;
    public static int ll_user_id = 2131296659;
    public static int ll_user_privacy = 2131296660;
    public static int ll_view_media = 2131296661;
    public static int ll_watermark = 2131296662;
    public static int ll_wm_list_title = 2131296663;
    public static int lltop = 2131296664;
    public static int locationSelectDialog = 2131296665;
    public static int locationSelectRecyclerView = 2131296666;
    public static int logo_image = 2131296667;
    public static int lv_dislike_custom = 2131296668;
    /**
     * main (2131296670) and punch_in_main (2131296807) are unrelated IDs despite the shared word.
     */
    public static int main = 2131296670;
    public static int manageButton = 2131296671;
    public static int nameEditText = 2131296733;
    public static int nameTextView = 2131296734;
    public static int nav_menu = 2131296735;
    public static int nav_view = 2131296736;
    public static int patternSettingDialog = 2131296789;
    public static int pb_load_more_progress = 2131296790;
    public static int play_button_container = 2131296795;
    public static int poi_address = 2131296796;
    public static int poi_name = 2131296797;
    public static int punch_in_main = 2131296807;
    public static int rb_alipay = 2131296810;
    public static int rb_wx_pay = 2131296811;
    public static int rb_wx_qr_code = 2131296812;
    public static int recording_indicator = 2131296813;
    public static int recyclerView = 2131296815;
    public static int recyclerViewCategoryMenu = 2131296816;
    public static int recyclerViewNavMenu = 2131296817;
    public static int recyclerViewWMEdit = 2131296818;
    public static int recyclerViewWMModelList = 2131296819;
    public static int renameButton = 2131296820;
    public static int rg_payment_method = 2131296824;
    /**
     * saveButton, btnSave, tvSaveButton and save_json are four different IDs, and only the field
     * named at the call site decides which view is found.
     */
    public static int saveButton = 2131296831;
    public static int save_json = 2131296832;
    public static int shareButton = 2131296856;
    public static int speed_buttons_container = 2131296874;
    public static int spinnerTemplateOptions = 2131296875;
    public static int splash_container = 2131296876;
    public static int splash_container_half_size = 2131296877;
    public static int splash_half_size_image = 2131296878;
    public static int splash_half_size_layout = 2131296879;
    public static int switch_visible = 2131296903;
    public static int textEditText = 2131296920;
    public static int textImageView = 2131296922;
    public static int textTextView = 2131296926;
    /**
     * textView11 (2131296929) sorts before textView7 (2131296930) because names compare character
     * by character.
     */
    public static int textView = 2131296928;
    public static int textView11 = 2131296929;
    public static int textView7 = 2131296930;
    public static int text_construction_log = 2131296932;
    public static int text_date = 2131296933;
    public static int text_datetime = 2131296934;
    public static int text_day = 2131296935;
    public static int text_location = 2131296939;
    public static int text_name = 2131296940;
    public static int text_person = 2131296941;
    public static int text_sign_in = 2131296942;
    public static int text_time = 2131296943;
    public static int text_weather = 2131296944;
    public static int title = 2131296952;
    public static int top_bar = 2131296959;
    /**
     * tvAboutUs, tv_about and ll_about are distinct. So are tvUserAgreement (2131296996),
     * tv_user_agreement (2131297026) and ll_user_agreement (2131296658), and the same three-way
     * split runs through the user privacy IDs.
     */
    public static int tvAboutUs = 2131296981;
    public static int tvAddButton = 2131296982;
    public static int tvAgreement = 2131296983;
    public static int tvCancelQRPay = 2131296984;
    public static int tvDeleteButton = 2131296985;
    public static int tvMembershipStatus = 2131296986;
    public static int tvMergeMomo = 2131296987;
    public static int tvPatternSetting = 2131296988;
    public static int tvPayComplete = 2131296989;
    public static int tvQuantity = 2131296990;
    public static int tvQuantityText = 2131296991;
    public static int tvSaveButton = 2131296992;
    public static int tvSelectedPayInfo = 2131296993;
    public static int tvTitle = 2131296994;
    public static int tvUploadTemplateMsg = 2131296995;
    public static int tvUserAgreement = 2131296996;
    public static int tvUserId = 2131296997;
    public static int tvUserIdMemo = 2131296998;
    public static int tvUserPrivacy = 2131296999;
    public static int tvVersion = 2131297000;
    public static int tv_about = 2131297001;
    public static int tv_cancel = 2131297007;
    public static int tv_current_price = 2131297010;
    public static int tv_description = 2131297011;
    public static int tv_edit_template_title = 2131297012;
    public static int tv_load_more_tip = 2131297015;
    public static int tv_menu_item = 2131297016;
    public static int tv_origin_price = 2131297017;
    public static int tv_pattern_setting_title = 2131297018;
    public static int tv_personalize_prompt = 2131297021;
    public static int tv_qq = 2131297022;
    public static int tv_sha1 = 2131297023;
    public static int tv_timer = 2131297024;
    public static int tv_title = 2131297025;
    public static int tv_user_agreement = 2131297026;
    public static int tv_user_privacy = 2131297027;
    public static int tv_wm_list_title = 2131297028;
    public static int txtMobileNumber = 2131297029;
    public static int txtVerifyCode = 2131297030;
    public static int uploadButton = 2131297035;
    public static int video_view = 2131297039;
    public static int webview = 2131297048;
    public static int wxQRPayLinear = 2131297056;
    public static int wx_login = 2131297057;
    public static int wx_qrcode_login = 2131297058;

    /**
     * The constructor is private, so the class is never instantiated and only its static fields
     * are used.
     */
    private R$id() {}
}
