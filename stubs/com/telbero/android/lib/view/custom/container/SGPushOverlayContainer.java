package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the framework's container of the same name: a plain FrameLayout.
 */
public class SGPushOverlayContainer extends FrameLayout
{
    public SGPushOverlayContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
