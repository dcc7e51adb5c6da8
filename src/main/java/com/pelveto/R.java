package com.pelveto;

public final class R {
    public static final class styleable {
        public static final int[] VerticalRollingTextView = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.duration, com.pelveto.R.attr.animInterval};
        public static final int VerticalRollingTextView_android_textSize = 0;
        public static final int VerticalRollingTextView_android_textColor = 1;
        public static final int VerticalRollingTextView_android_duration = 2;
        public static final int VerticalRollingTextView_animInterval = 3;
    }

    public static final class attr {
        public static final int animInterval = 2130968617;
    }

    public static final class string {
        public static final int app_name = 2131623970;
    }
}
