package session.model;

/**
 * execute() does nothing, and toString returns the same fixed text for every instance.
 */
public final class Organization extends sessionapi.Session.Application.Task {

  @Override
  public void execute() {
  }

  @Override
  public String toString() {
    return "Organization{clsId=null}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Another Task is never equal to this instance.
    if (o instanceof sessionapi.Session.Application.Task) {
      // clsId is never set, so instances are compared by identity
      return false;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // clsId is never set, so the identity hash is used
    return System.identityHashCode(this);
  }

}
