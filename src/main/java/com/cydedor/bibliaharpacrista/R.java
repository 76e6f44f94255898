package com.cydedor.bibliaharpacrista;

public final class R {
    private R() {
    }

    public static final class color {
        public static int blue_grey_500 = 2131034145;
        public static int blue_grey_600 = 2131034146;
        public static int blue_grey_700 = 2131034147;
        public static int blue_grey_800 = 2131034148;
        public static int blue_grey_900 = 2131034149;
        public static int colorAccent = 2131034168;
        public static int colorPrimary = 2131034169;
        public static int colorPrimaryBrown = 2131034170;
        public static int colorPrimaryDark = 2131034171;
        public static int colorblue = 2131034172;
        public static int colorgplay = 2131034173;
        public static int dingray = 2131034227;
        public static int grey_100 = 2131034232;
        public static int grey_300 = 2131034233;
        public static int lemon = 2131034236;
        public static int link = 2131034237;
        public static int main = 2131034844;
        public static int orange = 2131035067;
        public static int pink = 2131035068;
        public static int purple = 2131035077;
        public static int red = 2131035078;
        public static int yellow = 2131035118;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int appbar_padding_top = 2131099731;
        public static int design_bottom_navigation_height = 2131099754;
        public static int fab_margin = 2131099799;
        public static int field_width_standard = 2131099803;
        public static int icon_bottom_margin = 2131099811;
        public static int icon_top_margin = 2131099812;
        public static int nav_header_height = 2131100665;
        public static int nav_header_vertical_spacing = 2131100666;
        public static int setup_description_text_size = 2131100682;
        public static int setup_title_text_size = 2131100683;
        public static int title_bottom_margin = 2131100684;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int biblia = 2131165308;
        public static int bmp1 = 2131165309;
        public static int bmp10 = 2131165310;
        public static int bmp11 = 2131165311;
        public static int bmp12 = 2131165312;
        public static int bmp17 = 2131165313;
        public static int bmp18 = 2131165314;
        public static int bmp19 = 2131165315;
        public static int bmp2 = 2131165316;
        public static int bmp20 = 2131165317;
        public static int bmp21 = 2131165318;
        public static int bmp3 = 2131165319;
        public static int bmp7 = 2131165320;
        public static int bmp8 = 2131165321;
        public static int bmp9 = 2131165322;
        public static int bottom_nav_color = 2131165323;
        public static int button_layout_acent = 2131165332;
        public static int button_layout_acent2 = 2131165333;
        public static int button_layout_black = 2131165334;
        public static int button_layout_blue = 2131165335;
        public static int button_layout_blue2 = 2131165336;
        public static int button_layout_defalut = 2131165337;
        public static int button_layout_invisible = 2131165338;
        public static int button_layout_lemon = 2131165339;
        public static int button_layout_lemon2 = 2131165340;
        public static int button_layout_orange = 2131165341;
        public static int button_layout_orange2 = 2131165342;
        public static int button_layout_purple = 2131165343;
        public static int button_layout_purple2 = 2131165344;
        public static int button_layout_white = 2131165345;
        public static int button_rounded_corners = 2131165346;
        public static int cincoestrelas = 2131165347;
        public static int close = 2131165348;
        public static int cwindow = 2131165368;
        public static int cwindow2 = 2131165369;
        public static int edittext_rounded_corners = 2131165375;
        public static int ic_action_arpa = 2131165378;
        public static int ic_action_fav = 2131165379;
        public static int ic_action_liveheslp = 2131165380;
        public static int ic_action_name_create = 2131165381;
        public static int ic_action_name_download = 2131165382;
        public static int ic_action_name_info = 2131165383;
        public static int ic_action_name_seting = 2131165384;
        public static int ic_action_name_shares = 2131165385;
        public static int ic_action_name_sincronizar = 2131165386;
        public static int ic_action_name_stars = 2131165387;
        public static int ic_action_namelogout = 2131165388;
        public static int ic_action_oracoes = 2131165389;
        public static int ic_action_versiculos = 2131165390;
        public static int ic_favorite_black_24dp = 2131165402;
        public static int ic_info_black_24dp_info = 2131165403;
        public static int ic_menu_camera = 2131165408;
        public static int ic_menu_gallery = 2131165409;
        public static int ic_menu_manage = 2131165410;
        public static int ic_menu_send = 2131165411;
        public static int ic_menu_share = 2131165412;
        public static int ic_menu_slideshow = 2131165413;
        public static int ic_note_black_24dp = 2131165419;
        public static int ic_shopping_cart_black_24dp_sku = 2131165424;
        public static int ic_stars_black_24dp = 2131165425;
        public static int ic_stat_name = 2131165426;
        public static int ic_stat_name2 = 2131165427;
        public static int ic_stat_name_back = 2131165428;
        public static int ic_stat_name_book_frases = 2131165429;
        public static int ic_stat_name_category = 2131165430;
        public static int ic_stat_name_close = 2131165431;
        public static int ic_stat_name_cloud = 2131165432;
        public static int ic_stat_name_frases = 2131165433;
        public static int ic_stat_name_go = 2131165434;
        public static int ic_stat_name_list = 2131165435;
        public static int ic_stat_name_select_list = 2131165436;
        public static int ic_stat_name_thinker = 2131165437;
        public static int ic_stat_nameclose = 2131165438;
        public static int ic_stat_nameshare = 2131165439;
        public static int ic_thumb_up_black_24dp = 2131165440;
        public static int image_button_close = 2131165441;
        public static int image_button_share = 2131165442;
        public static int logo_controle = 2131165443;
        public static int mypic = 2131165503;
        public static int papiro = 2131165520;
        public static int selector_navigation_item = 2131165521;
        public static int share = 2131165522;
        public static int side_nav_bar = 2131165523;
        public static int spinnerroundcorners = 2131165524;

