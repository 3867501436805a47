package com.welnevex.finalfwy;

public final class R 
{
    public static final class attr 
    {
    }
    
    public static final class drawable 
    {
        public static final int icon=0x7f020000;
    }
    
    public static final class layout 
    {
        public static final int main=0x7f030000;
    }
    
    public static final class raw 
    {
        // Music
        public static final int bgm_californian_heat = 0x7f040000;
        public static final int bgm_smooth_ride = 0x7f040001;
        public static final int bgm_time_chaser = 0x7f040002;
        public static final int bgm_ui_interlude = 0x7f040003;
        public static final int bgm_ui_loading = 0x7f040004;

        // Sound effects
        public static final int sfx_launch = 0x7f040005;
    }
    
    public static final class string 
    {
        public static final int app_name=0x7f050000;
    }
}
