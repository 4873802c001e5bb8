package com.gmail.heagoo.pmaster.resources;

/**
 * Two compile-time constants one apart; callers inline them, so changes need recompiling.
 */
public final class ResourceIdPair
{
    public static final int resIdFirst = 2131427328;
    public static final int resIdSecond = 2131427329;
}
