/*
 * Contract for performing an accessibility action on a View and reporting success as a boolean,
 * with empty subclasses of AccessibilityAction naming focus, click, long-click, collapse, expand,
 * scroll and dismiss.
 */
package ui.accessibility;

import android.view.View;

public interface ActionPerformer {

    boolean perform(View view, AccessibilityAction action);

    /**
     * Has no members, so the action subclasses differ only by type and carry no parameters.
     */
    abstract class AccessibilityAction {}

    final class FocusAction extends AccessibilityAction {}

    final class ClickAction extends AccessibilityAction {}

    final class LongClickAction extends AccessibilityAction {}

    final class CollapseAction extends AccessibilityAction {}

    final class ExpandAction extends AccessibilityAction {}

    final class ScrollAction extends AccessibilityAction {}

    final class DismissAction extends AccessibilityAction {}
}
