package com.jaldera.webrapor;

public final class R {
    private R() {}

    public static final class anim {
        public static final int enter_from_left = 2130771996;
        public static final int enter_from_right = 2130771997;
        public static final int exit_to_left = 2130771998;
        public static final int exit_to_right = 2130771999;

        private anim() {}
    }

    public static final class attr {
        public static final int background = 2130903104;
        public static final int clickToCloseScale = 2130903232;
        public static final int content = 2130903304;
        public static final int contentScaleClosed = 2130903319;
        public static final int contentScaleOpen = 2130903320;
        public static final int footer = 2130903501;
        public static final int header = 2130903511;
        public static final int marginFactor = 2130903693;
        public static final int menu = 2130903742;
        public static final int menuAlphaClosed = 2130903743;
        public static final int menuAlphaOpen = 2130903744;
        public static final int menuScaleClosed = 2130903746;
        public static final int menuScaleOpen = 2130903747;

        private attr() {}
    }

    public static final class color {
        public static final int colorAccent = 2131034158;
        public static final int colorAmethyst = 2131034159;
        public static final int colorAsbestos = 2131034160;
        public static final int colorBack = 2131034161;
        public static final int colorBelizeHole = 2131034162;
        public static final int colorCarrot = 2131034163;
        public static final int colorClouds = 2131034164;
        public static final int colorConcrete = 2131034165;
        public static final int colorDialogBackground = 2131034166;
        public static final int colorDivider = 2131034167;
        public static final int colorFilterBackground = 2131034168;
        public static final int colorGreenSea = 2131034169;
        public static final int colorHalfWhite = 2131034170;
        public static final int colorMidnightBlue = 2131034171;
        public static final int colorNephritis = 2131034172;
        public static final int colorOrange = 2131034173;
        public static final int colorPayment = 2131034174;
        public static final int colorPomegranate = 2131034175;
        public static final int colorPrimary = 2131034176;
        public static final int colorPrimaryDark = 2131034177;
        public static final int colorPrint = 2131034178;
        public static final int colorPumpkin = 2131034179;
        public static final int colorSecondaryText = 2131034180;
        public static final int colorSend = 2131034181;
        public static final int colorSettings = 2131034182;
        public static final int colorSilver = 2131034183;
        public static final int colorSunflower = 2131034184;
        public static final int colorTablePlanStroke = 2131034185;
        public static final int colorText = 2131034186;
        public static final int colorTransparent = 2131034187;
        public static final int colorTransparentAmethyst = 2131034188;
        public static final int colorTransparentBack = 2131034189;
        public static final int colorTransparentBelizeHole = 2131034190;
        public static final int colorTransparentCarrot = 2131034191;
        public static final int colorTransparentNephritis = 2131034192;
        public static final int colorTransparentOrange = 2131034193;
        public static final int colorTransparentPomegranate = 2131034194;
        public static final int colorTransparentPumpkin = 2131034195;
        public static final int colorTransparentSunflower = 2131034196;
        public static final int colorTurquoise = 2131034197;
        public static final int colorWetAsphalt = 2131034198;

        private color() {}
    }

    public static final class dimen {
        public static final int ball_view_max_height = 2131099731;
        public static final int ball_view_min_height = 2131099732;
        public static final int ball_view_width_height = 2131099733;
        public static final int button_height = 2131099734;
        public static final int button_width = 2131099735;
        public static final int calendar_height = 2131099736;
        public static final int calendar_padding = 2131099737;
        public static final int card_corner_radius = 2131099738;
        public static final int card_elevation = 2131099739;
        public static final int company_item_height = 2131099744;
        public static final int corner_radius = 2131099752;
        public static final int fab_width_height = 2131099808;
        public static final int filter_end_margin = 2131099812;
        public static final int header_margin = 2131099813;
        public static final int header_text_size = 2131099814;
        public static final int icon_width_height = 2131099822;
        public static final int large_elevation = 2131099828;
        public static final int large_margin = 2131099829;
        public static final int large_padding = 2131099830;
        public static final int large_stroke_width = 2131099831;
        public static final int large_text_size = 2131099832;
        public static final int logo_height = 2131099833;
        public static final int logo_width = 2131099834;
        public static final int next_height = 2131100223;
        public static final int next_width = 2131100224;
        public static final int normal_elevation = 2131100225;
        public static final int normal_margin = 2131100226;
        public static final int normal_padding = 2131100227;
        public static final int normal_stroke_width = 2131100228;
        public static final int normal_text_size = 2131100229;
        public static final int settings_card_height = 2131100245;
        public static final int settings_width_height = 2131100246;
        public static final int small_elevation = 2131100247;
        public static final int small_margin = 2131100248;
        public static final int small_padding = 2131100249;
        public static final int small_text_size = 2131100250;
        public static final int xlarge_margin = 2131100272;
        public static final int xlarge_padding = 2131100273;
        public static final int xlarge_text_size = 2131100274;
        public static final int xxlarge_margin = 2131100275;

