package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

/**
 * Enables the rename button only for a non-empty name that differs from the current one.
 */
public final class RenameTextWatcher implements TextWatcher {
    public final VideoFragment fragment;
    public final TextInputEditText input; public final AppCompatButton renameButton;

    public RenameTextWatcher(VideoFragment fragment, TextInputEditText input, AppCompatButton renameButton) {
        this.fragment = fragment;
        this.input = input;
        this.renameButton = renameButton;
    }

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        AppCompatButton renameButton;
        boolean z;
        Editable text = input.getText();
        // Throws NullPointerException if the field has no Editable.
        Objects.requireNonNull(text);
        // The comparison ignores case. With pendingFileName "Clip", typing "clip" keeps the button
        // disabled, while "Clip2" enables it.
        if (text.toString().equalsIgnoreCase(fragment.pendingFileName)) {
            renameButton = this.renameButton;
            z = false;
        } else {
            if (!input.getText().toString().equalsIgnoreCase("")) {
                renameButton = this.renameButton;
                z = true;
            } else {
                renameButton = this.renameButton;
                z = false;
            }
        }
        renameButton.setEnabled(z);
        // 0.4 alpha matches the disabled look set when the dialog opens.
        renameButton.setAlpha(z ? 1.0f : 0.4f);
    }
}
