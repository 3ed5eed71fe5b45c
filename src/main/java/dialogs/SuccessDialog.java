/*
 * Builds a plain AlertDialog in onCreateDialog with one message and an OK button. The button's
 * null listener just lets the dialog close. The fragment must be attached, because requireContext
 * throws otherwise.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.altador.batteryanimation.R;

/**
 * Confirms that the chosen animation or video was applied.
 */
public final class SuccessDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.applied_successfully)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
