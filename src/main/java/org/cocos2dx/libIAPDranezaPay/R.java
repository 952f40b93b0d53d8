package org.cocos2dx.libIAPDranezaPay;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
    }
    public static final class id {
        public static final int textView=0x7f060037;
        public static final int frmDraneZa=0x7f060038;
    }
    public static final class layout {
        public static final int uinipin_layout=0x7f04000c;
    }
    public static final class menu {
        public static final int menu_main=0x7f0c0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080016;
        public static final int app_name=0x7f080014;
        public static final int hello_world=0x7f080015;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
}
