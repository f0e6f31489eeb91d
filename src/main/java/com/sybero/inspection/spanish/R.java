package com.sybero.inspection.spanish;

public final class R {
    public R() {
    }

    public static final class xml {
        public static final int filepaths = 2131623936;

        public xml() {
        }
    }

    public static final class styleable {
        public static final int CameraBridgeViewBase_camera_id = 0;
        public static final int CameraBridgeViewBase_show_fps = 1;
        public static final int[] CameraBridgeViewBase;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CoordinatorLayout_Layout;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily;

        static {
            int[] cameraBridgeViewBaseAttrs = new int[]{2130837504, 2130837522};
            CameraBridgeViewBase = cameraBridgeViewBaseAttrs;
            int[] coordinatorLayoutAttrs = new int[]{2130837515, 2130837523};
            CoordinatorLayout = coordinatorLayoutAttrs;
            int[] coordinatorLayoutLayoutAttrs = new int[]{16842931, 2130837516, 2130837517, 2130837518, 2130837519, 2130837520, 2130837521};
            CoordinatorLayout_Layout = coordinatorLayoutLayoutAttrs;
            int[] fontFamilyAttrs = new int[]{2130837507, 2130837508, 2130837509, 2130837510, 2130837511, 2130837512};
            FontFamily = fontFamilyAttrs;
            int[] fontFamilyFontAttrs = new int[]{16844082, 16844083, 16844095, 2130837506, 2130837513, 2130837514};
            FontFamilyFont = fontFamilyFontAttrs;
        }

        public styleable() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492864;
        public static final int AppTheme = 2131492865;
        public static final int TextAppearance_Compat_Notification = 2131492866;
        public static final int TextAppearance_Compat_Notification_Info = 2131492867;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492868;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492869;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492870;
        public static final int TextAppearance_Compat_Notification_Media = 2131492871;
        public static final int TextAppearance_Compat_Notification_Time = 2131492872;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492873;
        public static final int TextAppearance_Compat_Notification_Title = 2131492874;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492875;
        public static final int Widget_Compat_NotificationActionContainer = 2131492876;
        public static final int Widget_Compat_NotificationActionText = 2131492877;
        public static final int Widget_Support_CoordinatorLayout = 2131492878;
        public static final int imageviewsize_landscape = 2131492879;
        public static final int imageviewsize_portrait = 2131492880;

        public style() {
        }
    }

