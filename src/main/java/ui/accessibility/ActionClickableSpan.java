/*
 * Clickable text span that, when clicked, asks its AccessibilityNodeInfoCompat owner to perform
 * actionId with a Bundle whose ACCESSIBILITY_CLICKABLE_SPAN_ID entry holds spanId.
 */
package ui.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ActionClickableSpan extends ClickableSpan {

    public final int spanId;
    public final AccessibilityNodeInfoCompat owner;
    public final int actionId;

    public ActionClickableSpan(int spanId, AccessibilityNodeInfoCompat owner, int actionId) {
        this.spanId = spanId;
        this.owner = owner;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {

        // A new Bundle per click keeps arguments from one click out of the next.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);

        // The clicked View is not used, and the boolean result of performAction is dropped.
        owner.performAction(actionId, arguments);
    }
}
