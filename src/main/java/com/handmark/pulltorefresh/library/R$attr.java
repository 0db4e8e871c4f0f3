/*
 * Maps attribute names to the integer identifiers used when reading styled XML attributes and
 * theme values. The 125 fields are declared alphabetically, not by value, and span 0x7f010000 to
 * 0x7f01007c under the same 0x7f01 high half. The fields are static but not final, so they are not
 * compile-time constants: Java code reads them at run time instead of copying the numbers in, and
 * they cannot serve as case labels in a switch.
 */
package com.handmark.pulltorefresh.library;

public final class R$attr
{
    /**
     * The action-bar fields, together with actionOverflowButtonStyle further down, fill 0x7f010016
     * through 0x7f01001f. Search by number rather than by position to find a neighbour, because
     * name order scatters them: actionBarTabBarStyle (0x17) is declared before actionBarTabStyle
     * (0x16).
     */
    public static int actionBarDivider = 0x7f01001e;
    public static int actionBarItemBackground = 0x7f01001f;
    public static int actionBarSize = 0x7f01001d;
    public static int actionBarSplitStyle = 0x7f01001b;
    public static int actionBarStyle = 0x7f01001a;
    public static int actionBarTabBarStyle = 0x7f010017;
    public static int actionBarTabStyle = 0x7f010016;
    public static int actionBarTabTextStyle = 0x7f010018;
    public static int actionBarWidgetTheme = 0x7f01001c;
    public static int actionButtonStyle = 0x7f010025;
    public static int actionDropDownStyle = 0x7f010056;
    public static int actionLayout = 0x7f01005d;
    public static int actionMenuTextAppearance = 0x7f010020;
    public static int actionMenuTextColor = 0x7f010021;
    /**
     * The thirteen actionMode fields fill the unbroken block 0x7f010049 to 0x7f010055, starting
     * with actionModeStyle at 0x49 and ending with actionModePopupWindowStyle at 0x55.
     */
    public static int actionModeBackground = 0x7f01004b;
    public static int actionModeCloseButtonStyle = 0x7f01004a;
    public static int actionModeCloseDrawable = 0x7f01004d;
    public static int actionModeCopyDrawable = 0x7f01004f;
    public static int actionModeCutDrawable = 0x7f01004e;
    public static int actionModeFindDrawable = 0x7f010053;
    public static int actionModePasteDrawable = 0x7f010050;
    public static int actionModePopupWindowStyle = 0x7f010055;
    public static int actionModeSelectAllDrawable = 0x7f010051;
    public static int actionModeShareDrawable = 0x7f010052;
    public static int actionModeSplitBackground = 0x7f01004c;
    public static int actionModeStyle = 0x7f010049;
    public static int actionModeWebSearchDrawable = 0x7f010054;
    public static int actionOverflowButtonStyle = 0x7f010019;
    public static int actionProviderClass = 0x7f01005f;
    public static int actionViewClass = 0x7f01005e;
    public static int activityChooserViewStyle = 0x7f01007b;
    public static int background = 0x7f01003e;
    public static int backgroundSplit = 0x7f010040;
    public static int backgroundStacked = 0x7f01003f;
    public static int buttonBarButtonStyle = 0x7f010027;
    public static int buttonBarStyle = 0x7f010026;
    public static int customNavigationLayout = 0x7f010041;
    public static int disableChildrenWhenDisabled = 0x7f010063;
    public static int displayOptions = 0x7f010037;
    public static int divider = 0x7f01003d;
    public static int dividerHorizontal = 0x7f01002a;
    public static int dividerPadding = 0x7f010065;
    public static int dividerVertical = 0x7f010029;
    public static int dropDownListViewStyle = 0x7f010030;
    public static int dropdownListPreferredItemHeight = 0x7f010057;
    public static int expandActivityOverflowButtonDrawable = 0x7f01007a;
    public static int height = 0x7f010035;
    public static int homeAsUpIndicator = 0x7f010022;
    public static int homeLayout = 0x7f010042;
    public static int icon = 0x7f01003b;
    public static int iconifiedByDefault = 0x7f010069;
    public static int indeterminateProgressStyle = 0x7f010044;
    public static int initialActivityCount = 0x7f010079;
    public static int isLightTheme = 0x7f010068;
    public static int itemPadding = 0x7f010046;
    public static int listChoiceBackgroundIndicator = 0x7f01005b;
    public static int listPopupWindowStyle = 0x7f010031;
    public static int listPreferredItemHeight = 0x7f01002b;
    public static int listPreferredItemHeightLarge = 0x7f01002d;
    public static int listPreferredItemHeightSmall = 0x7f01002c;
    public static int listPreferredItemPaddingLeft = 0x7f01002e;
    public static int listPreferredItemPaddingRight = 0x7f01002f;
    public static int logo = 0x7f01003c;
    public static int navigationMode = 0x7f010036;
    public static int paddingEnd = 0x7f010048;
    public static int paddingStart = 0x7f010047;
    public static int panelMenuListTheme = 0x7f01005a;
    public static int panelMenuListWidth = 0x7f010059;
    public static int popupMenuStyle = 0x7f010058;
    public static int popupPromptView = 0x7f010062;
    public static int progressBarPadding = 0x7f010045;
    public static int progressBarStyle = 0x7f010043;
    public static int prompt = 0x7f010060;
    /**
     * The nineteen ptr-prefixed fields hold the lowest values, 0x7f010000 through 0x7f010012, one
     * value each with none repeated. Name order puts ptrMode (0x04) after ptrListViewExtrasEnabled
     * (0x0e). Code passing one of these to Theme.resolveAttribute gets whatever the active theme
     * assigns to that attribute.
     */
    public static int ptrAdapterViewBackground = 0x7f010010;
    public static int ptrAnimationStyle = 0x7f01000c;
    public static int ptrDrawable = 0x7f010006;
    public static int ptrDrawableBottom = 0x7f010012;
    public static int ptrDrawableEnd = 0x7f010008;
    public static int ptrDrawableStart = 0x7f010007;
    public static int ptrDrawableTop = 0x7f010011;
    public static int ptrHeaderBackground = 0x7f010001;
    public static int ptrHeaderSubTextColor = 0x7f010003;
    public static int ptrHeaderTextAppearance = 0x7f01000a;
    public static int ptrHeaderTextColor = 0x7f010002;
    public static int ptrListViewExtrasEnabled = 0x7f01000e;
    public static int ptrMode = 0x7f010004;
    public static int ptrOverScroll = 0x7f010009;
    public static int ptrRefreshableViewBackground = 0x7f010000;
    public static int ptrRotateDrawableWhilePulling = 0x7f01000f;
    public static int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
    public static int ptrShowIndicator = 0x7f010005;
    public static int ptrSubHeaderTextAppearance = 0x7f01000b;
    /**
     * The search-view fields from queryHint (0x6a) to searchViewAutoCompleteTextView (0x78) sit
     * near the top of the range. iconifiedByDefault at 0x69 and the search-result text attributes
     * at 0x75 to 0x77 lie beside or inside that span, even though they are declared apart from it.
     */
    public static int queryHint = 0x7f01006a;
    public static int searchDropdownBackground = 0x7f01006b;
    public static int searchResultListItemHeight = 0x7f010074;
    public static int searchViewAutoCompleteTextView = 0x7f010078;
    public static int searchViewCloseIcon = 0x7f01006c;
    public static int searchViewEditQuery = 0x7f010070;
    public static int searchViewEditQueryBackground = 0x7f010071;
    public static int searchViewGoIcon = 0x7f01006d;
    public static int searchViewSearchIcon = 0x7f01006e;
    public static int searchViewTextField = 0x7f010072;
    public static int searchViewTextFieldRight = 0x7f010073;
    public static int searchViewVoiceIcon = 0x7f01006f;
    public static int selectableItemBackground = 0x7f010028;
    public static int showAsAction = 0x7f01005c;
    public static int showDividers = 0x7f010064;
    public static int spinnerDropDownItemStyle = 0x7f010067;
    public static int spinnerMode = 0x7f010061;
    public static int spinnerStyle = 0x7f010066;
    public static int subtitle = 0x7f010038;
    public static int subtitleTextStyle = 0x7f01003a;
    /**
     * textAllCaps holds the highest value in the class, 0x7f01007c.
     */
    public static int textAllCaps = 0x7f01007c;
    public static int textAppearanceLargePopupMenu = 0x7f010023;
    public static int textAppearanceListItem = 0x7f010032;
    public static int textAppearanceListItemSmall = 0x7f010033;
    public static int textAppearanceSearchResultSubtitle = 0x7f010076;
    public static int textAppearanceSearchResultTitle = 0x7f010075;
    public static int textAppearanceSmallPopupMenu = 0x7f010024;
    public static int textColorSearchUrl = 0x7f010077;
    public static int title = 0x7f010034;
    public static int titleTextStyle = 0x7f010039;
    /**
     * The three window fields take 0x13 to 0x15. That places them directly after the last ptr
     * value, 0x12, and before the action-bar block that starts at 0x16.
     */
    public static int windowActionBar = 0x7f010013;
    public static int windowActionBarOverlay = 0x7f010014;
    public static int windowSplitActionBar = 0x7f010015;

    /**
     * The constructor sets no state; every member is static, so an instance offers nothing the
     * class itself does not.
     */
    public R$attr()
    {
    }
}
