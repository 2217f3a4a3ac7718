package fr.castorflex.android.circularprogressbar;

/**
 * Resource ids of the default rotation and sweep speeds.
 */
public final class l{
  /**
   * Compile-time constants are inlined, so callers must recompile after changes.
   */
  public final static int cpb_default_rotation_speed = 2131755081;
  public final static int cpb_default_sweep_speed = 2131755082;
}
