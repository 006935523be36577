// Stand-in for CameraX's androidx.camera.video.Quality: CameraX is not served to this build, and
// the app only compares a quality with the fixed constants below (ZalvalixUtils.qualityLabel).
package androidx.camera.video;

public class Quality {
    public static final Quality SD = new Quality();
    public static final Quality HD = new Quality();
    public static final Quality FHD = new Quality();
    public static final Quality UHD = new Quality();

    private Quality() {
    }
}
