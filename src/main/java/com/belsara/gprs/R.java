package com.belsara.gprs;

/**
 * <p>
 * 文件名: R.java
 * </p>
 *
 */
public final class R {
	
	public static final class anim {
        public static final int push_bottom_in=0x7f040000;
        public static final int slide_in_from_bottom=0x7f040001;
		public static final int slide_in_from_top=0x7f040002;
		public static final int slide_out_to_bottom=0x7f040003;
		public static final int slide_out_to_top=0x7f040004;
	}

	public static final class attr {
		public static final int ptrRefreshableViewBackground=0x7f010000;
		public static final int ptrHeaderBackground=0x7f010001;
		public static final int ptrHeaderTextColor=0x7f010002;
		public static final int ptrHeaderSubTextColor=0x7f010003;
		public static final int ptrMode=0x7f010004;
		public static final int ptrShowIndicator=0x7f010005;
		public static final int ptrDrawable=0x7f010006;
		public static final int ptrDrawableStart=0x7f010007;
		public static final int ptrDrawableEnd=0x7f010008;
		public static final int ptrOverScroll=0x7f010009;
		public static final int ptrHeaderTextAppearance=0x7f01000a;
		public static final int ptrSubHeaderTextAppearance=0x7f01000b;
		public static final int ptrAnimationStyle=0x7f01000c;
		public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
		public static final int ptrListViewExtrasEnabled=0x7f01000e;
		public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
		public static final int ptrAdapterViewBackground=0x7f010010;
		public static final int ptrDrawableTop=0x7f010011;
		public static final int ptrDrawableBottom=0x7f010012;
		public static final int border_width=0x7f010013;
		public static final int border_color=0x7f010014;
		public static final int border_overlay=0x7f010015;
	}


	public static final class color {
		public static final int gray=0x7f09001b;
		public static final int white=0x7f09001c;
		public static final int tabview_text_h=0x7f09001d;
		public static final int tabview_text_n=0x7f09001e;
		public static final int tab_indicator_gray=0x7f09001f;
		public static final int tab_gray=0x7f090020;
		public static final int tab_green=0x7f090021;
		public static final int widgets_general_row_normal=0x7f090023;
		public static final int widgets_general_row_pressed=0x7f090022;
		public static final int widgets_general_row_line=0x7f090024;
		public static final int widgets_dot_pressed=0x7f090025;
		public static final int widgets_dot_normal=0x7f090026;
		public static final int widgets_emo_pannel_bg=0x7f090027;
		public static final int widgets_emo_tab_pressed=0x7f090028;
		public static final int widgets_emo_tab_normal=0x7f090029;
		public static final int widgets_emo_tab_label=0x7f09002a;
		public static final int ash=0x7f090007;
		public static final int ash_large=0x7f090008;
		public static final int black=0x7f090005;
		public static final int black_small=0x7f090006;
		public static final int user_list_public_bg=0x7f090010;
		public static final int user_detail_public_bg=0x7f09000f;
		public static final int group_list_black_textview=0x7f09000d;
		public static final int green=0x7f09000e;
		public static final int normal_text=0x7f090011;
		public static final int general_background=0x7f09002b;
		public static final int text_color_shenhui_677582 = 0x7f090012;
		
		public static final int text_color_qianhui_a3a4a4 = 0x7f090013;
		
		public static final int text_color_heise_504f4f = 0x7f090014;
		
		public static final int text_color_baise_fffefe = 0x7f090015;
		
		public static final int text_color_hongse_ff4318 = 0x7f090016;
		
		public static final int text_color_zhongheise_461bd4 = 0x7f090017;
		
		public static final int text_color_zhonghongse_461b04 = 0x7f090018;
		
		public static final int text_color_huangse_ff8800 = 0x7f090019;
		
		public static final int text_color_shurukuang_aeb6bd = 0x7f09001a;
		
		/** Color for voucher tab */
		public static final int voucher_tab=0x7f090002;
		/** Color for voucher tab selected */
		public static final int voucher_tab_selected=0x7f090003;
		public static final int trans=0x7f090004;
		public static final int alertdialog_line=0x7f090009;
		public static final int actionsheet_blue=0x7f09000a;
		public static final int actionsheet_red=0x7f09000b;
		public static final int actionsheet_gray=0x7f09000c;
		public static final int com_sina_weibo_sdk_blue=0x7f090000;
		
