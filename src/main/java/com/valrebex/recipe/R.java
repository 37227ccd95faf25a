package com.valrebex.recipe;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static int list = 2131230969;
        public static int dish_no = 2131230881;
        public static int name = 2131231033;
        public static int meta = 2131230999;
        public static int thumb = 2131231198;
        public static int state_text = 2131231158;
        public static int btn_retry = 2131230819;
        public static int tag_chips = 2131231172;
        public static int empty_state = 2131230901;
        public static int section_title = 2131231123;
        public static int kicker = 2131230960;
        public static int category = 2131230825;
        public static int cover = 2131230856;
        public static int ingredients = 2131230952;
        public static int steps = 2131231161;
        public static int pager = 2131231073;
        public static int pager_dots = 2131231074;
        public static int btn_back = 2131230818;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main = 2131427357;
        public static int item_menu_section = 2131427377;
        public static int item_menu_row = 2131427376;
        public static int activity_detail = 2131427356;
        public static int page_recipe = 2131427435;
    }

    public static final class drawable {
        private drawable() {}
        public static int badge_mint = 2131165305;
        public static int cover_ph = 2131165319;
        public static int btn_outline = 2131165310;
        public static int btn_primary = 2131165311;
        public static int chip_active = 2131165317;
        public static int chip_secondary = 2131165318;
        public static int empty_plate = 2131165327;
        public static int seed_pudding = 2131165425;
        public static int ic_launcher_foreground = 2131165340;
        public static int ic_launcher_art = 2131165339;
        public static int card_outline = 2131165316;
        public static int dot_active = 2131165325;
        public static int dot_inactive = 2131165326;
        public static int seal_bg = 2131165422;
        public static int ic_bowl = 2131165329;
        public static int seed_chilli_oil = 2131165424;
        public static int sec_badge = 2131165423;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class anim {
        private anim() {}
        public static int slide_in_left = 2130772012;
        public static int slide_in_right = 2130772013;
        public static int slide_out_left = 2130772014;
        public static int slide_out_right = 2130772015;
    }

    public static final class color {
        private color() {}
        public static int ic_launcher_background = 2131034214;
        public static int paper_top = 2131034882;
        public static int paper_bottom = 2131034881;
        public static int gold = 2131034211;
        public static int line = 2131034215;
        public static int surface = 2131034904;
        public static int bg = 2131034146;
        public static int surfaceVariant = 2131034906;
        public static int card = 2131034157;
        public static int primary = 2131034883;
        public static int accent = 2131034137;
        public static int success = 2131034903;
        public static int link = 2131034217;
        public static int onPrimary = 2131034876;
        public static int outlineVariant = 2131034880;
        public static int surfaceContainer = 2131034905;
        public static int text = 2131034915;
        public static int outline = 2131034879;
        public static int line_dot = 2131034216;
        public static int seal_ink = 2131034896;
        public static int textSecondary = 2131034916;
        public static int muted = 2131034872;
        public static int cover_ph_end = 2131034162;
        public static int warning = 2131034919;
        public static int tag_border = 2131034914;
        public static int errorContainer = 2131034206;
        public static int surface_plain = 2131034907;
        public static int white = 2131034920;
        public static int secondaryContainer = 2131034898;
        public static int error = 2131034205;
        public static int onError = 2131034875;
        public static int primaryDark = 2131034885;
        public static int onPrimaryContainer = 2131034877;
        public static int primaryContainer = 2131034884;
        public static int secondary = 2131034897;
        public static int onSecondaryContainer = 2131034878;
    }

    public static final class string {
        private string() {}
        public static int no_recipes_hint = 2131689639;
        public static int empty_hint = 2131689524;
        public static int retry_hint = 2131689647;
        public static int detail_kicker = 2131689523;
        public static int section_ingredients = 2131689653;
        public static int section_steps = 2131689654;
        public static int no_ingredients = 2131689638;
        public static int next_dish = 2131689637;
        public static int network_error_hint = 2131689636;
        public static int no_steps = 2131689640;
        public static int brand_title = 2131689510;
        public static int tag_all = 2131689659;
        public static int brand_subtitle = 2131689509;
        public static int empty_plate_text = 2131689525;
        public static int swipe_hint = 2131689658;
        public static int logo_desc = 2131689535;
        public static int cover_hint = 2131689522;
        public static int app_name = 2131689500;
        public static int brand_kicker = 2131689508;
        public static int loading_hint = 2131689534;
        public static int seal_text = 2131689648;
        public static int prev_dish = 2131689646;
    }

    public static final class style {
        private style() {}
        public static int TextAppearance_Serif_Seal = 2131755534;
        public static int TextAppearance_SectionTitle = 2131755530;
        public static int TextAppearance_Body1 = 2131755459;
        public static int TextAppearance_Body2 = 2131755460;
        public static int Theme_RecipeDiary = 2131755644;
        public static int TextAppearance_Serif_Card = 2131755533;
        public static int TextAppearance_Serif_Title = 2131755535;
        public static int TextAppearance_Serif_Brand = 2131755532;
        public static int TextAppearance_Serif = 2131755531;
    }
}
