/*
 * Posts every event to an observable list and also mirrors group events, or the value carried by
 * item events, into an ordered pending set.
 */
package app.work;

import observable.ObservableList;

import collection.OrderedSet;

import core.EventTracker;

public final class StateTracker implements EventTracker {
    public final OrderedSet<EventTracker.ObserverEvent.ObserverEventGroup> pendingStates = new OrderedSet<>();
    public final ObservableList<EventTracker.ObserverEvent> states = new ObservableList<>();

    public StateTracker() {
        // Posting the initial event in the constructor makes it the first state recorded before
        // any caller adds one.
        addState(EventTracker.INITIAL);
    }

    public final void addState(EventTracker.ObserverEvent observerEvent) {
        this.states.post(observerEvent);
        if (observerEvent instanceof EventTracker.ObserverEvent.ObserverEventGroup) {
            this.pendingStates.set((EventTracker.ObserverEvent.ObserverEventGroup) observerEvent);
        } else if (observerEvent instanceof EventTracker.ObserverEvent.ObserverEventItem) {
            // An item event is not stored in the set itself; only the value it carries is
            // recorded, as a failure.
            this.pendingStates.setFailure(((EventTracker.ObserverEvent.ObserverEventItem) observerEvent).value);
        }
    }
}
