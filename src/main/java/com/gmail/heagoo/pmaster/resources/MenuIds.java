/*
 * Constants copying the two generated menu ids, main and revised_app.
 */
package com.gmail.heagoo.pmaster.resources;

import com.gmail.heagoo.pmaster.R;

/**
 * Menu resource ids of the main screens.
 */
public final class MenuIds
{
    public static final int main = R.menu.main;
    public static final int revisedAppMenu = R.menu.revised_app;
}