    public static final class string {
        public static final int Error_claim_msg = 2131427329;
        public static final int Profile = 2131427330;
        public static final int action_settings = 2131427331;
        public static final int activity_autosave_btn_quelist = 2131427332;
        public static final int activity_autosave_btn_startnew = 2131427333;
        public static final int activity_autosave_textview_title = 2131427334;
        public static final int activity_confirmation_text = 2131427335;
        public static final int activity_confirmation_textview_success = 2131427336;
        public static final int activity_confirmation_textview_title = 2131427337;
        public static final int activity_damagedescriptio_textview_title = 2131427338;
        public static final int activity_damagedescription_textviewsubtitle = 2131427339;
        public static final int activity_edittext_textview_title = 2131427340;
        public static final int activity_main_btn_start = 2131427341;
        public static final int activity_main_edittext_claimnumber = 2131427342;
        public static final int activity_main_edittext_lastname = 2131427343;
        public static final int activity_main_imageview_logo = 2131427344;
        public static final int activity_main_instruction = 2131427345;
        public static final int activity_main_textview_instruction = 2131427346;
        public static final int activity_main_textview_title = 2131427347;
        public static final int activity_multiplephoto_textview_title = 2131427348;
        public static final int activity_profile_btn_back = 2131427349;
        public static final int activity_profile_btn_next = 2131427350;
        public static final int activity_profile_imageview_calling = 2131427351;
        public static final int activity_profile_textview_contactinfo = 2131427352;
        public static final int activity_profile_textview_customerinfo = 2131427353;
        public static final int activity_profile_textview_text = 2131427354;
        public static final int activity_profile_textview_title = 2131427355;
        public static final int activity_profile_textview_vehicleinfo = 2131427356;
        public static final int activity_profile_textview_welcome = 2131427357;
        public static final int activity_property_imageview_picture = 2131427358;
        public static final int activity_property_textview_filename = 2131427359;
        public static final int activity_property_textview_subtitle = 2131427360;
        public static final int activity_property_textview_title = 2131427361;
        public static final int activity_quelist_btn_back = 2131427362;
        public static final int activity_queulist_subtitle = 2131427363;
        public static final int activity_reminder_imageview_horizantal = 2131427364;
        public static final int activity_reminder_imageview_vertical = 2131427365;
        public static final int activity_reminder_textview_buttontoright = 2131427366;
        public static final int activity_reminder_textview_holdhorizantally = 2131427367;
        public static final int activity_reminder_textview_instructruction = 2131427368;
        public static final int activity_reminder_textview_title = 2131427369;
        public static final int activity_submit_btn_submit = 2131427370;
        public static final int activity_submit_textview_title = 2131427371;
        public static final int activity_yesno_textview_contactno = 2131427372;
        public static final int activity_yesno_textview_instruction = 2131427373;
        public static final int app_name = 2131427374;
        public static final int both_blank = 2131427375;
        public static final int btn_go_text = 2131427376;
        public static final int btn_help_text = 2131427377;
        public static final int com_crashlytics_android_build_id = 2131427378;
        public static final int connection_timeout = 2131427379;
        public static final int desc = 2131427380;
        public static final int empty_response = 2131427381;
        public static final int error_msg = 2131427382;
        public static final int error_player = 2131427383;
        public static final int faillistview_footer_button = 2131427384;
        public static final int hello_world = 2131427385;
        public static final int help = 2131427386;
        public static final int hint = 2131427387;
        public static final int hints = 2131427388;
        public static final int invalid_claim_error = 2131427389;
        public static final int layout_footer_btn_addnew = 2131427390;
        public static final int msg_loading_login = 2131427391;
        public static final int msg_no_internet = 2131427392;
        public static final int newinspection = 2131427393;
        public static final int no_internet = 2131427394;
        public static final int permission_setting = 2131427395;
        public static final int please_try_again = 2131427396;
        public static final int radiono = 2131427397;
        public static final int radioyes = 2131427398;
        public static final int row_imagelayout_image = 2131427399;
        public static final int row_layoutclaim_text = 2131427400;
        public static final int server_response = 2131427401;
        public static final int server_url = 2131427402;
        public static final int splash_screen_imageview = 2131427403;
        public static final int status_bar_notification_info_overflow = 2131427404;
        public static final int textovercamera1 = 2131427405;
        public static final int title_activity_question = 2131427406;
        public static final int title_msg_network_title = 2131427407;
        public static final int DEVELOPER_KEY = 2131427328;

        public string() {
        }
    }

    public static final class menu {
        public static final int main = 2131361792;
        public static final int simple_back = 2131361793;

        public menu() {
        }
    }

    public static final class layout {
        public static final int activity_claim = 2131296256;
        public static final int activity_confirmation = 2131296257;
        public static final int activity_damagedescription = 2131296258;
        public static final int activity_edittext = 2131296259;
        public static final int activity_getting = 2131296260;
        public static final int activity_main = 2131296261;
        public static final int activity_multplephoto = 2131296262;
        public static final int activity_profile = 2131296263;
        public static final int activity_property = 2131296264;
        public static final int activity_quelist = 2131296265;
        public static final int activity_reminder = 2131296266;
        public static final int activity_splash = 2131296267;
        public static final int activity_submit = 2131296268;
        public static final int custom_toastmessage = 2131296269;
        public static final int help = 2131296270;
        public static final int layout_footer = 2131296271;
        public static final int layout_header = 2131296272;
        public static final int layout_header_nexus = 2131296273;
        public static final int notification_action = 2131296274;
        public static final int notification_action_tombstone = 2131296275;
        public static final int notification_media_action = 2131296276;
        public static final int notification_media_cancel_action = 2131296277;
        public static final int notification_template_big_media = 2131296278;
        public static final int notification_template_big_media_custom = 2131296279;
        public static final int notification_template_big_media_narrow = 2131296280;
        public static final int notification_template_big_media_narrow_custom = 2131296281;
        public static final int notification_template_custom_big = 2131296282;
        public static final int notification_template_icon_group = 2131296283;
        public static final int notification_template_lines_media = 2131296284;
        public static final int notification_template_media = 2131296285;
        public static final int notification_template_media_custom = 2131296286;
        public static final int notification_template_part_chronometer = 2131296287;
        public static final int notification_template_part_time = 2131296288;
        public static final int record_view = 2131296289;
        public static final int row_layoutclaim = 2131296290;
        public static final int row_layoutphoto = 2131296291;
        public static final int tranning_video_webview = 2131296292;
        public static final int videodamage = 2131296293;
        public static final int youtubewebview = 2131296294;

