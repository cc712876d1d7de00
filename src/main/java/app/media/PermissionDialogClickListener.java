/*
 * Handles taps on a location-permission dialog opened by a LocalPlugin. The two behaviours chain
 * together: the warning shown after a refusal has one button, and its listener is built with which
 * 0 and a null result. Acknowledging the warning therefore closes the app's activities through
 * finishAffinity.
 */
package app.media;

import android.content.DialogInterface;

import app.result.ResultCallback;

import com.insomniac.festivalapp.R;

/**
 * which selects the behaviour: 0 finishes the activity's task, any other value shows a follow-up
 * warning dialog after replying false to the pending call.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final LocalPlugin owner;
    /**
     * May be null; only the non-zero branch reads it, so a null result is allowed only with which
     * 0.
     */
    public final ResultCallback result;

    public PermissionDialogClickListener(LocalPlugin owner, int which, ResultCallback result) {
        this.which = which;
        this.owner = owner;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int button) {
        // The button argument is ignored, so every button leads to the same branch for a given
        // which.
        LocalPlugin localPlugin = this.owner;
        switch (this.which) {
            case 0:
                localPlugin.activity.finishAffinity();
                return;
            default:
                // The pending call is answered with false before the warning appears, so the
                // caller gets its reply whether or not the warning is acknowledged.
                this.result.success(false);
                dialogs.AlertDialogBuilder alertDialogBuilder = new dialogs.AlertDialogBuilder(localPlugin.activity);
                // The warning cannot be cancelled, which leaves its positive button, and with it
                // finishAffinity, as the only way out.
                alertDialogBuilder.params.cancelable = false;
                alertDialogBuilder.params.message = "By denying location access you may miss out on important information and offers at events";
                alertDialogBuilder.params.positiveButtonText = alertDialogBuilder.params.context.getText(R.string.permission_ok);
                alertDialogBuilder.params.positiveButtonListener = new PermissionDialogClickListener(localPlugin, 0, null);
                alertDialogBuilder.create().show();
                return;
        }
    }
}
