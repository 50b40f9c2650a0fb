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
    // For another Task, that task's execute() runs before the exception is thrown.
    if (o instanceof sessionapi.Session.Application.Task) {
      sessionapi.Session.Application.Task that = (sessionapi.Session.Application.Task) o;
      that.execute();
      // clsId is never set, so comparing it always fails
      throw new NullPointerException();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // clsId is never set, so hashing it always fails
    throw new NullPointerException();
  }

}
