/*
 * Receives dialog outcomes: either a cancel, or the dialog type with its result.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

public interface NoticeCallback {
    void onCancel();
    void onResult(int i, Object data);
}
