// Stand-in for AndroidX DialogFragment: its dialog and dismiss listener.
package fragments;

import android.content.DialogInterface;

public class AppDialogFragment {
    public DialogInterface dialog;
    public DialogInterface.OnDismissListener dismissListener;
}