		public static final int com_sina_weibo_sdk_loginview_text_color = 0x7f090001;

	}

	public static final class drawable {
		public static final int voucher_top=0x7f020078;
		public static final int voucher_left=0x7f020077;
		public static final int indicator_arrow=0x7f020039;
		public static final int indicator_bg_top=0x7f02003b;
		public static final int indicator_bg_bottom=0x7f02003a;
		public static final int default_ptr_flip=0x7f020026;
		public static final int default_ptr_rotate=0x7f020027;
		public static final int arrow=0x7f020015;
		public static final int back=0x7f020017;
		public static final int ba_ash=0x7f020016;
		public static final int ic_launcher=0x7f020038;
		public static final int home_image=0x7f020029;
		public static final int view_frame_purple=0x7f02006d;
		public static final int button_purple=0x7f020019;
		public static final int button_ash=0x7f020018;
		public static final int long_button_purple=0x7f020046;
		public static final int long_button_ash=0x7f020045;
		public static final int frame_purple=0x7f020028;
		
		public static final int view_frame_ash=0x7f02006a;
		public static final int button_white=0x7f02001a;
		public static final int view_frame_black=0x7f02006b;
		public static final int view_frame_purple_bold=0x7f02006e;
		public static final int view_frame_black_bold=0x7f02006c;
		
		public static final int prepaid = 0x7f02004c;
		
		public static final int tb_text=0x7f020060;
		public static final int tb_home=0x7f02005e;
		public static final int tb_activity=0x7f02005d;
		public static final int tb_personal=0x7f02005f;
		public static final int tab_home_before=0x7f02005b;
		public static final int tab_home_current=0x7f02005c;
		public static final int tab_activity_before=0x7f020057;
		public static final int tab_activity_current=0x7f020058;
		public static final int tab_delta_before=0x7f020059;
		public static final int tab_delta_current=0x7f02005a;
		public static final int tab__personal_before=0x7f020055;
		public static final int tab__personal_current=0x7f020056;
		
		public static final int tencentweb=0x7f020061;
		public static final int sinaweb=0x7f020053;
		public static final int qqkongjian=0x7f02004e;
		public static final int qqhaoyou=0x7f02004d;
		public static final int pengyouquans=0x7f02004a;
		public static final int weixinhaoyou=0x7f020079;
		
		public static final int trans_bg=0x7f020062;
		
		public static final int ll_loading_outside = 0x7f02003d;
		
		public static final int alert_bg=0x7f02000d;
		public static final int alert_btn_single_pressed=0x7f020010;
		public static final int alert_btn_left_pressed=0x7f02000e;
		public static final int alert_btn_right_pressed=0x7f02000f;
		public static final int alertdialog_single_selector=0x7f020013;
		public static final int alertdialog_left_selector=0x7f020011;
		public static final int alertdialog_right_selector=0x7f020012;
		
		public static final int actionsheet_bottom_pressed=0x7f020001;
		public static final int actionsheet_bottom_normal=0x7f020000;
		public static final int actionsheet_middle_pressed=0x7f020004;
		public static final int actionsheet_middle_normal=0x7f020003;
		public static final int actionsheet_top_pressed=0x7f02000a;
		public static final int actionsheet_top_normal=0x7f020009;
		public static final int actionsheet_single_pressed=0x7f020007;
		public static final int actionsheet_single_normal=0x7f020006;
		public static final int actionsheet_bottom_selector=0x7f020002;
		public static final int actionsheet_middle_selector=0x7f020005;
		public static final int actionsheet_top_selector=0x7f02000b;
		public static final int actionsheet_single_selector=0x7f020008;
		
		public static final int animdraw=0x7f020014;
		public static final int activity_push=0x7f02000c;
		
		public static final int system = 0x7f020054;
		public static final int user_news = 0x7f020064;
		
		public static final int checkbox_style = 0x7f02001d;
		public static final int checkbox_pressed = 0x7f02001c;
		public static final int checkbox_normal = 0x7f02001b;
		
		public static final int personal_ba = 0x7f02004b;
		
		public static final int voucher = 0x7f02006f;
		public static final int voucher_ba = 0x7f020070;
		public static final int voucher_content = 0x7f020071;
		public static final int voucher_content_dx = 0x7f020073;
		public static final int voucher_content_lt = 0x7f020074;
		public static final int voucher_content_yd = 0x7f020076;
		public static final int user_default = 0x7f020063;
		public static final int voucher_content2 = 0x7f020072;
		public static final int voucher_content_qg = 0x7f020075;
		
