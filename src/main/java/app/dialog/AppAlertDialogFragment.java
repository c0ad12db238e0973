/*
 * Builds a two-button alert from its arguments and reports each press only as a fragment result
 * with an empty Bundle, so a caller learns which button was pressed and nothing more.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * An alert with the message and button texts of its "KeyMessage", "KeyPositiveText" and "KeyNegativeText"
 * arguments. A button posts the fragment result "KeyPositiveListener" or "KeyNegativeListener", which the
 * caller listens for on the same FragmentManager.
 */
public final class AppAlertDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        Bundle args = requireArguments();
        // The dialog is built anew from the saved arguments each time the fragment creates it.
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getString("KeyMessage"))
                .setPositiveButton(args.getString("KeyPositiveText"),
                        (dialog, which) -> getParentFragmentManager().setFragmentResult("KeyPositiveListener", new Bundle()))
                .setNegativeButton(args.getString("KeyNegativeText"),
                        (dialog, which) -> getParentFragmentManager().setFragmentResult("KeyNegativeListener", new Bundle()))
                .create();
    }
}