        private drawable() {
        }
    }

    public static final class font {
        public static int alex_brush_regular = 2131230720;
        public static int amadeus = 2131230721;
        public static int amatic_bold = 2131230722;
        public static int artifika_regular = 2131230723;
        public static int bentham = 2131230724;
        public static int black_casper = 2131230725;
        public static int bp_dots_diamond_bold = 2131230726;
        public static int bp_dots_unicase_bold = 2131230727;
        public static int burnstown_dam = 2131230728;
        public static int carousel = 2131230729;
        public static int caveatbrush_regular = 2131230730;
        public static int caviar_dreams_bolditalic = 2131230731;
        public static int croissant_one_regular = 2131230732;
        public static int edo = 2131230733;
        public static int heavy_data = 2131230734;
        public static int helsinki = 2131230735;
        public static int opensans_regular = 2131230736;
        public static int quick_end_jerk = 2131230737;

        private font() {
        }
    }

    public static final class id {
        public static int a = 2131296270;
        public static int adView = 2131296329;
        public static int adView_banner = 2131296330;
        public static int adView_banner3 = 2131296331;
        public static int adView_smart = 2131296332;
        public static int adView_smart2 = 2131296333;
        public static int ad_body = 2131296334;
        public static int ad_call_to_action = 2131296335;
        public static int ad_headline = 2131296336;
        public static int ad_host = 2131296337;
        public static int ad_media = 2131296338;
        public static int ads_conteiner = 2131296342;
        public static int aurea = 2131296356;
        public static int b1 = 2131296365;
        public static int b10 = 2131296366;
        public static int b17 = 2131296367;
        public static int b18 = 2131296368;
        public static int b2 = 2131296369;
        public static int b3 = 2131296370;
        public static int b4 = 2131296371;
        public static int b5 = 2131296372;
        public static int b6 = 2131296373;
        public static int b9 = 2131296374;
        public static int banner_container = 2131296375;
        public static int biblia = 2131296382;
        public static int bottom_bar = 2131296385;
        public static int btn00 = 2131296395;
        public static int btn01 = 2131296396;
        public static int btn02 = 2131296397;
        public static int btn1 = 2131296398;
        public static int btnHorario = 2131296399;
        public static int btnLeft = 2131296400;
        public static int btnRight = 2131296401;
        public static int btn_cancel = 2131296402;
        public static int btn_center = 2131296403;
        public static int btn_choice1 = 2131296404;
        public static int btn_exit = 2131296405;
        public static int btn_left = 2131296406;
        public static int btn_right = 2131296407;
        public static int button_info = 2131296409;
        public static int button_policy = 2131296410;
        public static int button_stp = 2131296411;
        public static int button_subscription_m = 2131296412;
        public static int button_tv = 2131296413;
        public static int button_xxx = 2131296414;
        public static int buttoncancel = 2131296415;
        public static int cancel = 2131296418;
        public static int checkBox2 = 2131296271;
        public static int checkBox3 = 2131296272;
        public static int config_list = 2131296441;
        public static int config_lockscreen = 2131296442;
        public static int container = 2131296445;
        public static int content_main = 2131296448;
        public static int conteudoads = 2131296449;
        public static int dialogTitle = 2131296475;
        public static int dialogTitleBackground = 2131296476;
        public static int drawer_layout = 2131296493;
        public static int escrever2 = 2131296511;
        public static int fechar = 2131296516;
        public static int fragment_container = 2131296530;
        public static int icon = 2131296551;
        public static int icon_center = 2131296552;
        public static int icon_close = 2131296553;
        public static int icon_left = 2131296555;
        public static int icon_right = 2131296557;
        public static int image = 2131296561;
        public static int imageView = 2131296562;
        public static int img_logo = 2131296568;
        public static int language = 2131296580;
        public static int layout1 = 2131296582;
        public static int link = 2131296275;
        public static int link2 = 2131296276;
        public static int lockscreen_onoff = 2131296595;
        public static int mprogress = 2131296636;
        public static int mtext = 2131296637;
        public static int myTxt2 = 2131296661;
        public static int name = 2131296662;
        public static int native_ad_container = 2131296663;
        public static int native_ad_view = 2131296664;
        public static int nav_frasedodia = 2131296665;
        public static int nav_notificacao = 2131296284;
        public static int nav_policy = 2131296666;
        public static int nav_premium = 2131296667;
        public static int nav_qualificar = 2131296668;
        public static int nav_setings = 2131296669;
        public static int nav_share = 2131296670;
        public static int nav_versoes = 2131296283;
        public static int nav_view = 2131296671;
        public static int navigation = 2131296672;
        public static int navigation_anotacoes = 2131296673;
        public static int navigation_exit = 2131296682;
        public static int navigation_favoritos = 2131296683;
        public static int navigation_help = 2131296685;
        public static int navigation_hinos = 2131296686;
        public static int navigation_home = 2131296687;
        public static int navigation_motivacional = 2131296689;
        public static int navigation_share = 2131296690;
        public static int p1 = 2131296728;
        public static int p2 = 2131296729;
        public static int p3 = 2131296730;
        public static int privacy_policy = 2131296278;
        public static int progressBar1 = 2131296746;
        public static int qualificar = 2131296749;
        public static int radiogroup_p = 2131296751;
        public static int ratingBar = 2131296752;
        public static int relative2 = 2131296755;
        public static int root = 2131296763;
        public static int rotate = 2131296764;
        public static int rv = 2131296768;
        public static int rvItem = 2131296769;
        public static int search = 2131296781;
        public static int selecionah = 2131296792;
        public static int setup_close = 2131296273;
        public static int sigla = 2131296802;
        public static int siv = 2131296804;
        public static int sizef = 2131296805;
        public static int spiner_capitulo = 2131296816;
        public static int spiner_livro = 2131296817;
        public static int spiner_ok = 2131296818;
        public static int spiner_verso = 2131296819;
        public static int status = 2131296840;
        public static int switchAtivar = 2131296847;
        public static int switchLockscreen = 2131296848;
        public static int t1 = 2131296849;
        public static int t2 = 2131296850;
        public static int t3 = 2131296851;
        public static int tbutton = 2131296277;
        public static int tbutton_accept = 2131296868;
        public static int tcheckBox = 2131296869;
        public static int term_of_service = 2131296279;
        public static int text2_alarm = 2131296872;
        public static int textView2 = 2131296878;
        public static int textView3 = 2131296879;
        public static int text_alarm = 2131296274;
        public static int text_center = 2131296880;
        public static int text_dialog = 2131296881;
        public static int text_left = 2131296885;
        public static int text_right = 2131296886;
        public static int text_title = 2131296887;
        public static int title = 2131296898;
        public static int tmsg = 2131296901;
        public static int toolbar = 2131296903;
        public static int toolbar_title = 2131296904;
        public static int ttitle = 2131296920;
        public static int tv1 = 2131296921;
        public static int tv2 = 2131296922;
        public static int tv3 = 2131296923;
        public static int tvLockscreen = 2131296924;
        public static int tv_learn_how = 2131296280;
        public static int tv_no = 2131296282;
        public static int tv_yes = 2131296281;
        public static int txt01 = 2131296925;
        public static int txt02 = 2131296926;
        public static int txt03 = 2131296927;
        public static int txtHorario = 2131296928;
        public static int txt_clicable = 2131296929;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_daily_notification = 2131492892;
        public static int activity_main = 2131492893;
        public static int anotacao = 2131492895;
        public static int app_bar_main = 2131492896;
        public static int choice1 = 2131492899;
        public static int close_app_dialog = 2131492900;
        public static int config_geral = 2131492894;
        public static int content_main = 2131492901;
        public static int custom_dialog_title = 2131492903;
        public static int customwindowhino = 2131492904;
        public static int customwindowverse = 2131492905;
        public static int customwindowversedodia = 2131492906;
        public static int dialog_exit = 2131492922;
        public static int fragment_hinos = 2131492923;
        public static int fragment_versiculos = 2131492924;
        public static int gdpr_consent = 2131492897;
        public static int item_choice1 = 2131492927;
        public static int item_grid = 2131492928;
        public static int item_hinario = 2131492929;
        public static int item_verso = 2131492930;
        public static int itemdownload = 2131492931;
        public static int listdownload = 2131492932;
        public static int manipula_img_msg = 2131492940;
        public static int native_exit_ad = 2131492987;
        public static int nav_header_main = 2131492988;
        public static int primeiro_acesso = 2131493005;
        public static int progressbar_prc = 2131493006;
        public static int qualificacao = 2131493007;
        public static int qualificar_frase = 2131493008;
        public static int settings = 2131493012;
        public static int show_aviso_checkbox = 2131493013;
        public static int show_list_img = 2131493014;
        public static int showaviso = 2131493015;
        public static int showaviso2 = 2131492898;
        public static int splash = 2131493016;
        public static int termosdeuso = 2131493018;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131623936;
        public static int main = 2131623937;
        public static int navigation = 2131623938;
        public static int navigation2 = 2131623939;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_cancel = 2131689473;
        public static int ic_launcher_fav = 2131689474;
        public static int ic_launcher_menu_alert = 2131689475;
        public static int ic_launcher_menu_cancel = 2131689476;
        public static int ic_launcher_menu_cancel2 = 2131689477;
        public static int ic_launcher_menu_delete = 2131689478;
        public static int ic_launcher_menu_detail = 2131689479;
        public static int ic_launcher_menu_edit = 2131689480;
        public static int ic_launcher_menu_exit = 2131689481;
        public static int ic_launcher_menu_fav = 2131689482;
        public static int ic_launcher_menu_fav2 = 2131689483;
        public static int ic_launcher_menu_frases = 2131689484;
        public static int ic_launcher_menu_image = 2131689485;
        public static int ic_launcher_menu_info = 2131689486;
        public static int ic_launcher_menu_next = 2131689487;
        public static int ic_launcher_menu_rot = 2131689488;
        public static int ic_launcher_menu_send = 2131689489;
        public static int ic_launcher_menu_share = 2131689490;
        public static int ic_launcher_menu_siz = 2131689491;
        public static int ic_launcher_menu_up = 2131689492;
        public static int ic_launcher_round = 2131689493;
        public static int ic_stat_nameshare2 = 2131689494;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int trumpet = 2131820547;

