/*
 * Represents one recorded session as an immutable value built through the nested Builder. Its
 * build method checks six required fields and leaves endedAt, user, os, device and events
 * optional. equals and hashCode handle those optional fields with null checks and compare against
 * any sessionapi.Session through its getters. toBuilder reverses the process: it loads every field
 * into a new Builder so a caller can change one, such as crashed, and build a fresh instance.
 */
package session.model;

public final class SessionModel extends sessionapi.Session {
    public final String generator;
    public final String identifier;
    public final long startedAt;
    /**
     * Boxed because a session may have no end time. Null is allowed here, and equals and hashCode
     * handle it.
     */
    public final Long endedAt;
    public final boolean crashed;
    public final sessionapi.Session.Application app;
    public final sessionapi.Session.User user;
    public final sessionapi.Session.OperatingSystem os;
    public final sessionapi.Session.Device device;
    public final ImmutableList<sessionapi.Session.Event> events;
    public final int generatorType;

    /**
     * Private, so instances come from Builder.build, which has already rejected nulls in the
     * required fields.
     */
    private SessionModel(
            String generator,
            String identifier,
            long startedAt,
            Long endedAt,
            boolean crashed,
            sessionapi.Session.Application app,
            sessionapi.Session.User user,
            sessionapi.Session.OperatingSystem os,
            sessionapi.Session.Device device,
            ImmutableList<sessionapi.Session.Event> events,
            int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.os = os;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    @Override
    public long getStartedAt() {
        return startedAt;
    }

    @Override
    public sessionapi.Session.Application getApp() {
        return app;
    }

    @Override
    public sessionapi.Session.Device getDevice() {
        return device;
    }

    @Override
    public Long getEndedAt() {
        return endedAt;
    }

    @Override
    public ImmutableList<sessionapi.Session.Event> getEvents() {
        return events;
    }

    @Override
    public int getGeneratorType() {
        return generatorType;
    }

    @Override
    public String getGenerator() {
        return generator;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public sessionapi.Session.OperatingSystem getOs() {
        return os;
    }

    @Override
    public sessionapi.Session.User getUser() {
        return user;
    }

    @Override
    public boolean isCrashed() {
        return crashed;
    }

    @Override
    public String toString() {
        return "Session{"
                + "generator=" + generator + ", "
                + "identifier=" + identifier + ", "
                + "startedAt=" + startedAt + ", "
                + "endedAt=" + endedAt + ", "
                + "crashed=" + crashed + ", "
                + "app=" + app + ", "
                + "user=" + user + ", "
                + "os=" + os + ", "
                + "device=" + device + ", "
                + "events=" + events + ", "
                + "generatorType=" + generatorType
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof sessionapi.Session) {
            sessionapi.Session that = (sessionapi.Session) o;
            // Required fields compare directly, while optional ones get a null check first. Two
            // sessions that both lack an end time are equal on that field, but null against a
            // value is unequal.
            return this.generator.equals(that.getGenerator())
                    && this.identifier.equals(that.getIdentifier())
                    && this.startedAt == that.getStartedAt()
                    && (this.endedAt == null ? that.getEndedAt() == null : this.endedAt.equals(that.getEndedAt()))
                    && this.crashed == that.isCrashed()
                    && this.app.equals(that.getApp())
                    && (this.user == null ? that.getUser() == null : this.user.equals(that.getUser()))
                    && (this.os == null ? that.getOs() == null : this.os.equals(that.getOs()))
                    && (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice()))
                    && (this.events == null ? that.getEvents() == null : this.events.equals(that.getEvents()))
                    && this.generatorType == that.getGeneratorType();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in a fixed order with the multiplier 1000003, so the result depends on
        // field order as well as field values.
        int h = 1;
        h *= 1000003;
        h ^= this.generator.hashCode();
        h *= 1000003;
        h ^= this.identifier.hashCode();
        h *= 1000003;
        // XORing the upper half into the lower half before the implicit narrowing to int lets both
        // halves of the timestamp affect the hash.
        h ^= (this.startedAt >>> 32) ^ this.startedAt;
        h *= 1000003;
        // A null optional field contributes 0, which matches equals treating two nulls as equal.
        h ^= (this.endedAt == null) ? 0 : this.endedAt.hashCode();
        h *= 1000003;
        h ^= this.crashed ? 1231 : 1237;
        h *= 1000003;
        h ^= this.app.hashCode();
        h *= 1000003;
        h ^= (this.user == null) ? 0 : this.user.hashCode();
        h *= 1000003;
        h ^= (this.os == null) ? 0 : this.os.hashCode();
        h *= 1000003;
        h ^= (this.device == null) ? 0 : this.device.hashCode();
        h *= 1000003;
        h ^= (this.events == null) ? 0 : this.events.hashCode();
        h *= 1000003;
        h ^= this.generatorType;
        return h;
    }

    /**
     * Each call returns a new Builder, so edits to it never alter this instance.
     */
    @Override
    public sessionapi.Session.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Fields are public and boxed. Null marks a value not yet provided, which build uses to find
     * missing required fields.
     */
    public static final class Builder extends sessionapi.Session.Builder {
        public String generator;
        public String identifier;
        public Long startedAt;
        public Long endedAt;
        public Boolean crashed;
        public sessionapi.Session.Application app;
        public sessionapi.Session.User user;
        public sessionapi.Session.OperatingSystem os;
        public sessionapi.Session.Device device;
        public ImmutableList<sessionapi.Session.Event> events;
        public Integer generatorType;
        public Builder() {
        }
        /**
         * Copies each getter result. References such as app and events are shared with the source.
         * The primitives startedAt, crashed and generatorType are autoboxed, so they are never
         * null here.
         */
        public Builder(sessionapi.Session source) {
            this.generator = source.getGenerator();
            this.identifier = source.getIdentifier();
            this.startedAt = source.getStartedAt();
            this.endedAt = source.getEndedAt();
            this.crashed = source.isCrashed();
            this.app = source.getApp();
            this.user = source.getUser();
            this.os = source.getOs();
            this.device = source.getDevice();
            this.events = source.getEvents();
            this.generatorType = source.getGeneratorType();
        }

        @Override
        public sessionapi.Session.Builder setCrashed(boolean crashed) {
            this.crashed = crashed;
            return this;
        }

        @Override
        public sessionapi.Session build() {
            // Checks only generator, identifier, startedAt, crashed, app and generatorType.
            // Missing names accumulate with leading spaces, so an empty builder reports Missing
            // required properties: generator identifier startedAt crashed app generatorType.
            String missing = "";
            if (this.generator == null) {
                missing += " generator";
            }
            if (this.identifier == null) {
                missing += " identifier";
            }
            if (this.startedAt == null) {
                missing += " startedAt";
            }
            if (this.crashed == null) {
                missing += " crashed";
            }
            if (this.app == null) {
                missing += " app";
            }
            if (this.generatorType == null) {
                missing += " generatorType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxes startedAt, crashed and generatorType, which cannot throw here because the
            // checks above reject null. endedAt stays boxed and may be null.
            return new SessionModel(
                    this.generator,
                    this.identifier,
                    this.startedAt,
                    this.endedAt,
                    this.crashed,
                    this.app,
                    this.user,
                    this.os,
                    this.device,
                    this.events,
                    this.generatorType);
        }
    }

}
