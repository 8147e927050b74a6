/*
 * Smartphone variant of the main activity. After the shared setup in SGActivityMain, it inflates
 * the smartphone layout and binds the base class's container fields to its views. It then checks
 * the launch intent for a push notification and registers a lifecycle handler, which the base
 * onDestroy unregisters. In debug mode it may show the server configuration dialog, leaving
 * updateAppVersion until the dialog is confirmed. Otherwise it applies the saved server settings
 * and updates the version at once.
 */
package com.telbero.android.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.app14441.R;
import com.telbero.android.lib.controller.ActivityLifecycleHandler;
import com.telbero.android.lib.controller.Interface.ActivityLifecycleListener;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialog;

public class SGActivitySmartphone extends SGActivityMain implements ActivityLifecycleListener
{
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The container lookups must follow setContentView, because before it findViewById finds
        // none of these views.
        this.setContentView(R.layout.a_smartphone_main_layout);

        this.mainContentContainer = (FrameLayout) this.findViewById(R.id.flMainContentSmartphone);
        this.navigationBarContainer = (FrameLayout) this.findViewById(R.id.flNavigationBarSmartphone);
        this.menuBarContainer = (FrameLayout) this.findViewById(R.id.flMenuBarSmartphone);
        this.navigationBarAndContentContainer = (ViewGroup) this.findViewById(R.id.navigationBarAndContentContainerSmartphone);
        this.splashScreenContainer = (SGSplashScreenContainer) this.findViewById(R.id.sgSplashScreenContainerSmartphone);
        this.pushOverlayContainer = (SGPushOverlayContainer) this.findViewById(R.id.sgPushOverlayContainerSmartphone);

        this.checkPushMessage();

        this.activityLifecycleHandler = new ActivityLifecycleHandler(this);
        this.getApplication().registerActivityLifecycleCallbacks(this.activityLifecycleHandler);

        if (isDebugMode())
        {
            // debug mode
            boolean showServerConfig = (this.getIntPreference("show_server_config_dialog", 1) == 1);
            // A null savedInstanceState means a fresh start, so the dialog is not shown again
            // after a configuration change; a stored preference of 0 turns it off.
            if (showServerConfig && savedInstanceState == null)
            {
                // configurate server
                ServerConfigDialog serverConfigDialog = new ServerConfigDialog();
                serverConfigDialog.show(getSupportFragmentManager(), "SGServerConfigDialog");
            }
            else
            {
                // Reapplies the server URL and app identifier saved from an earlier dialog before
                // the version update creates or updates the controller.
                ServerConfigDialog.setApiServerUrl(this, this.getStringPreference("sg_api_server_url"));
                ServerConfigDialog.setAppIdentifier(this.getStringPreference("sg_app_identifier"));
                this.updateAppVersion();
            }

        }
        else
        {
            this.updateAppVersion();
        }
    }
}
