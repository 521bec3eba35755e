package org.oblarex.DailyFortuneTeller;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int empty=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int sh4=0x7f020003;
    }

    public static final class id {
        public static final int go=0x7f060001;
        public static final int mainLayout=0x7f060000;
        public static final int sh=0x7f060003;
        public static final int textView1=0x7f060002;
    }

    public static final class layout {
        public static final int main=0x7f030000;
        public static final int presage=0x7f030001;
    }

    public static final class raw {
        public static final int quotes=0x7f040000;
    }

    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
