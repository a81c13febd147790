package cube.hglite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
