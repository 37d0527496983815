/*
 * Contract for a screen that shows loading state, message dialogs and error text, and collects Rx
 * disposables. Each nested helper takes a receiver, the normal arguments, an int mask and a
 * marker. It nulls the arguments whose bits are set, then calls the matching interface method on
 * the receiver. A non-null marker throws UnsupportedOperationException before any argument is
 * touched.
 */
package app.ui.error;

import android.content.DialogInterface;
import android.view.View;

import com.valdevio.dallalia.presentation.model.Error;

import io.reactivex.rxjava3.disposables.Disposable;

public interface MessageDialogView {

    void hideLoading();

    String getNetworkErrorMsg(Throwable e, String prefix);

    void showCancelableMessageDialog(String title, String content, String middle, View.OnClickListener contentClickListener, String leftLabel, View.OnClickListener leftClickListener, DialogInterface.OnCancelListener cancelClickListener, Boolean isError);

    void dismissDialog();

    void showSimpleMessageDialog(String title, String content, View.OnClickListener contentClickListener, String leftLabel, View.OnClickListener leftClickListener, Boolean isError, Integer icon);

    Error setError(Throwable error, String prefix);

    void showLoading();

    void addDisposable(Disposable disposable);

    // Static helpers that apply default arguments selected by the mask bits
    abstract class MessageDialogDefaults {
        public static String getNetworkErrorMsg(MessageDialogView receiver, Throwable e, String prefix, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNetworkErrorMsg");
            // Only bit 2 is checked, and it clears prefix. For example, mask 2 calls
            // getNetworkErrorMsg(e, null), while mask 0 passes prefix through.
            if ((mask & 2) != 0) prefix = null;
            return receiver.getNetworkErrorMsg(e, prefix);
        }

        public static Error setError(MessageDialogView receiver, Throwable error, String prefix, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setError");
            // This uses the same scheme: bit 2 clears prefix before setError runs, and error is
            // never cleared.
            if ((mask & 2) != 0) prefix = null;
            return receiver.setError(error, prefix);
        }

        public static void showSimpleMessageDialog(MessageDialogView receiver, String title, String content, View.OnClickListener contentClickListener, String leftLabel, View.OnClickListener leftClickListener, Boolean isError, Integer icon, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSimpleMessageDialog");
            // Bits 4, 8, 16, 32 and 64 clear contentClickListener, leftLabel, leftClickListener,
            // isError and icon, in that order; title and content are never cleared. For example,
            // mask 40 (8 + 32) nulls leftLabel and isError and keeps the rest.
            if ((mask & 4) != 0) contentClickListener = null;
            if ((mask & 8) != 0) leftLabel = null;
            if ((mask & 16) != 0) leftClickListener = null;
            if ((mask & 32) != 0) isError = null;
            if ((mask & 64) != 0) icon = null;
            receiver.showSimpleMessageDialog(title, content, contentClickListener, leftLabel, leftClickListener, isError, icon);
        }

        public static void showCancelableMessageDialog(MessageDialogView receiver, String title, String content, String middle, View.OnClickListener contentClickListener, String leftLabel, View.OnClickListener leftClickListener, DialogInterface.OnCancelListener cancelClickListener, Boolean isError, int mask, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showSimpleMessageDialog");
            // Here the bits start at 8 and run to 128 for isError; title, content and middle are
            // never cleared. For example, mask 72 (8 + 64) nulls contentClickListener and
            // cancelClickListener.
            if ((mask & 8) != 0) contentClickListener = null;
            if ((mask & 16) != 0) leftLabel = null;
            if ((mask & 32) != 0) leftClickListener = null;
            if ((mask & 64) != 0) cancelClickListener = null;
            if ((mask & 128) != 0) isError = null;
            receiver.showCancelableMessageDialog(title, content, middle, contentClickListener, leftLabel, leftClickListener, cancelClickListener, isError);
        }
    }
}