        public layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;

        public integer() {
        }
    }

    public static final class id {
        public static final int NOimage = 2131165184;
        public static final int WebView = 2131165185;
        public static final int action0 = 2131165186;
        public static final int action_container = 2131165187;
        public static final int action_divider = 2131165188;
        public static final int action_helpss = 2131165189;
        public static final int action_image = 2131165190;
        public static final int action_text = 2131165191;
        public static final int actions = 2131165192;
        public static final int activity_assignmentdetails_btn_hel = 2131165193;
        public static final int activity_assignmentdetails_btn_help = 2131165194;
        public static final int activity_assignmentdetails_btn_help1 = 2131165195;
        public static final int activity_assignmentoverview_layout_top = 2131165196;
        public static final int activity_btn_play = 2131165197;
        public static final int activity_cameraclick_btn_back = 2131165198;
        public static final int activity_camerareminder_bottomlayout = 2131165199;
        public static final int activity_camerareminder_btn_back = 2131165200;
        public static final int activity_camerareminder_btn_next = 2131165201;
        public static final int activity_claim_layout_mainview = 2131165202;
        public static final int activity_claim_scrollview_instruction = 2131165203;
        public static final int activity_claim_textview_bottomtext = 2131165204;
        public static final int activity_confirmation_btn_help = 2131165205;
        public static final int activity_confirmation_btn_startnew = 2131165206;
        public static final int activity_confirmation_layout_mainview = 2131165207;
        public static final int activity_confirmation_layout_top = 2131165208;
        public static final int activity_confirmation_textview_main = 2131165209;
        public static final int activity_confirmation_textview_success = 2131165210;
        public static final int activity_confirmation_textview_title = 2131165211;
        public static final int activity_damagedescriptio_btn_help = 2131165212;
        public static final int activity_damagedescriptio_layout_top = 2131165213;
        public static final int activity_damagedescriptio_textview_title = 2131165214;
        public static final int activity_damagedescription_btn_back = 2131165215;
        public static final int activity_damagedescription_btn_next = 2131165216;
        public static final int activity_damagedescription_edittext_text = 2131165217;
        public static final int activity_damagedescription_layout_bottom = 2131165218;
        public static final int activity_damagedescription_textviewsubtitle = 2131165219;
        public static final int activity_edittext_btn_back = 2131165220;
        public static final int activity_edittext_btn_help = 2131165221;
        public static final int activity_edittext_btn_next = 2131165222;
        public static final int activity_edittext_layout_bottom = 2131165223;
        public static final int activity_edittext_layout_mainview = 2131165224;
        public static final int activity_edittext_layout_mainview1 = 2131165225;
        public static final int activity_edittext_layout_top = 2131165226;
        public static final int activity_edittext_textview_title = 2131165227;
        public static final int activity_edittext_view = 2131165228;
        public static final int activity_main_btn_back = 2131165229;
        public static final int activity_main_btn_help = 2131165230;
        public static final int activity_main_btn_helpleft = 2131165231;
        public static final int activity_main_btn_next = 2131165232;
        public static final int activity_main_btn_start = 2131165233;
        public static final int activity_main_edittext_claim = 2131165234;
        public static final int activity_main_edittext_lastname = 2131165235;
        public static final int activity_main_imageview_logo = 2131165236;
        public static final int activity_main_layout_bottom = 2131165237;
        public static final int activity_main_layout_mainview = 2131165238;
        public static final int activity_main_layout_text = 2131165239;
        public static final int activity_main_layout_textlayout = 2131165240;
        public static final int activity_main_layout_top = 2131165241;
        public static final int activity_main_textview_instruction = 2131165242;
        public static final int activity_main_textview_title = 2131165243;
        public static final int activity_multiplephoto_btn_help = 2131165244;
        public static final int activity_multiplephoto_btn_next = 2131165245;
        public static final int activity_multiplephoto_btnleft_help = 2131165246;
        public static final int activity_multiplephoto_layout_top = 2131165247;
        public static final int activity_multiplephoto_listview_list = 2131165248;
        public static final int activity_multiplephoto_textview_title = 2131165249;
        public static final int activity_multplephoto_btn_back = 2131165250;
        public static final int activity_multplephoto_layout_bottom = 2131165251;
        public static final int activity_property_btn_back = 2131165252;
        public static final int activity_property_btn_help = 2131165253;
        public static final int activity_property_btn_next = 2131165254;
        public static final int activity_property_btnright_help = 2131165255;
        public static final int activity_property_imageview_picture = 2131165256;
        public static final int activity_property_layout_bottom = 2131165257;
        public static final int activity_property_layout_main = 2131165258;
        public static final int activity_property_layout_top = 2131165259;
        public static final int activity_property_textview_filename = 2131165260;
        public static final int activity_property_textview_subtitle = 2131165261;
        public static final int activity_property_textview_title = 2131165262;
        public static final int activity_quelist_btn_back = 2131165263;
        public static final int activity_quelist_listview_queitem = 2131165264;
        public static final int activity_queue_btn_removeall = 2131165265;
        public static final int activity_queue_btn_removeallright = 2131165266;
        public static final int activity_queue_layout_top = 2131165267;
        public static final int activity_queue_textview_title = 2131165268;
        public static final int activity_queulist_subtitle = 2131165269;
        public static final int activity_reminder_btn_back = 2131165270;
        public static final int activity_reminder_btn_help = 2131165271;
        public static final int activity_reminder_btn_next = 2131165272;
        public static final int activity_reminder_btnleft_help = 2131165273;
        public static final int activity_reminder_imageview_horizantal = 2131165274;
        public static final int activity_reminder_imageview_vertical = 2131165275;
        public static final int activity_reminder_layout_bottom = 2131165276;
        public static final int activity_reminder_layout_top = 2131165277;
        public static final int activity_reminder_textview_buttontoright = 2131165278;
        public static final int activity_reminder_textview_holdhorizantally = 2131165279;
        public static final int activity_reminder_textview_instructruction = 2131165280;
        public static final int activity_reminder_textview_title = 2131165281;
        public static final int activity_submit_btn_back = 2131165282;
        public static final int activity_submit_btn_help = 2131165283;
        public static final int activity_submit_btn_submit = 2131165284;
        public static final int activity_submit_layout_bottom = 2131165285;
        public static final int activity_submit_layout_main = 2131165286;
        public static final int activity_submit_textview_subtitle = 2131165287;
        public static final int activity_submit_textview_title = 2131165288;
        public static final int activity_yesno_textview_contactno = 2131165289;
        public static final int activity_yesno_textview_instruction = 2131165290;
        public static final int actvity_multiple_layout_bottomview = 2131165291;
        public static final int actvity_property_bottomview = 2131165292;
        public static final int all = 2131165293;
        public static final int any = 2131165294;
        public static final int async = 2131165295;
        public static final int back = 2131165296;
        public static final int blocking = 2131165297;
        public static final int botmid = 2131165298;
        public static final int bottom = 2131165299;
        public static final int cancel = 2131165300;
        public static final int cancel_action = 2131165301;
        public static final int center = 2131165302;
        public static final int center_horizontal = 2131165303;
        public static final int center_vertical = 2131165304;
        public static final int chronometer = 2131165305;
        public static final int clip_horizontal = 2131165306;
        public static final int clip_vertical = 2131165307;
        public static final int custom_toastmessage_image = 2131165308;
        public static final int custom_toastmessage_layout_id = 2131165309;
        public static final int custom_toastmessage_text = 2131165310;
        public static final int customerinfo = 2131165311;
        public static final int devicecontact = 2131165312;
        public static final int end = 2131165313;
        public static final int end_padder = 2131165314;
        public static final int fill = 2131165315;
        public static final int fill_horizontal = 2131165316;
        public static final int fill_vertical = 2131165317;
        public static final int finaltext = 2131165318;
        public static final int forever = 2131165319;
        public static final int front = 2131165320;
        public static final int helpheader = 2131165321;
        public static final int icon = 2131165322;
        public static final int icon_group = 2131165323;
        public static final int imageError = 2131165324;
        public static final int imageError1 = 2131165325;
        public static final int imagename = 2131165326;
        public static final int info = 2131165327;
        public static final int italic = 2131165328;
        public static final int layout_footer_btn_addnew = 2131165329;
        public static final int layout_header_textview_headertext = 2131165330;
        public static final int left = 2131165331;
        public static final int line1 = 2131165332;
        public static final int line3 = 2131165333;
        public static final int linearLayout1 = 2131165334;
        public static final int linearlayout1 = 2131165335;
        public static final int ll1 = 2131165336;
        public static final int llprofile_activity_cust_info = 2131165337;
        public static final int llprofile_activity_vehicle_info = 2131165338;
        public static final int lltextview = 2131165339;
        public static final int maintext = 2131165340;
        public static final int media_actions = 2131165341;
        public static final int mybutton = 2131165342;
        public static final int mybuttonrev = 2131165343;
        public static final int none = 2131165344;
        public static final int normal = 2131165345;
        public static final int notification_background = 2131165346;
        public static final int notification_main_column = 2131165347;
        public static final int notification_main_column_container = 2131165348;
        public static final int profile_activity_VehicleInfo = 2131165349;
        public static final int profile_activity_custImage = 2131165350;
        public static final int profile_activity_custInfo = 2131165351;
        public static final int profile_activity_vehicleImg = 2131165352;
        public static final int relativeLayout1 = 2131165353;
        public static final int right = 2131165354;
        public static final int right_icon = 2131165355;
        public static final int right_side = 2131165356;
        public static final int row_layoutclaim_btn_right = 2131165357;
        public static final int row_layoutclaim_btn_wrong = 2131165358;
        public static final int row_layoutclaim_layout_main = 2131165359;
        public static final int row_layoutclaim_text = 2131165360;
        public static final int row_layoutphoto_imageview_picture = 2131165361;
        public static final int rr_profile_activity_custImage = 2131165362;
        public static final int rr_profile_activity_vehicleImg = 2131165363;
        public static final int scrollView1 = 2131165364;
        public static final int start = 2131165365;
        public static final int status_bar_latest_event_content = 2131165366;
        public static final int sv1 = 2131165367;
        public static final int tag_transition_group = 2131165368;
        public static final int text = 2131165369;
        public static final int text1 = 2131165370;
        public static final int text2 = 2131165371;
        public static final int textView1 = 2131165372;
        public static final int textovercamera1 = 2131165373;
        public static final int textview_hotizantally = 2131165374;
        public static final int time = 2131165375;
        public static final int title = 2131165376;
        public static final int top = 2131165377;
        public static final int txtCustomerName = 2131165378;
        public static final int txtEmail = 2131165379;
        public static final int txtMake = 2131165380;
        public static final int txtMobileNo = 2131165381;
        public static final int txtModel = 2131165382;
        public static final int txtYr = 2131165383;
        public static final int txttimer = 2131165384;
        public static final int txttitle = 2131165385;
        public static final int vehicleinfo = 2131165386;
        public static final int video_textovercamera1 = 2131165387;
        public static final int videoview = 2131165388;
        public static final int view = 2131165389;
        public static final int welcome = 2131165390;
        public static final int yesimage = 2131165391;
        public static final int youtube_view = 2131165392;

