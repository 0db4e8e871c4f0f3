/*
 * Identifiers for six color resources, 0x7f0a0000 to 0x7f0a0005; abc_search_url_text_holo is
 * listed first yet holds the highest value, so declaration order does not follow value order.
 */
package com.handmark.pulltorefresh.library;

public final class R$color
{
    public static int abc_search_url_text_holo = 0x7f0a0005;
    public static int abc_search_url_text_normal = 0x7f0a0000;
    public static int abc_search_url_text_pressed = 0x7f0a0002;
    public static int abc_search_url_text_selected = 0x7f0a0001;
    public static int oneapp_widget_background_translucent = 0x7f0a0003;
    public static int oneapp_widget_background_transparent = 0x7f0a0004;

    public R$color()
    {
    }
}
