/*
 * OK writes URL, identifier and the checkbox as 1 or 0 to default preferences with commit, then
 * keeps URL and identifier in static fields, ignoring the context argument. The hosting activity
 * must implement ServerConfigDialogListener, since getListener casts it, and Cancel and back each
 * call onServerConfigCancelled.
 */
package com.telbero.android.lib.view.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the framework's server settings dialog of debug builds. OK stores the server URL,
 * the app identifier and whether to show the dialog at the next start, applies them and tells
 * the activity; Cancel or back tells the activity too.
 */
public class ServerConfigDialog extends DialogFragment
{
    private static String apiServerUrl;
    private static String appIdentifier;

    public static void setApiServerUrl(Context context, String url)
    {
        apiServerUrl = url;
    }

    public static void setAppIdentifier(String identifier)
    {
        appIdentifier = identifier;
    }

    private ServerConfigDialogListener getListener()
    {
        return (ServerConfigDialogListener) this.getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Context context = this.getActivity();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        final EditText serverUrlField = new EditText(context);
        serverUrlField.setHint("Server URL");
        serverUrlField.setText(preferences.getString("sg_api_server_url", ""));
        final EditText appIdentifierField = new EditText(context);
        appIdentifierField.setHint("App identifier");
        appIdentifierField.setText(preferences.getString("sg_app_identifier", ""));
        final CheckBox showAtNextStart = new CheckBox(context);
        showAtNextStart.setText("Show at next start");
        showAtNextStart.setChecked(true);

        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(serverUrlField);
        fields.addView(appIdentifierField);
        fields.addView(showAtNextStart);

        return new AlertDialog.Builder(context)
                .setTitle("Server settings")
                .setView(fields)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String serverUrl = serverUrlField.getText().toString();
                        String identifier = appIdentifierField.getText().toString();
                        preferences.edit()
                                .putString("sg_api_server_url", serverUrl)
                                .putString("sg_app_identifier", identifier)
                                .putInt("show_server_config_dialog", showAtNextStart.isChecked() ? 1 : 0)
                                .commit();
                        setApiServerUrl(context, serverUrl);
                        setAppIdentifier(identifier);
                        ServerConfigDialog.this.getListener().onServerConfigConfirmed(ServerConfigDialog.this);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ServerConfigDialog.this.getListener().onServerConfigCancelled(ServerConfigDialog.this);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        this.getListener().onServerConfigCancelled(this);
    }
}
