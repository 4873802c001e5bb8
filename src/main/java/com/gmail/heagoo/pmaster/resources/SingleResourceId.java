/*
 * Holds one compile-time int constant, resId, readable without an instance.
 */
package com.gmail.heagoo.pmaster.resources;

public final class SingleResourceId
{
    public static final int resId = 2130968576;
}
