/*
 * Wraps one untyped source object whose runtime type depends on the constructor used, and each
 * interface method casts it to the type it needs: a List of WorkItemInfo for the item methods and
 * Resources for the binder method. The int constructor chooses the source: 3 leaves it null, 5
 * stores an empty insertion-ordered set, and any other value stores an asynchronous main-thread
 * Handler. Callers must pair each method with a matching source, or the cast throws
 * ClassCastException.
 */
package app.work;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashSet;
import java.util.List;

import handler.AsyncHandlerFactory;

import listsource.ListSourceBasic;
import listsource.ListSourceGrouped;
import listsource.ListSource;

import holder.ViewHolderBase;

import itemsource.ItemSource;

import workitem.WorkItemInfo;

import logging.CoroutineLogger;

import itemholder.ItemHolder;

import binder.ResourceBinderFactory;

import provider.ItemSourceProvider;

import prefs.PreferenceKeys;

public final class MultiSourceAdapter implements ItemSource, ItemHolder, ItemSourceProvider {
    public Object source;

    public MultiSourceAdapter(Resources resources) {
        this.source = resources;
    }

    public MultiSourceAdapter(Object o) {
        this.source = o;
    }

    public MultiSourceAdapter(int i) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        if (i != 3) {
            if (i != 5) {
                // Asynchronous main-thread handler; before API 28 the hidden async constructor is reached by reflection
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // API 28 and later expose a factory for async handlers; below that, only the
                // three-argument constructor can set the async flag.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlerFactory.createAsync(mainLooper);
                } else {
                    try {
                        handler = (Handler) Handler.class
                                .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // When the constructor cannot be reached, this falls back to a plain
                        // main-looper handler instead of failing, so source is still a Handler.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // The constructor itself threw, so its unchecked cause is rethrown
                        // unchanged and only a checked cause is wrapped in a RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                this.source = handler;
            } else {
                this.source = new LinkedHashSet<>();
            }
        }
    }

    @Override
    public final List getItems() {
        return (List) this.source;
    }

    @Override
    public final String getLanguage() {
        // Reads the stored language preference and returns "en" when none is set.
        return PreferenceKeys.getString(PreferenceKeys.PREFS_NAME, "PREFS_OS_LANGUAGE", "en");
    }

    @Override
    public final boolean isSingleItem() {
        // True only for a list of exactly one item whose WorkItemInfo reports single; for an empty
        // list the size test fails first, so get(0) is never reached.
        return ((List) this.source).size() == 1 && ((WorkItemInfo) ((List) this.source).get(0)).isSingle();
    }

    @Override
    public final ListSource toAdapter() {
        // Needs a non-empty list, since only the first item decides: grouped when it reports
        // single, basic otherwise.
        return ((WorkItemInfo) ((List) this.source).get(0)).isSingle() ? new ListSourceGrouped(((List) this.source)) : new ListSourceBasic(((List) this.source));
    }

    @Override
    public final ViewHolderBase createResourceBinder(ViewHolderBase viewHolderBase, CoroutineLogger coroutineLogger) {
        // Works only when the Resources constructor was used; any other source type throws
        // ClassCastException on this cast.
        Resources resources = (Resources) this.source;

        return ResourceBinderFactory.obtain(resources, viewHolderBase);
    }
}
