package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public final class RenameTextWatcher implements TextWatcher {
    public final RecentFragment fragment;
    public final TextInputEditText input;
    public final AppCompatButton button;

    public RenameTextWatcher(RecentFragment fragment, TextInputEditText text, AppCompatButton button) {
        this.fragment = fragment;
        this.input = text;
        this.button = button;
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
        RecentFragment fragment = this.fragment;
        TextInputEditText input = this.input;
        AppCompatButton button = this.button;

        boolean z = false;
        // The button is enabled only when the text is non-empty and differs from lastName ignoring
        // case. For example, renaming "Clip" to "clip" keeps it disabled. A null text throws.
        if (!Objects.requireNonNull(input.getText()).toString().equalsIgnoreCase(fragment.lastName)
                && !input.getText().toString().equalsIgnoreCase("")) {
            button.setAlpha(1.0F);
            z = true;
        } else {
            // Alpha 0.4 dims the button while it is disabled.
            button.setAlpha(0.4F);
        }
        button.setEnabled(z);
    }
}