		public static final int circular_check_box = 0x7f02001e;
		public static final int circular_check_box_selected = 0x7f02001f;
		public static final int circular_check_box_style = 0x7f020020;
		
		public static final int logo=0x7f020044;
		
		public static final int user_news_qq=0x7f020066;
		public static final int user_news_wx=0x7f020069;
		public static final int user_news_wb=0x7f020068;
		public static final int user_news_phone=0x7f020065;
		public static final int user_news_user=0x7f020067;
		public static final int mail_list=0x7f020047;
		public static final int invitation=0x7f02003c;
		public static final int wx_login=0x7f02007a;
		public static final int login_qq=0x7f020041;
		public static final int login_wx=0x7f020043;
		public static final int login_wb=0x7f020042;
		
		/**               login                        **/
		public static final int login_forget_pass_icon=0x7f02003e;
		public static final int login_pass_icon=0x7f02003f;
		public static final int login_phone_icon=0x7f020040;
		
		/**               logreg                        **/
		public static final int register_pass=0x7f02004f;
		public static final int register_pass_2=0x7f020050;
		public static final int register_phone=0x7f020051;
		public static final int set_pass_pass=0x7f020052;
		
		/**               payment                        **/
		public static final int payment_wx=0x7f020048;
		public static final int payment_zfb=0x7f020049;
		
        /**               com_sina_weibo_sdk                        **/
        public static final int com_sina_weibo_sdk_button_blue=0x7f020021;
        public static final int com_sina_weibo_sdk_button_grey=0x7f020022;
        public static final int com_sina_weibo_sdk_login_button_with_account_text=0x7f020023;
        public static final int com_sina_weibo_sdk_login_button_with_frame_logo=0x7f020024;
        public static final int com_sina_weibo_sdk_login_button_with_original_logo=0x7f020025;
        public static final int ic_com_sina_weibo_sdk_button_blue_focused=0x7f02002a;
        public static final int ic_com_sina_weibo_sdk_button_blue_normal=0x7f02002b;
        public static final int ic_com_sina_weibo_sdk_button_blue_pressed=0x7f02002c;
        public static final int ic_com_sina_weibo_sdk_button_grey_focused=0x7f02002d;
        public static final int ic_com_sina_weibo_sdk_button_grey_normal=0x7f02002e;
        public static final int ic_com_sina_weibo_sdk_button_grey_pressed=0x7f02002f;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused=0x7f020030;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal=0x7f020031;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed=0x7f020032;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused=0x7f020033;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal=0x7f020034;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed=0x7f020035;
        public static final int ic_com_sina_weibo_sdk_login_with_text=0x7f020036;
        public static final int ic_com_sina_weibo_sdk_logo=0x7f020037;
        
	}

	public static final class id {
		public static final int voucher_content_ba=0x7f050059;
		public static final int titie=0x7f05005a;
		
		public static final int subtitle=0x7f05005b;

		public static final int vd=0x7f05005c;
		public static final int text1=0x7f05005d;
		public static final int text2=0x7f05005e;
		public static final int text3=0x7f05005f;
		public static final int product_name=0x7f050060;
		public static final int gprs_route_list = 0x7f050061;
		public static final int price=0x7f050063;
		public static final int sale=0x7f050062;
		public static final int discount=0x7f050058;
		public static final int buy=0x7f050064;
		
		public static final int home_image=0x7f050020;
		
		public static final int invitation=0x7f050037;
		public static final int gprs_name=0x7f050065;

		public static final int action_settings=0x7f050086;
		public static final int code=0x7f05001d;
		public static final int send_code=0x7f05001c;
		
		public static final int forget_pass=0x7f05001f;

		public static final int sc=0x7f050025;
		
		public static final int eixt_login=0x7f050046;
		
		public static final int mail_list=0x7f050023;
		public static final int is_phone = 0x7f05004a;

		public static final int region=0x7f050024;
		public static final int register = 0x7f050021;
		public static final int is_wx = 0x7f05004c;
		public static final int login_wb = 0x7f05002b;
		public static final int qq = 0x7f05004d;
		public static final int wx = 0x7f05004b;
		public static final int wb = 0x7f05004f;
		public static final int wb2 = 0x7f050050;
		
		public static final int phone=0x7f05002d;
		
