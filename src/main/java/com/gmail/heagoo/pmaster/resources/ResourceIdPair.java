package com.gmail.heagoo.pmaster.resources;

/**
 * Two compile-time constants one apart; callers inline them, so changes need recompiling.
 */
public final class ResourceIdPair
{
    public static final int main = 2131427328;
    public static final int revisedAppMenu = 2131427329;
}
