/*
 * Value-style key made of type, name and an attribute map. Equality and hashing both consult
 * exactly these three fields and treat null as a value of its own.
 */
package app.jobs;

import java.util.Map;

public final class ReportKey {
  public String type;
  public String name;
  public Map<String, String> attributes;

  @Override
  public final boolean equals(Object other) {
    boolean result = true;
    if (this == other) {
      return true;
    } else {
      if (other != null) {
        Class second = other.getClass();
        if (ReportKey.class == second) {
          ReportKey key;
          key = (ReportKey)other;
          String first = name;
          // Null-aware comparison: two null names match, while a null and a non-null name do not.
          // Name is checked first, then type, then attributes.
          if (first != null ? !first.equals(key.name) : key.name != null) {
            return false;
          } else {
            first = type;
            if (first != null ? !first.equals(key.type) : key.type != null) {
              return false;
            } else {
              Map<String, String> firstAttributes = attributes;
              Map<String, String> secondAttributes = key.attributes;
              if (firstAttributes != null) {
                result = firstAttributes.equals(secondAttributes);
              } else if (secondAttributes != null) {
                result = false;
              }
              return result;
            }
          }
        }
      }
      result = false;
    }
    return result;
  }

  @Override
  public final int hashCode() {
    int result;
    int fName;
    if (name != null) {
      fName = name.hashCode();
    } else {
      fName = 0;
    }

    int fType;
    if (type != null) {
      fType = type.hashCode();
    } else {
      fType = 0;
    }

    // Combines the fields as (h(name)*31 + h(type))*31 + h(attributes), with null fields adding 0.
    // For example, name "a" (hash 97) with the other fields null gives 3007*31 = 93217. The fields
    // are public and mutable, so changing one while the key sits in a hash-based collection
    // changes its hash.
    result = ((fName * 31) + fType) * 31;
    Map<String, String> fAttributes = attributes;
    if (fAttributes != null) {
      result = result + fAttributes.hashCode();
    }

    return result;
  }
}
