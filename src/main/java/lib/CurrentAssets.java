package lib;

/** What the preview and the live wallpaper show: the assets, and the sliders' last values. */
public class CurrentAssets {
    public static String animPath = "anims/anim1.gif";
    public static String bgPath = "wallpapers/bg1.png";
    /**
     * These are static and live only in memory, which lets LiveWallpaper read the preview's
     * choices within the same process.
     */
    public static float scale = 1f;
    public static float posY = 1f;
}
