package com.alnora.android.lib;

public final class R {

    public static final class id {

        public static final int right = 2131297445;
        public static final int pullOut = 2131297387;
        public static final int left = 2131296990;
        public static final int layDown = 2131296982;
    }

    public static final class string {

        public static final int app_name = 2131689519;
    }

    public static final class styleable {

        public static final int[] BGASwipeItemLayout = {2130968648, 2130968649, 2130968650, 2130968651};
        public static final int BGASwipeItemLayout_bga_sil_bottomMode = 0;
        public static final int BGASwipeItemLayout_bga_sil_springDistance = 1;
        public static final int BGASwipeItemLayout_bga_sil_swipeAble = 2;
        public static final int BGASwipeItemLayout_bga_sil_swipeDirection = 3;
    }

    public static final class attr {

        public static final int bga_sil_bottomMode = 2130968648;
        public static final int bga_sil_springDistance = 2130968649;
        public static final int bga_sil_swipeAble = 2130968650;
        public static final int bga_sil_swipeDirection = 2130968651;
    }
}
