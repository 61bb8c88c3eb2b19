package net.belbevik.actiongameSayuri;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int back=0x7f020001;
        public static final int ball=0x7f020002;
        public static final int black=0x7f020003;
        public static final int blue=0x7f020004;
        public static final int bose=0x7f020005;
        public static final int c=0x7f020006;
        public static final int down=0x7f020007;
        public static final int fire=0x7f020008;
        public static final int heitai=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int killer=0x7f02000b;
        public static final int kunai=0x7f02000c;
        public static final int left=0x7f02000d;
        public static final int pic21=0x7f02000e;
        public static final int play=0x7f02000f;
        public static final int princess=0x7f020010;
        public static final int redbarn=0x7f020011;
        public static final int right=0x7f020012;
        public static final int rounin=0x7f020013;
        public static final int sayuri=0x7f020014;
        public static final int syuriken=0x7f020015;
        public static final int syuriken2=0x7f020016;
        public static final int tai=0x7f020017;
        public static final int titile=0x7f020018;
        public static final int up=0x7f020019;
        public static final int whitebarn=0x7f02001a;
        public static final int yumi=0x7f02001b;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
    public static final class raw {
        public static final int se0=0x7f030000;
        public static final int se1=0x7f030001;
        public static final int se2=0x7f030002;
        public static final int se3=0x7f030003;
        public static final int se4=0x7f030004;
        public static final int se5=0x7f030005;
        public static final int se6=0x7f030006;
        public static final int se7=0x7f030007;
    }
}
