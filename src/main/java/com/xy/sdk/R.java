package com.xy.sdk;

public final class R {
    public static final class anim {
        public static final int translate_in_back = 2130771986;
        public static final int translate_in_go = 2130771987;
        public static final int translate_out_back = 2130771988;
        public static final int translate_out_go = 2130771989;

        private anim() {
        }
    }

    public static final class attr {
        public static final int unit_height = 2130903369;
        public static final int unit_id = 2130903370;
        public static final int unit_size = 2130903371;
        public static final int unit_width = 2130903372;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_menu_back = 2131165299;
        public static final int ic_menu_close = 2131165300;
        public static final int ic_menu_forward = 2131165301;
        public static final int ic_menu_refresh = 2131165302;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_back = 2131230727;
        public static final int action_close = 2131230735;
        public static final int action_forward = 2131230739;
        public static final int action_refresh = 2131230746;
        public static final int banner_size = 2131230769;
        public static final int native_11to4_size = 2131230908;
        public static final int native_16to9_size = 2131230909;
        public static final int native_1to1_size = 2131230910;
        public static final int native_2to1_size = 2131230911;
        public static final int native_3to2_size = 2131230912;
        public static final int native_4to3_size = 2131230913;
        public static final int native_size = 2131230924;

        private id() {
        }
    }

    public static final class menu {
        public static final int menu = 2131427328;

        private menu() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558440;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MainActivity = 2131624207;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] View = new int[]{16842752, 16842970, 2130903279, 2130903280, 2130903340, 2130903369, 2130903370, 2130903371, 2130903372};
        public static final int View_android_focusable = 1;
        public static final int View_android_theme = 0;
        public static final int View_paddingEnd = 2;
        public static final int View_paddingStart = 3;
        public static final int View_theme = 4;
        public static final int View_unit_height = 5;
        public static final int View_unit_id = 6;
        public static final int View_unit_size = 7;
        public static final int View_unit_width = 8;

        private styleable() {
        }
    }

    private R() {
    }
}
