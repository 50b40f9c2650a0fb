/*
 * Collects unrelated static helpers and a few interface callbacks in one class. The helpers cover
 * several jobs: range checks for offset and count, routing a coroutine failure to a handler or a
 * fallback, an iterative tree walk with enter and leave callbacks, and the pass that links the
 * widgets of a chain and turns them into rows and constraints for a linear solver. Others handle
 * number and text formatting and reflective access to hidden View members. No class-level state
 * takes part except two reflection caches, each filled on the first call of its View method and
 * never retried. The instance methods answer callback interfaces: a conversion from a JSON reader
 * to a point, pass-through and no-op callbacks, and two task continuations.
 */
package util;

import app.util.TextBuilder;

import json.JsonTokenNames;

import OooOoO.o000O0O0_2;
import OooOoO.o000O_2;
import OooOoO.o0O0ooO_2;

import OooOoo0.o00oO0o;
import OooOoo0.o0OOO0o_2;
import OooOoo0.o0Oo0oo_2;
import OooOoo0.o0ooOOo_2;

import android.graphics.PointF;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlinx.coroutines.CoroutineExceptionHandler;

import o000O.o00O0O_2;

import o000O0O.o00000O_2;
import o000O0O.o000oOoO_2;

import o000O0o0.OooOOOO_2;
import o000O0o0.Oooo000_2;

import o000OoOo.OooOo_2;

import o00o00O0.OooOO0_2;
import o00o00O0.OooOOO0_2;

import o00o0OOo.o0O00O;

import o00o0OoO.o0O0oo00;
import o00o0OoO.o0OO000;
import o00o0OoO.o0OO00o0;
import o00o0OoO.oO0OoOO0;

import o00o0o.o000O00O_2;
import o00o0o.o000O0o_2;
import o00o0o.o00Ooo;

import o00o0o00.o00000_2;
import o00o0o00.o000OO_2;

import o00o0oOO.oO000Oo;
import o00o0oOO.oO00O0o0;
import o00o0oOO.oO0O0OoO;

import app.dom.oo0OOoo;

/**
 * Implements six callback interfaces; only the JSON point conversion and the two task
 * continuations do real work, while the other overrides return their input, pass an argument to a
 * check or do nothing.
 */