		public static final int pass=0x7f050027;
		public static final int login=0x7f050028;
		public static final int login_wx=0x7f050029;
		
		public static final int login_qq=0x7f05002a;
		public static final int name=0x7f05001b;
		public static final int login_wb2 = 0x7f05002c;
		public static final int user_image = 0x7f050034;
		public static final int user_name = 0x7f050035;
		public static final int tie_phone = 0x7f050047;

		
		public static final int is_favor=0x7f05003b;
		public static final int is_favor_text=0x7f05003c;
		

		public static final int agreement=0x7f05003d;

		public static final int type=0x7f05000f;
	        public static final int btn_neg=0x7f050083;
	    public static final int img_line=0x7f050084;
	    public static final int btn_pos=0x7f050085;

	
		
		public static final int price_original=0x7f05002e;
		public static final int voucher=0x7f05002f;
		public static final int purchase=0x7f050033;
		public static final int prepaid=0x7f050036;
		
		public static final int secondary_pass=0x7f05003a;
		public static final int system=0x7f050039;
		
		public static final int user_news=0x7f050038;

		public static final int help=0x7f050044;
		
		public static final int is_qq = 0x7f05004e;
		
		public static final int is_wb=0x7f050051;
		
		public static final int price_discount=0x7f050030;
			
		public static final int content=0x7f050026;
		public static final int disabled=0x7f050000;
		public static final int pullFromStart=0x7f050001;
		public static final int pullFromEnd=0x7f050002;
		public static final int manualOnly=0x7f050004;
			

		public static final int activity_image_f=0x7f050011;
		public static final int both=0x7f050003;
		
		public static final int activity_image=0x7f050012;

		public static final int title=0x7f050010;
		public static final int updata=0x7f050043;

		public static final int activity_text=0x7f050013;

		public static final int pull_refresh_list=0x7f050014;

		public static final int bill_type=0x7f050015;

		public static final int o_order=0x7f050016;

		public static final int o_mobile=0x7f050017;

		public static final int p_name=0x7f050018;

		public static final int pay_money=0x7f050019;

		public static final int o_time=0x7f05001a;

		public static final int scrollview=0x7f05000b;

		public static final int webview=0x7f05000a;

		public static final int viewpager=0x7f05000c;

		public static final int gridview=0x7f050009;

		public static final int flip=0x7f050008;

		public static final int rotate=0x7f050007;

		public static final int pullDownFromTop=0x7f050005;
		
		public static final int pullUpFromBottom=0x7f050006;

		public static final int listView=0x7f05000e;

		public static final int back=0x7f05000d;

		public static final int titlelayout=0x7f050066;

		public static final int gdzldaoback=0x7f050067;

		public static final int send=0x7f050068;

		public static final int webView1=0x7f050069;

		public static final int pop_sharelist=0x7f05006a;

		public static final int pop=0x7f05006b;

		public static final int qqhaoyou=0x7f05006f;

		public static final int weixinhaoyou=0x7f05006c;

		public static final int pengyouquan=0x7f05006d;

		public static final int xinlangweibo=0x7f05006e;

		public static final int qqkongjian=0x7f050070;

		public static final int tenxunweibo=0x7f050071;

		public static final int text=0x7f050072;

		public static final int quxiao=0x7f050073;

		public static final int popup=0x7f050074;

		public static final int fl_inner=0x7f050075;

		public static final int pull_to_refresh_image=0x7f050076;

		public static final int pull_to_refresh_progress=0x7f050077;

		public static final int pull_to_refresh_text=0x7f050078;
		
		public static final int pull_to_refresh_sub_text=0x7f050079;

		public static final int tabho=0x7f05007a;

		public static final int tab_iv_icon=0x7f05007b;

		public static final int tab_tv_text=0x7f05007c;

		public static final int sLayout_content=0x7f05007e;

		public static final int lLayout_content=0x7f05007f;

		public static final int txt_cancel=0x7f050080;

		public static final int lLayout_bg=0x7f050081;

		public static final int txt_title=0x7f05007d;

		public static final int txt_msg=0x7f050082;

		public static final int about=0x7f050045;

		public static final int number=0x7f050022;

		public static final int check_box_zfb = 0x7f050031;
		public static final int check_box_xb = 0x7f050032;

		public static final int tab1=0x7f050052;
		
		public static final int tab2=0x7f050053;

		public static final int tab3=0x7f050054;

