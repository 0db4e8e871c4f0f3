/*
 * Integer identifiers for boolean resources; each field holds only the lookup key, so the true or
 * false value comes from Resources.getBoolean and can differ by device configuration.
 */
package com.handmark.pulltorefresh.library;

public final class R$bool
{
    public static int abc_action_bar_embed_tabs_pre_jb = 0x7f090000;
    public static int abc_action_bar_expanded_action_views_exclusive = 0x7f090001;
    public static int abc_config_actionMenuItemAllCaps = 0x7f090005;
    public static int abc_config_allowActionMenuItemTextWithIcon = 0x7f090004;
    public static int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f090003;
    public static int abc_split_action_bar_is_narrow = 0x7f090002;
    public static int is_debug_mode = 0x7f090006;

    public R$bool()
    {
    }
}
