/*
 * Holds an immutable key/value attribute with value semantics: equals accepts any
 * sessionapi.Attribute whose getKey and getValue match, and hashCode mixes both strings so that
 * equal attributes hash alike.
 */
package session.model;

import sessionapi.Attribute;

public final class CustomAttribute extends  sessionapi.Attribute {
    public final String key;
    public final String value;
    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }
    @Override
    public String getKey() {
        return key;
    }
    @Override
    public String getValue() {
        return value;
    }
    @Override
    public String toString() {
        return "CustomAttribute{"
                + "key=" + key + ", "
                + "value=" + value
                + "}";
    }
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the other object's getters, so an equal attribute from another
        // Attribute subclass also matches. key and value must be non-null here.
        if (o instanceof  Attribute) {
            sessionapi.Attribute that = (sessionapi.Attribute) o;
            return this.key.equals(that.getKey())
                    && this.value.equals(that.getValue());
        }
        return false;
    }
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.key.hashCode();
        h *= 1000003;
        h ^= this.value.hashCode();
        return h;
    }

}
