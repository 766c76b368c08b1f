package unnamed;

public abstract class ConstantsBase extends BaseModel {

  /**
   * Equal to 0, so it matches the default of an int field never assigned.
   */
  public static final int MODE_NONE = 0;
}
