package cn.com.norronix.hbgjj;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f040025;
        public static int blue_normal = 0x7f040027;
        public static int blue_pressed = 0x7f040028;
        public static int btn_backgroundCol = 0x7f04002f;
        public static int check_card_notice_color = 0x7f040033;
        public static int colorAccent = 0x7f040036;
        public static int colorAccentidentity = 0x7f040037;
        public static int colorPrimary = 0x7f040038;
        public static int colorPrimaryDark = 0x7f040039;
        public static int colorPrimaryDarkidentity = 0x7f04003a;
        public static int colorPrimaryidentity = 0x7f04003b;
        public static int et_underline_unselected = 0x7f04004b;
        public static int identity_base_bg2 = 0x7f040056;
        public static int identity_title_bg = 0x7f040059;
        public static int identity_title_tv = 0x7f04005b;
        public static int oval_blue = 0x7f040088;
        public static int white = 0x7f0400a7;
        public static int yellow_main = 0x7f0400a8;

        private color() {
        }
    }

    public static final class drawable {
        public static int icon = 0x7f0600e2;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0e001c;
        public static int baidu_living_is_used_new = 0x7f0e001d;
        public static int check_is_ztb = 0x7f0e0026;
        public static int identity_baidu_live_license_id = 0x7f0e017e;
        public static int identity_company_type = 0x7f0e0193;
        public static int identity_is_need_license = 0x7f0e019d;
        public static int identity_is_show_card_photo = 0x7f0e019e;
        public static int identity_is_show_confirm_living_photo = 0x7f0e019f;
        public static int identity_is_show_person = 0x7f0e01a0;
        public static int identity_is_zzq_used = 0x7f0e01a1;
        public static int identity_manual_tip = 0x7f0e01a4;
        public static int identity_ocr_auto = 0x7f0e01b0;
        public static int identity_ocr_type = 0x7f0e01b4;
        public static int identity_type = 0x7f0e01c4;
        public static int interface_appID = 0x7f0e01cf;
        public static int interface_appMacKey = 0x7f0e01d0;
        public static int interface_url_base = 0x7f0e01d1;
        public static int is_only_verify = 0x7f0e01d2;
        public static int is_return_photo = 0x7f0e01d3;
        public static int is_show_again = 0x7f0e01d4;
        public static int is_use_ocr_identity_bankcard = 0x7f0e01d5;
        public static int is_use_ocr_identity_idcard = 0x7f0e01d6;
        public static int save_company_identity_status = 0x7f0e01ee;
        public static int sdk_end = 0x7f0e01ef;
        public static int sdk_end_corp = 0x7f0e01f0;

        private string() {
        }
    }

    public static final class style {
        public static int DCloudActivityTheme = 0x7f0f00a6;
        public static int DCloudTranslucentTheme = 0x7f0f00a9;

        private style() {
        }
    }
}