        public id() {
        }
    }

    public static final class drawable {
        public static final int add_more_btn = 2131099648;
        public static final int add_more_btn_ = 2131099649;
        public static final int back_hover = 2131099650;
        public static final int back_hover_btn = 2131099651;
        public static final int back_hover_btn_ = 2131099652;
        public static final int backbtn_background = 2131099653;
        public static final int btn = 2131099654;
        public static final int btn_ = 2131099655;
        public static final int copyoffront = 2131099656;
        public static final int customer_icon = 2131099657;
        public static final int damage = 2131099658;
        public static final int dashboardeighth = 2131099659;
        public static final int dashboardfifteen_p = 2131099660;
        public static final int disable_btn = 2131099661;
        public static final int falsesign = 2131099662;
        public static final int front = 2131099663;
        public static final int graimage = 2131099664;
        public static final int graimage_ = 2131099665;
        public static final int help_background = 2131099666;
        public static final int help_btn = 2131099667;
        public static final int help_btn_ = 2131099668;
        public static final int home_logo = 2131099669;
        public static final int ic_launcher = 2131099670;
        public static final int ic_launchers = 2131099671;
        public static final int leftfrontcorner = 2131099672;
        public static final int leftrearcorner = 2131099673;
        public static final int logo = 2131099674;
        public static final int logo_tab = 2131099675;
        public static final int main_bg = 2131099676;
        public static final int main_screen_bg = 2131099677;
        public static final int main_start_btn = 2131099678;
        public static final int main_start_btn_ = 2131099679;
        public static final int mobile_no = 2131099680;
        public static final int mobile_yes = 2131099681;
        public static final int model = 2131099682;
        public static final int next_btn = 2131099683;
        public static final int next_hover = 2131099684;
        public static final int next_hover_btn = 2131099685;
        public static final int nextbtn_background = 2131099686;
        public static final int notification_action_background = 2131099687;
        public static final int notification_bg = 2131099688;
        public static final int notification_bg_low = 2131099689;
        public static final int notification_bg_low_normal = 2131099690;
        public static final int notification_bg_low_pressed = 2131099691;
        public static final int notification_bg_normal = 2131099692;
        public static final int notification_bg_normal_pressed = 2131099693;
        public static final int notification_icon_background = 2131099694;
        public static final int notification_template_icon_bg = 2131099695;
        public static final int notification_template_icon_low_bg = 2131099696;
        public static final int notification_tile_bg = 2131099697;
        public static final int notify_panel_notification_icon_bg = 2131099698;
        public static final int odometer = 2131099699;
        public static final int ph_no = 2131099700;
        public static final int photo_frame = 2131099701;
        public static final int play_icon = 2131099702;
        public static final int rear = 2131099703;
        public static final int recordoff = 2131099704;
        public static final int recordonon = 2131099705;
        public static final int removeal_tab = 2131099706;
        public static final int removeall = 2131099707;
        public static final int removeall_tab = 2131099708;
        public static final int rightfrontcorner = 2131099709;
        public static final int rightrearcorner = 2131099710;
        public static final int rightside = 2131099711;
        public static final int rounded_corner = 2131099712;
        public static final int sample = 2131099713;
        public static final int splash = 2131099714;
        public static final int start_btn = 2131099715;
        public static final int start_new_btn = 2131099716;
        public static final int tap_photo = 2131099717;
        public static final int top_bar = 2131099718;
        public static final int top_bar_ = 2131099719;
        public static final int truesign = 2131099720;
        public static final int truesign_tab = 2131099721;
        public static final int uploaddone = 2131099722;
        public static final int vehicle_icon = 2131099723;
        public static final int videoofdamage = 2131099724;
        public static final int vinnumber = 2131099725;

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int Header_font_size = 2131034112;
        public static final int Header_font_size_tab = 2131034113;
        public static final int Header_font_size_tabb = 2131034114;
        public static final int activity_horizontal_margin = 2131034115;
        public static final int activity_horizontal_margin_bottom = 2131034116;
        public static final int activity_horizontal_margin_tab = 2131034117;
        public static final int activity_horizontal_margin_tabb = 2131034118;
        public static final int activity_vertical_margin = 2131034119;
        public static final int activity_vertical_margin_half = 2131034120;
        public static final int activity_vertical_margin_tab = 2131034121;
        public static final int activity_vertical_margin_tabb = 2131034122;
        public static final int button_right_margin = 2131034123;
        public static final int button_right_margin_tab = 2131034124;
        public static final int button_right_margin_tabb = 2131034125;
        public static final int compat_button_inset_horizontal_material = 2131034126;
        public static final int compat_button_inset_vertical_material = 2131034127;
        public static final int compat_button_padding_horizontal_material = 2131034128;
        public static final int compat_button_padding_vertical_material = 2131034129;
        public static final int compat_control_corner_material = 2131034130;
        public static final int containner_font_size = 2131034131;
        public static final int containner_font_size_tab = 2131034132;
        public static final int containner_font_size_tabb = 2131034133;
        public static final int height = 2131034134;
        public static final int imagewidth = 2131034135;
        public static final int img_margin = 2131034136;
        public static final int img_margin_tab = 2131034137;
        public static final int img_margin_tabb = 2131034138;
        public static final int margintop = 2131034139;
        public static final int notification_action_icon_size = 2131034140;
        public static final int notification_action_text_size = 2131034141;
        public static final int notification_big_circle_margin = 2131034142;
        public static final int notification_content_margin_start = 2131034143;
        public static final int notification_large_icon_height = 2131034144;
        public static final int notification_large_icon_width = 2131034145;
        public static final int notification_main_column_padding_top = 2131034146;
        public static final int notification_media_narrow_margin = 2131034147;
        public static final int notification_right_icon_size = 2131034148;
        public static final int notification_right_side_padding_top = 2131034149;
        public static final int notification_small_icon_background_padding = 2131034150;
        public static final int notification_small_icon_size_as_large = 2131034151;
        public static final int notification_subtext_size = 2131034152;
        public static final int notification_top_pad = 2131034153;
        public static final int notification_top_pad_large_text = 2131034154;
        public static final int profile_scroll = 2131034155;
        public static final int top = 2131034156;
        public static final int txtwidth = 2131034157;

