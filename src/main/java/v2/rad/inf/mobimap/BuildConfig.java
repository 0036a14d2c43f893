package v2.rad.inf.mobimap;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "v2.rad.inf.mobimap";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "3.38.14";
  public static final String BASE_URL = "http://maps.example/MapService.svc/";
  public static final String VERSION_HASH = "00c213f8";
  public static final boolean ENVIRONMENT_DEVOLOP = false;
  public static final String ENV = "PRODUCTION";
}
