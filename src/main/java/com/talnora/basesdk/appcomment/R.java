package com.talnora.basesdk.appcomment;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int appcomment_bg_horizontal = 2130837515;
        public static final int appcomment_bg_portrait = 2130837516;
        public static final int appcomment_close = 2130837517;

        private drawable() {
        }
    }

    public static final class style {
        public static final int e_appcomment_transparent = 2131034132;

        private style() {
        }
    }
}