        private dimen() {}
    }

    public static final class drawable {
        public static final int app_icon = 2131165269;
        public static final int background1 = 2131165272;
        public static final int background10 = 2131165273;
        public static final int background11 = 2131165274;
        public static final int background12 = 2131165275;
        public static final int background13 = 2131165276;
        public static final int background14 = 2131165277;
        public static final int background15 = 2131165278;
        public static final int background16 = 2131165279;
        public static final int background17 = 2131165280;
        public static final int background18 = 2131165281;
        public static final int background19 = 2131165282;
        public static final int background2 = 2131165283;
        public static final int background20 = 2131165284;
        public static final int background3 = 2131165285;
        public static final int background4 = 2131165286;
        public static final int background5 = 2131165287;
        public static final int background6 = 2131165288;
        public static final int background7 = 2131165289;
        public static final int background8 = 2131165290;
        public static final int background9 = 2131165291;
        public static final int black_button = 2131165292;
        public static final int black_button_click = 2131165293;
        public static final int black_button_hover = 2131165294;
        public static final int blue_button = 2131165295;
        public static final int blue_button_click = 2131165296;
        public static final int blue_button_hover = 2131165297;
        public static final int delete_white = 2131165306;
        public static final int empty_dot = 2131165315;
        public static final int fail = 2131165316;
        public static final int filled_dot = 2131165317;
        public static final int green_button = 2131165318;
        public static final int green_button_click = 2131165319;
        public static final int green_button_hover = 2131165320;
        public static final int ic_arrow = 2131165321;
        public static final int ic_filter = 2131165323;
        public static final int ic_settings = 2131165332;
        public static final int information = 2131165333;
        public static final int layout_round_corner_half_white_background = 2131165334;
        public static final int logo = 2131165335;
        public static final int next = 2131165365;
        public static final int next_black = 2131165366;
        public static final int orange_title = 2131165379;
        public static final int red_button = 2131165380;
        public static final int red_button_click = 2131165381;
        public static final int red_button_hover = 2131165382;
        public static final int share = 2131165383;
        public static final int success = 2131165384;
        public static final int white_button = 2131165389;
        public static final int white_button_click = 2131165390;
        public static final int white_button_hover = 2131165391;

        private drawable() {}
    }

    public static final class id {
        public static final int btnBack = 2131230819;
        public static final int btnFind = 2131230820;
        public static final int btnOk = 2131230821;
        public static final int cardChangePassword = 2131230826;
        public static final int cardCompany = 2131230827;
        public static final int cardFinish = 2131230828;
        public static final int cardLogin = 2131230829;
        public static final int cardOk = 2131230830;
        public static final int cardReport = 2131230831;
        public static final int cardSettings = 2131230832;
        public static final int cardTimeline = 2131230833;
        public static final int change_password = 2131230841;
        public static final int drawer = 2131230901;
        public static final int duo_view_footer_text = 2131230903;
        public static final int duo_view_header_border = 2131230904;
        public static final int duo_view_header_text_sub_title = 2131230905;
        public static final int duo_view_header_text_title = 2131230906;
        public static final int edtEmail = 2131230919;
        public static final int edtPassword = 2131230920;
        public static final int edtShortening = 2131230921;
        public static final int exit = 2131230927;
        public static final int frameLayout = 2131230942;
        public static final int imgArrow = 2131230966;
        public static final int imgIcon = 2131230967;
        public static final int imgLogo = 2131230968;
        public static final int imgRemove = 2131230969;
        public static final int imgSettings = 2131230970;
        public static final int llAddCompany = 2131230995;
        public static final int llAppName = 2131230996;
        public static final int llSettings = 2131230997;
        public static final int login = 2131230998;
        public static final int lyContainer = 2131230999;
        public static final int passwordView = 2131231086;
        public static final int rlFind = 2131231105;
        public static final int rlLogin = 2131231106;
        public static final int rlSelectCompany = 2131231107;
        public static final int rlSettings = 2131231108;
        public static final int rlSplash = 2131231109;
        public static final int rvCompany = 2131231112;
        public static final int rvReports = 2131231113;
        public static final int settings_form = 2131231137;
        public static final int share = 2131231138;
        public static final int swipeChangePassword = 2131231177;
        public static final int swipeDetail = 2131231178;
        public static final int swipeMain = 2131231179;
        public static final int timeline = 2131231215;
        public static final int toolbar = 2131231220;
        public static final int txtAppName = 2131231232;
        public static final int txtChangePassword = 2131231233;
        public static final int txtCompanyFullName = 2131231234;
        public static final int txtFinish = 2131231235;
        public static final int txtMessage = 2131231236;
        public static final int txtReportName = 2131231237;
        public static final int txtSelectedCompanyFullName = 2131231238;
        public static final int txtSettings = 2131231239;
        public static final int txtTimeline = 2131231240;
        public static final int txtTitle = 2131231241;
        public static final int webView = 2131231256;

