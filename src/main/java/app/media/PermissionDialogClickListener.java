package app.media;

import android.content.DialogInterface;

/**
 * which selects the behaviour: 0 finishes the activity's task, any other value shows a follow-up
 * warning dialog.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final LocalPlugin owner;

    public PermissionDialogClickListener(LocalPlugin localPlugin, int which) {
        this.which = which;
        this.owner = localPlugin;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int button) {
        LocalPlugin localPlugin = this.owner;
        switch (this.which) {
            case 0:
                // finishAffinity closes this activity and those below it in the same task.
                localPlugin.activity.finishAffinity();
                return;
            default:
                // The follow-up dialog cannot be dismissed by back or outside touch; its positive
                // button uses a case 0 listener, so confirming closes the app.
                dialogs.AlertDialogBuilder alertDialogBuilder = new dialogs.AlertDialogBuilder(localPlugin.activity);
                ((alerts.AlertParams) alertDialogBuilder.params).cancelable = false;
                ((alerts.AlertParams) alertDialogBuilder.params).message = "By denying location access you may miss out on important information and offers at events";
                PermissionDialogClickListener permissionDialogClickListener = new PermissionDialogClickListener(localPlugin, 0);
                alerts.AlertParams alertParams = (alerts.AlertParams) alertDialogBuilder.params;
                alertParams.positiveButtonText = alertParams.context.getText(2131689650);
                ((alerts.AlertParams) alertDialogBuilder.params).positiveButtonListener = permissionDialogClickListener;
                alertDialogBuilder.create().show();
                return;
        }
    }
}
