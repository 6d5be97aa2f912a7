package com.calvemex.daxuan;

public final class R {
    public final static class style {
        public final static int AppBaseTheme = 2130968577;
        public final static int AppTheme = 2130968578;
        public final static int MyDialogStyle = 2130968576;
        public final static int UnityThemeSelector = 2130968579;
    }
    public final static class string {
        public final static int action_cancel = 2131034150;
        public final static int action_count = 2131034145;
        public final static int action_pay = 2131034143;
        public final static int action_share = 2131034146;
        public final static int action_sourch_null = 2131034151;
        public final static int action_stream = 2131034144;
        public final static int app_name = 2131034112;
        public final static int app_send = 2131034121;
        public final static int app_tip = 2131034120;
        public final static int bn_alipay_pay_name = 2131034115;
        public final static int bn_dotpay_name = 2131034116;
        public final static int bn_rechargpay_name = 2131034117;
        public final static int bn_upmp_pay_name = 2131034114;
        public final static int bn_wechat_name = 2131034118;
        public final static int btn_name = 2131034113;
        public final static int buy = 2131034139;
        public final static int click_bt_submit = 2131034135;
        public final static int et_input_money = 2131034129;
        public final static int et_input_order_des = 2131034130;
        public final static int get_access_token_fail = 2131034124;
        public final static int get_access_token_succ = 2131034123;
        public final static int get_prepayid_fail = 2131034126;
        public final static int get_prepayid_succ = 2131034125;
        public final static int getting_access_token = 2131034122;
        public final static int getting_all_access = 2131034147;
        public final static int getting_prepayid = 2131034127;
        public final static int greater_one = 2131034136;
        public final static int loading = 2131034140;
        public final static int new_token = 2131034138;
        public final static int no_token_id = 2131034137;
        public final static int order_id = 2131034142;
        public final static int order_query = 2131034141;
        public final static int order_success = 2131034149;
        public final static int pay_result_callback_msg = 2131034148;
        public final static int paying = 2131034128;
        public final static int scan_text = 2131034152;
        public final static int select_pay_type = 2131034134;
        public final static int submit_pay = 2131034131;
        public final static int us = 2131034119;
        public final static int versions_check_no = 2131034133;
        public final static int versions_check_ok = 2131034132;
    }
    public final static class layout {
        public final static int activity_main = 2130903040;
        public final static int jpush_popwin_layout = 2130903041;
        public final static int jpush_webview_layout = 2130903042;
    }
    public final static class id {
        public final static int actionbarLayoutId = 2131099650;
        public final static int fullWebView = 2131099656;
        public final static int imgRichpushBtnBack = 2131099652;
        public final static int imgView = 2131099653;
        public final static int popLayoutId = 2131099648;
        public final static int pushPrograssBar = 2131099655;
        public final static int rlRichpushTitleBar = 2131099651;
        public final static int tvRichpushTitle = 2131099654;
        public final static int wvPopwin = 2131099649;
    }
    public final static class drawable {
        public final static int app_banner = 2130837504;
        public final static int app_icon = 2130837505;
        public final static int data = 2130837506;
        public final static int ic_launcher = 2130837507;
        public final static int jpush_ic_richpush_actionbar_back = 2130837508;
        public final static int jpush_ic_richpush_actionbar_divider = 2130837509;
        public final static int jpush_richpush_btn_selector = 2130837510;
        public final static int jpush_richpush_progressbar = 2130837511;
        public final static int shape = 2130837512;
    }
    public final static class attr {
    }
}
