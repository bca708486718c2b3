// Stand-in for CameraX's Camera: the camera is a device, absent here.
package androidx.camera.core;

public interface Camera {
}
