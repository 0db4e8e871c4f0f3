/*
 * Holds integer identifiers for animation resources, one static field per animation, for passing
 * to loaders such as AnimationUtils.loadAnimation; all eleven share the 0x7f04 high half and run
 * from 0x7f040000 to 0x7f04000a.
 */
package com.handmark.pulltorefresh.library;

public final class R$anim
{
    public static int abc_fade_in = 0x7f040000;
    public static int abc_fade_out = 0x7f040001;
    public static int abc_slide_in_bottom = 0x7f040002;
    public static int abc_slide_in_top = 0x7f040003;
    public static int abc_slide_out_bottom = 0x7f040004;
    public static int abc_slide_out_top = 0x7f040005;
    public static int loading_animation = 0x7f040006;
    public static int slide_in_from_bottom = 0x7f040007;
    public static int slide_in_from_top = 0x7f040008;
    public static int slide_out_to_bottom = 0x7f040009;
    public static int slide_out_to_top = 0x7f04000a;

    public R$anim()
    {
    }
}
