package org.cocos2dx.libIAPMinopay;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int atmbca=0x7f020000;
        public static final int atmbersama=0x7f020001;
        public static final int btnbkgnd=0x7f020004;
        public static final int btnbkgndmimo=0x7f020005;
        public static final int celcom=0x7f020008;
        public static final int digi=0x7f020045;
        public static final int logomimopay=0x7f02004d;
        public static final int logoxl=0x7f02004e;
        public static final int maxis=0x7f02004f;
        public static final int minopayicon=0x7f020059;
        public static final int mobifone=0x7f02005a;
        public static final int sevelin=0x7f02005f;
        public static final int smartfren=0x7f020060;
        public static final int upoint=0x7f020062;
        public static final int upointhrn=0x7f020063;
        public static final int viettel=0x7f020064;
        public static final int vinaphone=0x7f020065;
        public static final int xlpulsa=0x7f020066;
        public static final int xlvoucher=0x7f020067;
    }
    public static final class layout {
        public static final int iapmimopay=0x7f040004;
    }
    public static final class id {
        public static final int btnatm=0x7f06002a;
        public static final int btnbca=0x7f06002b;
        public static final int btnbersama=0x7f06002c;
        public static final int btnlastresult=0x7f060034;
        public static final int btnsevelin=0x7f060028;
        public static final int btnsmartfren=0x7f060027;
        public static final int btnswitchgateway=0x7f060035;
        public static final int btntopup=0x7f060026;
        public static final int btnupoint=0x7f06002e;
        public static final int btnxl=0x7f060030;
        public static final int btnxlpulsa=0x7f060031;
        public static final int btnxlvoucher=0x7f060032;
        public static final int tvlinesep1=0x7f060029;
        public static final int tvlinesep2=0x7f06002d;
        public static final int tvlinesep3=0x7f06002f;
        public static final int tvlinesep4=0x7f060033;
    }
    public static final class string {
        public static final int iapmimopay_app_name=0x7f080017;
    }
}
