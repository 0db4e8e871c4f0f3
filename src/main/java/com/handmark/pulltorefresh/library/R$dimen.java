/*
 * Integer identifiers for dimension resources, which calls such as Resources.getDimensionPixelSize
 * turn into sizes scaled for the current screen density. The 24 fields span 0x7f070000 to
 * 0x7f070017 and are declared by name, not by value.
 */
package com.handmark.pulltorefresh.library;

public final class R$dimen
{
    public static int abc_action_bar_default_height = 0x7f070007;
    public static int abc_action_bar_icon_vertical_padding = 0x7f070008;
    public static int abc_action_bar_progress_bar_size = 0x7f07000f;
    public static int abc_action_bar_stacked_max_height = 0x7f07000e;
    public static int abc_action_bar_stacked_tab_max_width = 0x7f070006;
    public static int abc_action_bar_subtitle_bottom_margin = 0x7f07000c;
    public static int abc_action_bar_subtitle_text_size = 0x7f07000a;
    public static int abc_action_bar_subtitle_top_margin = 0x7f07000b;
    public static int abc_action_bar_title_text_size = 0x7f070009;
    public static int abc_action_button_min_width = 0x7f07000d;
    public static int abc_config_prefDialogWidth = 0x7f070005;
    public static int abc_dropdownitem_icon_width = 0x7f070015;
    public static int abc_dropdownitem_text_padding_left = 0x7f070013;
    public static int abc_dropdownitem_text_padding_right = 0x7f070014;
    public static int abc_panel_menu_list_width = 0x7f070010;
    public static int abc_search_view_preferred_width = 0x7f070012;
    public static int abc_search_view_text_min_width = 0x7f070011;
    /**
     * The two activity margins hold the top values, 0x16 and 0x17.
     */
    public static int activity_horizontal_margin = 0x7f070016;
    public static int activity_vertical_margin = 0x7f070017;
    /**
     * The header/footer padding entries take 0x03 and 0x04, right after the three indicator
     * entries at 0x00 to 0x02, so these five make up the lowest block.
     */
    public static int header_footer_left_right_padding = 0x7f070003;
    public static int header_footer_top_bottom_padding = 0x7f070004;
    public static int indicator_corner_radius = 0x7f070001;
    public static int indicator_internal_padding = 0x7f070002;
    public static int indicator_right_padding = 0x7f070000;

    public R$dimen()
    {
    }
}
