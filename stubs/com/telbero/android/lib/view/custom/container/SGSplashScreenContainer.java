package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the framework's container of the same name: a plain FrameLayout.
 */
public class SGSplashScreenContainer extends FrameLayout
{
    public SGSplashScreenContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
