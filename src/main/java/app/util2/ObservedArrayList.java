/*
 * An ArrayList that calls the subclass hook onModify before each overridden mutating method and
 * then delegates to ArrayList; the overrides are final, so subclasses cannot skip the hook.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ObservedArrayList<E> extends ArrayList<E> {
	public ObservedArrayList(final int size) {
		super(size);
	}

	/**
	 * Called before the change is applied, so it sees the list's previous contents.
	 */
	public abstract void onModify();

	@Override
	public final void add(final int index, final E element) {
		onModify();
		// The hook runs even if the insert then fails: add(5, x) on a 3-element list calls
		// onModify and then throws IndexOutOfBoundsException.
		super.add(index, element);
	}

	@Override
	public final boolean add(final E element) {
		onModify();
		return super.add(element);
	}

	@Override
	public final boolean addAll(final int index, final Collection<? extends E> collection) {
		onModify();
		return super.addAll(index, collection);
	}

	@Override
	public final boolean addAll(final Collection<? extends E> collection) {
		onModify();
		return super.addAll(collection);
	}

	@Override
	public final void clear() {
		onModify();
		super.clear();
	}

	@Override
	public final E remove(final int index) {
		onModify();
		return super.remove(index);
	}

	@Override
	public final boolean remove(final Object object) {
		onModify();
		// Runs the hook even when the object is absent and nothing is removed.
		return super.remove(object);
	}

	@Override
	public final boolean removeAll(final Collection<?> collection) {
		onModify();
		return super.removeAll(collection);
	}

	@Override
	public final void removeRange(final int start, final int end) {
		onModify();
		super.removeRange(start, end);
	}

	@Override
	public final boolean retainAll(final Collection<?> collection) {
		onModify();
		return super.retainAll(collection);
	}

	@Override
	public final E set(final int index, final E element) {
		onModify();
		return super.set(index, element);
	}
}
