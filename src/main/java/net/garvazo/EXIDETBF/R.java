package net.garvazo.EXIDETBF;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int push_down_in=0x7f040002;
        public static final int push_down_out=0x7f040003;
        public static final int push_left_in=0x7f040004;
        public static final int push_left_out=0x7f040005;
        public static final int push_right_in=0x7f040006;
        public static final int push_right_out=0x7f040007;
        public static final int show=0x7f040008;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f060004;
        public static final int black=0x7f060001;
        public static final int blue=0x7f060005;
        public static final int blue_light=0x7f060006;
        public static final int dark_grey=0x7f060003;
        public static final int grey=0x7f060002;
        public static final int letterColor=0x7f06000a;
        public static final int progressBarColor=0x7f060009;
        public static final int red=0x7f060007;
        public static final int transparent=0x7f060008;
        public static final int white=0x7f060000;
    }
    public static final class drawable {
        public static final int background_brandselection=0x7f020000;
        public static final int background_load=0x7f020001;
        public static final int brand_centra_background=0x7f020002;
        public static final int brand_centra_selection=0x7f020003;
        public static final int brand_deta_background=0x7f020004;
        public static final int brand_deta_selection=0x7f020005;
        public static final int brand_exide_background=0x7f020006;
        public static final int brand_exide_selection=0x7f020007;
        public static final int brand_fulmen_background=0x7f020008;
        public static final int brand_fulmen_selection=0x7f020009;
        public static final int brand_sonnak_background=0x7f02000a;
        public static final int brand_sonnak_selection=0x7f02000b;
        public static final int brand_tudor_background=0x7f02000c;
        public static final int brand_tudor_selection=0x7f02000d;
        public static final int button_info=0x7f02000e;
        public static final int button_info_selected=0x7f02000f;
        public static final int button_settings=0x7f020010;
        public static final int button_settings_selected=0x7f020011;
        public static final int button_submit=0x7f020012;
        public static final int button_submit_select=0x7f020013;
        public static final int delivery_icon=0x7f020014;
        public static final int exide=0x7f020015;
        public static final int flag_at=0x7f020016;
        public static final int flag_ch=0x7f020017;
        public static final int flag_de=0x7f020018;
        public static final int flag_dk=0x7f020019;
        public static final int flag_fi=0x7f02001a;
        public static final int flag_fr=0x7f02001b;
        public static final int flag_gb=0x7f02001c;
        public static final int flag_ir=0x7f02001d;
        public static final int flag_nl=0x7f02001e;
        public static final int flag_no=0x7f02001f;
        public static final int flag_se=0x7f020020;
        public static final int ic_launcher=0x7f020021;
        public static final int icon=0x7f020022;
        public static final int icon_arrow=0x7f020023;
        public static final int icon_list_arrow=0x7f020024;
        public static final int icon_mark=0x7f020025;
        public static final int icon_mark_no=0x7f020026;
        public static final int icon_menu_home=0x7f020027;
        public static final int icon_menu_search=0x7f020028;
        public static final int icon_nkw=0x7f020029;
        public static final int icon_nkw_black=0x7f02002a;
        public static final int icon_pkw=0x7f02002b;
        public static final int icon_pkw_black=0x7f02002c;
        public static final int icon_pkw_nkw=0x7f02002d;
        public static final int icon_pkw_nkw_black=0x7f02002e;
        public static final int menu_settings_gradient_selected=0x7f02002f;
        public static final int numberplate_at=0x7f020030;
        public static final int numberplate_ch=0x7f020031;
        public static final int numberplate_dk=0x7f020032;
        public static final int numberplate_fi=0x7f020033;
        public static final int numberplate_fr=0x7f020034;
        public static final int numberplate_gb=0x7f020035;
        public static final int numberplate_ie=0x7f020036;
        public static final int numberplate_kba=0x7f020037;
        public static final int numberplate_kenteken=0x7f020038;
        public static final int numberplate_no=0x7f020039;
        public static final int numberplate_se=0x7f02003a;
        public static final int skin_alert_dialog_bg=0x7f02003b;
        public static final int skin_button_back=0x7f02003c;
        public static final int skin_button_info=0x7f02003d;
        public static final int skin_button_settings=0x7f02003e;
        public static final int skin_button_start=0x7f02003f;
        public static final int skin_button_toogle=0x7f020040;
        public static final int skin_edit_text=0x7f020041;
        public static final int skin_list_bg=0x7f020042;
        public static final int skin_list_letter_bg=0x7f020043;
        public static final int skin_list_selection_bg=0x7f020044;
        public static final int skin_row_selected=0x7f020045;
        public static final int tab_bar_gradient=0x7f020046;
    }
    public static final class id {
        public static final int back=0x7f080005;
        public static final int back_impressum=0x7f08003b;
        public static final int back_search=0x7f080056;
        public static final int back_settings=0x7f080058;
        public static final int ball=0x7f08005c;
        public static final int barrow=0x7f080051;
        public static final int barrow_layout=0x7f080050;
        public static final int barticlesearch=0x7f080022;
        public static final int bbackselection=0x7f080024;
        public static final int bcancel=0x7f080002;
        public static final int bcentra=0x7f080028;
        public static final int bcv=0x7f080063;
        public static final int bdeta=0x7f080029;
        public static final int bexide=0x7f080026;
        public static final int bfulmen=0x7f08002b;
        public static final int bhome=0x7f080042;
        public static final int bimages=0x7f080006;
        public static final int binfo=0x7f08002d;
        public static final int blinking_target_type=0x7f08005d;
        public static final int bmanufacturer=0x7f08005f;
        public static final int bmenuarticlesearch=0x7f080043;
        public static final int bmenuvehiclesearch=0x7f080044;
        public static final int bnewicon=0x7f080046;
        public static final int bnewiconbox=0x7f080045;
        public static final int bpc=0x7f080062;
        public static final int bpc_cv=0x7f080064;
        public static final int bsearch=0x7f080016;
        public static final int bsettings=0x7f08002c;
        public static final int bsimplified=0x7f08005b;
        public static final int bsonnak=0x7f08002a;
        public static final int btudor=0x7f080027;
        public static final int bvehicles=0x7f080007;
        public static final int bvehiclesearch=0x7f080023;
        public static final int ll_description=0x7f08004d;
        public static final int ll_impressum=0x7f08003a;
        public static final int ll_letter=0x7f080057;
        public static final int ll_text=0x7f08004e;
        public static final int progress_bar=0x7f08003f;
        public static final int search=0x7f08002f;
        public static final int wurzel_article_selection=0x7f08001e;
        public static final int wurzel_menu=0x7f080040;
        public static final int wurzel_vehicle_selection=0x7f08005e;
        public static final int wurzel_vehicle_type=0x7f080061;
        public static final int menu=0x7f080041;
        public static final int text_bar=0x7f08004c;
        public static final int dialog_text=0x7f080001;
        public static final int dialog_title=0x7f080000;
        public static final int download=0x7f080047;
        public static final int fl_kba=0x7f080031;
        public static final int fl_numberplates=0x7f080035;
        public static final int header_bar=0x7f080053;
        public static final int img=0x7f08004f;
        public static final int img_numberplate=0x7f080036;
        public static final int picture=0x7f08001b;
        public static final int teannumber=0x7f08000f;
        public static final int title=0x7f080009;
        public static final int title_bar=0x7f08001c;
        public static final int ttitle=0x7f080030;
        public static final int treplace=0x7f080011;
        public static final int treplacedby=0x7f080012;
        public static final int name=0x7f08003e;
        public static final int np_kba=0x7f080032;
        public static final int ok=0x7f080003;
        public static final int searchtitle=0x7f080017;
        public static final int lv_articles=0x7f08001f;
        public static final int lv_articlesearch=0x7f08001a;
        public static final int viewimages=0x7f08001d;
        public static final int input_search=0x7f080018;
        public static final int menu_search=0x7f080038;
        public static final int tarticleno=0x7f08000b;
        public static final int tarticlestate=0x7f08000c;
        public static final int tattributes=0x7f080013;
        public static final int tfound_over=0x7f08000a;
        public static final int theader=0x7f080054;
        public static final int tinformation=0x7f080014;
        public static final int tkba1=0x7f080033;
        public static final int tkba2=0x7f080034;
        public static final int tnumberplate=0x7f080037;
        public static final int ttradenumber=0x7f080010;
        public static final int tpacking_quantity=0x7f08000e;
        public static final int tpacking_unit=0x7f08000d;
        public static final int web_impressum=0x7f08003c;
        public static final int wurzel_article_details=0x7f080004;
        public static final int wurzel_article_direct=0x7f080019;
        public static final int wurzel_brand_selected=0x7f080020;
        public static final int wurzel_brand_selection=0x7f080025;
        public static final int wurzel_header_row_list=0x7f080052;
        public static final int wurzel_id_code_selection=0x7f08002e;
        public static final int wurzel_impressum=0x7f080039;
        public static final int wurzel_row_letters_list=0x7f08003d;
        public static final int wurzel_row_list=0x7f08004b;
        public static final int wurzel_selection_two=0x7f080055;
        public static final int wurzel_vehicle_manufacturer=0x7f08005a;
        public static final int brand_background=0x7f080021;
        public static final int lv_settings=0x7f080059;
        public static final int wurzel_article_direct_input=0x7f080015;
        public static final int lv_selection=0x7f080049;
        public static final int wurzel_selection=0x7f080048;
        public static final int lv_letters=0x7f08004a;
        public static final int scrollView1=0x7f080008;
        public static final int lv_id_code_search=0x7f080060;
    }
    public static final class layout {
        /**  Alert Dialog 
         */
        public static final int alert_dialog_layout=0x7f030000;
        /**  Artikel Detailansicht 
         */
        public static final int article_details_layout=0x7f030001;
        /**  Direktartikelsuche Eingaberaster 
         */
        public static final int article_direct_search_input_layout=0x7f030002;
        /**  Direktartikelsuche 
         */
        public static final int article_direct_search_layout=0x7f030003;
        public static final int article_images_fragment_layout=0x7f030004;
        /**  Bildansicht 
         */
        public static final int article_images_layout=0x7f030005;
        /**  Artikelauswahl Seite 
         */
        public static final int article_selection_layout=0x7f030006;
        /**  Brand Seite 
         */
        public static final int brand_selected_layout=0x7f030007;
        /**  Hersteller Auswahl Liste 
         */
        public static final int brand_selection_layout=0x7f030008;
        /**  ID Code Suche 
         */
        public static final int id_code_search_layout=0x7f030009;
        /**  Impressum 
         */
        public static final int impressum_layout=0x7f03000a;
        /**  Buchstabenliste 
         */
        public static final int letters_row_list_layout=0x7f03000b;
        public static final int load_layout=0x7f03000c;
        /**  Ladeanzeige 
         */
        public static final int loading_layout=0x7f03000d;
        /**  Menu Buttons 
         */
        public static final int menu_search=0x7f03000e;
        /**  Neue App Dialog 
         */
        public static final int newapp_dialog_layout=0x7f03000f;
        /**  Selektion Liste mit einem Button 
         */
        public static final int selection_one_button_layout=0x7f030010;
        public static final int selection_row_gradient_list_layout=0x7f030011;
        public static final int selection_row_white_list_layout=0x7f030012;
        /**  Liste mit eigener Zeile fuer die Ueberschrift 
         */
        public static final int selection_row_with_header_list_layout=0x7f030013;
        /**  Selektion Liste mit zwei Buttons 
         */
        public static final int selection_two_buttons_layout=0x7f030014;
        /**  Einstellungen 
         */
        public static final int settings_layout=0x7f030015;
        public static final int vehicle_manufacturer_search_layout=0x7f030016;
        /**  Fahrzeugauswahl Startseite 
         */
        public static final int vehicle_search_layout=0x7f030017;
        /**  Fahrzeugauswahl Typ 
         */
        public static final int vehicle_select_type_layout=0x7f030018;
    }
    public static final class string {
        public static final int aaa=0x7f050041;
        public static final int albania=0x7f050061;
        public static final int all=0x7f050049;
        public static final int andorra=0x7f050062;
        public static final int anynumber=0x7f050011;
        public static final int app_name=0x7f050000;
        public static final int article_direct_search=0x7f050008;
        public static final int article_state=0x7f05002f;
        /**  kurz 
         */
        public static final int articleno_short=0x7f050025;
        public static final int articlenumber=0x7f05000d;
        public static final int articleselection=0x7f050024;
        public static final int assembly_groups=0x7f05002d;
        public static final int austria=0x7f050076;
        public static final int back=0x7f05002c;
        public static final int belarus=0x7f050063;
        public static final int belgium=0x7f050064;
        public static final int brand_selection=0x7f05000a;
        public static final int bulgaria=0x7f050065;
        public static final int ccm=0x7f050022;
        public static final int chinese=0x7f050054;
        public static final int comparablenumber=0x7f050010;
        public static final int country=0x7f050052;
        public static final int criteria=0x7f05002a;
        public static final int croatia=0x7f050070;
        public static final int cv=0x7f05004c;
        public static final int cyprus=0x7f050085;
        public static final int czech=0x7f050080;
        public static final int czechoslovakia=0x7f050081;
        public static final int danish=0x7f050055;
        public static final int denmark=0x7f050066;
        public static final int download=0x7f050005;
        public static final int dutch=0x7f05005b;
        public static final int ean_number=0x7f050032;
        public static final int english=0x7f050057;
        public static final int faeroes=0x7f050068;
        public static final int finished=0x7f05004f;
        public static final int finland=0x7f050069;
        public static final int finnish=0x7f050058;
        public static final int found_over=0x7f05002e;
        public static final int france=0x7f05006a;
        public static final int french=0x7f050059;
        public static final int general=0x7f050029;
        public static final int german=0x7f050056;
        public static final int germany=0x7f050067;
        public static final int great_britain=0x7f05006c;
        public static final int greece=0x7f05006b;
        public static final int home=0x7f05000b;
        public static final int hungary=0x7f050084;
        public static final int iceland=0x7f05006e;
        public static final int images=0x7f050027;
        public static final int info=0x7f05004e;
        public static final int information=0x7f05002b;
        public static final int ireland=0x7f05006d;
        public static final int italia=0x7f05006f;
        public static final int italian=0x7f05005a;
        public static final int kba=0x7f050037;
        public static final int kenteken=0x7f050038;
        /**  technische Daten kurz 
         */
        public static final int kw=0x7f050020;
        public static final int language=0x7f050053;
        public static final int lithuania=0x7f050071;
        public static final int luxemburg=0x7f050072;
        public static final int manufacturer=0x7f050036;
        /**  Meldungen 
         */
        public static final int message_article_direct_search=0x7f050019;
        public static final int message_article_direct_search_input=0x7f05001a;
        public static final int message_close_no_button=0x7f050002;
        public static final int message_close_text=0x7f050001;
        public static final int message_close_yes_button=0x7f050003;
        public static final int message_id_code_search_input=0x7f05001c;
        public static final int message_id_code_search_input_kba=0x7f05001b;
        public static final int message_newapp_text=0x7f050007;
        public static final int message_newapp_title=0x7f050006;
        public static final int message_no_articles=0x7f050023;
        public static final int message_no_manufacturer=0x7f050045;
        public static final int message_no_modells=0x7f050046;
        public static final int message_no_vehicles=0x7f050047;
        public static final int message_server_failed=0x7f05001e;
        public static final int message_too_many_results=0x7f05001d;
        public static final int monaco=0x7f050073;
        public static final int montenegro=0x7f05007d;
        public static final int natcode=0x7f05003d;
        public static final int netherlands=0x7f050074;
        public static final int norway=0x7f050075;
        public static final int norwegian=0x7f05005c;
        public static final int numberplate_dk=0x7f050042;
        public static final int numberplate_fin=0x7f050043;
        public static final int numberplate_nor=0x7f050044;
        public static final int oenumber=0x7f05000f;
        public static final int ok=0x7f050004;
        /**  Packungsinformation 
         */
        public static final int packingQuanitity=0x7f050031;
        /**  verpackungseinheit 
         */
        public static final int packing_unit=0x7f050030;
        public static final int pc=0x7f05004b;
        public static final int pc_cv=0x7f05004d;
        public static final int poland=0x7f050077;
        public static final int polish=0x7f05005d;
        public static final int portugal=0x7f050078;
        public static final int ps=0x7f050021;
        public static final int regional=0x7f050051;
        public static final int registrationno=0x7f050039;
        /**  replacement und usage 
         */
        public static final int replace=0x7f050034;
        public static final int replaced_by=0x7f050035;
        public static final int rumania=0x7f050079;
        public static final int russia=0x7f05007a;
        public static final int russian=0x7f05005e;
        public static final int search=0x7f050012;
        public static final int search_anynumber=0x7f050018;
        public static final int search_articlenumber=0x7f050014;
        public static final int search_comparablenumber=0x7f050017;
        public static final int search_criterion=0x7f05000c;
        public static final int search_oenumber=0x7f050016;
        public static final int search_selection=0x7f050013;
        public static final int search_tradenumber=0x7f050015;
        public static final int selection=0x7f050026;
        public static final int serbia=0x7f05007c;
        public static final int settings=0x7f050050;
        public static final int simplified=0x7f050048;
        public static final int siv=0x7f050040;
        public static final int slowakia=0x7f05007e;
        public static final int spain=0x7f05007f;
        public static final int spanish=0x7f050060;
        public static final int sweden=0x7f05007b;
        public static final int swedish=0x7f05005f;
        public static final int tradenumber=0x7f05000e;
        public static final int turkey=0x7f050082;
        public static final int type_mine=0x7f05003a;
        public static final int typgenehmigungsno=0x7f05003b;
        public static final int typgodkendelse=0x7f05003c;
        public static final int ukraine=0x7f050083;
        public static final int usagenumber=0x7f050033;
        public static final int vehicle_search=0x7f050009;
        public static final int vehicle_type=0x7f05004a;
        public static final int vehicles=0x7f050028;
        public static final int vrm_gb=0x7f05003e;
        public static final int vrm_ir=0x7f05003f;
        public static final int year_of_construction=0x7f05001f;
    }
    public static final class style {
        /**  Base application theme. 
         */
        public static final int AppBaseTheme=0x7f070000;
        /**  Application theme. 
         */
        public static final int AppTheme=0x7f070001;
        /**  Zurueck Button 
         */
        public static final int backButton=0x7f070002;
        public static final int tabBar=0x7f070004;
        public static final int tabBarText=0x7f070003;
        /**  Zuruecktext 
         */
        public static final int tabMenuTextBack=0x7f070005;
        public static final int editTextStyle=0x7f070006;
        public static final int menuSettingsButton=0x7f070007;
        public static final int articleDetailsText=0x7f070008;
    }
}
