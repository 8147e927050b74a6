/*
 * Tablet variant of the main activity, matching the smartphone one apart from the layout and view
 * ids. After the shared setup in SGActivityMain, it binds the base container fields to the tablet
 * layout's views. It then handles a notification in the launch intent and registers the lifecycle
 * handler that onDestroy removes. In debug mode it either shows the server configuration dialog or
 * applies the saved server settings, and the version update waits for the dialog when one is
 * shown.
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

public class SGActivityTablet extends SGActivityMain implements ActivityLifecycleListener
{
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // The views below exist only after this layout is inflated, so the lookups must come after
        // it.
        this.setContentView(R.layout.a_tablet_main_layout);

        this.mainContentContainer = (FrameLayout) this.findViewById(R.id.flMainContentTablet);
        this.navigationBarContainer = (FrameLayout) this.findViewById(R.id.flNavigationBarTablet);
        this.menuBarContainer = (FrameLayout) this.findViewById(R.id.flMenuBarTablet);
        this.navigationBarAndContentContainer = (ViewGroup) this.findViewById(R.id.navigationBarAndContentContainerTablet);
        this.splashScreenContainer = (SGSplashScreenContainer) this.findViewById(R.id.sgSplashScreenContainerTablet);
        this.pushOverlayContainer = (SGPushOverlayContainer) this.findViewById(R.id.sgPushOverlayContainerTablet);

        this.checkPushMessage();
        this.activityLifecycleHandler = new ActivityLifecycleHandler(this);
        this.getApplication().registerActivityLifecycleCallbacks(this.activityLifecycleHandler);

        // debug mode
        if (isDebugMode())
        {
            boolean showServerConfig = (this.getIntPreference("show_server_config_dialog", 1) == 1);
            // The dialog appears only on a fresh start (no saved state) and while the stored flag
            // is 1, its default.
            if (showServerConfig && savedInstanceState == null)
            {
                ServerConfigDialog serverConfigDialog = new ServerConfigDialog();
                serverConfigDialog.show(getSupportFragmentManager(), "SGServerConfigDialog");
            }
            else
            {
                // Without the dialog, the settings saved from an earlier run are restored before
                // the controller gets the app version.
                ServerConfigDialog.setApiServerUrl(this, this.getStringPreference("sg_api_server_url"));
                ServerConfigDialog.setAppIdentifier(this.getStringPreference("sg_app_identifier"));
                this.updateAppVersion();
            }
        }
        else
        {
            // handle production mode
            this.updateAppVersion();
        }
    }
}
