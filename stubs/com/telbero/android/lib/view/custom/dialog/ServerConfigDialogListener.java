package com.telbero.android.lib.view.custom.dialog;

/**
 * Stand-in for the framework's listener of the server settings dialog.
 */
public interface ServerConfigDialogListener
{
    void onServerConfigConfirmed(ServerConfigDialog dialog);

    void onServerConfigCancelled(ServerConfigDialog dialog);
}
