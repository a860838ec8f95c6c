package com.talnora.basesdk.gameexit;

public final class R {
    private R() {}

    public static final class style {
        public static final int efun_gameexit_transparentDialog = 2131034131;

        private style() {}
    }

    public static final class string {
        public static final int efun_eplay_default_website = 2130969020;
        public static final int efun_gameexit_play_unable = 2130969019;

        private string() {}
    }

    public static final class drawable {
        public static final int efun_gameexit_bg = 2130837834;
        public static final int efun_gameexit_dialog_style = 2130837835;
        public static final int efun_gameexit_logo = 2130837836;
        public static final int efun_gameexit_logout = 2130837837;
        public static final int efun_gameexit_logout_click = 2130837838;
        public static final int efun_gameexit_logout_normol = 2130837839;
        public static final int efun_gameexit_play = 2130837840;
        public static final int efun_gameexit_play_click = 2130837841;
        public static final int efun_gameexit_play_normol = 2130837842;

        private drawable() {}
    }
}