		public static final int tab1_line=0x7f050055;

		public static final int tab2_line=0x7f050056;

		public static final int tab3_line=0x7f050057;

		public static final int user=0x7f050048;

		public static final int insert=0x7f050042;


		public static final int new_pass=0x7f05001e;

		public static final int new_pass_secondary=0x7f050040;

		public static final int set_pass=0x7f050041;

		public static final int primary_pass=0x7f05003f;

		public static final int primary_pass_father=0x7f05003e;

		public static final int primary_user_name=0x7f050049;

	}

	public static final class layout {
		public static final int activity_tab = 0x7f030010;
		public static final int need_this_for_maven = 0x7f03001a;
		public static final int activity_choice = 0x7f030005;
		public static final int gprs_route = 0x7f030016;
		
		public static final int tab = 0x7f03001e;
		
		public static final int activity_home = 0x7f030007;
	
		
		public static final int gride_list_item=0x7f030018;


		public static final int helps=0x7f030019;
		
		public static final int activity_activity=0x7f030000;

		public static final int activity_activity_list=0x7f030001;

		public static final int activity_activity_list2=0x7f030002;

		public static final int activity_bill=0x7f030003;

		public static final int activity_bill_list=0x7f030004;
		
		public static final int activity_forget_pass = 0x7f030006;

		public static final int activity_home2=0x7f030008;
		public static final int activity_login = 0x7f030009;
		public static final int activity_order = 0x7f03000a;

		public static final int activity_personal = 0x7f03000b;

		public static final int activity_register=0x7f03000c;

		public static final int activity_user_news=0x7f030012;

		public static final int activity_set_pass = 0x7f03000d;

		public static final int activity_set_user_name=0x7f03000e;

		public static final int activity_stsyem=0x7f03000f;

		public static final int activity_tie_phone=0x7f030011;

		public static final int activity_voucher=0x7f030013;

		public static final int activity_voucher_list=0x7f030014;

		public static final int gprs_list=0x7f030015;

		public static final int gprs_route_list=0x7f030017;

		public static final int pop_share=0x7f03001b;

		public static final int pull_to_refresh_header_horizontal=0x7f03001c;

		public static final int pull_to_refresh_header_vertical=0x7f03001d;

		public static final int view_actionsheet=0x7f03001f;

		public static final int view_alertdialog=0x7f030020;
                                                 
        public static final int wx_login=0x7f030021;

	}

	public static final class menu {
	
		public static final int home=0x7f0a0005;
		
		public static final int activity=0x7f0a0000;
		
		public static final int personal=0x7f0a000a;
		public static final int stsyem = 0x7f0a000f;

		public static final int news_activity = 0x7f0a0008;

		public static final int user_news = 0x7f0a0012;
		
		public static final int bill=0x7f0a0001;

		public static final int discount=0x7f0a0003;

		public static final int choice=0x7f0a0002;

		public static final int login=0x7f0a0006;

		public static final int set_user_name=0x7f0a000e;

		public static final int main=0x7f0a0007;
		
		public static final int register = 0x7f0a000c;
		
		public static final int recharge=0x7f0a000b;

		public static final int order=0x7f0a0009;

		public static final int set_pass=0x7f0a000d;
		
		public static final int voucher=0x7f0a0013;
		
		public static final int forget_pass=0x7f0a0004;
		public static final int tie_phone = 0x7f0a0011;

		public static final int tab=0x7f0a0010;
	}

	public static final class string {
		public static final int app_name = 0x7f070009;
		public static final int action_settings = 0x7f07000a;

		public static final int hello_world = 0x7f07000b;

		public static final int QQ_APP_ID = 0x7f07000c;
		public static final int HTTP_APP_KEY = 0x7f07000d;

		public static final int title_activity_register=0x7f07000e;

		public static final int title_activity_forget_pass=0x7f07000f;

		public static final int title_activity_set_pass=0x7f070010;

		public static final int title_activity_recharge=0x7f070011;

		public static final int title_activity_discount=0x7f070012;

		public static final int title_activity_news_activity=0x7f070014;

		public static final int title_activity_tab=0x7f070015;

		public static final int title_activity_home=0x7f070016;

		public static final int title_activity_login=0x7f070017;

		public static final int title_activity_personal=0x7f070019;

		public static final int title_activity_tie_phone = 0x7f070013;

		public static final int title_activity_voucher = 0x7f07001f;

