// Stand-in for CameraX's UseCase: the camera is a device, absent here.
package androidx.camera.core;

public abstract class UseCase {
    boolean bound;

    /** Called by ProcessCameraProvider when it binds or unbinds this use case. */
    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
