package com.examples.ffmpeg4android_demo;

/** Application resource IDs. */
public final class R {
    public static final class string {
        public static final int app_name=2131492899;
        public static final int commandText=2131492900;
        public static final int commandTextView=2131492901;
        public static final int email=2131492922;
        public static final int full_app_name=2131492923;
        public static final int welcome_1=2131492935;
        public static final int welcome_2=2131492936;
        public static final int welcome_3=2131492937;
        public static final int welcome_demo=2131492938;
       
    }
    public static final class style {
        public static final int h1=2131558745;
        public static final int h2=2131558746;
        public static final int t1=2131558747;
    }
}