public class BaseActivity implements o00000O_2, OooOo_2, o000Ooo0.OooOo_2, Continuation, SuccessContinuation, o00Ooo {
    /**
     * Set after the first lookup of setFrame whether or not it succeeded, so a failed lookup is
     * never repeated and setFrameMethod stays null.
     */
    public static boolean methodFetched;
    public static Method setFrameMethod;
    /**
     * Cached handle to the private View field mViewFlags, or null when the lookup failed; filled
     * together with viewFlagsFetched on the first setViewFlags call.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFetched;
    public static BaseActivity instance;

    /**
     * Throws unless the range from offset to offset + byteCount lies inside 0..receiver$0. OR-ing
     * offset and byteCount gives a negative value exactly when either sign bit is set. Comparing
     * receiver$0 - offset to byteCount avoids the overflow that offset + byteCount could hit.
     * Example: size 10, offset 8, byteCount 3 gives 10 - 8 = 2 < 3 and throws; byteCount 2 passes,
     * and a zero byteCount at offset equal to size passes too.
     */
    public static final void checkOffsetAndCount(long receiver$0, long offset, long byteCount) {
        if (((offset | byteCount) < 0L) || (offset > receiver$0) || ((receiver$0 - offset) < byteCount)) {
            throw new ArrayIndexOutOfBoundsException(
                    TextBuilder.builderWithLong("size=", receiver$0, " offset=").
                            append(offset).
                            append(" byteCount=").
                            append(byteCount).
                            toString()
            );
        }
    }
    /**
     * Hands exception to the handler element found in the context under
     * CoroutineExceptionHandler's key and stops there. With no handler, or when the handler itself
     * throws, o0OO000.OooO00o receives the context and the exception as the fallback.
     */
    public static final void handleCoroutineException(OooOOO0_2 context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.OooO00o_2.OooO0o);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            // A handler that rethrows the very same object is not wrapped. A different throwable
            // becomes the cause of a new RuntimeException, and the original exception is passed
            // with that wrapper to Oooo000.OooO0o_2.OooOO0O before the wrapper replaces it.
            if (exception != handlerException) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                Oooo000.OooO0o_2.OooOO0O(wrapped, exception);
                exception = wrapped;
            }
            o0OO000.OooO00o(context, exception);
            return;
        }
        o0OO000.OooO00o(context, exception);
    }

    /**
     * Depth-first walk without recursion, so deep trees cost no stack. iNode.OooO0O0 runs when a
     * node is entered and iNode.OooO00o when it is left, both with the node's depth below
     * rootNode. Movement uses the parent field OooO0o, the child count OooOO0, the child lookup
     * OooO and the next sibling OooOOoo. Example with root R and children A and B: enter R 0,
     * enter A 1, leave A 1, enter B 1, leave B 1, leave R 0.
     */
    public static void traverseNodes(o00oOo00.o00Ooo iNode, oo0OOoo rootNode) {
        oo0OOoo currentNode = rootNode;
        int height = 0;

        while (currentNode != null) {
            // Captured before the visit so that a callback which removes the node from its parent
            // can be detected afterwards.
            oo0OOoo parentNode = currentNode.OooO0o;

            iNode.OooO0O0(currentNode, height);

            // The node was detached during the visit: continue with the node now at its former index
            if (parentNode != null && currentNode.OooO0o == null) {
                currentNode = parentNode.OooO(currentNode.OooO0oO);
            }

            // Descend into the first child if there is one
            if (currentNode.OooOO0() > 0) {
                currentNode = currentNode.OooO(0);
                height++;
                continue;
            }

            // No children: leave finished ancestors until one has a next sibling
            while (currentNode.OooOOoo() == null && height > 0) {
                // Each finished node on the way up gets its leave call at its own depth before
                // height drops.
                iNode.OooO00o(currentNode, height);
                currentNode = currentNode.OooO0o;
                height--;
            }
            iNode.OooO00o(currentNode, height);
            // The climb above only stops at depth 0 on rootNode, and leaving rootNode ends the
            // walk, so siblings of rootNode are never visited.
            if (currentNode == rootNode) {
                break;
            }
            currentNode = currentNode.OooOOoo();
        }
    }

    /**
     * Writes one fine-level line: the widget's OooO0o, then str2 left-aligned in a 22-character
     * column, then the container's OooO0OO_4. Arrays.copyOf only builds the one-element varargs
     * array for String.format.
     */
    public static final void logMeasureState(
             oO000Oo constraintWidgetContainer,
             oO0O0OoO constraintWidget,
            String str2
    ) {
       oO00O0o0.OooO
               .fine(constraintWidget.OooO0o + " " + String.format("%-22s", Arrays.copyOf(new Object[]{str2}, 1)) + ": " + constraintWidgetContainer.OooO0OO_4);
    }

    /**
     * Turns the chains of container for one orientation into solver input. A first pass, done once
     * per chain and remembered in OooOOo0, walks the widgets that link to each other in both
     * directions and fills in the chain's head, tail, counts, weight sum and next-links. A second
     * pass runs when arrayList is null or holds the chain's first widget. It adds margin, spread,
     * weight and centering constraints to linearSystem, using numeric strengths that the solver
     * interprets.
     */
    public static void measureChains(o0Oo0oo_2 container, o000O_2 linearSystem, ArrayList arrayList, int i) {
        int offset;
        int numChains;
        o00oO0o[] chainsArray;
        // Orientation 0 reads the oo0o0Oo count and the o000000 array and uses anchors 0 and 1 of
        // each widget as begin and end; any other value reads o0O0O00 and o000OOo and uses anchors
        // 2 and 3.
        if (i == 0) {
            numChains = container.oo0o0Oo;
            chainsArray = container.o000000;
            offset = 0;
        } else {
            numChains = container.o0O0O00;
            chainsArray = container.o000OOo;
            offset = 2;
        }

        for (int chainIndex = 0; chainIndex < numChains; chainIndex++) {
            o00oO0o chainNode = chainsArray[chainIndex];
            // Link the chain's widgets once and collect its visible and weighted members
            if (!chainNode.OooOOo0) {
                // The linking pass takes its orientation from the chain's own OooOO0o, not from i;
                // anchorIndex is twice that value, so 0 selects anchors 0 and 1 and 1 selects
                // anchors 2 and 3.
                int parts = chainNode.OooOO0o;
                int anchorIndex = parts * 2;
                o0OOO0o_2 iterator = chainNode.OooO00o;
                o0OOO0o_2 end = iterator;
                boolean done = false;
                while (!done) {
                    // Every widget reached is counted in OooO, including those whose OoooooO is 8,
                    // and its two next-links for this orientation are cleared before they are
                    // rebuilt.
                    chainNode.OooO++;
                    iterator.o00Ooo[parts] = null;
                    iterator.o00Oo0[parts] = null;
                    if (iterator.OoooooO != 8) {
                        iterator.OooOO0(parts);
                        iterator.OoooO0[anchorIndex].OooO0Oo();
                        iterator.OoooO0[anchorIndex + 1].OooO0Oo();
                        iterator.OoooO0[anchorIndex].OooO0Oo();
                        iterator.OoooO0[anchorIndex + 1].OooO0Oo();
                        // The first widget whose OoooooO isn't 8 becomes OooO0O0, and each later
                        // one overwrites OooO0Oo. As a result, OooO0O0 is non-null exactly when
                        // OooO0Oo is, and later code relies on this whenever head is non-null.
                        if (chainNode.OooO0O0 == null) {
                            chainNode.OooO0O0 = iterator;
                        }
                        chainNode.OooO0Oo = iterator;
                        // Widgets with OoooOO0 equal to 3 and OooOo00 of 0, 3 or 2 are counted
                        // into OooOO0, and only their positive o00O0O weights are summed into
                        // OooOO0O. Example: weights 2, -1 and 3 give OooOO0 3 and OooOO0O 5.
                        if (iterator.OoooOO0[parts] == 3 &&
                                (iterator.OooOo00[parts] == 0 || iterator.OooOo00[parts] == 3 || iterator.OooOo00[parts] == 2)) {
                            chainNode.OooOO0++;
                            float f = iterator.o00O0O[parts];
                            if (f > 0.0f) {
                                chainNode.OooOO0O += iterator.o00O0O[parts];
                            }
                            // Only the OooOo00 values 0 and 3 put a widget into the weighted list
                            // OooO0oo. A negative weight sets OooOOO and any other weight sets
                            // OooOOOO; when both are set, OooOOOo is set below.
                            if (iterator.OoooooO != 8 && iterator.OoooOO0[parts] == 3
                                    && (iterator.OooOo00[parts] == 0 || iterator.OooOo00[parts] == 3)) {
                                if (f < 0.0f) {
                                    chainNode.OooOOO = true;
                                } else {
                                    chainNode.OooOOOO = true;
                                }
                                if (chainNode.OooO0oo == null) {
                                    chainNode.OooO0oo = new ArrayList<>();
                                }
                                chainNode.OooO0oo.add(iterator);
                            }
                            if (chainNode.OooO0o == null) {
                                chainNode.OooO0o = iterator;
                            }
                            // Chains the counted widgets through o00Oo0 in order, with OooO0o as
                            // the first and OooO0oO as the latest.
                            if (chainNode.OooO0oO != null) {
                                chainNode.OooO0oO.o00Oo0[chainNode.OooOO0o] = iterator;
                            }
                            chainNode.OooO0oO = iterator;
                        }
                    }
                    // Links every walked widget, whatever its OoooooO, to its successor through
                    // o00Ooo; the centering passes later follow these links and skip the entries
                    // whose OoooooO is 8.
                    if (end != iterator) {
                        end.o00Ooo[chainNode.OooOO0o] = iterator;
                    }
                    end = iterator;
                    o0ooOOo_2 nextAnchor = iterator.OoooO0[anchorIndex + 1].OooO0o;
                    if (nextAnchor != null) {
                        iterator = nextAnchor.OooO0Oo;
                        // A neighbour is accepted only if its begin anchor points back at the
                        // widget just left, so a one-way connection ends the chain and end stays
                        // on the last mutually linked widget.
                        if (iterator.OoooO0[anchorIndex].OooO0o == null
                                || iterator.OoooO0[anchorIndex].OooO0o.OooO0Oo != end) {
                            iterator = null;
                        }
                    } else {
                        iterator = null;
                    }
                    if (iterator == null) {
                        iterator = end;
                        done = true;
                    }
                }

                o0OOO0o_2 firstVisible = chainNode.OooO0O0;
                if (firstVisible != null) {
                    firstVisible.OoooO0[anchorIndex].OooO0Oo();
                }
                o0OOO0o_2 lastVisible = chainNode.OooO0Oo;
                if (lastVisible != null) {
                    lastVisible.OoooO0[anchorIndex + 1].OooO0Oo();
                }
                chainNode.OooO0OO = end;
                // The widget whose fields later give the chain style and bias is the last one when
                // OooOO0o is 0 and OooOOO0 is set, and the first one otherwise.
                if (chainNode.OooOO0o == 0 && chainNode.OooOOO0) {
                    chainNode.OooO0o0 = end;
                } else {
                    chainNode.OooO0o0 = chainNode.OooO00o;
                }
                chainNode.OooOOOo = chainNode.OooOOOO && chainNode.OooOOO;
            }
            // Set after the guard, so every later call skips the linking pass and reuses the links
            // built here.
            chainNode.OooOOo0 = true;

            // Add the chain's constraints to the solver
            if (arrayList == null || arrayList.contains(chainNode.OooO00o)) {
                o0OOO0o_2 first = chainNode.OooO00o;
                o0OOO0o_2 end = chainNode.OooO0OO;
                o0OOO0o_2 head = chainNode.OooO0O0;
                o0OOO0o_2 tail = chainNode.OooO0Oo;
                o0OOO0o_2 chainHead = chainNode.OooO0o0;
                float totalWeight = chainNode.OooOO0O;
                // When the container's OoooOO0 for this orientation is 2, each widget's begin is
                // tied to the container's begin, and the container's end is tied to the chain's
                // end below.
                boolean spread = container.OoooOO0[i] == 2;
                boolean isParentChainStyle = false;
                boolean spreadInside = false;
                boolean packed = false;
                // The style value 0, 1 or 2 on the chain head selects parent-chain, spread-inside
                // or packed handling. Any other value sets none of the three flags, and then only
                // the case where head equals tail gets a centering constraint.
                if (i == 0) {
                    isParentChainStyle = chainHead.o0OoOo0 == 0;
                    spreadInside = chainHead.o0OoOo0 == 1;
                    if (chainHead.o0OoOo0 == 2) {
                        packed = true;
                    }
                } else {
                    isParentChainStyle = chainHead.ooOO == 0;
                    spreadInside = chainHead.ooOO == 1;
                    if (chainHead.ooOO == 2) {
                        packed = true;
                    }
                }
                o0OOO0o_2 current = first;
                boolean done = false;
                while (!done) {
                    // Adds the begin-margin constraints of every widget in chain order; for
                    // widgets after the first, the margin also includes the target anchor's own
                    // OooO0Oo.
                    o0ooOOo_2 begin = current.OoooO0[offset];
                    // Strength of the second begin constraint: 4 by default and 1 for packed
                    // chains. It becomes 8 for packed widgets that are neither first nor head, and
                    // 5 for a match-constraint widget in a chain that isn't packed or for a packed
                    // head whose OoooO flag is set. Example: the second widget of a packed chain
                    // starts at 1 and ends at 8.
                    int oppositeDirection = packed ? 1 : 4;
                    int margin = begin.OooO0Oo();
                    boolean isMatchConstraint = current.OoooOO0[i] == 3 && current.OooOo00[i] == 0;
                    if (begin.OooO0o != null && current != first) {
                        margin = margin + begin.OooO0o.OooO0Oo();
                    }
                    if (packed && current != first && current != head) {
                        oppositeDirection = 8;
                    }
                    if (begin.OooO0o != null) {
                        // The head gets strength 6 for this constraint, and every other widget
                        // gets 8.
                        if (current == head) {
                            linearSystem.OooO0o(begin.OooO, begin.OooO0o.OooO, margin, 6);
                        } else {
                            linearSystem.OooO0o(begin.OooO, begin.OooO0o.OooO, margin, 8);
                        }
                        if (isMatchConstraint && !packed) {
                            oppositeDirection = 5;
                        }
                        int strength = current == head && packed && current.OoooO[i] ? 5 : oppositeDirection;
                        linearSystem.OooO0Oo(begin.OooO, begin.OooO0o.OooO, margin, strength);
                    }
                    if (spread) {
                        if ((current.OoooooO != 8) && (current.OoooOO0[i] == 3)) {
                            linearSystem.OooO0o(current.OoooO0[offset + 1].OooO, current.OoooO0[offset].OooO, 0, 5);
                        }
                        linearSystem.OooO0o(current.OoooO0[offset].OooO, container.OoooO0[offset].OooO, 0, 8);
                    }
                    // Moves on with the same two-way link test as the linking pass; the loop ends
                    // at the first widget without an accepted successor.
                    o0ooOOo_2 nextAnchor = current.OoooO0[offset + 1].OooO0o;
                    o0OOO0o_2 nextWidget = null;
                    if (nextAnchor != null) {
                        o0OOO0o_2 candidate = nextAnchor.OooO0Oo;
                        if (candidate.OoooO0[offset].OooO0o != null
                                && candidate.OoooO0[offset].OooO0o.OooO0Oo == current) {
                            nextWidget = candidate;
                        }
                    }
                    if (nextWidget != null) {
                        current = nextWidget;
                    } else {
                        done = true;
                    }
                }
                // Runs only when the chain's last widget is connected at its end. When the tail's
                // end target belongs to the container, an extra constraint with the negated end
                // margin is added, at strength 5 for a match-constraint tail in a chain that isn't
                // packed and 4 for the tail of a packed chain. The strength-6 constraint always
                // follows.
                if (tail != null && end.OoooO0[offset + 1].OooO0o != null) {
                    o0ooOOo_2 tailEnd = tail.OoooO0[offset + 1];
                    boolean tailMatchConstraint = tail.OoooOO0[i] == 3 && tail.OooOo00[i] == 0;
                    if (tailMatchConstraint && !packed && tailEnd.OooO0o.OooO0Oo == container) {
                        linearSystem.OooO0Oo(tailEnd.OooO, tailEnd.OooO0o.OooO, -tailEnd.OooO0Oo(), 5);
                    } else if (packed && tailEnd.OooO0o.OooO0Oo == container) {
                        linearSystem.OooO0Oo(tailEnd.OooO, tailEnd.OooO0o.OooO, -tailEnd.OooO0Oo(), 4);
                    }
                    linearSystem.OooO0oO(tailEnd.OooO, end.OoooO0[offset + 1].OooO0o.OooO, -tailEnd.OooO0Oo(), 6);
                }
                if (spread) {
                    // Relates the container's end to the chain end's variable using that anchor's
                    // margin, at strength 8.
                    linearSystem.OooO0o(container.OoooO0[offset + 1].OooO, end.OoooO0[offset + 1].OooO, end.OoooO0[offset + 1].OooO0Oo(), 8);
                }
                // Weight rows are added only when there are two or more weighted widgets. When
                // every weight was negative, totalWeight becomes the counted widget total, and
                // each widget then counts as weight 1.
                ArrayList<o0OOO0o_2> weighted = chainNode.OooO0oo;
                if (weighted != null) {
                    int count = weighted.size();
                    if (count > 1) {
                        if (chainNode.OooOOO && !chainNode.OooOOOo) {
                            totalWeight = chainNode.OooOO0;
                        }
                        float weight = 0.0f;
                        o0OOO0o_2 previous = null;
                        for (int x = 0; x < count; x++) {
                            o0OOO0o_2 item = weighted.get(x);
                            float weight2 = item.o00O0O[i];
                            // When signs are mixed, a negative-weight widget only gets a
                            // strength-4 constraint between its end and start and takes no part in
                            // the ratios; when all weights are negative it counts as weight 1.
                            if (weight2 < 0.0f) {
                                if (chainNode.OooOOOo) {
                                    linearSystem.OooO0Oo(item.OoooO0[offset + 1].OooO, item.OoooO0[offset].OooO, 0, 4);
                                    continue;
                                } else {
                                    weight2 = 1.0f;
                                }
                            }
                            // Each row ties two consecutive nonzero-weight widgets: previousStart
                            // - previousEnd + ratio * (itemEnd - itemStart), with constant 0,
                            // where ratio reduces to weight / weight2. Example: weights 1 then 2
                            // with total 3 give ratio (1/3)/(2/3) = 0.5. Equal weights or a zero
                            // total use ratio 1.
                            if (weight2 != 0.0f) {
                                if (previous != null) {
                                    o0ooOOo_2[] previousAnchors = previous.OoooO0;
                                    o0O0ooO_2 previousStart = previousAnchors[offset].OooO;
                                    o0O0ooO_2 previousEnd = previousAnchors[offset + 1].OooO;
                                    o0ooOOo_2[] itemAnchors = item.OoooO0;
                                    o0O0ooO_2 itemStart = itemAnchors[offset].OooO;
                                    o0O0ooO_2 itemEnd = itemAnchors[offset + 1].OooO;
                                    o000O0O0_2 row = linearSystem.OooOOO0();
                                    row.OooO0O0 = 0.0f;
                                    if (totalWeight == 0.0f || weight == weight2) {
                                        row.OooO0Oo.OooOO0(previousStart, 1.0f);
                                        row.OooO0Oo.OooOO0(previousEnd, -1.0f);
                                        row.OooO0Oo.OooOO0(itemEnd, 1.0f);
                                        row.OooO0Oo.OooOO0(itemStart, -1.0f);
                                    } else if (weight == 0.0f) {
                                        row.OooO0Oo.OooOO0(previousStart, 1.0f);
                                        row.OooO0Oo.OooOO0(previousEnd, -1.0f);
                                    } else if (weight2 == 0.0f) {
                                        row.OooO0Oo.OooOO0(itemStart, 1.0f);
                                        row.OooO0Oo.OooOO0(itemEnd, -1.0f);
                                    } else {
                                        float ratio = (weight / totalWeight) / (weight2 / totalWeight);
                                        row.OooO0Oo.OooOO0(previousStart, 1.0f);
                                        row.OooO0Oo.OooOO0(previousEnd, -1.0f);
                                        row.OooO0Oo.OooOO0(itemEnd, ratio);
                                        row.OooO0Oo.OooOO0(itemStart, -ratio);
                                    }
                                    linearSystem.OooO0OO(row);
                                }
                                weight = weight2;
                                previous = item;
                            } else {
                                // A zero-weight widget is held by a strength-8 constraint between
                                // its end and start with margin 0 and never becomes previous.
                                linearSystem.OooO0Oo(item.OoooO0[offset + 1].OooO, item.OoooO0[offset].OooO, 0, 8);
                            }
                        }
                    }
                }
                // A chain where head equals tail, or any packed chain, gets one centering
                // constraint at strength 7. It ties the head's begin and the tail's end to the
                // outer targets of the chain's first and last widgets, using the head's bias for
                // this orientation. Nothing is added when either outer target is missing.
                if ((head != null) && ((head == tail) || packed)) {
                    o0ooOOo_2 begin = first.OoooO0[offset];
                    o0ooOOo_2 chainEnd = end.OoooO0[offset + 1];
                    o0O0ooO_2 beginTarget = begin.OooO0o != null ? begin.OooO0o.OooO : null;
                    o0O0ooO_2 endTarget = chainEnd.OooO0o != null ? chainEnd.OooO0o.OooO : null;
                    o0ooOOo_2 headBegin = head.OoooO0[offset];
                    if (tail != null) {
                        chainEnd = tail.OoooO0[offset + 1];
                    }
                    if ((beginTarget != null) && (endTarget != null)) {
                        float bias = i == 0 ? chainHead.OooooOo : chainHead.Oooooo0;
                        int beginMargin = headBegin.OooO0Oo();
                        int endMargin = chainEnd.OooO0Oo();
                        linearSystem.OooO0O0(headBegin.OooO, beginTarget,
                                beginMargin, bias, endTarget,
                                chainEnd.OooO, endMargin,
                                7
                        );
                    }
                } else if (isParentChainStyle && head != null) {
                    int visibleCount = chainNode.OooOO0;
                    // Strength 8 applies only when every widget walked was counted in OooOO0;
                    // otherwise it is 5. Example: three widgets all counted give 8, but if one
                    // wasn't, OooO is 3 and OooOO0 is 2, which gives 5.
                    boolean applyFixedEquality = visibleCount > 0 && chainNode.OooO == visibleCount;
                    o0OOO0o_2 previousVisible = head;
                    o0OOO0o_2 nextWidget;
                    for (o0OOO0o_2 widget = previousVisible; widget != null; widget = nextWidget) {
                        nextWidget = widget.o00Ooo[i];
                        // Skipping widgets whose OoooooO is 8 when choosing the successor means
                        // the loop never visits them.
                        while ((nextWidget != null) && (nextWidget.OoooooO == 8)) {
                            nextWidget = nextWidget.o00Ooo[i];
                        }
                        if ((nextWidget != null) || (widget == tail)) {
                            o0ooOOo_2 beginAnchor = widget.OoooO0[offset];
                            o0O0ooO_2 beginVariable = beginAnchor.OooO;
                            o0O0ooO_2 beginTarget = beginAnchor.OooO0o != null ? beginAnchor.OooO0o.OooO : null;
                            if (previousVisible != widget) {
                                beginTarget = previousVisible.OoooO0[offset + 1].OooO;
                            } else if (widget == head) {
                                o0ooOOo_2[] firstAnchors = first.OoooO0;
                                if (firstAnchors[offset].OooO0o == null) {
                                    beginTarget = null;
                                } else {
                                    beginTarget = firstAnchors[offset].OooO0o.OooO;
                                }
                            }
                            int beginMargin = beginAnchor.OooO0Oo();
                            int endMargin = widget.OoooO0[offset + 1].OooO0Oo();
                            o0ooOOo_2 nextBeginAnchor;
                            o0O0ooO_2 endTarget;
                            if (nextWidget != null) {
                                nextBeginAnchor = nextWidget.OoooO0[offset];
                                endTarget = nextBeginAnchor.OooO;
                            } else {
                                nextBeginAnchor = end.OoooO0[offset + 1].OooO0o;
                                endTarget = nextBeginAnchor == null ? null : nextBeginAnchor.OooO;
                            }
                            o0O0ooO_2 endVariable = widget.OoooO0[offset + 1].OooO;
                            if (nextBeginAnchor != null) {
                                endMargin = endMargin + nextBeginAnchor.OooO0Oo();
                            }
                            // The gap adds the previous widget's end margin to this widget's begin
                            // margin. For the head only the head's begin margin counts, and the
                            // tail uses only its own end margin on the far side.
                            int margin = previousVisible.OoooO0[offset + 1].OooO0Oo() + beginMargin;
                            if ((beginVariable != null) && (beginTarget != null) && (endTarget != null) && (endVariable != null)) {
                                if (widget == head) {
                                    margin = head.OoooO0[offset].OooO0Oo();
                                }
                                linearSystem.OooO0O0(beginVariable, beginTarget,
                                        margin, 0.5f, endTarget,
                                        endVariable, widget == tail ? tail.OoooO0[offset + 1].OooO0Oo() : endMargin,
                                        applyFixedEquality ? 8 : 5);
                            }
                        }
                        if (widget.OoooooO != 8) {
                            previousVisible = widget;
                        }
                    }
                } else if (spreadInside && head != null) {
                    int visibleCount = chainNode.OooOO0;
                    boolean applyFixedEquality = visibleCount > 0 && chainNode.OooO == visibleCount;
                    o0OOO0o_2 previousVisible = head;
                    o0OOO0o_2 nextWidget;
                    for (o0OOO0o_2 widget = head; widget != null; widget = nextWidget) {
                        nextWidget = widget.o00Ooo[i];
                        while ((nextWidget != null) && (nextWidget.OoooooO == 8)) {
                            nextWidget = nextWidget.o00Ooo[i];
                        }
                        if (widget != head && widget != tail && nextWidget != null) {
                            if (nextWidget == tail) {
                                nextWidget = null;
                            }
                            o0ooOOo_2 beginAnchor = widget.OoooO0[offset];
                            o0O0ooO_2 beginVariable = beginAnchor.OooO;
                            o0O0ooO_2 beginTarget = previousVisible.OoooO0[offset + 1].OooO;
                            int beginMargin = beginAnchor.OooO0Oo();
                            int endMargin = widget.OoooO0[offset + 1].OooO0Oo();
                            o0ooOOo_2 nextBeginAnchor;
                            o0O0ooO_2 endVariable;
                            o0O0ooO_2 endTarget;
                            if (nextWidget != null) {
                                nextBeginAnchor = nextWidget.OoooO0[offset];
                                endVariable = nextBeginAnchor.OooO;
                                endTarget = nextBeginAnchor.OooO0o == null ? null : nextBeginAnchor.OooO0o.OooO;
                            } else {
                                nextBeginAnchor = tail.OoooO0[offset];
                                endVariable = nextBeginAnchor != null ? nextBeginAnchor.OooO : null;
                                endTarget = widget.OoooO0[offset + 1].OooO;
                            }
                            if (nextBeginAnchor != null) {
                                endMargin = endMargin + nextBeginAnchor.OooO0Oo();
                            }
                            int margin = previousVisible.OoooO0[offset + 1].OooO0Oo() + beginMargin;
                            int strength = applyFixedEquality ? 8 : 4;
                            if ((beginVariable != null) && (beginTarget != null) && (endVariable != null) && (endTarget != null)) {
                                linearSystem.OooO0O0(beginVariable, beginTarget,
                                        margin, 0.5f,
                                        endVariable, endTarget, endMargin, strength);
                            }
                        }
                        if (widget.OoooooO != 8) {
                            previousVisible = widget;
                        }
                    }
                    // Head and tail are then pinned to the chain's outer targets at strength 5, or
                    // centered between them with bias 0.5 when they are the same widget. tail is
                    // non-null here because the linking pass sets it whenever it sets head.
                    o0ooOOo_2 headBegin = head.OoooO0[offset];
                    o0ooOOo_2 beginTarget = first.OoooO0[offset].OooO0o;
                    o0ooOOo_2 tailEnd = tail.OoooO0[offset + 1];
                    o0ooOOo_2 endTarget = end.OoooO0[offset + 1].OooO0o;
                    if (beginTarget != null) {
                        if (head != tail) {
                            linearSystem.OooO0Oo(headBegin.OooO, beginTarget.OooO, headBegin.OooO0Oo(), 5);
                        } else if (endTarget != null) {
                            linearSystem.OooO0O0(headBegin.OooO, beginTarget.OooO, headBegin.OooO0Oo(), 0.5f,
                                    tailEnd.OooO, endTarget.OooO, tailEnd.OooO0Oo(), 5);
                        }
                    }
                    if (endTarget != null && head != tail) {
                        linearSystem.OooO0Oo(tailEnd.OooO, endTarget.OooO, -tailEnd.OooO0Oo(), 5);
                    }
                }
                // When head and tail differ in a parent-chain or spread-inside chain, the head's
                // begin and the tail's end are also centered between the outer targets with bias
                // 0.5 at strength 5. If further widgets follow the tail, the end target comes from
                // the chain's last widget instead.
                if ((isParentChainStyle || spreadInside) && head != null && head != tail) {
                    o0ooOOo_2[] headAnchors = head.OoooO0;
                    o0ooOOo_2 begin = headAnchors[offset];
                    if (tail == null) {
                        tail = head;
                    }
                    o0ooOOo_2 tailEnd = tail.OoooO0[offset + 1];
                    o0O0ooO_2 beginTarget = begin.OooO0o != null ? begin.OooO0o.OooO : null;
                    o0O0ooO_2 endTarget = tailEnd.OooO0o != null ? tailEnd.OooO0o.OooO : null;
                    if (end != tail) {
                        o0ooOOo_2 realEnd = end.OoooO0[offset + 1].OooO0o;
                        endTarget = realEnd != null ? realEnd.OooO : null;
                    }
                    if (head == tail) {
                        begin = headAnchors[offset];
                        tailEnd = headAnchors[offset + 1];
                    }
                    if ((beginTarget != null) && (endTarget != null)) {
                        int beginMargin = begin.OooO0Oo();
                        int endMargin = tail.OoooO0[offset + 1].OooO0Oo();
                        linearSystem.OooO0O0(begin.OooO, beginTarget,
                                beginMargin, 0.5f,
                                endTarget, tailEnd.OooO, endMargin, 5);
                    }
                }
            }
        }
    }
    /**
     * Orders nulls first and treats the same reference, including two nulls, as equal before
     * delegating to compareTo. Example: (null, x) gives -1 and (x, null) gives 1.
     */
    public static final int compareNullable(Comparable a2, Comparable a3) {
        if (a2 == a3) {
            return 0;
        }
        if (a2 == null) {
            return -1;
        }
        if (a3 == null) {
            return 1;
        }
        return a2.compareTo(a3);
    }
    /**
     * Compares byteCount bytes starting at the two offsets; a zero or negative count returns true
     * without reading anything. There is no range check, so an index past either array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final boolean regionMatches(
            byte[] receiver,
            int thisOffset,
            byte[] other,
            int otherOffset,
            int byteCount
    ) {
        o00O0O_2.OooOO0O(receiver, "a");
        o00O0O_2.OooOO0O(other, "b");
        int index = 0;
        while (index < byteCount) {
            if (receiver[index + thisOffset] != other[index + otherOffset]) {
                return false;
            }
            index++;
        }
        return true;
    }
    /**
     * Picks seconds, milliseconds or microseconds by magnitude and rounds half away from zero,
     * adding or subtracting half a unit because integer division truncates toward zero. The 999500
     * thresholds move a value that would round to 1000 of a unit up to the next unit: 999499 gives
     * 999 µs, while 999500 gives 1 ms. Zero falls into the negative branch, where (0 - 500) / 1000
     * is 0.
     */
    public static final String formatNanos(long nanos) {
        StringBuilder sb;
        if (nanos <= -999500000) {
            sb = new StringBuilder();
            sb.append((nanos - 500000000) / 1000000000);
            sb.append(" s ");
        } else if (nanos <= -999500) {
            sb = new StringBuilder();
            sb.append((nanos - 500000) / 1000000);
            sb.append(" ms");
        } else if (nanos <= 0) {
            sb = new StringBuilder();
            sb.append((nanos - 500) / 1000);
            sb.append(" \u00b5s");
        } else if (nanos < 999500) {
            sb = new StringBuilder();
            sb.append((nanos + 500) / 1000);
            sb.append(" \u00b5s");
        } else if (nanos < 999500000) {
            sb = new StringBuilder();
            sb.append((nanos + 500000) / 1000000);
            sb.append(" ms");
        } else {
            sb = new StringBuilder();
            sb.append((nanos + 500000000) / 1000000000);
            sb.append(" s ");
        }
        // Right-aligns the text to six characters; the trailing space after s keeps every unit two
        // characters wide. Example: 1500000 becomes 2 ms and is padded with two leading spaces.
        String format = String.format("%6s", Arrays.copyOf(new Object[]{sb.toString()}, 1));
        o00O0O_2.OooOO0(format, "java.lang.String.format(format, *args)");
        return format;
    }
    /**
     * Maps the class behind kClass to its wrapper when it is primitive, for instance int to
     * Integer and void to Void; other classes come back unchanged. kClass must be an
     * o00o0O0.o0Oo0oo_2, or the cast throws ClassCastException.
     */
    public static final Class boxedJavaClass(o0O00O kClass) {
        o00O0O_2.OooOO0O(kClass, "<this>");
        Class javaClass = ((o00o0O0.o0Oo0oo_2) kClass).OooO00o();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            default:
                break;
        }
        return javaClass;
    }
    /**
     * Looks up Looper by reflection so the check reports false instead of failing when the class
     * or method is absent, and also reports false when getMainLooper returns null.
     */
    public static boolean isMainLooperAvailable() {
        boolean available = false;
        try {
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                available = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
        return available;
    }
    public static final boolean isOneOrTwo(int i) {
        return i == 1 || i == 2;
    }
    // Capacity for a hash map that holds the given number of entries without resizing
    public static final int mapCapacity(int expectedSize) {
        // Below 3 the count grows by one, so 2 gives 3. Below 2^30 it is divided by the 0.75 load
        // factor, one is added and the result is truncated, so 12 gives 17. Larger counts give
        // Integer.MAX_VALUE, and a negative count is returned unchanged.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }
    /**
     * Resumes delegate with either the receiver's result or its failure wrapped by
     * Oooo000.OooO0o_2.OooOo0. With useMode false the value goes straight to delegate. Otherwise
     * delegate must be an o00000_2, and its inner continuation OooOO0 is resumed after the context
     * has been updated with OooOO0o.
     */
    public static final void resumeCoroutine(o0OO00o0 receiver, OooOO0_2 delegate, boolean useMode) {
        Object state = receiver.OooO0oo();
        Throwable exception = receiver.OooO0o0(state);
        Object obj = exception != null ? Oooo000.OooO0o_2.OooOo0(exception) : receiver.OooO0o(state);
        if (!useMode) {
            delegate.OooO0O0(obj);
            return;
        }
        o00000_2 useContinuation = (o00000_2) delegate;
        OooOO0_2 dispatcher = useContinuation.OooOO0;
        Object value = useContinuation.OooOO0o;

        OooOOO0_2 context = dispatcher.getContext();
        Object updateState = o000OO_2.OooO0O0(context, value);
        // The sentinel o000OO_2.OooO00o_5 means no update happened, so no completion object is
        // looked up.
        oO0OoOO0 undispatchedCompletion = updateState != o000OO_2.OooO00o_5
                ? o0O0oo00.OooO00o(dispatcher, context, updateState)
                : null;
        try {
            useContinuation.OooOO0.OooO0O0(obj);
        } finally {
            // Runs even when the resume throws; the saved state is restored unless a completion
            // object exists and its Oooo0O0 returns false.
            if (undispatchedCompletion == null || undispatchedCompletion.Oooo0O0()) {
                o000OO_2.OooO00o(context, updateState);
            }
        }
    }
    /**
     * Parses as a long so text outside the int range clamps instead of failing: 3000000000 gives
     * Integer.MAX_VALUE and -5 gives 0. Text that isn't a long, including null and digits past the
     * long range, returns i.
     */
    public static int parseIntOrDefault(String str, int i) {
        try {
            long l = Long.parseLong(str);
            if (l > 2147483647L) {
                return Integer.MAX_VALUE;
            }
            if (l < 0) {
                return 0;
            }
            return (int) l;
        } catch (NumberFormatException unused) {
            return i;
        }
    }
    /**
     * Copies the first entry in the map's iteration order into an immutable one-entry map; an
     * empty map makes next() throw NoSuchElementException.
     */
    public static final Map singletonFirstEntry(Map map) {
        Map.Entry next = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        o00O0O_2.OooOO0(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }
    /**
     * Returns the index of the first character at or after posit that occurs in displaychars, or
     * str.length() if none does; a posit at or past the end comes back unchanged. Example: text
     * a=b from 0 with the set = returns 1.
     */
    public static int skipUntilAnyOf(String str, int posit, String displaychars) {
        int index = posit;
        while (index < str.length()) {
            if (displaychars.indexOf(str.charAt(index)) != -1) {
                break;
            }
            index++;
        }
        return index;
    }
    /**
     * Skips spaces and tabs only; a newline or any other character stops the scan. Example: two
     * spaces, a tab and x, scanned from 0, return 3.
     */
    public static int skipWhitespace(String str, int i) {
        int i2 = i;
        while (i2 < str.length()) {
            char charAt = str.charAt(i2);
            if (charAt != ' ' && charAt != '\t') {
                break;
            }
            i2++;
        }
        return i2;
    }
    /**
     * Masking with 15 after the shift is needed because the shift keeps the sign. Byte -85 shifts
     * to -6, and -6 & 15 gives index 10; -85 & 15 gives 11 for the low digit.
     */
    public static final String byteToHex(byte b) {
        char[] digits = Hex.DIGITS;
        return new String(new char[]{digits[(b >> 4) & 15], digits[b & 15]});
    }
    /**
     * Calls the hidden View.setFrame(int, int, int, int) with i, i1, i2, i3. The method is looked
     * up and made accessible on the first call only; if it isn't found, that is logged once and
     * every call does nothing. An access failure is ignored, while an exception thrown inside
     * setFrame is rethrown as a RuntimeException carrying its cause.
     */
    public void setFrameCompat(View view, int i, int i1, int i2, int i3) {
        if (!methodFetched) {
            try {
                Method declaredMethod = View.class.getDeclaredMethod("setFrame", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
                setFrameMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e2) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e2);
            }
            methodFetched = true;
        }
        Method method = setFrameMethod;
        if (method != null) {
            try {
                method.invoke(view, new Object[]{Integer.valueOf(i), Integer.valueOf(i1), Integer.valueOf(i2), Integer.valueOf(i3)});
            } catch (IllegalAccessException unused) {
            } catch (InvocationTargetException e3) {
                throw new RuntimeException(e3.getCause());
            }
        }
    }
    /**
     * Writes the hidden mViewFlags field through a reflective lookup done once, in the same way as
     * setFrameCompat; when the field is missing or access fails, nothing changes.
     */
    public void setViewFlags(View view, int i) {
        if (!viewFlagsFetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                // -13 is ~12, so the bits with values 4 and 8 are cleared, and i is then ORed in
                // whole, including any other bits it carries. Example: flags 28 with i 4 give (28
                // & ~12) | 4 = 16 | 4 = 20.
                int i2 = field.getInt(view);
                // Replace the visibility bits of the view flags
                viewFlagsField.setInt(view, i | (i2 & -13));
            } catch (IllegalAccessException unused2) {
            }
        }
    }
    /**
     * Reads a point from the JSON reader. Tokens 1 and 3 are handed to o000oOoO_2.OooO0O0, token 7
     * reads two numbers in a row as x and y, and any other token throws IllegalArgumentException
     * naming it. Both coordinates are multiplied by scale, so 10 and 4 with scale 2 give (20, 8).
     */
    @Override
    public Object OooO0o0(o000Oo0.OooO0O0_2 jsonReader, float scale) throws OooOOOO_2 {
        int token = jsonReader.OoooOo0();
        if (token == 1 || token == 3) {
            return o000oOoO_2.OooO0O0(jsonReader, scale);
        } else {
            if (token != 7) {
                throw new IllegalArgumentException(TextBuilder.builderOf("Cannot convert json to point. Next token is ").append(JsonTokenNames.nameOf(token)).toString());
            }
            PointF point = new PointF(
                    ((float) jsonReader.Oooo0oO() * scale),
                    ((float) jsonReader.Oooo0oO()) * scale
            );
            // Remaining values are consumed with Ooooo0o for as long as Oooo0 reports more.
            while (jsonReader.Oooo0()) {
                jsonReader.Ooooo0o();
            }
            return point;
        }
    }
    /**
     * Passes response to o00O0O_2.OooOO0O and does nothing else; call is ignored.
     */
    @Override
    public void OooO00o(o000O00O_2 call, o000O0o_2 response) {
        o00O0O_2.OooOO0O(response, "response");
    }
    @Override
    public void OooO0Oo() {
    }
    /**
     * Returns value unchanged and ignores options.
     */
    @Override
    public o000O.o0Oo0oo_2 OooO0oO(o000O.o0Oo0oo_2 value, Oooo000_2 options) {
        return value;
    }
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Any typed array obtained with one of these attribute lists indexes the attributes by their
     * position here, so reordering entries shifts those indices.
     */
    public static final int[] COORDINATOR_LAYOUT_ATTRS = {
            com.google.android.material.R.attr.keylines,
            com.google.android.material.R.attr.statusBarBackground
    };
    public static final int[] COORDINATOR_LAYOUT_CHILD_ATTRS = {
            android.R.attr.layout_gravity,
            com.google.android.material.R.attr.layout_anchor,
            com.google.android.material.R.attr.layout_anchorGravity,
            com.google.android.material.R.attr.layout_behavior,
            com.google.android.material.R.attr.layout_dodgeInsetEdges,
            com.google.android.material.R.attr.layout_insetEdge,
            com.google.android.material.R.attr.layout_keyline
    };
    public static final int[] LOTTIE_ANIMATION_VIEW_ATTRS = {
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_autoPlay,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_cacheComposition,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_clipToCompositionBounds,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_colorFilter,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_enableMergePathsForKitKatAndAbove,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_fallbackRes,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_fileName,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_ignoreDisabledSystemAnimations,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_imageAssetsFolder,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_loop,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_progress,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_rawRes,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_renderMode,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_repeatCount,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_repeatMode,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_speed,
            com.zenlavex.hdplayer.mp4player.R.attr.lottie_url};
    /**
     * Three distinct instances; because every field of the class is static, they differ only by
     * identity.
     */
    public static final BaseActivity DEFAULT_INSTANCE = new BaseActivity();
    public static final BaseActivity SHARED_INSTANCE = new BaseActivity();
    public static final BaseActivity GLOBAL_INSTANCE = new BaseActivity();
    public static final int[] MATERIAL_ICON_ATTRS = {
            com.zenlavex.hdplayer.mp4player.R.attr.materialIcon,
            com.zenlavex.hdplayer.mp4player.R.attr.materialIconColor,
            com.zenlavex.hdplayer.mp4player.R.attr.materialIconSize
    };

    /**
     * Ignores its input, which must be null or a Void, and returns an already completed task
     * holding true.
     */
    @Override
    public Task then(Object obj) {
        Void aVoid = (Void) obj;
        return Tasks.forResult(true);
    }


    /**
     * Logs the failure with its exception when the task didn't succeed; success is silent, and the
     * result is null either way.
     */
    @Override
    public Object then(Task task) {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }
}
