/*
 * Carries a device description as an immutable value. The Builder collects each property in a
 * nullable box, build rejects any property left unset, and the constructor copies the values into
 * final fields that the getters read. equals matches any sessionapi.Session.Device through its
 * getters, and hashCode folds every field in the same order so that equal devices hash alike.
 */
package session.model;

public final class Device extends sessionapi.Session.Device {
  public final int arch;
  public final String model;
  public final int cores;
  public final long ram;
  public final long diskSpace;
  public final boolean simulator;
  public final int state;
  public final String manufacturer;
  public final String modelClass;

  /**
   * Stores the arguments as given. The three String arguments must be non-null because equals and
   * hashCode dereference them.
   */
  public Device(
      int arch,
      String model,
      int cores,
      long ram,
      long diskSpace,
      boolean simulator,
      int state,
      String manufacturer,
      String modelClass) {
    this.arch = arch;
    this.model = model;
    this.cores = cores;
    this.ram = ram;
    this.diskSpace = diskSpace;
    this.simulator = simulator;
    this.state = state;
    this.manufacturer = manufacturer;
    this.modelClass = modelClass;
  }

  @Override
  public boolean isSimulator() {
    return simulator;
  }

  @Override
  public int getArch() {
    return arch;
  }

  @Override
  public int getCores() {
    return cores;
  }

  @Override
  public long getDiskSpace() {
    return diskSpace;
  }

  @Override
  public String getManufacturer() {
    return manufacturer;
  }

  @Override
  public String getModelClass() {
    return modelClass;
  }

  @Override
  public String getModel() {
    return model;
  }

  @Override
  public long getRam() {
    return ram;
  }

  @Override
  public int getState() {
    return state;
  }

  @Override
  public String toString() {
    return "Device{"
        + "arch=" + arch + ", "
        + "model=" + model + ", "
        + "cores=" + cores + ", "
        + "ram=" + ram + ", "
        + "diskSpace=" + diskSpace + ", "
        + "simulator=" + simulator + ", "
        + "state=" + state + ", "
        + "manufacturer=" + manufacturer + ", "
        + "modelClass=" + modelClass
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof sessionapi.Session.Device) {
      sessionapi.Session.Device that = (sessionapi.Session.Device) o;
      // Primitive fields compare with == and the three strings with equals. The other device is
      // read only through its getters, so any implementation can match.
      return this.arch == that.getArch()
          && this.model.equals(that.getModel())
          && this.cores == that.getCores()
          && this.ram == that.getRam()
          && this.diskSpace == that.getDiskSpace()
          && this.simulator == that.isSimulator()
          && this.state == that.getState()
          && this.manufacturer.equals(that.getManufacturer())
          && this.modelClass.equals(that.getModelClass());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field's hash.
    // Int overflow simply wraps, and the result depends on field order.
    int h = 1;
    h *= 1000003;
    h ^= this.arch;
    h *= 1000003;
    h ^= this.model.hashCode();
    h *= 1000003;
    h ^= this.cores;
    h *= 1000003;
    // Folds the high 32 bits into the low ones before ^= narrows the result to int. For example,
    // ram 0x100000001 gives 0x100000000, whose low 32 bits contribute 0.
    h ^= (ram >>> 32) ^ ram;
    h *= 1000003;
    h ^= (diskSpace >>> 32) ^ diskSpace;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h ^= simulator ? 1231 : 1237;
    h *= 1000003;
    h ^= this.state;
    h *= 1000003;
    h ^= this.manufacturer.hashCode();
    h *= 1000003;
    h ^= this.modelClass.hashCode();
    return h;
  }

  /**
   * Boxed fields let null mean not yet set. A caller fills the public fields directly and calls
   * build once all nine are assigned.
   */
  public static final class Builder extends sessionapi.Session.Device.Builder {
    public Integer arch;
    public String model;
    public Integer cores;
    public Long ram;
    public Long diskSpace;
    public Boolean simulator;
    public Integer state;
    public String manufacturer;
    public String modelClass;

    public sessionapi.Session.Device build() {
      // Each unset name is appended with a leading space, so all gaps are reported together. For
      // example, missing model and ram gives Missing required properties: model ram.
      String missing = "";
      if (this.arch == null) {
        missing += " arch";
      }
      if (this.model == null) {
        missing += " model";
      }
      if (this.cores == null) {
        missing += " cores";
      }
      if (this.ram == null) {
        missing += " ram";
      }
      if (this.diskSpace == null) {
        missing += " diskSpace";
      }
      if (this.simulator == null) {
        missing += " simulator";
      }
      if (this.state == null) {
        missing += " state";
      }
      if (this.manufacturer == null) {
        missing += " manufacturer";
      }
      if (this.modelClass == null) {
        missing += " modelClass";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new Device(
          this.arch,
          this.model,
          this.cores,
          this.ram,
          this.diskSpace,
          this.simulator,
          this.state,
          this.manufacturer,
          this.modelClass);
    }
  }

}
