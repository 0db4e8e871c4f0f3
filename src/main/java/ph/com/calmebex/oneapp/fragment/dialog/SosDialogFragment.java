/*
 * Shows a custom layout with three buttons and reports which one was tapped to a
 * SosSelectionCallback as 4, 5 or 6. Each button carries its number as a string tag and shares one
 * SosButtonListener, which parses the tag and dismisses the dialog.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import ph.com.calmebex.oneapp.R;

public class SosDialogFragment extends DialogFragment {

    public static int selectedOption = 1;
    public static int defaultOption = 1;
    private Context context;
    SosSelectionCallback listener;

    public SosDialogFragment(Context context, SosSelectionCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Used when the framework restores the dialog. The listener is not kept, so the restored
     * dialog closes in onCreate.
     */
    public SosDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switching off showsDialog before dismiss keeps a dialog with no listener from being
        // built.
        if (context == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View sosView = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_sos, null);
        builder.setView(sosView);
        Dialog sosDialog = builder.create();
        sosDialog.setCancelable(true);
        sosDialog.setCanceledOnTouchOutside(true);
        // Created after create() so it holds the built dialog it must dismiss.
        View.OnClickListener sosButtonListener = new SosButtonListener(this, sosDialog);
        Button p4 = (Button) sosView.findViewById(R.id.oneapp_dialog_sos_button_p4);
        // Tags are strings that the listener parses back into ints; a non-numeric tag would make
        // that parse throw.
        p4.setTag("4");
        p4.setOnClickListener(sosButtonListener);
        Button p5 = (Button) sosView.findViewById(R.id.oneapp_dialog_sos_button_p5);
        p5.setTag("5");
        p5.setOnClickListener(sosButtonListener);
        Button p6 = (Button) sosView.findViewById(R.id.oneapp_dialog_sos_button_p6);
        p6.setTag("6");
        p6.setOnClickListener(sosButtonListener);

        return sosDialog;
    }

}
