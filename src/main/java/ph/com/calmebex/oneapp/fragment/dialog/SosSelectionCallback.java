/*
 * Receives the chosen option number (4, 5 or 6) from SosDialogFragment.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

public interface SosSelectionCallback {
    void onOptionSelected(int options);
}