        private raw() {
        }
    }

    public static final class string {
        public static int TABLE_BIBLE = 2131886080;
        public static int TABLE_BOOK = 2131886081;
        public static int TABLE_BOOk2 = 2131886082;
        public static int achora = 2131886110;
        public static int action_settings = 2131886111;
        public static int agree = 2131886083;
        public static int ahora = 2131886112;
        public static int ajpara = 2131886113;
        public static int ajudemelhor = 2131886114;
        public static int alarm1 = 2131886115;
        public static int alarm2 = 2131886116;
        public static int alarm3 = 2131886117;
        public static int alarm4 = 2131886118;
        public static int alarm5 = 2131886119;
        public static int alarmeb = 2131886120;
        public static int alarmeb1 = 2131886121;
        public static int alarmeb2 = 2131886122;
        public static int alarmeb3 = 2131886123;
        public static int alarmeb4 = 2131886124;
        public static int alarmeb5 = 2131886125;
        public static int alarmeb6 = 2131886126;
        public static int alemao = 2131886127;
        public static int anotacao = 2131886131;
        public static int anotinfo = 2131886132;
        public static int app_name = 2131886133;
        public static int arabe = 2131886135;
        public static int aviso = 2131886136;
        public static int baixando = 2131886137;
        public static int baixando2 = 2131886138;
        public static int baixar = 2131886139;
        public static int baixar2 = 2131886140;
        public static int banner_ad_unit_id = 2131886141;
        public static int banner_ad_unit_id03 = 2131886142;
        public static int banner_ad_unit_id2 = 2131886143;
        public static int banner_ad_unit_id3 = 2131886144;
        public static int banner_ad_unit_id4 = 2131886145;
        public static int book = 2131886146;
        public static int chapter = 2131886159;
        public static int chines = 2131886163;
        public static int classificarfav = 2131886164;
        public static int close = 2131886166;
        public static int compartilhar = 2131886185;
        public static int completo = 2131886186;
        public static int comunicacao = 2131886187;
        public static int conexaoerro = 2131886188;
        public static int coreano = 2131886190;
        public static int default_web_client_id = 2131886191;
        public static int definida = 2131886192;
        public static int descarq = 2131886193;
        public static int downcomplet = 2131886194;
        public static int e_geral_text008 = 2131886195;
        public static int e_geral_text02 = 2131886196;
        public static int e_geral_text03 = 2131886197;
        public static int e_geral_text09 = 2131886198;
        public static int e_mainactivity14 = 2131886199;
        public static int e_sidebar_text006 = 2131886200;
        public static int e_sidebar_text04 = 2131886201;
        public static int e_sidebar_text06 = 2131886202;
        public static int e_teclas_text08 = 2131886203;
        public static int e_teclas_text48 = 2131886204;
        public static int e_teclas_text49 = 2131886205;
        public static int e_teclas_text50 = 2131886206;
        public static int e_teclas_textfdf = 2131886207;
        public static int err_memoria = 2131886208;
        public static int errodown = 2131886209;
        public static int espanhol = 2131886212;
        public static int esperanto = 2131886213;
        public static int exit = 2131886214;
        public static int exit_app = 2131886215;
        public static int fbusca = 2131886222;
        public static int fhino = 2131886223;
        public static int finlandes = 2131886224;
        public static int firebase_database_url = 2131886225;
        public static int fontchoice = 2131886226;
        public static int foracao = 2131886227;
        public static int frances = 2131886228;
        public static int fverso = 2131886229;
        public static int gcm_defaultSenderId = 2131886230;
        public static int gdpr_agree2 = 2131886087;
        public static int gdpr_disagree2 = 2131886088;
        public static int google_api_key = 2131886231;
        public static int google_app_id = 2131886232;
        public static int google_crash_reporting_api_key = 2131886233;
        public static int google_storage_bucket = 2131886234;
        public static int grego = 2131886235;
        public static int hino1 = 2131886237;
        public static int hino2 = 2131886238;
        public static int html = 2131886084;
        public static int http_policy = 2131886239;
        public static int img = 2131886241;
        public static int info = 2131886242;
        public static int info_manipula_igmagem = 2131886243;
        public static int infofav = 2131886244;
        public static int infofav2 = 2131886245;
        public static int ingles = 2131886246;
        public static int intertitial_ad_unit_id = 2131886247;
        public static int intertitial_ad_unit_id2 = 2131886248;
        public static int intrucaouso = 2131886249;
        public static int listmpy = 2131886251;
        public static int loading = 2131886252;
        public static int lockscreen = 2131886253;
        public static int mobileAds_unit_id = 2131886293;
        public static int navigation_drawer_close = 2131886365;
        public static int navigation_drawer_open = 2131886366;
        public static int no = 2131886089;
        public static int notificar = 2131886367;
        public static int ok = 2131886379;
        public static int outraversao = 2131886380;
        public static int permissao1 = 2131886386;
        public static int permissao2 = 2131886387;
        public static int portugues = 2131886388;
        public static int prc_100 = 2131886389;
        public static int prc_gpdr = 2131886390;
        public static int prc_link1 = 2131886085;
        public static int prc_link2 = 2131886086;
        public static int prc_privacypolicy = 2131886391;
        public static int prc_text146 = 2131886392;
        public static int prefs_unit_id = 2131886393;
        public static int privacy_policy = 2131886090;
        public static int privacy_policy_list = 2131886091;
        public static int project_id = 2131886394;
        public static int romeno = 2131886395;
        public static int russo = 2131886396;
        public static int savepos = 2131886404;
        public static int search = 2131886405;
        public static int selecionar = 2131886410;
        public static int share = 2131886411;
        public static int shareoption = 2131886412;
        public static int sigla = 2131886415;
        public static int sku_subs = 2131886416;
        public static int sql_books = 2131886417;
        public static int sql_harpa = 2131886418;
        public static int sql_lista = 2131886419;
        public static int sql_versoes = 2131886420;
        public static int tbutton_accept = 2131886422;
        public static int this_app_policy = 2131886092;
        public static int title_annotation = 2131886423;
        public static int title_espec = 2131886424;
        public static int title_favorito = 2131886425;
        public static int title_frases = 2131886426;
        public static int title_hinario = 2131886427;
        public static int title_oracoes = 2131886428;
        public static int title_p = 2131886429;
        public static int tmsg = 2131886430;
        public static int txt = 2131886431;
        public static int txt_below = 2131886432;
        public static int verse = 2131886441;
        public static int versiculopvc = 2131886442;
        public static int vietnamita = 2131886443;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951627;
        public static int AppTheme_AppBarOverlay = 2131951628;
        public static int AppTheme_CenterAnimation = 2131951629;
        public static int AppTheme_NoActionBar = 2131951630;
        public static int AppTheme_PopupOverlay = 2131951631;
        public static int BottomNavText = 2131951911;
        public static int FullScreenDialog = 2131951915;
        public static int NavigationDrawerStyle = 2131951942;
        public static int ThemeOverlay_FirebaseIcon = 2131952338;
        public static int ThemeOverlay_MyDarkButton = 2131952449;
        public static int ThemeOverlay_MyTextDetail = 2131952450;
        public static int ThemeOverlay_MyTitleText = 2131952451;
        public static int ToolbarPopupTheme = 2131952452;

        private style() {
        }
    }
}