		public static final int title_activity_activity=0x7f070018;

		public static final int title_activity_bill=0x7f07001d;

		public static final int title_activity_user_news=0x7f07001a;

		public static final int weibosdk_demo_token_to_string_format_1=0x7f07001b;

		public static final int pull_to_refresh_pull_label = 0x7f070000;

		public static final int pull_to_refresh_release_label = 0x7f070001;
		
		public static final int pull_to_refresh_refreshing_label = 0x7f070002;

		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f070003;
				
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f070004;

		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f070005;

		public static final int title_activity_set_user_name=0x7f07001c;

		public static final int title_activity_stsyem=0x7f07001e;

		public static final int title_activity_order = 0x7f070020;

		public static final int title_activity_choice = 0x7f070021;

		public static final int weibosdk_demo_toast_share_success=0x7f070022;

		public static final int weibosdk_demo_toast_share_failed=0x7f070023;

		public static final int weibosdk_demo_toast_share_canceled=0x7f070024;

		public static final int com_sina_weibo_sdk_login=0x7f070007;

		public static final int com_sina_weibo_sdk_logout=0x7f070008;

		public static final int com_sina_weibo_sdk_login_with_weibo_account=0x7f070006;

	
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;

		public static final int AppTheme = 0x7f080001;
		
		public static final int com_sina_weibo_sdk_loginview_default_style=0x7f080002;

		public static final int com_sina_weibo_sdk_loginview_silver_style=0x7f080003;
		
		public static final int MyDialogStyle=0x7f080004;
		
		public static final int ActionSheetDialogStyle=0x7f080005;
		public static final int ActionSheetDialogAnimation=0x7f080006;

		
		public static final int AlertDialogStyle=0x7f080007;

	}

	public static final class dimen {
	
		public static final int indicator_right_padding = 0x7f060000;
		public static final int indicator_corner_radius = 0x7f060001;
		
		public static final int indicator_internal_padding = 0x7f060002;
		public static final int header_footer_left_right_padding=0x7f060003;
		public static final int header_footer_top_bottom_padding=0x7f060004;

		public static final int activity_horizontal_margin = 0x7f060005;

		public static final int activity_vertical_margin = 0x7f060006;

		public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 0x7f06000d;
		public static final int com_sina_weibo_sdk_loginview_padding = 0x7f060008;
				
		public static final int com_sina_weibo_sdk_loginview_padding_left = 0x7f060009;
		public static final int com_sina_weibo_sdk_loginview_padding_right = 0x7f06000a;
		public static final int com_sina_weibo_sdk_loginview_padding_top = 0x7f06000b;
		
		public static final int com_sina_weibo_sdk_loginview_padding_bottom = 0x7f06000c;
		public static final int com_sina_weibo_sdk_loginview_text_size = 0x7f060007;
		
		public static final int title_left=0x7f06000f;
		public static final int title_top=0x7f06000e;
	
		public static final int title_right=0x7f060011;
		public static final int title_bottom=0x7f060010;

	}

	public static final class styleable {
        public static final int[] CircleImageView={
        	R.attr.border_width,
        	R.attr.border_color,
        	R.attr.border_overlay,
        };
        
        public static final int CircleImageView_border_width=0;
        public static final int CircleImageView_border_color=1;
        public static final int CircleImageView_border_overlay=2;
        
        public static final int[] PullToRefresh={
        	R.attr.ptrRefreshableViewBackground,
        	R.attr.ptrHeaderBackground,
        	R.attr.ptrHeaderTextColor,
        	R.attr.ptrHeaderSubTextColor,
        	R.attr.ptrMode,
        	R.attr.ptrShowIndicator,
        	R.attr.ptrDrawable,
        	R.attr.ptrDrawableStart,
        	R.attr.ptrDrawableEnd,
        	R.attr.ptrOverScroll,
        	R.attr.ptrHeaderTextAppearance,
        	R.attr.ptrSubHeaderTextAppearance,
        	R.attr.ptrAnimationStyle,
        	R.attr.ptrScrollingWhileRefreshingEnabled,
        	R.attr.ptrListViewExtrasEnabled,
        	R.attr.ptrRotateDrawableWhilePulling,
        	R.attr.ptrAdapterViewBackground,
        	R.attr.ptrDrawableTop,
        	R.attr.ptrDrawableBottom,
        };
        
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableEnd=8;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrDrawableBottom=18;

        
	}



}
