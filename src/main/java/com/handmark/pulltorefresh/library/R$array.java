/*
 * Identifiers for three array resources; mins is 0x7f0d0000 even though it is declared after
 * endpoints.
 */
package com.handmark.pulltorefresh.library;

public final class R$array
{
    public static int endpoints = 0x7f0d0001;
    public static int mins = 0x7f0d0000;
    public static int oneapp_string_array_navigation_drawer_items = 0x7f0d0002;

    public R$array()
    {
    }
}
