package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

/**
 * Enables the rename button only for a non-empty name that differs from the current one, for the
 * Recent tab (videoName) or the Videos tab (pendingName).
 */
public final class RenameTextWatcher implements TextWatcher {
    public final RecentFragment fragment;
    public final VideoListFragment videoFragment;
    public final TextInputEditText input;
    public final AppCompatButton button;

    public RenameTextWatcher(RecentFragment fragment, TextInputEditText text, AppCompatButton button) {
        this.fragment = fragment;
        this.videoFragment = null;
        this.input = text;
        this.button = button;
    }

    public RenameTextWatcher(VideoListFragment fragment, TextInputEditText input, AppCompatButton renameButton) {
        this.fragment = null;
        this.videoFragment = fragment;
        this.input = input;
        this.button = renameButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only this callback acts; the other two are empty.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        boolean enabled = false;
        String oldName = fragment != null ? fragment.videoName : videoFragment.pendingName;
        // The button is enabled only when the text is non-empty and differs from the old name
        // ignoring case. For example, renaming "Clip" to "clip" keeps it disabled. A null text throws.
        if (!Objects.requireNonNull(input.getText()).toString().equalsIgnoreCase(oldName)
                && !input.getText().toString().equalsIgnoreCase("")) {
            button.setAlpha(1.0F);
            enabled = true;
        } else {
            // Alpha 0.4 dims the button while it is disabled.
            button.setAlpha(0.4F);
        }
        button.setEnabled(enabled);
    }
}