        public dimen() {
        }
    }

    public static final class color {
        public static final int blue_color = 2130968576;
        public static final int gray_text = 2130968577;
        public static final int notification_action_color_filter = 2130968578;
        public static final int notification_icon_bg_color = 2130968579;
        public static final int notification_material_background_media_default_color = 2130968580;
        public static final int primary_text_default_material_dark = 2130968581;
        public static final int ripple_material_light = 2130968582;
        public static final int secondary_text_default_material_dark = 2130968583;
        public static final int secondary_text_default_material_light = 2130968584;
        public static final int shadow_color = 2130968585;
        public static final int white_text = 2130968586;

        public color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        public bool() {
        }
    }

    public static final class attr {
        public static final int camera_id = 2130837504;
        public static final int coordinatorLayoutStyle = 2130837505;
        public static final int font = 2130837506;
        public static final int fontProviderAuthority = 2130837507;
        public static final int fontProviderCerts = 2130837508;
        public static final int fontProviderFetchStrategy = 2130837509;
        public static final int fontProviderFetchTimeout = 2130837510;
        public static final int fontProviderPackage = 2130837511;
        public static final int fontProviderQuery = 2130837512;
        public static final int fontStyle = 2130837513;
        public static final int fontWeight = 2130837514;
        public static final int keylines = 2130837515;
        public static final int layout_anchor = 2130837516;
        public static final int layout_anchorGravity = 2130837517;
        public static final int layout_behavior = 2130837518;
        public static final int layout_dodgeInsetEdges = 2130837519;
        public static final int layout_insetEdge = 2130837520;
        public static final int layout_keyline = 2130837521;
        public static final int show_fps = 2130837522;
        public static final int statusBarBackground = 2130837523;

        public attr() {
        }
    }

    public static final class anim {
        public static final int bottom_down = 2130771968;
        public static final int bottom_up = 2130771969;
        public static final int from_middle = 2130771970;
        public static final int push_down_in = 2130771971;
        public static final int push_down_out = 2130771972;
        public static final int push_up_in = 2130771973;
        public static final int push_up_out = 2130771974;
        public static final int to_middle = 2130771975;
        public static final int trans_left_in = 2130771976;
        public static final int trans_left_out = 2130771977;
        public static final int trans_right_in = 2130771978;
        public static final int trans_right_out = 2130771979;

        public anim() {
        }
    }
}