        private id() {}
    }

    public static final class layout {
        public static final int activity_change_password = 2131427356;
        public static final int activity_login = 2131427357;
        public static final int activity_main = 2131427358;
        public static final int activity_report_detail = 2131427359;
        public static final int activity_settings = 2131427360;
        public static final int activity_splash = 2131427361;
        public static final int activity_timeline = 2131427362;
        public static final int fragment_add_company = 2131427384;
        public static final int fragment_home = 2131427385;
        public static final int fragment_login = 2131427386;
        public static final int fragment_report = 2131427387;
        public static final int fragment_select_company = 2131427388;
        public static final int fragment_sms_verification = 2131427389;
        public static final int fragment_transactions = 2131427390;
        public static final int left_menu_footer = 2131427391;
        public static final int left_menu_header = 2131427392;
        public static final int row_company = 2131427445;
        public static final int row_company_selected = 2131427446;
        public static final int row_report = 2131427447;
        public static final int toast_robotpos = 2131427467;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_main = 2131492866;
        public static final int menu_report_detail = 2131492867;
        public static final int menu_transactions = 2131492868;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class string {
        public static final int add_address = 2131689499;
        public static final int address_fail = 2131689500;
        public static final int address_loading = 2131689501;
        public static final int address_successfull = 2131689502;
        public static final int app_name = 2131689504;
        public static final int cancel = 2131689508;
        public static final int change_password = 2131689509;
        public static final int company_mail = 2131689517;
        public static final int company_name = 2131689518;
        public static final int exitquestions = 2131689523;
        public static final int find = 2131689527;
        public static final int finish = 2131689528;
        public static final int formatuygundegil = 2131689529;
        public static final int last30 = 2131689535;
        public static final int last7 = 2131689536;
        public static final int last_month = 2131689537;
        public static final int login = 2131689538;
        public static final int login_progress = 2131689539;
        public static final int login_progress_failed = 2131689540;
        public static final int login_validation_failed = 2131689541;
        public static final int navigation_drawer_close = 2131689623;
        public static final int navigation_drawer_open = 2131689624;
        public static final int ok = 2131689628;
        public static final int password = 2131689630;
        public static final int plswait = 2131689636;
        public static final int remember_me = 2131689637;
        public static final int robotpos = 2131689638;
        public static final int select_all = 2131689640;
        public static final int select_date = 2131689641;
        public static final int select_from_date = 2131689642;
        public static final int selectcompany = 2131689643;
        public static final int shortening = 2131689645;
        public static final int tag_content = 2131689648;
        public static final int tag_menu = 2131689649;
        public static final int this_month = 2131689651;
        public static final int timeline = 2131689652;
        public static final int title_home = 2131689653;
        public static final int title_login = 2131689654;
        public static final int title_reports = 2131689655;
        public static final int title_settings = 2131689656;
        public static final int title_transactions = 2131689657;
        public static final int today = 2131689658;
        public static final int update = 2131689659;
        public static final int update_text = 2131689660;
        public static final int username = 2131689661;
        public static final int version = 2131689662;
        public static final int yesterday = 2131689663;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131755016;
        public static final int DialogAnimation = 2131755286;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131755505;

        private style() {}
    }

    public static final class styleable {
        public static final int DuoDrawerLayout_clickToCloseScale = 0;
        public static final int DuoDrawerLayout_content = 1;
        public static final int DuoDrawerLayout_contentScaleClosed = 2;
        public static final int DuoDrawerLayout_contentScaleOpen = 3;
        public static final int DuoDrawerLayout_marginFactor = 4;
        public static final int DuoDrawerLayout_menu = 5;
        public static final int DuoDrawerLayout_menuAlphaClosed = 6;
        public static final int DuoDrawerLayout_menuAlphaOpen = 7;
        public static final int DuoDrawerLayout_menuScaleClosed = 8;
        public static final int DuoDrawerLayout_menuScaleOpen = 9;
        public static final int DuoMenuView_background = 0;
        public static final int DuoMenuView_footer = 1;
        public static final int DuoMenuView_header = 2;
        public static final int[] DuoDrawerLayout = {2130903232, 2130903304, 2130903319, 2130903320, 2130903693, 2130903742, 2130903743, 2130903744, 2130903746, 2130903747};
        public static final int[] DuoMenuView = {2130903104, 2130903501, 2130903511};

        private styleable() {}
    }

    public static final class xml {
        public static final int provider_paths = 2131886080;

        private xml() {}
    }
}
